/*
 * Serializable base for audit events: each one stamps its creation time and carries an event id,
 * an audit id and a type code that subclasses set in their constructors. getDescricao returns null
 * here, and subclasses override it.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

public class EventoAuditavel implements Serializable {

    private static final long serialVersionUID = -2576564126708681586L;

    private Date hora;

    private Long idEvento;

    private Long idAuditoria;

    protected static String map2String(Map map) {
        // A null map gives an empty string rather than null.
        return map != null ? map.toString() : "";
    }

    private String tipo;

    {
        // Instance initializer runs in every constructor, subclass ones included, before their
        // bodies, so hora is the moment of construction unless setHora replaces it.
        this.hora = new GregorianCalendar().getTime();
    }

    public Date getHora() {
        return this.hora;
    }

    public String getDescricao() {
        return null;
    }

    /**
     * Final, so subclasses cannot override it and the type changes only through setTipo.
     */
    public final String getTipo() {
        return this.tipo;
    }

    public void setIdEvento(Long idEvento) {
        this.idEvento = idEvento;
    }

    public Long getIdEvento() {
        return this.idEvento;
    }

    public Long getIdAuditoria() {
        return this.idAuditoria;
    }

    public void setIdAuditoria(Long idAuditoria) {
        this.idAuditoria = idAuditoria;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
