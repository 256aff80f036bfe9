/*
 * Drives DatabaseMessageResources through the Struts MessageResourcesFactory, with ListFind as the
 * source of stored messages. The factory class is set before each create, and the string passed to
 * createResources names the finder class. The tests check the locale fallback chain, the
 * missing-message result under both returnNull settings, and that cached or preloaded messages
 * need no further find calls.
 */
package gov.dorrario.web.common.struts.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.junit.Test;

/** D15 DatabaseMessageResources through DatabaseMessageResourcesFactory. */
public class DatabaseMessageResourcesTest {

    /** The caller's MessageResourceFind: a fixed list of stored messages, counting the look-ups. */
    public static class ListFind implements MessageResourceFind {
        /**
         * Counts find calls across all instances and tests, so tests compare before and after
         * values rather than absolute counts.
         */
        static int lookups;
        /**
         * The last row is stored under the JVM's default locale, so the default-locale step can be
         * reached from any requested locale that is not stored.
         */
        static final List STORED = Arrays.asList(new MessageResource[] {
            new MessageResource(1, "en", "greeting", "Hello"),
            new MessageResource(2, "fr_CA", "greeting", "Bonjour, Canada"),
            new MessageResource(3, "fr ", "farewell", "Au revoir"),
            new MessageResource(4, "", "title", "Estimator"),
            new MessageResource(5, Locale.getDefault().toString(), "color", "default color") });

        /**
         * Compares the locale after trimming, so the row stored as "fr " answers fr; returns null
         * when no row matches.
         */
        public MessageResource find(String locale, String key) {
            lookups++;
            for (int i = 0; i < STORED.size(); i++) {
                MessageResource mr = (MessageResource) STORED.get(i);
                if (mr.getLocale().trim().equals(locale) && mr.getMsgKey().equals(key)) {
                    return mr;
                }
            }
            return null;
        }

        /**
         * Returns a copy, so callers can change the list without touching STORED.
         */
        public List findAll() {
            return new ArrayList(STORED);
        }
    }

    static MessageResources create(boolean returnNull) {
        // setFactoryClass is static, so it applies to every later createFactory call in the JVM.
        MessageResourcesFactory.setFactoryClass(DatabaseMessageResourcesFactory.class.getName());
        MessageResourcesFactory factory = MessageResourcesFactory.createFactory();
        factory.setReturnNull(returnNull);
        return factory.createResources(ListFind.class.getName());
    }

    @Test
    public void lookupFallsBackFromCountryToLanguageToDefaultToNoLocale() {
        MessageResources resources = create(false);
        assertEquals("Bonjour, Canada", resources.getMessage(Locale.CANADA_FRENCH, "greeting"));
        // en_US is not stored, so the lookup falls back to the language, en.
        assertEquals("Hello", resources.getMessage(Locale.US, "greeting"));
        assertEquals("Au revoir", resources.getMessage(Locale.CANADA_FRENCH, "farewell"));
        // Neither ja_JP nor ja is stored, so the row under the default locale answers.
        assertEquals("default color", resources.getMessage(Locale.JAPAN, "color"));
        // The row with an empty locale is the last step in the chain.
        assertEquals("Estimator", resources.getMessage(Locale.GERMANY, "title"));
        // With returnNull off, a missing key gives a message naming the locale and the key.
        assertEquals("No Message found for: de_DE.nothing", resources.getMessage(Locale.GERMANY, "nothing"));
        assertNull(create(true).getMessage(Locale.GERMANY, "nothing"));
    }

    @Test
    public void foundMessagesAreCachedAndCanBePreloaded() {
        DatabaseMessageResources resources = (DatabaseMessageResources) create(false);
        resources.getMessage(Locale.US, "greeting");
        // Snapshot taken after the first lookup has cached greeting for en_US.
        int lookups = ListFind.lookups;
        assertEquals("Hello", resources.getMessage(Locale.US, "greeting"));
        assertEquals(lookups, ListFind.lookups);
        resources.clearMessages();
        // loadMessages fills the cache from findAll, so the fr lookup below makes no find call;
        // the stored locale "fr " still ends up cached as fr.
        resources.loadMessages();
        assertEquals("Au revoir", resources.getMessage(new Locale("fr"), "farewell"));
        assertEquals(lookups, ListFind.lookups);
    }
}
