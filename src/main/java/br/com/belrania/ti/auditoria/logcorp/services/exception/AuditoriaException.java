/*
 * Defines the exception the audit component throws; it adds nothing to SystemException beyond
 * forwarding each constructor form: none, message, cause, or message with cause.
 */
package br.com.belrania.ti.auditoria.logcorp.services.exception;

import com.accenture.cvrd.framework.exception.SystemException;

/**
 * Classe de exceção a ser utilizada pelo componente de auditoria
 */
public class AuditoriaException extends SystemException {
	private static final long serialVersionUID = 1L;

	public AuditoriaException() {
		super();
	}

	public AuditoriaException(String message, Throwable cause) {
		super(message, cause);
	}

	public AuditoriaException(String message) {
		super(message);
	}

	public AuditoriaException(Throwable cause) {
		super(cause);
	}

}
