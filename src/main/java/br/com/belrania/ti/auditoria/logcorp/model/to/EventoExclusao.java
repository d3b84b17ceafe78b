/*
 * Records a deletion: the given data becomes the previous state, the new state is left absent, and
 * the type is still "ME".
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import java.util.Map;

public class EventoExclusao extends MudancaDeEstado {

    private static final long serialVersionUID = 1190825555772255596L;

    public EventoExclusao(Class classe, Map dados) {
        super(classe, dados, null);
    }
    
    
    public EventoExclusao(Class classe, Mapeavel transferObject) {
        super(classe, transferObject, null);
    }
   

}
