/*
 * Records an insertion: the given data becomes the new state, the previous state is absent, and
 * the type is the shared "ME".
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import java.util.Map;

public class EventoInclusao extends MudancaDeEstado {

    private static final long serialVersionUID = 6201988837134093971L;

    public EventoInclusao(Class classe, Map dados) {
        super(classe, null, dados);
    }
    
    public EventoInclusao(Class classe, Mapeavel transferObject) {
        super(classe, null, transferObject);
    }

}
