package gov.dorrario.web.common.struts.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;

/**
 * MessageResources that looks messages up through a MessageResourceFind and caches them.
 */

public class DatabaseMessageResources extends MessageResources implements Serializable {
	static final long serialVersionUID = 1L;
	
	/**
	 * Map of known Locales for this application.
	 */
	protected Map locales;

	/**
	 * Map of messages for each Locale.
	 */
	protected Map messages;

	/**
	 * MessageKey Look up API
	 */
	private MessageResourceFind  messageResourceDAO;

	/**
	 * Constructor.
	 * @param factory DatabaseMessageResourcesFactory that is creating this instance
	 * @param classPath Name of the class that implements MessageResourceFind.
	 */
	public DatabaseMessageResources(MessageResourcesFactory factory, String classPath) {
		this(factory, classPath, false);
	}

	/**
	 * Constructor.
	 * @param factory DatabaseMessageResourcesFactory that is creating this instance
	 * @param classPath Name of the class that implements MessageResourceFind.
	 * @param returnNull The returnNull property we should initialize with
	 */
	public DatabaseMessageResources(MessageResourcesFactory factory, String classPath, boolean returnNull) {
		// classPath is the name of the MessageResourceFind implementation, not a bundle name.
		super(factory, classPath, returnNull);

		Class classDefinition;

		// Load failures are only printed, and messageResourceDAO then stays null.
		try {
			classDefinition = Class.forName(classPath);

			// Needs an accessible no-argument constructor. A class that is not a
			// MessageResourceFind throws an uncaught ClassCastException.
			messageResourceDAO = (MessageResourceFind) classDefinition.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Synchronized wrappers let concurrent requests share the caches.
		locales = Collections.synchronizedMap(new HashMap());
		messages = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Return the message for the specified key and Locale, falling back to the
	 * language only, the default Locale and then no locale; if none is found,
	 * return <code>null</code> or a "not found" text depending on returnNull.
	 *
	 * @param locale The Locale for which to select a message
	 * @param key The message key to look up
	 */
	public String getMessage(Locale locale, String key) {
		String localeKey = localeKey(locale);
		String message = null;
		int underscore = 0;

		// Search for an appropriate message
		message = findMessage(localeKey, key, locale);

		if (message == null) {
			// Drops the last "_" part, e.g. "en_US" becomes "en". A key with no "_" skips this
			// step.
			underscore = localeKey.lastIndexOf("_");

			if (underscore > 0) {
				localeKey = localeKey.substring(0, underscore);
				message = findMessage(localeKey, key, locale);
			}

			// Tries the default locale, unless the request already asked for it.
			if ((message == null) && !(defaultLocale.equals(locale))) {
				localeKey = localeKey(defaultLocale);
				message = findMessage(localeKey, key, locale);
			}

			if (message == null) {
				// Last try uses the empty locale key, for entries stored without a locale.
				localeKey = "";
				message = findMessage(localeKey, key, locale);
			}
		}

		// Depending on returnNull, an unknown key yields null or a readable "No Message found"
		// text.
		if ((message == null) && !returnNull) {
			message = "No Message found for: " + messageKey(locale, key);
		}

		return (message);
	}

	/**
	 * Find the key within the locale and load it from the DAO if it does
	 * not exist.
	 *
	 * @param localeKey The locale to search.
	 * @param key The key to search for.
	 * @param locale The locale originally asked for.
	 */
	private String findMessage(String localeKey, String key, Locale locale) {
		// Checks the cache first. Misses are not cached, so each repeated miss queries the DAO
		// again.
		String msg = (String) messages.get(messageKey(localeKey, key));

		if (msg == null) {
			MessageResource mr = messageResourceDAO.find(localeKey, key);
			
			if (mr != null) {
				msg = mr.getVal();

				// Stores the hit under the record's trimmed locale and under the requested locale.
				// Later lookups for that locale then hit the cache even after a fallback.
				messages.put(messageKey(mr.getLocale().trim(), mr.getMsgKey()), mr.getVal());
				messages.put(messageKey(locale, mr.getMsgKey()), mr.getVal());
			}
		}

		return (msg);
	}
	
	/**
	 * Empties the cache; entries return on demand or through loadMessages.
	 */
	public void clearMessages() {
		messages.clear();
	}
	
	/**
	 * Preloads every record under its trimmed locale, replacing entries with the same key.
	 */
	public void loadMessages() {
		List messageList = messageResourceDAO.findAll();
		MessageResource mr = null;
		Iterator i = messageList.iterator();
		
		while (i.hasNext()) {
			mr = (MessageResource)i.next();
			messages.put(messageKey(mr.getLocale().trim(), mr.getMsgKey()), mr.getVal());
		}
	}

	/**
	 * @return the locales
	 */
	public final Map getLocales() {
		return locales;
	}

	/**
	 * @param argLocales the locales to set
	 */
	public final void setLocales(Map argLocales) {
		// A replacement map is used as given, without the synchronized wrapper.
		this.locales = argLocales;
	}

	/**
	 * @return the messages
	 */
	public final Map getMessages() {
		return messages;
	}

	/**
	 * @param argMessages the messages to set
	 */
	public final void setMessages(Map argMessages) {
		this.messages = argMessages;
	}
}
