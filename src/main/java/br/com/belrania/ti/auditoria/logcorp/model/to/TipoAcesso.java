/*
 * Fixed set of four access kinds (read, change, delete, insert), each with a one-letter code and a
 * label, plus a lookup from the code string back to the shared instance.
 */
package br.com.belrania.ti.auditoria.logcorp.model.to;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TipoAcesso implements Serializable {

    private static final long serialVersionUID = -5418104190511750540L;

    public TipoAcesso(final char codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    private char codigo;

    private String descricao;

    /**
     * Declared before the constants and the static block, so it already exists when the block
     * fills it; static initializers run in text order.
     */
    private static final Map mapa = new HashMap(10);

    public static final TipoAcesso LEITURA = new TipoAcesso('L', "Leitura");

    public static final TipoAcesso ALTERACAO = new TipoAcesso('A',
            "Altera\u00E7\u00E3o");

    public static final TipoAcesso EXCLUSAO = new TipoAcesso('E',
            "Exclus\u00E3o");

    public static final TipoAcesso INCLUSAO = new TipoAcesso('I',
            "Inclus\u00E3o");

    static {
        mapa.put(String.valueOf(LEITURA.getCodigo()), LEITURA);
        mapa.put(String.valueOf(ALTERACAO.getCodigo()), ALTERACAO);
        mapa.put(String.valueOf(EXCLUSAO.getCodigo()), EXCLUSAO);
        mapa.put(String.valueOf(INCLUSAO.getCodigo()), INCLUSAO);
    }

    public char getCodigo() {
        return this.codigo;
    }

    /**
     * Looks up by a one-character string, e.g. "E" returns EXCLUSAO. Unknown codes, lowercase
     * letters and null all return null, and a char code must be turned into a String first.
     */
    public static TipoAcesso obtemTipoAcesso(String tipo) {
        return (TipoAcesso) mapa.get(tipo);
    }
}
