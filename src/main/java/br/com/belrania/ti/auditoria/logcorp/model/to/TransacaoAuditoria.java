/*
 * Gathers one audited transaction: the application, transaction and user identifiers, the access
 * kind, a context string and the ordered list of events added during it. The start time is taken
 * at construction, and the end time and audit id are filled in later through setters. Events are
 * appended with adicionaEvento, then read back through getEventos or counted with getTotalEventos.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import br.com.belrania.ti.auditoria.logcorp.util.MapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransacaoAuditoria implements Serializable {

    private final static long serialVersionUID = 2085649694414795642L;

    /**
     * The field initializer runs in both constructors, so the start time is the moment of
     * construction unless setHoraInicio overrides it.
     */
    private Date horaInicio = new GregorianCalendar().getTime();

    private String aplicacao;

    private String transacao;

    private String usuario;

    private TipoAcesso acesso;

    /**
     * Created only by the five-argument constructor. With the no-arg constructor it stays null,
     * and adicionaEvento, getTotalEventos and getEventos throw NullPointerException.
     */
    private List listaEventos;

    private String contexto;
    
    /**
     * Null until setHoraFim is called.
     */
    private Date horaFim;

    private Long idAuditoria;

	public TransacaoAuditoria(String aplicacao, String transacao, String usuario,
            TipoAcesso acesso, Map contexto) {
        super();
        this.aplicacao = aplicacao;
        this.transacao = transacao;
        this.usuario = usuario;
        this.acesso = acesso;
        this.listaEventos = new ArrayList();
        // The context map is flattened to a string once, at construction.
        this.contexto = MapUtils.map2String(contexto);
    }

    /**
     * Leaves every field except horaInicio null, to be filled through the setters.
     */
    public TransacaoAuditoria() {
		super();
	}

	public void adicionaEvento(EventoAuditavel auditavel) {
        this.listaEventos.add(auditavel);
    }

    public String getAplicacao() {
        return this.aplicacao;
    }

    public String getTransacao() {
        return this.transacao;
    }

    public String getUsuario() {
        return this.usuario;
    }

    public TipoAcesso getAcesso() {
        return this.acesso;
    }

    public int getTotalEventos() {
        return this.listaEventos.size();
    }

    public String getContexto() {
        return this.contexto;
    }

    public Iterator getEventos() {
        // The iterator walks the live list in insertion order. Adding an event while iterating
        // makes the next step throw ConcurrentModificationException.
        return this.listaEventos.iterator();
    }

    public Date getHoraInicio() {
        return this.horaInicio;
    }

    public Date getHoraFim() {
        return this.horaFim;
    }

    public void setHoraFim(Date horaFim) {
        this.horaFim = horaFim;
    }
    
    public Long getIdAuditoria() {
        return this.idAuditoria;
    }

    public void setIdAuditoria(Long numeroAuditoria) {
        this.idAuditoria = numeroAuditoria;
    }

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setAcesso(TipoAcesso acesso) {
		this.acesso = acesso;
	}

	public void setAplicacao(String aplicacao) {
		this.aplicacao = aplicacao;
	}

	public void setContexto(String contexto) {
		this.contexto = contexto;
	}

	public void setHoraInicio(Date horaInicio) {
		this.horaInicio = horaInicio;
	}

	public void setTransacao(String transacao) {
		this.transacao = transacao;
	}

}
