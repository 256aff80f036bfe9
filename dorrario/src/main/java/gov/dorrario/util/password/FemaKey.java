/*
 * Supplies one shared Key instance whose bytes also build the Blowfish cipher used elsewhere, with
 * bytes written in caret form; main encrypts its first argument and prints the result.
 */
package gov.dorrario.util.password;

import com.melbedor.crypto.Key;
import com.melbedor.crypto.SimpleCipher;

public class FemaKey implements Key {
    private static final FemaKey instance = new FemaKey();

    public static FemaKey getInstance() {
        return instance;
    }

    // placeholder key bytes (56 bytes for Blowfish)
    private static final byte[] KEY = new byte[56];

    public byte[] getKey() {
        return KEY;
    }

    public static final SimpleCipher BLOWFISH = new SimpleCipher(
        "Blowfish", KEY, com.melbedor.text.ByteArrayFormat.CARET);

    /**
     * Needs one argument; with none, args[0] throws.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(BLOWFISH.encrypt(args[0]));
    }
}
