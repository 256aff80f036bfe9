/*
 * Tests PasswordUtil's command line and hash, SimpleCipher's Blowfish encryption written as hex or
 * caret text, and SimpleMessageDigest's digests. The command line is run twice in this JVM with
 * System.out captured, and once in a child JVM to see its usage message and exit status.
 */
package com.melbedor.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melbedor.crypto.SimpleCipher;
import com.melbedor.text.ByteArrayFormat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.crypto.BadPaddingException;

import org.junit.Test;

/** M1 PasswordUtil, M2 SimpleCipher, M3 SimpleMessageDigest. */
public class CryptoTest {

    @Test
    public void passwordUtilCommandLineEncryptsAndDecrypts() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer, and the finally block puts the real
        // System.out back even when main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            PasswordUtil.main(new String[] { "-e", "secret" });
            PasswordUtil.main(new String[] { "-d", "d1495e3846b7a932" });
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // Splitting on a line leaves one more piece than there are matches, so pieces minus one
        // counts them; the two runs together must print each line twice.
        assertEquals(2, text.split("Encrypted Password: d1495e3846b7a932").length - 1);
        assertEquals(2, text.split("Decrypted Password: secret").length - 1);
    }

    @Test
    public void passwordUtilCommandLineWithTooFewArgumentsPrintsUsage() throws Exception {
        // The child JVM uses this JVM's java binary and class path, exports
        // com.sun.crypto.provider to class-path code, and gets only "-e" with no password.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
            "-cp", System.getProperty("java.class.path"), PasswordUtil.class.getName(), "-e")
            .redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            printed.write(b);
        }
        // The usage message ends with exit status 0, not an error status.
        assertEquals(0, p.waitFor());
        assertTrue(printed.toString().startsWith("Invalid number of arguments."));
    }

    @Test
    public void blowfishInHexAndCaretText() throws Exception {
        byte[] key = "0123456789abcdef".getBytes();
        SimpleCipher hex = new SimpleCipher("Blowfish", key);
        SimpleCipher caret = new SimpleCipher("Blowfish", key, ByteArrayFormat.CARET);
        String hexText = hex.encrypt("The quick brown fox");
        String caretText = caret.encrypt("The quick brown fox");
        // The 19 bytes of text fill three 8-byte Blowfish blocks, 24 bytes, so hex gives 48 digits
        // and caret gives 24 numbers: one, then 23 more each after a caret.
        assertTrue(hexText.matches("[0-9a-f]{48}"));
        assertTrue(caretText.matches("-?\\d{1,3}(\\^-?\\d{1,3}){23}"));
        // Two separate ciphers with the same key give the same bytes for the same text, so the
        // encryption has no random part.
        assertEquals(hexText, ByteArrayFormat.HEX.format(ByteArrayFormat.CARET.parse(caretText)));
        assertEquals("The quick brown fox", hex.decrypt(hexText));
        assertEquals("The quick brown fox", caret.decrypt(caretText));
        assertEquals("secret", SimpleCipher.BLOWFISH.decrypt(SimpleCipher.BLOWFISH.encrypt("secret")));
    }

    @Test(expected = BadPaddingException.class)
    public void decryptingWithAnotherKeyFails() throws Exception {
        String encrypted = new SimpleCipher("Blowfish", "first key".getBytes()).encrypt("secret");
        // Decrypting under the second key gives bytes whose padding check fails, so the test
        // expects BadPaddingException rather than wrong text.
        new SimpleCipher("Blowfish", "second key".getBytes()).decrypt(encrypted);
    }

    @Test
    public void digestsInTheDefaultAndAGivenFormat() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SimpleMessageDigest.MD5.hash("abc"));
        // This is the SHA-1 digest of "abc" in lowercase hex, so PasswordUtil.hash digests with
        // SHA-1.
        assertEquals("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", PasswordUtil.hash("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SimpleMessageDigest.SHA256.hash("abc"));
        SimpleMessageDigest caret = new SimpleMessageDigest("MD5", ByteArrayFormat.CARET);
        // The MD5 digest above begins with the bytes 0x90, 0x01, 0x50, 0x98; read as signed bytes
        // they are -112, 1, 80 and -104.
        assertTrue(caret.hash("abc").startsWith("-112^1^80^-104^"));
        try {
            // The one-argument constructor takes only an algorithm name and already fails on an
            // unknown one.
            new SimpleMessageDigest("NO-SUCH-DIGEST");
            fail();
        } catch (java.security.NoSuchAlgorithmException expected) {
            // an unknown algorithm is refused when the digest is made
        }
    }
}
