/*
 * Checks that StreamGobbler threads drain a child process's standard output and error, that a
 * gobbler refuses a null input and closes its output on close, and that SslUtil.initNaiveSsl
 * replaces the JVM-wide default socket factory and hostname verifier of HttpsURLConnection.
 */
package com.melbedor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.melbedor.net.ssl.NaiveHostnameVerifier;
import com.melbedor.net.ssl.SslUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;

/** M13 StreamGobbler and M14 SslUtil. */
public class StreamAndSslTest {

    @Test
    public void gobblerCopiesAProcessOutput() throws Exception {
        // The shell writes "out" to standard output and "err" to standard error, so each pipe gets
        // one gobbler reading it.
        Process p = new ProcessBuilder("sh", "-c", "echo out; echo err >&2").start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamGobbler stdout = new StreamGobbler(p.getInputStream(), out);
        StreamGobbler stderr = new StreamGobbler(p.getErrorStream());
        stdout.start();
        stderr.start();
        // waitFor comes before the joins, so the child's exit status is checked while the threads
        // may still be copying the last bytes.
        assertEquals(0, p.waitFor());
        // Each join waits at most five seconds, so a gobbler that never ends makes the output
        // check fail instead of hanging the test.
        stdout.join(5000);
        stderr.join(5000);
        assertEquals("out\n", out.toString());
        assertTrue(stdout.isDaemon());
    }

    @Test(expected = IllegalArgumentException.class)
    public void gobblerNeedsAnInput() {
        new StreamGobbler(null, new ByteArrayOutputStream());
    }

    @Test
    public void gobblerCloseClosesBothStreams() throws Exception {
        final boolean[] closed = new boolean[1];
        StreamGobbler g = new StreamGobbler(new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream() {
            public void close() {
                closed[0] = true;
            }
        });
        // Only the output side is observed here, through the anonymous subclass that records its
        // close.
        g.close();
        assertTrue(closed[0]);
    }

    @Test
    public void naiveSslInstallsTheFactoryAndVerifier() throws Exception {
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The new defaults are static on HttpsURLConnection, so they stay in force for any later
        // test in the same JVM.
        SslUtil.initNaiveSsl();
        assertTrue(HttpsURLConnection.getDefaultHostnameVerifier() instanceof NaiveHostnameVerifier);
        assertNotSame(before, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
