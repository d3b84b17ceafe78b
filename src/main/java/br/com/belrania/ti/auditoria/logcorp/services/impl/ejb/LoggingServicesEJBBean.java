/*
 * Stateless session bean whose two business methods forward straight to the LoggingBO singleton;
 * the lifecycle callbacks are empty because the bean keeps no state between calls.
 */
package br.com.belrania.ti.auditoria.logcorp.services.impl.ejb;

import br.com.belrania.ti.auditoria.logcorp.model.to.TransacaoAuditoria;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean stateless do LogCorp: repassa as chamadas remotas ao LoggingBO.
 */
public class LoggingServicesEJBBean implements SessionBean {

	private static final long serialVersionUID = 1L;

	public void ejbCreate() {
	}

	/**
	 * In the tests this is true for APP1 with TX1 and false for APP1 with TX2, which is registered
	 * under APP2.
	 */
	public boolean isAuditoriaAtiva(String aplicacao, String transacao) {
		return LoggingBO.getInstance().isAuditoriaAtiva(aplicacao, transacao);
	}

	public void audita(TransacaoAuditoria transacaoAuditoria) {
		LoggingBO.getInstance().audita(transacaoAuditoria);
	}

	public void setSessionContext(SessionContext sessionContext) {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void ejbRemove() {
	}

}
