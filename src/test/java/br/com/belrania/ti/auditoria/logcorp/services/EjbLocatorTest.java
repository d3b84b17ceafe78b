/*
 * Looks up the LogCorp home through EjbLocator with an empty environment, once for a deployed name
 * and once for an unknown one.
 */
package br.com.belrania.ti.auditoria.logcorp.services;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.belrania.ti.auditoria.logcorp.BancoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.services.exception.ServiceLocatorException;
import br.com.belrania.ti.auditoria.logcorp.services.impl.ejb.LoggingServicesHome;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

public class EjbLocatorTest {

	@BeforeClass
	public static void preparaBanco() throws Exception {
		BancoAuditoria.prepara();
	}

	@Test
	public void getHomeDevolveOHomeDoLogCorp() throws Exception {
		LoggingServicesHome home = (LoggingServicesHome) new EjbLocator(new Hashtable()).getHome("LogCorp",
				LoggingServicesHome.class, 3, 10);
		// Calling create on the home gives a bean whose answer for the seeded active pair APP1 and
		// TX1 must be true.
		assertTrue(home.create().isAuditoriaAtiva("APP1", "TX1"));
	}

	@Test
	public void nomeDesconhecidoFalhaDepoisDasTentativas() {
		long inicio = System.currentTimeMillis();
		try {
			new EjbLocator(new Hashtable()).getHome("Inexistente", LoggingServicesHome.class, 3, 200);
			fail("home de um nome desconhecido");
		} catch (ServiceLocatorException esperada) {
		}
		// Three tries with a 200 ms argument must take at least 400 ms, which two pauses between
		// the tries would give.
		assertTrue(System.currentTimeMillis() - inicio >= 400);
	}
}
