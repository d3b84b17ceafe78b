/*
 * Records a change where both the previous and the new state are given, as maps or as Mapeavel
 * objects, leaving all conversion to MudancaDeEstado, so its type stays "ME".
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import java.util.Map;

public class EventoAlteracao extends MudancaDeEstado {

    private static final long serialVersionUID = -1080288218070360995L;

    public EventoAlteracao(final Class classe, final Map estadoAnterior,
            final Map estadoNovo) {
        super(classe, estadoAnterior, estadoNovo);
    }

    public EventoAlteracao(Class classe, Mapeavel toAntes, Mapeavel toDepois) {
        super(classe, toAntes, toDepois);
    }

}
