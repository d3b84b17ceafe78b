/*
 * Stand-in for a class of an outside framework that no registry serves: the unchecked base of
 * LogCorp's exceptions, with the constructors that LogCorp calls.
 */
package com.accenture.cvrd.framework.exception;

import com.accenture.cvrd.framework.util.notification.Notification;

public class SystemException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SystemException() {
		super();
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}

	public SystemException(String message) {
		super(message);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}

	public SystemException(Notification erros) {
		super(String.valueOf(erros));
	}
}
