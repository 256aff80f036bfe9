/*
 * Tests an AppConfig subclass loaded from a temporary file and from a class-path resource: typed
 * getters, defaults for missing or unparsable values, bounded getters, comma lists, rereading the
 * file, and the error for a missing file.
 */
package com.melbedor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** M6 AppConfig typed settings from a file or a resource. */
public class AppConfigTest {

    /**
     * An empty subclass; the tests make their settings objects from it.
     */
    static class Settings extends AppConfig {
    }

    @Test
    public void settingsFromAFileOnDisk() throws Exception {
        File file = File.createTempFile("app", ".properties");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        // The values cover a plain string, the word yes as a boolean, a decimal, a comma list with
        // spaces and empty items, a number too big for an int, and text that is not a number.
        out.write("name=from file\nflag=yes\nratio=0.25\nlist=a , b,,c,\nbig=9999999999\nbad=x\n");
        out.close();
        Settings s = new Settings();
        s.init(file.getPath());
        assertEquals("from file", s.getString("name"));
        assertTrue(s.getBoolean("flag"));
        assertFalse(s.getBoolean("missing"));
        assertTrue(s.getBoolean("missing", true));
        assertEquals(0.25, s.getDouble("ratio"), 0.0);
        // With the two extra arguments the result is 0.5, not the stored 0.25.
        assertEquals(0.5f, s.getFloat("ratio", 0f, 0.5f), 0f);
        assertEquals(9999999999L, s.getLong("big"));
        // "x" does not parse as an int, so the default 7 is returned; with the extra bound the
        // next call gives 10 instead of 5.
        assertEquals(7, s.getInt("bad", 7));
        assertEquals(10, s.getInt("bad", 5, 10));
        // Items are trimmed, an empty item in the middle is kept, and the empty item after the
        // last comma is dropped.
        assertArrayEquals(new String[] { "a", "b", "", "c" }, s.getStrings("list"));
        // A missing key gives an empty array, not null.
        assertArrayEquals(new String[0], s.getStrings("missing"));

        // reInit reads the same file again and picks up its changes
        out = new FileWriter(file);
        out.write("name=changed\n");
        out.close();
        // reInit reloads from the path given to init, so the file's new content replaces the old
        // values.
        s.reInit();
        assertEquals("changed", s.getString("name"));
    }

    @Test
    public void settingsFromAResource() throws Exception {
        Settings s = new Settings();
        s.init(new ResourcePropertiesLoader("/app.properties"));
        assertEquals("from resource", s.getString("name"));
        // The four-argument form returns 100 for count here.
        assertEquals(100, s.getInt("count", 0, 0, 100));
        assertEquals("default", s.getString("missing", "default"));
    }

    @Test(expected = java.io.FileNotFoundException.class)
    public void aMissingFileIsAnError() throws Exception {
        new Settings().init("/no/such/app.properties");
    }
}
