package br.com.belrania.ti.auditoria.logcorp.services;

import br.com.belrania.ti.auditoria.logcorp.model.to.TransacaoAuditoria;

import java.rmi.RemoteException;

/**
 * Remote backend that records finished audit transactions.
 */
public interface LoggingServices {
	/**
	 * Audita transacao
	 * 
	 * @param trans
	 * @throws RemoteException
	 */
	void audita(TransacaoAuditoria trans) throws RemoteException;

	/**
	 * Verifica se auditoria está ligada para este par (aplicacao, transacao)
	 * 
	 * @param nomeAplicacao
	 * @param nomeTransacao
	 * @return
	 * @throws RemoteException
	 */
	boolean isAuditoriaAtiva(String nomeAplicacao, String nomeTransacao)
			throws RemoteException;
}
