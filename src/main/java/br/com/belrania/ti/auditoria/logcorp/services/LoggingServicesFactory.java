/*
 * Provides the LoggingServices implementation from a lazily created singleton factory by loading a
 * fixed delegate class through reflection and calling its static getInstance method. Nothing is
 * cached, so each getLoggingServices call repeats the class load, the method lookup and the
 * invocation. Any failure along the way becomes a ServicesException, including a result that is
 * not a LoggingServices.
 */
package br.com.belrania.ti.auditoria.logcorp.services;

import br.com.belrania.ti.auditoria.logcorp.services.exception.ServicesException;

import java.lang.reflect.Method;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LoggingServicesFactory {

	private static final String LOGGING_SERVICES_EJBDELEGATE = "br.com.belrania.ti.auditoria.logcorp.services.impl.ejb.LoggingServicesEJBDelegate";

	private static Logger logger = LogManager.getLogger(LoggingServicesFactory.class);

	private static LoggingServicesFactory _instance = null;

	private LoggingServicesFactory() {
	}

	/**
	 * Same locking pattern as the audit factory: lock on the class, then recheck.
	 */
	public static LoggingServicesFactory getInstance() {
		// double check
		if (_instance == null) {
			synchronized (LoggingServicesFactory.class) {
				if (_instance == null) {
					_instance = new LoggingServicesFactory();
				}
			}
		}

		return _instance;
	}

	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public LoggingServices getLoggingServices() {
		LoggingServices services = null;

		String nomeClasse = LOGGING_SERVICES_EJBDELEGATE;

		if (logger.isDebugEnabled()) {
			logger.debug("Obtendo o serviço de logging. Usando como "
					+ "delegate: " + nomeClasse);
		}

		String nomeMetodo = "getInstance";

		try {
			Class clazz = null;
			Method method = null;
			if (logger.isDebugEnabled()) {
				logger.debug("obtendo classe");
			}
			// The class is loaded with the thread context class loader but not initialized here;
			// it is initialized when its static method is first invoked below.
			clazz = Class.forName(nomeClasse, false, Thread.currentThread()
					.getContextClassLoader());
			if (logger.isDebugEnabled()) {
				logger.debug("obtendo método " + nomeMetodo);
			}
			method = clazz.getMethod(nomeMetodo, null);

			if (logger.isDebugEnabled()) {
				logger.debug("invocando método " + clazz.getName() + "."
						+ nomeMetodo);
			}
			// The target argument is ignored for a static method, and the null argument list means
			// no parameters, matching the no-argument lookup above.
			services = (LoggingServices) method.invoke(clazz, null);

		} catch (Exception e) {
			throw new ServicesException(
					"Erro ao instanciar serviço LoggingServices: ", e);
		}
		return services;
	}
}
