package br.com.belrania.ti.auditoria.logcorp.services.exception;

import com.accenture.cvrd.framework.exception.SystemException;

/**
 * Falha ao localizar um recurso (EJB home, contexto JNDI) no servidor
 */
public class ServiceLocatorException extends SystemException {
	private static final long serialVersionUID = 1L;

	/**
	 * Takes only the cause of the failed lookup, with no message of its own.
	 */
	public ServiceLocatorException(Throwable cause) {
		super(cause);
	}

}
