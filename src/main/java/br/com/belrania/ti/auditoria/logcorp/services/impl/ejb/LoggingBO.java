/*
 * Decides whether auditing is on for an application and transaction, and stores an audit record
 * only when it is. Every method takes a DAO from LoggingDAOFactory on each call. Apart from the
 * lazily created shared instance and the logger, nothing is kept between calls. audita runs the
 * two-argument check and inserts only when it returns true.
 */
package br.com.belrania.ti.auditoria.logcorp.services.impl.ejb;

import br.com.belrania.ti.auditoria.logcorp.model.dao.LoggingDAO;
import br.com.belrania.ti.auditoria.logcorp.model.dao.LoggingDAOFactory;
import br.com.belrania.ti.auditoria.logcorp.model.to.Aplicacao;
import br.com.belrania.ti.auditoria.logcorp.model.to.Transacao;
import br.com.belrania.ti.auditoria.logcorp.model.to.TransacaoAuditoria;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoggingBO {
	
	private static LoggingBO _instance;
	private Log logger = LogFactory.getLog(LoggingBO.class);
	
	/**
	 * Lazily creates the shared instance; the null test is repeated inside the lock so a thread
	 * that waited there does not construct a second one.
	 */
	public static LoggingBO getInstance() {
		if (_instance == null) {
			 synchronized (LoggingBO.class) {
				 if (_instance == null) {
					 _instance = new LoggingBO();
				 }
			 }
		}
		
		return _instance;
	}
	
	public LoggingBO() {
		
	}
	
	/**
	 * Indica se a auditoria está ativa pra aplicacao e transacao.
	 */
	public boolean isAuditoriaAtiva(String aplicacao, String transacao) {
		LoggingDAO loggingDAO = LoggingDAOFactory.getInstance().getLoggingDao();
		
		Aplicacao aplicacaoTO = loggingDAO.findAplicacaoByCodigoSegur(aplicacao);
		Transacao transacaoTO = loggingDAO.findTransacaoByCodigoSegur(transacao);
		
		// A code that either lookup does not find yields false; otherwise the transaction must
		// belong to that application and both audit flags must be on.
		if (aplicacaoTO != null && transacaoTO != null) {
			// Transacao e Aplicacao devem estar amarradas, e a auditoria de ambas deve estar ativada
			return transacaoTO.getIdAplicacao().equals(aplicacaoTO.getIdAplicacao()) && transacaoTO.isAuditoriaAtiva() && aplicacaoTO.isAuditoriaAtiva();
		}
		
		return false;
	}
	
	/**
	 * Needs only the transaction code; its application is fetched by the transaction's own id, so
	 * no pairing check is needed.
	 */
	public boolean isAuditoriaAtiva(String transacao) {
		LoggingDAO loggingDAO = LoggingDAOFactory.getInstance().getLoggingDao();
		Transacao transacaoTO = loggingDAO.findTransacaoByCodigoSegur(transacao);
		
		if (transacaoTO != null) {
			if (transacaoTO.isAuditoriaAtiva()) {
				Aplicacao aplicacaoTO = loggingDAO.findAplicacaoByKey(transacaoTO.getIdAplicacao());
				
				if (	aplicacaoTO != null
						&& aplicacaoTO.isAuditoriaAtiva() ) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Insere a transacao auditada no banco de dados de auditoria.
	 */
	public void audita(TransacaoAuditoria transacaoAuditoria) {
		logger.info("Auditando. Aplicação: " + transacaoAuditoria.getAplicacao() + ", transação: " + transacaoAuditoria.getTransacao());
		if (this.isAuditoriaAtiva(transacaoAuditoria.getAplicacao(), transacaoAuditoria.getTransacao())) {
			LoggingDAO loggingDAO = LoggingDAOFactory.getInstance().getLoggingDao();
			loggingDAO.insereTransacaoAuditoria(transacaoAuditoria);
		}
	}
	
}
