package br.com.belrania.ti.auditoria.logcorp.services;

import br.com.belrania.ti.auditoria.logcorp.services.impl.AuditoriaServicesImpl;

/**
 * Singleton entry point that hands out the audit service.
 */
public class AuditoriaServicesFactory {
	private static AuditoriaServicesFactory _instance = null;

	private AuditoriaServicesFactory() {
	}

	/**
	 * The lock is the class object; the inner null check keeps a second thread from building
	 * another instance.
	 */
	public static AuditoriaServicesFactory getInstance() {
		// double check
		if (_instance == null) {
			synchronized (AuditoriaServicesFactory.class) {
				if (_instance == null) {
					_instance = new AuditoriaServicesFactory();
				}
			}
		}

		return _instance;
	}

	/**
	 * Blocks copies so the single instance stays unique.
	 */
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public AuditoriaServices getAuditoriaServices() {
		return AuditoriaServicesImpl.getInstance();
	}

}
