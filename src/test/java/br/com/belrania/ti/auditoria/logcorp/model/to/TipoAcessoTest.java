package br.com.belrania.ti.auditoria.logcorp.model.to;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TipoAcessoTest {

	@Test
	public void obtemTipoAcessoPeloCodigo() {
		assertSame(TipoAcesso.INCLUSAO, TipoAcesso.obtemTipoAcesso("I"));
		assertSame(TipoAcesso.LEITURA, TipoAcesso.obtemTipoAcesso("L"));
		// An unknown code gives null instead of throwing.
		assertNull(TipoAcesso.obtemTipoAcesso("X"));
	}
}
