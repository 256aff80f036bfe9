package gov.dorrario.util.log;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * This class provides access to Loggers, Handlers, and methods for
 * managing their levels.  All applications share a single default logger;
 * the log methods write to the log4j root logger.
 */
public class FEMALogManager {
	
	/**
	 * name used for the default Logger
	 */
	static public final String DEFAULT_LOGGER_KEY = "defaultLogger";
	
	/** basic default logger returned for every application */
	protected static java.util.logging.Logger defaultLogger = null;
	protected static final org.apache.log4j.Logger rootLogger = org.apache.log4j.Logger.getRootLogger();
	
	static
	{
		// default logger writing to the console
		defaultLogger = java.util.logging.Logger.getLogger(DEFAULT_LOGGER_KEY);
		defaultLogger.setUseParentHandlers(false);
		Handler defaultHandler = new ConsoleHandler();
		defaultLogger.addHandler(defaultHandler);
		
		defaultLogger.setLevel(Level.FINE);
		defaultHandler.setLevel(Level.FINE);
		defaultHandler.setFormatter(new FEMASimpleFormatter());
	}
	
	/**
	 * initializes the Logger Facility
	 *
	 * @param appName The Name of the Application using the Logger
	 * @param envCtx Context associated to the Application
	 * @return the default Logger
	 */ 
	public synchronized static java.util.logging.Logger initializeLogger(String appName, Context envCtx) throws NamingException, IOException {
        return defaultLogger;
	}

	/**
	 * Parses the Level from the given String.
	 *
	 * @param aLevel a String representing the desired level
	 * @return a <code>Level</code> associated to the String, or null if it cannot be parsed
	 */
	protected static Level parseLevel(String aLevel) {
		Level level = null;
		try {
			level = Level.parse(aLevel);
		} catch (NullPointerException npe) {
			System.err.println("Null log level requested: " + aLevel); 
		} catch (IllegalArgumentException iae) {
			System.err.println("Invalid log level requested: " + aLevel); 
		}

		return level;
	}

	/**
	 * @param appName the name of the Application
	 * @return the default Logger
	 */
	public static java.util.logging.Logger getLogger(String appName) {
		return defaultLogger;
	}

	/**
	 * This will return the first handler associated to the <code>Logger</code>.
	 * @param appName the name of the Application
	 * @return a Handler associated to this log
	 */
	public static Handler getHandler(String appName) {
		Handler[] handlers = getLogger(appName).getHandlers();
		return handlers[0];
	}

	/**
	 * This returns the Level associated to the given appName.
	 *
	 * @param appName the name of the Application
	 * @return the <code>Level</code> associated to the Logger for the Application.
	 */
	public static Level getLevel(String appName) {
		return getLogger(appName).getLevel();
	}

	/**
	 * This will set the level of the Logger and its Handler for the given Application name.
	 *
	 * @param appName the name of the Application
	 * @param aLevel a String showing the severity of logs desired
	 */
	public static void setLevel(String appName, String aLevel) {
		if(aLevel != null) {
			java.util.logging.Logger logger = getLogger(appName);
			Handler handler = getHandler(appName);
			Level logLevel = parseLevel(aLevel);
			// a name that is no level is ignored
			if (logLevel == null) return;
			logger.setLevel(logLevel);
			handler.setLevel(logLevel);
		}
	}

	/**
	 * This will log a message with severity level: DEBUG on the root logger.
	 *
	 * @param appName the name of the Application
	 * @param message the message to be logged
	 */
	public static void logDebug(String appName, String message) {
		rootLogger.debug(message);
	}

	/**
	 * This will log a message with severity level: INFO on the root logger.
	 *
	 * @param appName the name of the Application
	 * @param message the message to be logged
	 */
	public static void logInfo(String appName, String message) {
		rootLogger.info(message);
	}

	/**
	 * This will log a message with severity level: WARN on the root logger.
	 *
	 * @param appName the name of the Application
	 * @param message the message to be logged
	 */
	public static void logWarning(String appName, String message) {
		rootLogger.warn(message);
	}

	/**
	 * This will log a message with severity level: ERROR on the root logger.
	 *
	 * @param appName the name of the Application
	 * @param message the message to be logged
	 */
	public static void logSevere(String appName, String message) {
		rootLogger.error(message);
	}

	/**
	 * This will log a message with the Exception associated on the root logger
	 *
	 * @param appName the name of the Application
	 * @param e the Exception that caused the situation
	 */
	public static void logException(String appName, Exception e) {
		rootLogger.log(org.apache.log4j.Level.ERROR, e.getMessage(), e);
	}
}
