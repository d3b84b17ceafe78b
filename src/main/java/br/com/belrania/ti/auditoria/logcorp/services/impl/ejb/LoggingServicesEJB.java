/*
 * Remote business interface of the audit bean, offering the two-argument check and the audit
 * insert, each able to fail with RemoteException.
 */
package br.com.belrania.ti.auditoria.logcorp.services.impl.ejb;

import br.com.belrania.ti.auditoria.logcorp.model.to.TransacaoAuditoria;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface LoggingServicesEJB extends EJBObject {
	
	public boolean isAuditoriaAtiva(String aplicacao, String transacao) throws RemoteException;
	
	public void audita(TransacaoAuditoria transacaoAuditoria) throws RemoteException;
	
}
