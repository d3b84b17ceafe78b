package br.com.belrania.ti.auditoria.logcorp.services.exception;

import com.accenture.cvrd.framework.exception.SystemException;

/**
 * Falha ao obter um serviço do componente de auditoria
 */
public class ServicesException extends SystemException {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps both the message and the cause of the failure to obtain the service.
	 */
	public ServicesException(String message, Throwable cause) {
		super(message, cause);
	}

}
