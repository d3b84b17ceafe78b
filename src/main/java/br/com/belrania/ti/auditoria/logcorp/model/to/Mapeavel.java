/*
 * Contract for objects that expose their state as a Map, which audit events turn into strings.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import java.util.Map;

public interface Mapeavel {
	
	public Map toMap();

}
