/*
 * Home interface through which the delegate creates the remote audit bean after a JNDI lookup.
 */
package br.com.belrania.ti.auditoria.logcorp.services.impl.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LoggingServicesHome extends EJBHome {

	public LoggingServicesEJB create() throws RemoteException, CreateException;
	
}
