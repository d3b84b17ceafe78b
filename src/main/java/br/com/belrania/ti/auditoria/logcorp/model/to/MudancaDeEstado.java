/*
 * Audit event for a change in an object's state, storing the object's class name and the before
 * and after states as strings. The Mapeavel constructor feeds the Class and Map one, which feeds
 * the String constructor. That one calls the no-arg constructor to set type "ME", so every
 * subclass shares this type and description.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import br.com.belrania.ti.auditoria.logcorp.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class MudancaDeEstado extends EventoAuditavel {

    /**
     * Shared by every instance; used in place of a null Mapeavel so MapUtils.map2String receives
     * an empty map rather than null.
     */
    private static final HashMap EMPTY_HASH_MAP = new HashMap();

    private static final long serialVersionUID = 3020225476072832404L;

    private static final String TIPO = "ME";

    private static final String DESCRICAO = "Mudança de estado";

    private String estadoAnterior;

    private String estadoNovo;

    private String nomeObjeto;

    public MudancaDeEstado() {
        super();
        this.setTipo(TIPO);
    }

    public MudancaDeEstado(final Class classe, final Map estadoAnterior,
            final Map estadoNovo) {
        // classe must be non-null because getName is called on it. The maps are turned into
        // strings here, so later changes to them are not seen.
        this(classe.getName(), MapUtils.map2String(estadoAnterior), MapUtils
                .map2String(estadoNovo));
    }

    public MudancaDeEstado(final Class classe, final Mapeavel toAntes,
            final Mapeavel toDepois) {
        // Example: a null toAntes with a toDepois whose toMap gives {a=1} converts the empty map
        // for the previous state and {a=1} for the new one. toMap runs once per non-null side.
        this(classe, toAntes == null ? EMPTY_HASH_MAP : toAntes.toMap(),
                toDepois == null ? EMPTY_HASH_MAP : toDepois.toMap()

        );
    }

    public MudancaDeEstado(final String classe, final String estadoAnterior,
            final String estadoNovo) {
        this();
        this.nomeObjeto = classe;
        this.estadoAnterior = estadoAnterior;
        this.estadoNovo = estadoNovo;
    }

    public String getEstadoAnterior() {
        return this.estadoAnterior;
    }

    public String getEstadoNovo() {
        return this.estadoNovo;
    }

    public String getNomeObjeto() {
        return this.nomeObjeto;
    }

    public String getDescricao() {
        return DESCRICAO;
    }

    public void setEstadoAnterior(String estadoAnterior) {
        this.estadoAnterior = estadoAnterior;
    }

    public void setEstadoNovo(String estadoNovo) {
        this.estadoNovo = estadoNovo;
    }

}
