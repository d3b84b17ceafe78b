/*
 * Client-side access to the remote audit service. It loads logcorp.properties from a directory
 * under the user's home once, when the shared instance is first requested, and then uses those
 * properties to look up the EJB and create it through its home interface. audita and
 * isAuditoriaAtiva obtain a fresh EJB on each call and forward to it. The local.server property
 * chooses between a lookup with the file's JNDI settings and one with the default context of an
 * embedded server. Lookup and creation failures are rethrown as EjbDelegateException.
 */
package br.com.belrania.ti.auditoria.logcorp.services.impl.ejb;

import br.com.belrania.ti.auditoria.logcorp.model.to.TransacaoAuditoria;
import br.com.belrania.ti.auditoria.logcorp.services.LoggingServices;
import br.com.belrania.ti.auditoria.logcorp.services.exception.EjbDelegateException;
import br.com.belrania.ti.auditoria.logcorp.services.exception.ServiceLocatorException;

import com.accenture.cvrd.framework.exception.SystemException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LoggingServicesEJBDelegate implements LoggingServices {
	/**
	 * Fixed JNDI name for remote lookups; in the embedded case it is instead the configuration key
	 * that holds the name.
	 */
	private static final String NOME_JNDI_LOGCORP = "LogCorp";

	private static final String LOCAL_SERVER = "local.server";
	private static Logger logger = LogManager.getLogger(LoggingServicesEJBDelegate.class);
	private static volatile LoggingServicesEJBDelegate _instance;
	
	/**
	 * Filled once inside getInstance and then read by every lookup; for remote lookups its
	 * java.naming.* entries also serve as the JNDI environment.
	 */
	private static final Properties _configuracao = new Properties();

	/** Diretório raiz das propriedades */
	private static final String DIRETORIO_RAIZ_PROPRIEDADES = "propriedades";

	/** Caminho do diretório raiz das propriedades, a partir do diretório do usuário */
	private static final String PATH_RAIZ_CONFIGURACAO;

	/** Path do aqruivo logcorp.properties, relativo ao estabelecido em <code>PATH_RAIZ_CONFIGURACAO</code>*/
	private static final String LOGCORP_PROPERTIES_FILE = "logcorp.properties";

	/** Path do aqruivo logcorp.properties*/
	private static final String PATH_ARQUIVO_CONFIGURACAO;

	/** Propriedade que identifica a URL do provider das informações initial context */
	private static final String PROVIDER_URL = "java.naming.provider.url";

	/** Caracter separador de diretórios do sistema */
	private static final String SYSTEM_FILE_SEPARATOR = System.getProperty("file.separator");

	/** Diretório raiz das configurações doo componente LOGCORP */
	private static final String USER_HOME_DIRECTORY = System.getProperty("user.home");

	/** Construção do caminho de configuraçòes do componente LOGCORP */
	static {
		// With user.home /home/app and separator /, the root becomes /home/app/propriedades/ and
		// the file path becomes /home/app/propriedades/logcorp.properties.
		PATH_RAIZ_CONFIGURACAO = new StringBuffer(USER_HOME_DIRECTORY)
				.append(SYSTEM_FILE_SEPARATOR)
				.append(DIRETORIO_RAIZ_PROPRIEDADES)
				.append(SYSTEM_FILE_SEPARATOR)
				.toString();
		PATH_ARQUIVO_CONFIGURACAO = new StringBuffer(PATH_RAIZ_CONFIGURACAO)
				.append(LOGCORP_PROPERTIES_FILE)
				.toString();
	}
	
	private LoggingServicesEJBDelegate() {
		
	} 

	/**
	 * Loads the configuration under the class lock before creating the instance, so no caller
	 * receives an instance whose configuration failed to load.
	 */
	public static LoggingServicesEJBDelegate getInstance() {
		if (_instance == null) {
			 synchronized (LoggingServicesEJBDelegate.class) {
				 if (_instance == null) {
						if (logger.isDebugEnabled()) {
							logger.debug("Obtendo arquivo de configuração do componente LOGCORP. Path: " + PATH_ARQUIVO_CONFIGURACAO);
						}

						FileInputStream arquivo = null;
						try {
							// If the file is missing or unreadable, a SystemException is thrown and
							// the instance stays unset, so a later call tries the load again.
							arquivo = new FileInputStream(new File(PATH_ARQUIVO_CONFIGURACAO));
							_configuracao.load(arquivo);
						} catch (FileNotFoundException e) {
							// Both failure paths wrap the I/O error in SystemException, which
							// getInstance does not declare, so it reaches the caller unchecked.
							logger.error("Erro ao obter arquivo de configuração do componente LOGCORP: " + e.getMessage());
							logger.error(e);
			
							throw new SystemException(e);
						} catch (IOException e) {
							logger.error("Erro ao obter arquivo de configuração do componente LOGCORP: " + e.getMessage());
							logger.error(e);
			
							throw new SystemException(e);
						} finally {
							try {
								if (arquivo != null)
									arquivo.close();
							} catch (IOException e) {
								logger.error(e);
							}
						}
						// Published only once the configuration is loaded.
						_instance = new LoggingServicesEJBDelegate();
				 }
			 }
		}
		
		return _instance;
	}
	
	/**
	 * Refusing to clone keeps the single instance from being copied.
	 */
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Only a local.server value of exactly true selects the embedded-server lookup; a missing
	 * property or any other value, such as TRUE, falls through to the remote lookup.
	 */
	private LoggingServicesEJB getAuditoriaEJB() {
		String localServer;
		try{
			localServer = _configuracao.getProperty(LOCAL_SERVER);
		}catch(RuntimeException rte){
			localServer="";
		}
		
		logger.info("local.server="+(( localServer!=null) ? localServer : "<null>"));
		if (localServer!=null && localServer.equals("true"))
			return getEjbFromEmbeddedServer();
		else
			return getEjb();
	}

	/**
	 * Builds the context from the whole configuration, looks up the home under the fixed name
	 * LogCorp, narrows it for RMI-IIOP, creates a bean and closes the context.
	 */
	private LoggingServicesEJB getEjb() throws ServiceLocatorException, EjbDelegateException {
		
		if (logger.isDebugEnabled()) { logger.debug("início getEjb()"); }
		
		try {
			Context context = new InitialContext(_configuracao);
			
			if (logger.isDebugEnabled()) { 
				logger.debug(PROVIDER_URL + " = " + _configuracao.getProperty(PROVIDER_URL)); 
				logger.debug("java.naming.security.principal = " + _configuracao.getProperty("java.naming.security.principal")); 
				logger.debug("java.naming.factory.initial = " + _configuracao.getProperty("java.naming.factory.initial")); 
			}
			
			Object objeto = context.lookup(NOME_JNDI_LOGCORP);
			LoggingServicesHome loggingHome = (LoggingServicesHome)PortableRemoteObject.narrow(objeto, LoggingServicesHome.class);
			LoggingServicesEJB logging = loggingHome.create();
			context.close();
			
			return logging;
		} catch (ServiceLocatorException e) {
			throw new EjbDelegateException(e);
		} catch (RemoteException e) {
			throw new EjbDelegateException(e);
		} catch (CreateException e) {
			throw new EjbDelegateException(e);
		} catch (NamingException e) {
			throw new EjbDelegateException(e);
		}
	}
	
	private LoggingServicesEJB getEjbFromEmbeddedServer()throws ClassCastException, EjbDelegateException{
		try{
			logger.info("Localizando o EJB em embedded server...");
			// Here the JNDI name is read from the LogCorp entry of the configuration rather than
			// used literally, and the context uses the hosting server's default environment.
			String jndiName = _configuracao.getProperty(NOME_JNDI_LOGCORP);
			Context context = new InitialContext();
			Object objeto = context.lookup(jndiName);
			LoggingServicesHome home = (LoggingServicesHome)PortableRemoteObject.narrow(objeto, LoggingServicesHome.class);
			LoggingServicesEJB ejb = home.create();
			context.close();
			return ejb;
		}catch(CreateException ce){
			throw new EjbDelegateException(ce);
		}catch(RemoteException re){
			throw new EjbDelegateException(re);
		}catch(NamingException ne){
			throw new EjbDelegateException(ne);
		}
	}

	/**
	 * Each call performs a new lookup and create, so no EJB reference is reused between calls.
	 */
	public void audita(TransacaoAuditoria transacao) throws RemoteException {
		this.getAuditoriaEJB().audita(transacao);
	}

	public boolean isAuditoriaAtiva(String aplicacao, String transacao) throws RemoteException {
		return this.getAuditoriaEJB().isAuditoriaAtiva(aplicacao, transacao);
	}

}
