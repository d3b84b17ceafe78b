/*
 * Exercises AuditoriaServices against the seeded database from BancoAuditoria. One test follows a
 * full transaction into the stored rows, column by column. The others check that unregistered or
 * inactive pairs and aborted transactions store nothing, and that events and services need an open
 * transaction. Since all tests share one database, the write-free tests compare row counts before
 * and after instead of absolute numbers.
 */
package br.com.belrania.ti.auditoria.logcorp.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.belrania.ti.auditoria.logcorp.BancoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoAlteracao;
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoExclusao;
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoInclusao;
import br.com.belrania.ti.auditoria.logcorp.model.to.Mapeavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.ServicoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.TipoAcesso;
import br.com.belrania.ti.auditoria.logcorp.services.exception.AuditoriaException;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

public class AuditoriaServicesTest {

	private static final String CONTAGEM = "SELECT COUNT(*) FROM TRANSACAO_AUDITORIA";

	private final AuditoriaServices auditoria = AuditoriaServicesFactory.getInstance().getAuditoriaServices();

	@BeforeClass
	public static void preparaBanco() throws Exception {
		BancoAuditoria.prepara();
	}

	/**
	 * A TreeMap keeps keys sorted, so nome always precedes saldo in the serialized text the
	 * assertions compare.
	 */
	private static Mapeavel cliente(final String nome, final double saldo) {
		return new Mapeavel() {
			public Map toMap() {
				Map mapa = new TreeMap();
				mapa.put("nome", nome);
				mapa.put("saldo", Double.valueOf(saldo));
				return mapa;
			}
		};
	}

	private int transacoesGravadas() throws Exception {
		return Integer.parseInt(BancoAuditoria.consulta(CONTAGEM).get(0)[0]);
	}

	@Test
	public void fimAuditoriaTransacaoGravaTransacaoEEventos() throws Exception {
		HashMap contexto = new HashMap();
		contexto.put("pedido", "42");
		auditoria.auditaTransacao("APP1", "TX1", "maria", TipoAcesso.ALTERACAO, contexto);
		Map parametros = new HashMap();
		parametros.put("id", Integer.valueOf(7));
		auditoria.iniciaServico(new ServicoAuditavel(String.class, "altera", parametros));
		Map dados = new TreeMap();
		// Month 8 is September, as Calendar months start at zero; the expected text below shows it
		// as set., with a Portuguese day name and a decimal comma.
		dados.put("data", new GregorianCalendar(2007, 8, 7, 16, 53, 40).getTime());
		// The < makes this value come back wrapped in CDATA, while plain values such as 42 are
		// written as is.
		dados.put("obs", "a<b");
		dados.put("valor", Double.valueOf(1234.5));
		auditoria.audita(new EventoInclusao(Integer.class, dados));
		auditoria.audita(new EventoAlteracao(Long.class, cliente("Ana", 10.25), cliente("Ana", 0.5)));
		// An exclusion of an empty map gives <objeto></objeto> as the old state and an empty new
		// state, the mirror of the inclusion above.
		auditoria.audita(new EventoExclusao(Short.class, new HashMap()));
		auditoria.finalizaServico();
		auditoria.fimAuditoriaTransacao();

		// The last column is compared in SQL, so only the order of start and end times is checked,
		// read back as TRUE.
		List<String[]> transacoes = BancoAuditoria.consulta("SELECT ID_AUDITORIA, COD_APLICACAO, COD_TRANSACAO, NOM_USUARIO, "
				+ "COD_TIPO_ACESSO, DSC_CONTEXTO, DAT_INICIO <= DAT_FIM FROM TRANSACAO_AUDITORIA WHERE NOM_USUARIO = 'maria'");
		assertEquals(1, transacoes.size());
		String[] transacao = transacoes.get(0);
		// Column 0, the generated id, is skipped; ALTERACAO is stored as A.
		assertArrayEquals(new String[] { "APP1", "TX1", "maria", "A", "<objeto><dado id=\"pedido\">42</dado></objeto>", "TRUE" },
				Arrays.copyOfRange(transacao, 1, 7));

		List<String[]> eventos = BancoAuditoria.consulta("SELECT TIP_EVENTO, DSC_EVENTO, NOM_OBJETO, DSC_ESTADO_ANTERIOR, DSC_ESTADO_NOVO, "
				+ "NOM_CLASSE, NOM_METODO, DSC_PARAMETROS FROM EVENTO_AUDITORIA WHERE ID_AUDITORIA = " + transacao[0]
				+ " ORDER BY ID_EVENTO");
		// Six rows in insertion order: the service, a scope start, the three state changes and a
		// scope end.
		assertEquals(6, eventos.size());
		assertArrayEquals(new String[] { "SV", "Servi\u00E7o", null, null, null, "java.lang.String", "altera",
				"<objeto><dado id=\"id\">7</dado></objeto>" }, eventos.get(0));
		assertArrayEquals(new String[] { "IE", "Inicio Escopo", null, null, null, null, null, null }, eventos.get(1));
		String[] inclusao = eventos.get(2);
		assertArrayEquals(new String[] { "ME", "Mudança de estado", "java.lang.Integer", "" }, Arrays.copyOf(inclusao, 4));
		// Only the start and end of the new state are fixed; the text between the seconds and the
		// closing tag is left unchecked.
		assertTrue(inclusao[4], inclusao[4].startsWith("<objeto><dado id=\"data\">sex., 07 set. 2007 16:53:40 "));
		assertTrue(inclusao[4], inclusao[4].endsWith("</dado><dado id=\"obs\"><![CDATA[a<b]]></dado>"
				+ "<dado id=\"valor\">1234,5</dado></objeto>"));
		assertArrayEquals(new String[] { "ME", "Mudança de estado", "java.lang.Long",
				"<objeto><dado id=\"nome\">Ana</dado><dado id=\"saldo\">10,25</dado></objeto>",
				"<objeto><dado id=\"nome\">Ana</dado><dado id=\"saldo\">0,5</dado></objeto>" },
				Arrays.copyOf(eventos.get(3), 5));
		assertArrayEquals(new String[] { "ME", "Mudança de estado", "java.lang.Short", "<objeto></objeto>", "" },
				Arrays.copyOf(eventos.get(4), 5));
		assertArrayEquals(new String[] { "FE", "Fim Escopo" }, Arrays.copyOf(eventos.get(5), 2));
	}

	@Test
	public void nadaEGravadoSemCadastroOuComAuditoriaDesligada() throws Exception {
		int antes = transacoesGravadas();
		// Each pair fails for a different reason: unknown application, unknown transaction,
		// inactive application, inactive transaction, and TX2 registered under APP2 rather than
		// APP1.
		String[][] pares = { { "NOAPP", "TX1" }, { "APP1", "NOTX" }, { "APPOFF", "TX3" }, { "APP1", "TXOFF" }, { "APP1", "TX2" } };
		for (int i = 0; i < pares.length; i++) {
			auditoria.auditaTransacao(pares[i][0], pares[i][1], "jose", TipoAcesso.INCLUSAO, null);
			auditoria.audita(new EventoInclusao(String.class, new HashMap()));
			auditoria.fimAuditoriaTransacao();
		}
		assertEquals(antes, transacoesGravadas());
	}

	@Test
	public void abortaDescartaATransacao() throws Exception {
		int antes = transacoesGravadas();
		auditoria.auditaTransacao("APP1", "TX1", "jose", TipoAcesso.EXCLUSAO, null);
		auditoria.audita(new EventoExclusao(String.class, new HashMap()));
		auditoria.aborta();
		try {
			// After aborta the transaction is gone, so ending it must raise AuditoriaException and
			// nothing may be written.
			auditoria.fimAuditoriaTransacao();
			fail("a transação abortada foi finalizada");
		} catch (AuditoriaException esperada) {
		}
		assertEquals(antes, transacoesGravadas());
	}

	@Test
	public void eventosExigemTransacaoEServico() {
		try {
			auditoria.audita(new EventoInclusao(String.class, new HashMap()));
			fail("evento auditado sem transação");
		} catch (AuditoriaException esperada) {
		}
		try {
			auditoria.iniciaServico(new ServicoAuditavel(String.class, "altera", null));
			fail("serviço iniciado sem transação");
		} catch (AuditoriaException esperada) {
		}
		try {
			// Even with no transaction open, a null service raises IllegalArgumentException rather
			// than AuditoriaException, so the argument is checked first.
			auditoria.iniciaServico(null);
			fail("serviço nulo aceito");
		} catch (IllegalArgumentException esperada) {
		}
	}
}
