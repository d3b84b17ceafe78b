package br.com.belrania.ti.auditoria.logcorp.services;

import br.com.belrania.ti.auditoria.logcorp.services.impl.AuditoriaServicesImpl;

/**
 * Singleton entry point that hands out the audit service.
 */
public class AuditoriaServicesFactory {
	private static AuditoriaServicesFactory _instance = null;
	private static Class classeAuditoriaServicesFactory;

	private AuditoriaServicesFactory() {
	}

	/**
	 * The lock is the Class object, obtained once and cached in a static; the inner null check
	 * keeps a second thread from building another instance.
	 */
	public static AuditoriaServicesFactory getInstance() {
		// double check
		if (_instance == null) {
			Class classe = classeAuditoriaServicesFactory;
			if (classe == null) {
				classe = carregaClasse("br.com.belrania.ti.auditoria.logcorp.services.AuditoriaServicesFactory");
				classeAuditoriaServicesFactory = classe;
			}
			synchronized (classe) {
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

	/**
	 * A missing class surfaces as NoClassDefFoundError, an unchecked error, so callers need no
	 * checked exception handling.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
