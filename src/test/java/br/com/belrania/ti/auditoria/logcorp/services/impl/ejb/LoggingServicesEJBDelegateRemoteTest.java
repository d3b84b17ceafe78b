/*
 * Runs the delegate path through AuditoriaServicesFactory and then reads the audit tables
 * directly. It checks that a transaction of an unregistered application is dropped, while the
 * registered one is stored with its event state.
 */
package br.com.belrania.ti.auditoria.logcorp.services.impl.ejb;

import static org.junit.Assert.assertEquals;

import br.com.belrania.ti.auditoria.logcorp.BancoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoInclusao;
import br.com.belrania.ti.auditoria.logcorp.model.to.TipoAcesso;
import br.com.belrania.ti.auditoria.logcorp.services.AuditoriaServices;
import br.com.belrania.ti.auditoria.logcorp.services.AuditoriaServicesFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The delegate's remote path (example/propriedades/logcorp.properties) against this JVM's container,
 * which also serves ejbd on 127.0.0.1:4201; run in a JVM of its own.
 */
public class LoggingServicesEJBDelegateRemoteTest {

	@BeforeClass
	public static void preparaBanco() throws Exception {
		Properties propriedades = new Properties();
		propriedades.put("openejb.embedded.remotable", "true");
		// The context is made only for its effect on the embedded container, and before
		// BancoAuditoria.prepara so that the remotable setting is in place when the container
		// starts.
		new InitialContext(propriedades);
		BancoAuditoria.prepara();
	}

	@Test
	public void gravaSoATransacaoDeAplicacaoCadastrada() throws Exception {
		AuditoriaServices auditoria = AuditoriaServicesFactory.getInstance().getAuditoriaServices();
		HashMap dados = new HashMap();
		dados.put("nome", "Ana");
		String[] aplicacoes = { "APP1", "NOAPP" };
		for (int i = 0; i < aplicacoes.length; i++) {
			auditoria.auditaTransacao(aplicacoes[i], "TX1", "remoto", TipoAcesso.INCLUSAO, null);
			auditoria.audita(new EventoInclusao(String.class, dados));
			auditoria.fimAuditoriaTransacao();
		}
		List<String[]> transacoes = BancoAuditoria.consulta("SELECT COD_APLICACAO FROM TRANSACAO_AUDITORIA");
		// Exactly one row in the whole table: the NOAPP pass stores nothing, and running alone in
		// its JVM keeps other tests' rows out.
		assertEquals(1, transacoes.size());
		assertEquals("APP1", transacoes.get(0)[0]);
		// The inclusion's new state is the serialized map, with Ana as its single entry.
		assertEquals("<objeto><dado id=\"nome\">Ana</dado></objeto>",
				BancoAuditoria.consulta("SELECT DSC_ESTADO_NOVO FROM EVENTO_AUDITORIA").get(0)[0]);
	}
}
