/*
 * Reads applications and transactions from the audit database and writes a finished audit
 * transaction with its events, using plain JDBC. Every public method takes a new connection
 * through a JNDI lookup, closes it in a finally block, and turns any SQLException into an
 * AuditoriaException naming the value it was working on. The insert stores the transaction row
 * first and copies its generated id into the transaction and into each event. It then stores the
 * events in iterator order, each with its own generated id.
 */
package br.com.belrania.ti.auditoria.logcorp.model.dao;

import br.com.belrania.ti.auditoria.logcorp.model.to.Aplicacao;
import br.com.belrania.ti.auditoria.logcorp.model.to.EventoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.MudancaDeEstado;
import br.com.belrania.ti.auditoria.logcorp.model.to.ServicoAuditavel;
import br.com.belrania.ti.auditoria.logcorp.model.to.Transacao;
import br.com.belrania.ti.auditoria.logcorp.model.to.TransacaoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.services.exception.AuditoriaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Acesso JDBC ao banco de auditoria (tabelas de logcorp-schema.sql), pelo DataSource do container.
 */
public class LoggingDAO {

	/** Nome JNDI do DataSource; resolve dentro do EJB e fora dele */
	private static final String NOME_JNDI_DATASOURCE = "java:openejb/Resource/LogCorpDS";

	/**
	 * Left open after WHERE: findAplicacao appends one of the two condition strings written in
	 * this class, and the value itself is always bound as a parameter.
	 */
	private static final String SQL_APLICACAO = "SELECT ID_APLICACAO, COD_APLICACAO, IND_UTILIZACAO_AUDITORIA FROM APLICACAO WHERE ";

	/**
	 * Filters on the transaction code alone, so the owning application comes back in ID_APLICACAO
	 * for the caller to compare.
	 */
	private static final String SQL_TRANSACAO = "SELECT ID_TRANSACAO, ID_APLICACAO, COD_TRANSACAO, IND_UTILIZACAO_AUDITORIA FROM TRANSACAO WHERE COD_TRANSACAO = ?";

	private static final String SQL_INSERE_TRANSACAO = "INSERT INTO TRANSACAO_AUDITORIA (COD_APLICACAO, COD_TRANSACAO, NOM_USUARIO, COD_TIPO_ACESSO, DSC_CONTEXTO, DAT_INICIO, DAT_FIM) VALUES (?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_INSERE_EVENTO = "INSERT INTO EVENTO_AUDITORIA (ID_AUDITORIA, TIP_EVENTO, DSC_EVENTO, DAT_EVENTO, NOM_OBJETO, DSC_ESTADO_ANTERIOR, DSC_ESTADO_NOVO, NOM_CLASSE, NOM_METODO, DSC_PARAMETROS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Aplicacao findAplicacaoByCodigoSegur(String codigo) {
		return findAplicacao("COD_APLICACAO = ?", codigo);
	}

	public Aplicacao findAplicacaoByKey(Long id) {
		return findAplicacao("ID_APLICACAO = ?", id);
	}

	/**
	 * Reads only the first matching row and returns null when there is none, so callers must
	 * handle an unknown code or id.
	 */
	private Aplicacao findAplicacao(String condicao, Object valor) {
		Connection con = null;
		try {
			con = getConnection();
			PreparedStatement ps = con.prepareStatement(SQL_APLICACAO + condicao);
			ps.setObject(1, valor);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Aplicacao aplicacao = new Aplicacao();
			aplicacao.setIdAplicacao(Long.valueOf(rs.getLong(1)));
			aplicacao.setCodigoAplicacao(rs.getString(2));
			aplicacao.setIndicadorUtilizacaoAuditoria(rs.getString(3));
			return aplicacao;
		} catch (SQLException e) {
			throw new AuditoriaException("Erro ao consultar a aplicação " + valor, e);
		} finally {
			fecha(con);
		}
	}

	public Transacao findTransacaoByCodigoSegur(String codigo) {
		Connection con = null;
		try {
			con = getConnection();
			PreparedStatement ps = con.prepareStatement(SQL_TRANSACAO);
			ps.setString(1, codigo);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Transacao transacao = new Transacao();
			transacao.setIdTransacao(Long.valueOf(rs.getLong(1)));
			transacao.setIdAplicacao(Long.valueOf(rs.getLong(2)));
			transacao.setCodigoTransacao(rs.getString(3));
			transacao.setIndicadorUtilizacaoAuditoria(rs.getString(4));
			return transacao;
		} catch (SQLException e) {
			throw new AuditoriaException("Erro ao consultar a transação " + codigo, e);
		} finally {
			fecha(con);
		}
	}

	/**
	 * Grava a transacao e, na ordem da lista, seus eventos, devolvendo os ids gerados.
	 */
	public void insereTransacaoAuditoria(TransacaoAuditoria transacao) {
		Connection con = null;
		try {
			con = getConnection();
			PreparedStatement ps = con.prepareStatement(SQL_INSERE_TRANSACAO, Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, transacao.getAplicacao());
			ps.setString(2, transacao.getTransacao());
			ps.setString(3, transacao.getUsuario());
			// The access type is stored as the text of its code; in the tests ALTERACAO ends up as
			// "A".
			ps.setString(4, String.valueOf(transacao.getAcesso().getCodigo()));
			ps.setString(5, transacao.getContexto());
			// Both start and end times must be set before this call, since getTime is read from
			// each.
			ps.setTimestamp(6, new Timestamp(transacao.getHoraInicio().getTime()));
			ps.setTimestamp(7, new Timestamp(transacao.getHoraFim().getTime()));
			ps.executeUpdate();
			// The id is kept on the transaction before any event is written, because every event
			// row refers to it.
			transacao.setIdAuditoria(chaveGerada(ps));

			// One statement serves all events; each pass overwrites its parameters before
			// executing.
			ps = con.prepareStatement(SQL_INSERE_EVENTO, Statement.RETURN_GENERATED_KEYS);
			for (Iterator it = transacao.getEventos(); it.hasNext();) {
				EventoAuditavel evento = (EventoAuditavel) it.next();
				evento.setIdAuditoria(transacao.getIdAuditoria());
				ps.setLong(1, transacao.getIdAuditoria().longValue());
				ps.setString(2, evento.getTipo());
				ps.setString(3, evento.getDescricao());
				ps.setTimestamp(4, new Timestamp(evento.getHora().getTime()));
				// Columns 5 to 10 are reset to NULL on every pass so that values bound for an
				// earlier event of another kind do not leak into this row.
				for (int i = 5; i <= 10; i++) {
					ps.setNull(i, Types.VARCHAR);
				}
				// A state change fills the object name and both states, a service fills class,
				// method and parameters, and any other event keeps all six columns NULL.
				if (evento instanceof MudancaDeEstado) {
					MudancaDeEstado mudanca = (MudancaDeEstado) evento;
					ps.setString(5, mudanca.getNomeObjeto());
					ps.setString(6, mudanca.getEstadoAnterior());
					ps.setString(7, mudanca.getEstadoNovo());
				} else if (evento instanceof ServicoAuditavel) {
					ServicoAuditavel servico = (ServicoAuditavel) evento;
					ps.setString(8, servico.getClasse());
					ps.setString(9, servico.getNomeMetodo());
					ps.setString(10, servico.getParametros());
				}
				ps.executeUpdate();
				evento.setIdEvento(chaveGerada(ps));
			}
		} catch (SQLException e) {
			throw new AuditoriaException("Erro ao gravar a transação de auditoria", e);
		} finally {
			fecha(con);
		}
	}

	/**
	 * Moves to the first row of generated keys and reads its first column as the new id.
	 */
	private Long chaveGerada(PreparedStatement ps) throws SQLException {
		ResultSet rs = ps.getGeneratedKeys();
		rs.next();
		return Long.valueOf(rs.getLong(1));
	}

	/**
	 * Looks up the DataSource anew on every call; a failed lookup becomes an unchecked
	 * AuditoriaException naming the JNDI name.
	 */
	private Connection getConnection() throws SQLException {
		try {
			DataSource dataSource = (DataSource) new InitialContext().lookup(NOME_JNDI_DATASOURCE);
			return dataSource.getConnection();
		} catch (NamingException e) {
			throw new AuditoriaException("DataSource de auditoria não encontrado: " + NOME_JNDI_DATASOURCE, e);
		}
	}

	/**
	 * Fecha a conexao, e com ela seus comandos; uma falha ao fechar nao encobre o resultado.
	 */
	private void fecha(Connection con) {
		// Null when getConnection failed before the assignment, so there is nothing to close.
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				// ignorada: a operacao ja terminou
			}
		}
	}

}
