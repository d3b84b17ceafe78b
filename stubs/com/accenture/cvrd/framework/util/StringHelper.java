/*
 * Stand-in for a class of an outside framework that no registry serves: only the member that
 * LogCorp calls, written from its callers.
 */
package com.accenture.cvrd.framework.util;

import org.apache.commons.lang3.StringUtils;

public class StringHelper {

	/**
	 * Pads the text on the right with spaces up to the given length.
	 */
	public static String rightPad(String texto, int tamanho) {
		return StringUtils.rightPad(texto, tamanho);
	}
}
