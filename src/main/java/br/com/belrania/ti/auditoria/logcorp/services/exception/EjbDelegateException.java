/*
 * Defines an exception for EJB delegate failures that forwards every constructor to
 * SystemException, including one that carries a Notification of errors in place of a message or
 * cause.
 */
package br.com.belrania.ti.auditoria.logcorp.services.exception;

import com.accenture.cvrd.framework.exception.SystemException;
import com.accenture.cvrd.framework.util.notification.Notification;

public class EjbDelegateException extends SystemException {
	private static final long serialVersionUID = -1213741395106145276L;

	public EjbDelegateException(Notification erros) {
		super(erros);
	}

	public EjbDelegateException() {
		super();
	}

	public EjbDelegateException(String message, Throwable cause) {
		super(message, cause);
	}

	public EjbDelegateException(String message) {
		super(message);
	}

	public EjbDelegateException(Throwable cause) {
		super(cause);
	}

}
