/*
 * Encrypts, decrypts and hashes password strings, writing the raw bytes out as text with a
 * ByteArrayFormat. Each shorter overload fills in DEFAULT_KEY or the hex DEFAULT_FORMAT and calls
 * the three-argument form, so text must be decrypted with the same key and format used to encrypt
 * it.
 */
package gov.dorrario.util.password;

import com.sun.crypto.provider.SunJCE;

import java.security.MessageDigest;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PasswordUtil {
	/**
	 * Read once, when the class loads, from the single FemaKey instance.
	 */
	private static final byte[] DEFAULT_KEY = FemaKey.getInstance().getKey();
	
	public static final com.melbedor.text.ByteArrayFormat HEX_FORMAT = com.melbedor.text.ByteArrayFormat.HEX;
	public static final com.melbedor.text.ByteArrayFormat CARET_FORMAT = com.melbedor.text.ByteArrayFormat.CARET;
	public static final com.melbedor.text.ByteArrayFormat DEFAULT_FORMAT = com.melbedor.text.ByteArrayFormat.HEX;
	
	static {
		// Add the SUN JCE Provider.
		Security.addProvider(new SunJCE());
	}

	public static String encrypt(String password) throws Exception {
		return encrypt(password, DEFAULT_KEY, DEFAULT_FORMAT);
	}
	
	public static String encrypt(String password, byte[] key) throws Exception {
		return encrypt(password, key, DEFAULT_FORMAT);
	}
	
	public static String encrypt(String password, com.melbedor.text.ByteArrayFormat format) throws Exception {
		return encrypt(password, DEFAULT_KEY, format);
	}
	
	public static String encrypt(String password, byte[] key, com.melbedor.text.ByteArrayFormat format) throws Exception {
		// Setup the Blowfish Cipher
		Cipher cipher = Cipher.getInstance("Blowfish");
		// Naming only "Blowfish" leaves the mode and padding to the provider's defaults, and a new
		// Cipher is built on every call.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "Blowfish"));
		
		// getBytes here and new String in decrypt both use the platform default charset, so
		// non-ASCII text round-trips only where that charset matches.
		return format.format(cipher.doFinal(password.getBytes()));
	}
	
	public static String decrypt(String password) throws Exception {
		return decrypt(password, DEFAULT_KEY, DEFAULT_FORMAT);
	}
	
	public static String decrypt(String password, byte[] key) throws Exception {
		return decrypt(password, key, DEFAULT_FORMAT);
	}
	
	public static String decrypt(String password, com.melbedor.text.ByteArrayFormat format) throws Exception {
		return decrypt(password,DEFAULT_KEY, format);
	}
	
	public static String decrypt(String password, byte[] key, com.melbedor.text.ByteArrayFormat format) throws Exception {
		// Setup the Blowfish Cipher
	    Cipher cipher = Cipher.getInstance("Blowfish");
	    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "Blowfish"));
		
		return new String(cipher.doFinal(format.parse(password)));
	}
	
	public static String hash(String password) throws Exception {
		return hash(password,DEFAULT_FORMAT);
	}

	public static String hash(String password, com.melbedor.text.ByteArrayFormat format) throws Exception {
		// SHA-1 is a one-way digest with no key, so its output cannot be passed to decrypt, and
		// equal inputs always give equal results.
		MessageDigest d = MessageDigest.getInstance("SHA-1");
		d.reset();
		d.update(password.getBytes());
		return format.format(d.digest());
	}
}
