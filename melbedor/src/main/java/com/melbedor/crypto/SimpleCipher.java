/*
 * Encrypts and decrypts bytes or strings with a JCE transformation, a key and a ByteArrayFormat
 * that turns ciphertext into text and back. The constructors fill in the default key and the HEX
 * format when null is passed, and derive the algorithm name from the transformation. Each encrypt
 * or decrypt call builds a new Cipher from these fields, so calls share no Cipher object. The
 * string overloads chain through the byte overloads.
 */
package com.melbedor.crypto;

import com.melbedor.text.ByteArrayFormat;
import com.sun.crypto.provider.SunJCE;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCipher implements Key {

    // key used when none is supplied
    private final static byte[] _DEFAULT_KEY = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
    (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
    (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
    (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

    /**
     * Shared instance with the default key and HEX format; other classes read only its
     * transformation string to build their own ciphers.
     */
    public static final SimpleCipher BLOWFISH = new SimpleCipher("Blowfish/ECB/PKCS5Padding");

    private String transformation;
    private String algorithm;
    private byte[] key;
    private ByteArrayFormat format;

    static {
        // Registers the SunJCE provider once at class load, before any Cipher.getInstance call
        // made here.
        Security.addProvider(new SunJCE());
    }


    public SimpleCipher(final String transformation) {
        this(transformation, null, null);
    }


    public SimpleCipher(final String transformation, final byte[] key) {
        this(transformation, key, null);
    }

    public SimpleCipher(final String transformation, final ByteArrayFormat format) {
        this(transformation, null, format);
    }

    public SimpleCipher(final String transformation, byte[] key, ByteArrayFormat format) {

        if (key == null) {
            key = _DEFAULT_KEY;
        }
        if (format == null) {
            format = ByteArrayFormat.HEX;
        }

        this.transformation = transformation;
        // The algorithm is the text before the first slash, e.g. "Blowfish/ECB/PKCS5Padding" gives
        // "Blowfish", and it names the SecretKeySpec built for each call.
        this.algorithm = this.transformation.split("\\/")[0];
        this.key = key;
        this.format = format;
    }

    public String getTransformation() {
        return transformation;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getKey() {
        return key;
    }

    /**
     * Returns the current key, which is the default one only when the constructor was given null.
     */
    public byte[] getDefaultKey() {
        return getKey();
    }

    public ByteArrayFormat getFormat() {
        return format;
    }

    public ByteArrayFormat getDefaultFormat() {
        return getFormat();
    }

    public String encrypt(final String data) throws Exception {
        // String input becomes bytes in the platform default charset, and decrypt rebuilds text
        // with the same charset.
        return encrypt(data.getBytes());
    }

    public String encrypt(final byte[] data) throws Exception {
        return getFormat().format(encryptToBytes(data));
    }

    public byte[] encryptToBytes(final String data) throws Exception {
        return encryptToBytes(data.getBytes());
    }

    public byte[] encryptToBytes(final byte[] data) throws Exception {
        // getInstance throws if the transformation names no available algorithm, mode or padding,
        // and init throws if the key length does not suit the algorithm.
        Cipher cipher = Cipher.getInstance(getTransformation());

        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), getAlgorithm()));
        return cipher.doFinal(data);
    }

    public String decrypt(final String data) throws Exception {
        return new String(decryptToBytes(data));
    }

    public String decrypt(final byte[] data) throws Exception {
        return new String(decryptToBytes(data));
    }

    /**
     * The text is parsed by this instance's format, HEX by default, so it must be in the form that
     * encrypt(String) produced.
     */
    public byte[] decryptToBytes(final String data) throws Exception {
        return decryptToBytes(getFormat().parse(data));
    }

    public byte[] decryptToBytes(final byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(getTransformation());

        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), getAlgorithm()));
        return cipher.doFinal(data);
    }

}
