/*
 * Sets up the test audit database once per JVM and lets tests read it back. prepara looks up the
 * DataSource name the DAO uses, runs the schema script and seeds applications and transactions.
 * consulta needs prepara to have run, since it uses the DataSource prepara stored.
 */
package br.com.belrania.ti.auditoria.logcorp;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.hsqldb.cmdline.SqlFile;

/**
 * Banco de auditoria dos testes: sobe o container embutido, cria o esquema e cadastra
 * aplicacoes e transacoes.
 */
public class BancoAuditoria {

	private static DataSource dataSource;

	public static synchronized void prepara() throws Exception {
		// Set as soon as the lookup succeeds, so later calls from other test classes skip the
		// schema and the seed inserts.
		if (dataSource != null) {
			return;
		}
		dataSource = (DataSource) new InitialContext().lookup("java:openejb/Resource/LogCorpDS");
		try (Connection con = dataSource.getConnection(); Statement st = con.createStatement()) {
			SqlFile esquema = new SqlFile(new File(BancoAuditoria.class.getResource("/logcorp-schema.sql").toURI()));
			esquema.setConnection(con);
			esquema.execute();
			st.execute("INSERT INTO APLICACAO VALUES (1, 'APP1', 'A'), (2, 'APP2', 'A'), (3, 'APPOFF', 'I')");
			// TX1 is active under APP1, TXOFF is inactive under APP1, TX2 belongs to APP2, and TX3
			// is active but belongs to the inactive APPOFF.
			st.execute("INSERT INTO TRANSACAO (ID_APLICACAO, COD_TRANSACAO, IND_UTILIZACAO_AUDITORIA) VALUES "
					+ "(1, 'TX1', 'A'), (1, 'TXOFF', 'I'), (2, 'TX2', 'A'), (3, 'TX3', 'A')");
		}
	}

	/**
	 * Linhas da consulta, cada coluna como texto.
	 */
	public static List<String[]> consulta(String sql) throws Exception {
		List<String[]> linhas = new ArrayList<String[]>();
		try (Connection con = dataSource.getConnection(); ResultSet rs = con.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				String[] linha = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < linha.length; i++) {
					// getString yields null for SQL NULL, so array entries may be null, as the
					// event assertions expect.
					linha[i] = rs.getString(i + 1);
				}
				linhas.add(linha);
			}
		}
		return linhas;
	}
}
