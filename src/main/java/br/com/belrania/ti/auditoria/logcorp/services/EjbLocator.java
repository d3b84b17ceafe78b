/*
 * Looks up EJB home interfaces through a JNDI InitialContext that is built once from the
 * environment table given to the constructor, and narrows each lookup result to the requested
 * class. A retrying variant repeats the plain lookup with a pause after each failure. Naming and
 * interruption errors surface as ServiceLocatorException.
 */
package br.com.belrania.ti.auditoria.logcorp.services;

import br.com.belrania.ti.auditoria.logcorp.services.exception.ServiceLocatorException;

import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EjbLocator {

	private InitialContext _context;

	private Log logger;

	private void inicializa() {
		_context = null;
		logger = LogFactory.getLog(EjbLocator.class);
	}

	public EjbLocator(Hashtable env) throws ServiceLocatorException {
		inicializa();
		try {
			_context = new InitialContext(env);
		} catch (NamingException ne) {
			throw new ServiceLocatorException(ne);
		}
	}

	public EJBHome getHome(String nomeJndi, Class clazz, int totalTentativas,
			int intervalo) {

		try {
			return getHome(nomeJndi, clazz);
		} catch (Exception e) {

			// The count is decremented before the test, so it counts total attempts. With 3, the
			// lookup runs up to three times with two sleeps of intervalo milliseconds between
			// them; with 1 or less it runs once and then throws.
			if (--totalTentativas > 0) {
				try {
					Thread.sleep(intervalo);
				} catch (InterruptedException ie) {
					throw new ServiceLocatorException(ie);
				}
				return getHome(nomeJndi, clazz, totalTentativas, intervalo);
			} else {
				throw new ServiceLocatorException(e);
			}
		}
	}

	public EJBHome getHome(String name, Class clazz) {

		EJBHome home;
		if (logger.isDebugEnabled()) {
			logger.debug("Obtendo interface home de " + name
					+ " para a classe " + clazz.getPackage() + "."
					+ clazz.getName());
		}
		try {
			Object objref = _context.lookup(name);
			home = (EJBHome) PortableRemoteObject.narrow(objref, clazz);

		} catch (NamingException ex) {
			throw new ServiceLocatorException(ex);
		}
		return home;
	}

}
