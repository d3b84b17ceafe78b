/*
 * Runs one audited transaction from a plain main method. It opens the transaction for VENDAS and
 * CADCLI, records an inclusion and an alteration inside a service call, closes the service and
 * then the transaction, and prints the active-auditing answer for two transaction codes.
 */
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoAlteracao;
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoInclusao;
import br.com.belrania.ti.auditoria.logcorp.model.to.ServicoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.TipoAcesso;
import br.com.belrania.ti.auditoria.logcorp.services.AuditoriaServices;
import br.com.belrania.ti.auditoria.logcorp.services.AuditoriaServicesFactory;
import br.com.belrania.ti.auditoria.logcorp.services.LoggingServicesFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Example caller of LogCorp: audits one transaction of the application VENDAS, then asks whether
 * auditing is on for it.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		AuditoriaServices auditoria = AuditoriaServicesFactory.getInstance().getAuditoriaServices();
		HashMap contexto = new HashMap();
		contexto.put("loja", "Centro");
		// Opens the audit transaction; every later audita, iniciaServico and finalizaServico call
		// belongs to it until fimAuditoriaTransacao.
		auditoria.auditaTransacao("VENDAS", "CADCLI", "maria", TipoAcesso.ALTERACAO, contexto);

		Map cliente = new HashMap();
		cliente.put("nome", "Ana");
		cliente.put("limite", Double.valueOf(1500));
		auditoria.iniciaServico(new ServicoAuditavel(Exemplo.class, "cadastraCliente", cliente));
		auditoria.audita(new EventoInclusao(HashMap.class, cliente));
		// A copy, so cliente still holds the earlier limit 1500 while alterado carries 2500.5 as
		// the new state.
		Map alterado = new HashMap(cliente);
		alterado.put("limite", Double.valueOf(2500.5));
		auditoria.audita(new EventoAlteracao(HashMap.class, cliente, alterado));
		// Closed in the reverse order of opening.
		auditoria.finalizaServico();
		auditoria.fimAuditoriaTransacao();

		System.out.println("isAuditoriaAtiva(VENDAS, CADCLI) = "
				+ LoggingServicesFactory.getInstance().getLoggingServices().isAuditoriaAtiva("VENDAS", "CADCLI"));
		System.out.println("isAuditoriaAtiva(VENDAS, OUTRA) = "
				+ LoggingServicesFactory.getInstance().getLoggingServices().isAuditoriaAtiva("VENDAS", "OUTRA"));
	}
}
