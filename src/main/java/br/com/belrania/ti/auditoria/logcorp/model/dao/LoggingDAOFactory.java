/*
 * Hands out LoggingDAO objects. The factory is a lazily built singleton guarded by a class lock,
 * while each getLoggingDao call returns a new DAO, which keeps no fields of its own.
 */
package br.com.belrania.ti.auditoria.logcorp.model.dao;

/**
 * Singleton que fornece o DAO do banco de auditoria.
 */
public class LoggingDAOFactory {

	private static LoggingDAOFactory _instance;

	private LoggingDAOFactory() {
	}

	public static LoggingDAOFactory getInstance() {
		if (_instance == null) {
			 synchronized (LoggingDAOFactory.class) {
				 if (_instance == null) {
					 _instance = new LoggingDAOFactory();
				 }
			 }
		}

		return _instance;
	}

	public LoggingDAO getLoggingDao() {
		return new LoggingDAO();
	}

}
