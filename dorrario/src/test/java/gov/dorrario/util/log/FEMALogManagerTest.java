/*
 * Checks both sides of FEMALogManager: the java.util.logging logger it sets up, with its formatter
 * and adjustable level, and its log methods, which write through log4j. The first test reads the
 * handler and the level kept for the name srce. The second attaches a writer appender to the log4j
 * root logger for the duration of the calls, then checks what reached it.
 */
package gov.dorrario.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/** D11 FEMALogManager. */
public class FEMALogManagerTest {

    @Test
    public void defaultLoggerWritesThroughTheSimpleFormatterAtTheLevelSet() throws Exception {
        // With null as the second argument the default logger is set up, and getLogger hands back
        // that same logger even for another name.
        java.util.logging.Logger logger = FEMALogManager.initializeLogger("srce", null);
        assertSame(logger, FEMALogManager.getLogger("other"));
        LogRecord record = new LogRecord(Level.WARNING, "disk {0} full");
        record.setParameters(new Object[] { "C" });
        record.setLoggerName("defaultLogger");
        // Formatting a record directly shows the line's shape: date, time, level, logger name,
        // then the message with {0} filled in.
        String line = FEMALogManager.getHandler("srce").getFormatter().format(record);
        assertTrue(line, line.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d WARNING defaultLogger: disk C full\\s+"));

        // A newly set up logger starts at FINE; setLevel changes both the logger and its handler.
        assertEquals(Level.FINE, FEMALogManager.getLevel("srce"));
        FEMALogManager.setLevel("srce", "SEVERE");
        assertEquals(Level.SEVERE, FEMALogManager.getLevel("srce"));
        assertEquals(Level.SEVERE, FEMALogManager.getHandler("srce").getLevel());
        // A null level name leaves the level unchanged.
        FEMALogManager.setLevel("srce", null);
        assertEquals(Level.SEVERE, FEMALogManager.getLevel("srce"));
    }

    @Test
    public void logMethodsReachLog4j() {
        StringWriter out = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
        // The appender is removed in finally, so a failing call does not leave it on the shared
        // root logger for later tests.
        Logger.getRootLogger().addAppender(appender);
        try {
            FEMALogManager.logWarning("srce", "low on space");
            FEMALogManager.logSevere("srce", "out of space");
            FEMALogManager.logException("srce", new IllegalStateException("broken"));
            // The effective log4j level is WARN, so this debug line is dropped and only warning
            // and error lines appear.
            FEMALogManager.logDebug("srce", "not shown at WARN");
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        assertTrue(out.toString(), out.toString().startsWith("WARN - low on space"));
        assertTrue(out.toString().contains("ERROR - out of space"));
        assertTrue(out.toString().contains("ERROR - broken"));
        // logException writes both the message and the stack trace, whose first line names the
        // exception class.
        assertTrue(out.toString().contains("java.lang.IllegalStateException: broken"));
        assertEquals(-1, out.toString().indexOf("not shown"));
    }
}
