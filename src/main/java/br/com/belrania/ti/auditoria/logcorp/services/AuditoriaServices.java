package br.com.belrania.ti.auditoria.logcorp.services;

import br.com.belrania.ti.auditoria.logcorp.model.to.EventoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.ServicoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.TipoAcesso;

import java.util.HashMap;

/**
 * Per-thread audit contract: auditaTransacao opens the transaction, iniciaServico and audita add
 * events to it, fimAuditoriaTransacao persists it and aborta discards it.
 */
public interface AuditoriaServices {

	/**
	 * Aborta a auditoria, sem salvar
	 */
	public void aborta();

	/**
	 * Audita o evento no thread corrente
	 * 
	 * @param auditavel
	 */
	public void audita(EventoAuditavel auditavel);

	/**
	 * Finaliza o serviço de auditoria
	 */
	public void finalizaServico();

	/**
	 * Inicia o serviço de auditoria no thread corrente
	 */
	public void iniciaServico(ServicoAuditavel servico);

	/**
	 * @param nomeAplicacao
	 *            Nome da Aplicacao
	 * @param nomeAcesso
	 *            Nome do Acesso
	 * @param nomeUsuario
	 *            Nome do Usuario
	 * @param tipoAcesso
	 *            Tipo de Acesso
	 * @param contextoTransacao
	 *            Contexto da Transacao
	 */
	void auditaTransacao(String nomeAplicacao, String nomeAcesso,
			String nomeUsuario, TipoAcesso tipoAcesso, HashMap contextoTransacao);

	/**
	 * Indica que a transação atual chegou ao fim
	 * 
	 */
	void fimAuditoriaTransacao();

}
