/*
 * Writes a temporary properties file, loads it into a bare AppConfig subclass through init, and
 * reads each value back with its typed getter and fallbacks.
 */
package gov.dorrario.web.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** D10 002's AppConfig typed settings from a file. */
public class AppConfigTest {
    static class Settings extends AppConfig {
    }

    @Test
    public void appConfigFromAFile() throws Exception {
        File file = File.createTempFile("app", ".properties");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write("name=estimator\nflag=true\ncount=-5\nratio=x\nbig=12345678901\n");
        out.close();
        Settings s = new Settings();
        s.init(file.getPath());
        assertEquals("estimator", s.getString("name", "none"));
        assertEquals("none", s.getString("missing", "none"));
        assertTrue(s.getBoolean("flag", false));
        // -5 comes back as the third argument, 0, rather than the value itself or the default of
        // 3.
        assertEquals(0, s.getInteger("count", 3, 0));
        // x does not parse as a float, so the default of 1.5 comes back.
        assertEquals(1.5f, s.getFloat("ratio", 1.5f, 0f), 0f);
        // The value is above the int range and is read whole as a long.
        assertEquals(12345678901L, s.getLong("big", 0L, 0L));
    }

}
