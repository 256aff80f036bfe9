/*
 * Exercises the command-line key tools, the encrypter window and PasswordUtil, expecting the same
 * caret-form ciphertext for srce-pass from FemaKey and from the window. BuildKey runs in a child
 * JVM through run, so it reads its settings file from a chosen working directory. FemaKey runs in
 * this JVM with System.out captured. The window is driven by finding its text fields and buttons
 * and clicking them.
 */
package gov.dorrario.util.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

/** D3 the password tools: FemaKey and BuildKey command lines, the encrypter window, PasswordUtil. */
public class PasswordToolsTest {

    /**
     * Starts a child JVM from the same java.home and class path, in dir as its working directory,
     * with stderr merged into stdout, and returns everything it printed. The child must exit with
     * 0. --add-exports exports the JDK's internal com.sun.crypto.provider package to code on the
     * class path.
     */
    static String run(File dir, Class main, String... args) throws Exception {
        List command = new ArrayList();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("--add-exports");
        command.add("java.base/com.sun.crypto.provider=ALL-UNNAMED");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(main.getName());
        for (int i = 0; i < args.length; i++) {
            command.add(args[i]);
        }
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reading to end of stream before waitFor means a child that prints a lot cannot block on
        // a full pipe.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        assertEquals(0, p.waitFor());
        return out.toString();
    }

    @Test
    public void femaKeyPrintsTheEncryptedArgument() throws Exception {
        // System.out is swapped for a buffer and restored in finally, so later tests print
        // normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            FemaKey.main(new String[] { "srce-pass" });
        } finally {
            System.setOut(out);
        }
        // trim drops the line end printed after the value.
        assertEquals("-44^61^-45^-71^-59^52^91^-100^-30^-70^72^-97^-36^-118^-27^-5", printed.toString().trim());
    }

    @Test
    public void buildKeyWritesTheKeyFileNamedInItsSettings() throws Exception {
        File dir = new File("target/buildkey");
        dir.mkdirs();
        FileWriter props = new FileWriter(new File(dir, "PasswordEncrypter.props"));
        props.write("KeyFile=fema.key\n");
        props.close();
        // The old key file is removed so that the 16-byte length check sees the file this run
        // writes.
        new File(dir, "fema.key").delete();
        // BuildKey reads PasswordEncrypter.props from its working directory and writes the file
        // named by the KeyFile entry.
        String printed = run(dir, BuildKey.class);
        assertTrue(printed, printed.contains("Format of key: RAW"));
        assertTrue(printed.contains("Generated Key File: fema.key"));
        assertEquals(16, new File(dir, "fema.key").length());

        props = new FileWriter(new File(dir, "PasswordEncrypter.props"));
        props.write("Other=x\n");
        props.close();
        // Without a KeyFile entry, BuildKey prints a notice and still exits with 0, since run
        // asserts the exit code.
        assertTrue(run(dir, BuildKey.class).contains("You need an entry named 'KeyFile'"));
    }

    /**
     * Depth-first walk that collects text fields and buttons in component order. Both are
     * Containers too, so they are tested first and never descended into.
     */
    static void collect(Container c, List fields, List buttons) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JTextField) {
                fields.add(children[i]);
            } else if (children[i] instanceof AbstractButton) {
                buttons.add(children[i]);
            } else if (children[i] instanceof Container) {
                collect((Container) children[i], fields, buttons);
            }
        }
    }

    @Test
    public void encrypterWindowEncryptsDecryptsAndResets() {
        List fields = new ArrayList();
        List buttons = new ArrayList();
        collect(new PasswordEncrypterGUI(), fields, buttons);
        // The first field holds the clear text and the second the encrypted form; the buttons are
        // taken as encrypt, decrypt and reset, in that order.
        JTextField clear = (JTextField) fields.get(0);
        JTextField encrypted = (JTextField) fields.get(1);
        clear.setText("srce-pass");
        ((AbstractButton) buttons.get(0)).doClick();
        assertEquals("-44^61^-45^-71^-59^52^91^-100^-30^-70^72^-97^-36^-118^-27^-5", encrypted.getText());
        // Emptying the clear field first shows that decrypt refills it from the encrypted field.
        clear.setText("");
        ((AbstractButton) buttons.get(1)).doClick();
        assertEquals("srce-pass", clear.getText());
        ((AbstractButton) buttons.get(2)).doClick();
        // Concatenating both fields checks in one assertion that reset emptied them both.
        assertEquals("", clear.getText() + encrypted.getText());
    }

    @Test
    public void passwordUtilInHexAndCaret() throws Exception {
        // Without a format argument, encrypt returns hex.
        String hex = PasswordUtil.encrypt("srce-pass");
        assertEquals("d43dd3b9c5345b9ce2ba489fdc8ae5fb", hex);
        assertEquals("srce-pass", PasswordUtil.decrypt(hex));
        String caret = PasswordUtil.encrypt("srce-pass", PasswordUtil.CARET_FORMAT);
        // The caret format gives the same string as FemaKey.BLOWFISH.encrypt.
        assertEquals(FemaKey.BLOWFISH.encrypt("srce-pass"), caret);
        assertEquals("srce-pass", PasswordUtil.decrypt(caret, PasswordUtil.CARET_FORMAT));
        byte[] otherKey = "another key".getBytes();
        // A caller's own key round-trips as long as the same bytes are used for both calls.
        assertEquals("srce-pass", PasswordUtil.decrypt(PasswordUtil.encrypt("srce-pass", otherKey), otherKey));
        // The hash is upper-cased before comparing, so the check does not depend on the letter
        // case that hash returns.
        assertEquals("A98DD75BD4EA27CA8DCDFD604F907E06161E6CFE", PasswordUtil.hash("abc").toUpperCase());
    }
}
