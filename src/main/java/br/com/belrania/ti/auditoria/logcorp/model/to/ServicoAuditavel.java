/*
 * Audit event for a service method call, holding the service class name, the method name and the
 * parameters rendered as one string, under type "SV". The Class constructor calls the no-arg one
 * first, so the type is set before the fields are filled. The setters allow building the event
 * field by field instead.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import br.com.belrania.ti.auditoria.logcorp.util.MapUtils;

import java.util.Map;

public final class ServicoAuditavel extends EventoAuditavel {

    private static final long serialVersionUID = -4444462091419055227L;

    private static final String TIPO = "SV";

    private static final String DESCRICAO = "Servi\u00E7o";

    private String parametros;

    private String classeServico;

    private String nomeMetodo;

    public ServicoAuditavel(Class classeServico, String nomeMetodo,
            final Map parms) {
        this();
        this.classeServico = classeServico.getName();
        this.nomeMetodo = nomeMetodo;
        this.parametros = MapUtils.map2String(parms);
    }

    public ServicoAuditavel() {
        super();
        this.setTipo(TIPO);
    }

    public String getParametros() {
        return this.parametros;
    }

    public String getDescricao() {
        return DESCRICAO;
    }

    /**
     * Returns the stored class name, taken from Class.getName or given directly to setClasse.
     */
    public String getClasse() {
        return this.classeServico;
    }

    public String getNomeMetodo() {
        return this.nomeMetodo;
    }

    public void setClasse(final String classe) {
        this.classeServico = classe;
    }

    public void setNomeMetodo(final String nomeMetodo) {
        this.nomeMetodo = nomeMetodo;
    }

    public void setParametros(final String parametros) {
        this.parametros = parametros;
    }

}
