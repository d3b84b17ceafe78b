/*
 * Holds a transaction's id, the id of its application, its code and its audit-usage flag. The code
 * getter returns a fixed-width form, and isAuditoriaAtiva tests the flag; all other members store
 * and return values unchanged.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import com.accenture.cvrd.framework.util.StringHelper;

public class Transacao {

    private static final String INDICADOR_UTILIZACAO_AUDITORIA_ATIVO = "A";

    private static final int TAMANHO_CODIGO_TRANSACAO = 8;

    private Long idAplicacao;

    private String codigoTransacao;

    private String indicadorUtilizacaoAuditoria;

    private Long idTransacao;

    public Long getIdAplicacao() {
        return this.idAplicacao;
    }

    public String getCodigoTransacao() {
        // A null code stays null; otherwise rightPad receives the stored code and the width 8, and
        // the field keeps its unpadded value.
        return this.codigoTransacao == null ? null : StringHelper.rightPad(
                this.codigoTransacao, TAMANHO_CODIGO_TRANSACAO);
    }

    public String getIndicadorUtilizacaoAuditoria() {
        return this.indicadorUtilizacaoAuditoria;
    }

    public Long getIdTransacao() {
        return this.idTransacao;
    }

    public void setIdTransacao(Long id) {
        this.idTransacao = id;
    }

    public void setIdAplicacao(Long id) {
        this.idAplicacao = id;
    }

    public void setCodigoTransacao(String codigoTransacao) {
        this.codigoTransacao = codigoTransacao;
    }

    public void setIndicadorUtilizacaoAuditoria(
            String indicadorUtilizacaoAuditoria) {
        this.indicadorUtilizacaoAuditoria = indicadorUtilizacaoAuditoria;
    }

    public boolean isAuditoriaAtiva() {
        // Exact, case-sensitive comparison with "A"; null or any other value means auditing is off
        // for this transaction.
        return (this.indicadorUtilizacaoAuditoria != null && this.indicadorUtilizacaoAuditoria
                .equals(INDICADOR_UTILIZACAO_AUDITORIA_ATIVO));
    }

}
