/*
 * Holds an application's id, code and audit-usage flag, with getters and setters that store values
 * as given. Only two members add logic: the code getter returns a fixed-width form, and
 * isAuditoriaAtiva tests the flag against an active marker.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import com.accenture.cvrd.framework.util.StringHelper;

public class Aplicacao {

    private Long idAplicacao;

    private String codigoAplicacao;

    private String indicadorUtilizacaoAuditoria;

    private static final String INDICADOR_UTILIZACAO_AUDITORIA_ATIVO = "A";

    private static final int TAMANHO_CODIGO_APLICACAO = 8;

    public Long getIdAplicacao() {
        return this.idAplicacao;
    }

    public String getCodigoAplicacao() {
        // A null code stays null without calling rightPad; otherwise rightPad receives the stored
        // code and the width 8, and the field itself keeps its unpadded value.
        return this.codigoAplicacao == null ? null : StringHelper.rightPad(
                this.codigoAplicacao, TAMANHO_CODIGO_APLICACAO);
    }

    public String getIndicadorUtilizacaoAuditoria() {
        return this.indicadorUtilizacaoAuditoria;
    }

    public void setIdAplicacao(Long id) {
        this.idAplicacao = id;
    }

    public void setCodigoAplicacao(String codigoAplicacao) {
        this.codigoAplicacao = codigoAplicacao;
    }

    public void setIndicadorUtilizacaoAuditoria(String indicadorUtilizacao) {
        this.indicadorUtilizacaoAuditoria = indicadorUtilizacao;
    }

    public boolean isAuditoriaAtiva() {
        // Exact, case-sensitive match on "A": null, "a" or any other value reads as inactive.
        return (this.indicadorUtilizacaoAuditoria != null && this.indicadorUtilizacaoAuditoria
                .equals(INDICADOR_UTILIZACAO_AUDITORIA_ATIVO));
    }

}
