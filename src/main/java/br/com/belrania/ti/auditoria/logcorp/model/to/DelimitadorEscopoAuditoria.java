/*
 * Marks the start or the end of an audit scope as an audit event whose type is "IE" or "FE". The
 * two static factories are the usual way to build one.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

public class DelimitadorEscopoAuditoria extends EventoAuditavel {

    private final static String TIPO_FIM_ESCOPO = "FE";

    private final static String TIPO_INICIO_ESCOPO = "IE";

    private static final long serialVersionUID = 3024330575031957317L;

    private final static String DESCRICAO_INICIO_ESCOPO = "Inicio Escopo";

    private final static String DESCRICAO_FIM_ESCOPO = "Fim Escopo";

    public DelimitadorEscopoAuditoria(String tipo) {
        this.setTipo(tipo);
    }

    public String getDescricao() {
        // Only "IE" maps to the start text; every other type, "FE" included, yields "Fim Escopo",
        // and a null type throws NullPointerException.
        return this.getTipo().equals(TIPO_INICIO_ESCOPO) ? DESCRICAO_INICIO_ESCOPO
                : DESCRICAO_FIM_ESCOPO;
    }

    public static DelimitadorEscopoAuditoria getInicioEscopo() {
        return new DelimitadorEscopoAuditoria(TIPO_INICIO_ESCOPO);
    }

    public static DelimitadorEscopoAuditoria getFimEscopo() {
        return new DelimitadorEscopoAuditoria(TIPO_FIM_ESCOPO);
    }

}
