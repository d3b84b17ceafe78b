/*
 * Checks the active-auditing answer both through the service factory and directly on the LoggingBO
 * singleton.
 */
package br.com.belrania.ti.auditoria.logcorp.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.belrania.ti.auditoria.logcorp.BancoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.services.impl.ejb.LoggingBO;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoggingServicesTest {

	@BeforeClass
	public static void preparaBanco() throws Exception {
		BancoAuditoria.prepara();
	}

	@Test
	public void isAuditoriaAtivaPeloEjb() throws Exception {
		LoggingServices services = LoggingServicesFactory.getInstance().getLoggingServices();
		assertTrue(services.isAuditoriaAtiva("APP1", "TX1"));
		// TX2 is registered under APP2, so the pair with APP1 is false.
		assertFalse(services.isAuditoriaAtiva("APP1", "TX2"));
	}

	@Test
	public void isAuditoriaAtivaSoPelaTransacao() {
		LoggingBO bo = LoggingBO.getInstance();
		assertTrue(bo.isAuditoriaAtiva("TX1"));
		// TX3 is active itself, yet its application APPOFF is not, so the single-code check still
		// consults the application.
		assertFalse(bo.isAuditoriaAtiva("TX3"));
		assertFalse(bo.isAuditoriaAtiva("TXOFF"));
	}
}
