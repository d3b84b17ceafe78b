/*
 * Keeps one audit transaction per calling thread in a map keyed by the Thread object and guarded
 * by locking on the map itself, so each per-thread method acts only on the caller's own entry. A
 * thread calls auditaTransacao to create the entry, then iniciaServico, audita for events and
 * finalizaServico, and finally fimAuditoriaTransacao, which stamps the end time, sends the
 * transaction to LoggingServices and drops the entry. aborta drops the entry without sending
 * anything. Calls that need an entry throw AuditoriaException when it is missing, except
 * finalizaServico and aborta, which return quietly.
 */
package br.com.belrania.ti.auditoria.logcorp.services.impl;

import br.com.belrania.ti.auditoria.logcorp.model.to.DelimitadorEscopoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.ServicoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.TipoAcesso;
import br.com.belrania.ti.auditoria.logcorp.model.to.TransacaoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.services.AuditoriaServices;
import br.com.belrania.ti.auditoria.logcorp.services.LoggingServices;
import br.com.belrania.ti.auditoria.logcorp.services.LoggingServicesFactory;
import br.com.belrania.ti.auditoria.logcorp.services.exception.AuditoriaException;

import java.rmi.RemoteException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 
 * Implementação do serviço de auditoria
 */
public class AuditoriaServicesImpl implements AuditoriaServices {

	/**
	 * Logger do componente
	 */
	private static Logger logger = LogManager.getLogger(AuditoriaServicesImpl.class);

	/**
	 * Tamanho inicial do mapa que conterá os status dos threads
	 */
	private final static int TAMANHO_INICIAL_MAPA_THREADS = 10;

	/**
	 * instância deste singleton
	 */
	private static volatile AuditoriaServicesImpl _instance = null;

	/**
	 * Mapa que contém um objeto StatusThread para cada thread que utilizar este
	 * serviço. Assim, é possível saber em que ponto da transação o thread se
	 * encontra
	 */
	private Map statusThreadMap;

	/**
	 * Per-thread state holding only the transaction being built; auditaTransacao sets it when the
	 * entry is first created.
	 */
	private class StatusThread {

		private TransacaoAuditoria transacao;

		StatusThread() {
		}

		public TransacaoAuditoria getTransacao() {
			return transacao;
		}

		public void setTransacao(TransacaoAuditoria transacaoAuditoria) {
			this.transacao = transacaoAuditoria;
		}
	}

	private AuditoriaServicesImpl() {
	}

	/**
	 * The map is created inside the lock and set before the instance is published, so callers
	 * always see it set.
	 */
	public static AuditoriaServices getInstance() {

		// double check
		if (_instance == null) {
			synchronized (AuditoriaServicesImpl.class) {
				if (_instance == null) {
					AuditoriaServicesImpl instancia = new AuditoriaServicesImpl();
					instancia.statusThreadMap = new HashMap(
							TAMANHO_INICIAL_MAPA_THREADS);
					_instance = instancia;
				}
			}
		}

		return _instance;
	}

	/**
	 * Throwing here keeps the singleton from being copied through clone.
	 */
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Aborta a auditoria, sem salvar
	 */
	public void aborta() {
		// Without an entry for this thread aborta does nothing, so calling it twice or before
		// auditaTransacao raises no error.
		if (getStatusThread(false) == null)
			return;
		destroiStatusThread();
	}

	/**
	 * Audita o evento no thread corrente
	 * 
	 * @param auditavel
	 */
	public void audita(EventoAuditavel auditavel) {
		StatusThread statusThread = getStatusThread(false);
		if (statusThread == null) {
			logger.debug("Evento auditado sem transação iniciada: (" + auditavel.getTipo() + ") " + auditavel.getDescricao());
			throw new AuditoriaException(
					"Nenhuma transação de auditoria foi iniciada para o thread. Não é possível auditar o evento.");			
		}
		audita(auditavel, statusThread);
	}

	private void audita(EventoAuditavel auditavel, StatusThread statusThread) {
		// Assumes the entry's transaction is set; callers reach this point only after finding an
		// existing entry, and auditaTransacao fills that entry.
		statusThread.getTransacao().adicionaEvento(auditavel);
	}

	public void finalizaServico() {
		StatusThread statusThread = getStatusThread(false);
		if (statusThread == null)
			return;
		// Only appends the end-of-scope marker; the transaction stays open and is not persisted
		// until fimAuditoriaTransacao.
		audita(DelimitadorEscopoAuditoria.getFimEscopo(), statusThread);
	}

	/**
	 * Salva o serviço através do componente de serviço de logging
	 * 
	 * @param transacao
	 */
	private void persisteTransacao(TransacaoAuditoria transacao) {
		if (logger.isDebugEnabled())
			logger.debug("Persistindo a transação...");
		try {
			// The LoggingServices instance is fetched again for every persisted transaction, going
			// through the reflective factory each time.
			getLoggingServices().audita(transacao);
		} catch (RemoteException e) {
			logger.error(e);
			throw new AuditoriaException(
					"Erro ao executar método do EJB de auditoria", e);
		}
	}

	/**
	 * obtém o serviço de auditoria
	 * 
	 * @return
	 */
	private LoggingServices getLoggingServices() {
		if (logger.isDebugEnabled())
			logger.debug("Obtendo o serviço de auditoria");
		return LoggingServicesFactory.getInstance().getLoggingServices();
	}

	private void destroiStatusThread() {
		Thread thread = Thread.currentThread();

		synchronized (statusThreadMap) {
			statusThreadMap.remove(thread);
		}
	}

	private StatusThread getStatusThread() {
		return getStatusThread(true);
	}

	/**
	 * With cria false this is a pure lookup that returns null when the thread has no entry. The
	 * get and the put take the lock separately, but every put and remove uses the current thread
	 * as key, so no other thread can add this thread's entry in between.
	 */
	private StatusThread getStatusThread(boolean cria) {

		StatusThread statusThread = null;
		Thread thread = Thread.currentThread();

		synchronized (statusThreadMap) {
			statusThread = (StatusThread) statusThreadMap
					.get(thread);
		}

		if (cria) {
			if (statusThread == null) {
				statusThread = new StatusThread();
				synchronized (statusThreadMap) {
					statusThreadMap.put(thread, statusThread);
				}
			}
		}
		return statusThread;
	}

	/**
	 * Inicia o serviço de auditoria no thread corrente
	 */
	public void iniciaServico(ServicoAuditavel servico) {
		if (servico == null)
			throw new IllegalArgumentException(
					"A auditoria não pode ser iniciada sem um serviço associado");

		StatusThread statusThread = getStatusThread(false);
		if (statusThread == null) {
			logger
					.debug("Nenhuma transação de auditoria foi preparada para o thread: " + servico.getClasse() + ", " + servico.getNomeMetodo());
			throw new AuditoriaException(
					"Nenhuma transação de auditoria foi preparada para o thread. Não é possível auditar o serviço.");			
		}

		// The service record goes in before the start-of-scope marker, so events audited
		// afterwards come after both in the transaction.
		audita(servico, statusThread);
		audita(DelimitadorEscopoAuditoria.getInicioEscopo(), statusThread);
	}

	public void auditaTransacao(String aplicacao, String transacao,
			String usuario, TipoAcesso acesso, HashMap contexto) {
		StatusThread statusThread = getStatusThread();

		// A second call on a thread with an open transaction keeps the first transaction and
		// ignores the new arguments.
		if (statusThread.getTransacao() == null) {
			TransacaoAuditoria t = new TransacaoAuditoria(aplicacao, transacao,
					usuario, acesso, contexto);

			statusThread.setTransacao(t);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.belrania.ti.auditoria.logcorp.services.AuditoriaServices#
	 * fimAuditoriaTransacao()
	 */
	public void fimAuditoriaTransacao() {
		StatusThread statusThread = getStatusThread(false);

		if (statusThread == null) {
			throw new AuditoriaException(
					"Nenhuma transação em auditoria para ser finalizada. A auditoria pode "
							+ "ter sido abortada ou finalizada antes");
		}
		
		
		TransacaoAuditoria transacao = statusThread.getTransacao();
		transacao.setHoraFim(new GregorianCalendar().getTime());
		persisteTransacao(transacao);
		// Removal happens only after persisteTransacao returns; if persisting throws, the entry
		// stays in the map and aborta can still clear it.
		destroiStatusThread();
	}

}
