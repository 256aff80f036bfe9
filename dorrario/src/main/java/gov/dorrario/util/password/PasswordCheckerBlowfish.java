/*
 * Handles stored passwords kept in encrypted form: each override decrypts the stored, old or last
 * password and then passes plain text to the superclass rule. Because the inherited
 * checkPasswordAndDate calls checkPassword through dispatch, login checks also decrypt first. The
 * list-returning methods turn a decryption failure into error 10, while the throwing methods fall
 * back to an empty string and carry on. pwdToStore encrypts with the same shared cipher that
 * checkPassword decrypts with.
 */
package gov.dorrario.util.password;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;

public class PasswordCheckerBlowfish extends PasswordChecker {

  /**
   * Set from the "datafile" setting by either setConfig; it starts empty, and a missing setting
   * leaves it null.
   */
  String keyFile = "";

  /**
   * A stored value that cannot be decrypted gives error 10 alone with no comparison; otherwise the
   * superclass compares the plain text and adds error 3 on a mismatch.
   */
  public List checkPassword(String passwordAttempt, String actualPassword)
  {

	ArrayList errors = new ArrayList();
	String decryptedPassword = null;

	// decrypt actual password
    try {
      decryptedPassword = FemaKey.BLOWFISH.decrypt(actualPassword);
    } catch (Exception e) {
      // problem decrypting password.
      errors.add(new PasswordError(10));
    }

    if (decryptedPassword != null) {
      errors.addAll(super.checkPassword(passwordAttempt, decryptedPassword));
    }
	return errors;         

  }

  public void checkPasswordFormat(String newPassword, String oldPassword, String confirmPassword, String userName) throws PasswordException
  {
	String decryptedPassword = "";

    try {
      // On any failure the old password stays empty, so the superclass "same as old password" rule
      // compares against an empty string.
      decryptedPassword = PasswordUtil.decrypt(oldPassword, PasswordUtil.CARET_FORMAT);
    } catch (Exception e) {
      // problem decrypting password.
    }

    super.checkPasswordFormat(newPassword, decryptedPassword, confirmPassword, userName);
  }

  /**
   * Builds a plain-text list the same size as the encrypted one, with "" for any entry that fails
   * or decrypts to null, so the superclass never meets a null entry. The last password falls back
   * to "" on failure, which gives no four-character runs to match.
   */
  public void checkPasswordFormatStrong(Collection oldPasswordsEncrypted, String lastPasswordEncrypted, String newPassword, String confirmPassword, String userName) throws PasswordException
  {
	String lastPassword;
    String oldPassword;
	String decryptedPassword;

	Vector oldPasswords = new Vector();
	Iterator iter = oldPasswordsEncrypted.iterator();
    while (iter.hasNext()) {
	  decryptedPassword = null;
      oldPassword = (String) iter.next();
      try {
        decryptedPassword = PasswordUtil.decrypt(oldPassword, PasswordUtil.CARET_FORMAT);
      } catch (Exception e) {
        // problem decrypting password.
      }
	  if (decryptedPassword == null) {
        decryptedPassword = "";
      }
	  oldPasswords.addElement(decryptedPassword);
	}

	lastPassword = "";
    try {
      lastPassword = PasswordUtil.decrypt(lastPasswordEncrypted, PasswordUtil.CARET_FORMAT);
    } catch (Exception e) {
        // problem decrypting password.
    }

    super.checkPasswordFormatStrong(oldPasswords, lastPassword, newPassword, confirmPassword, userName);
  }

  /**
   * Only a non-empty old password is decrypted; a failure adds error 10, and the superclass rules
   * still run against "", so the caller gets the decryption error together with any format errors.
   */
  public List validatePasswordFormat(String newPassword, String oldPassword, String confirmPassword, String userName)
  { ArrayList errors = new ArrayList();
	String decryptedPassword = "";

	// decrypt old password
	if (oldPassword != null && oldPassword.length() > 0) {
      try {
        decryptedPassword = FemaKey.BLOWFISH.decrypt(oldPassword);
      } catch (Exception e) {
        // problem decrypting password.
        errors.add(new PasswordError(10));
      }
	}

    errors.addAll(super.validatePasswordFormat(newPassword, decryptedPassword, confirmPassword, userName));
	return errors;         
  }

  /**
   * Follows the same pattern for each entry: a null or empty entry becomes "" without an error,
   * and each failed decryption adds its own error 10, so several can appear. All superclass codes
   * follow.
   */
  public List validatePasswordFormatStrong(Collection oldPasswordsEncrypted, String lastPasswordEncrypted, String newPassword, String confirmPassword, String userName)
  { 
    ArrayList errors = new ArrayList();

	String lastPassword;
    String oldPassword;
	String decryptedPassword;

	Vector oldPasswords = new Vector();
	Iterator iter = oldPasswordsEncrypted.iterator();
    while (iter.hasNext()) {
	  decryptedPassword = "";
      oldPassword = (String) iter.next();

      if (oldPassword != null && oldPassword.length() > 0) {
        try {
          decryptedPassword = PasswordUtil.decrypt(oldPassword, PasswordUtil.CARET_FORMAT);
        } catch (Exception e) {
          // problem decrypting password.
          errors.add(new PasswordError(10));
        }
      }
	  oldPasswords.addElement(decryptedPassword);
	}

	lastPassword = "";
	if (lastPasswordEncrypted != null && lastPasswordEncrypted.length() > 0) {
      try {
        lastPassword = PasswordUtil.decrypt(lastPasswordEncrypted, PasswordUtil.CARET_FORMAT);
      } catch (Exception e) {
        // problem decrypting password.
        errors.add(new PasswordError(10));
      }
	}

    errors.addAll(super.validatePasswordFormatStrong(oldPasswords, lastPassword, newPassword, confirmPassword, userName));
	return errors;         

  }

  /**
   * Reads the servlet's "datafile" init parameter; config must be non-null.
   */
  public void setConfig(ServletConfig config)
  { 
    keyFile = config.getInitParameter("datafile");
    return;
  }

  public void setConfig(Properties config)
  { 
    keyFile = config.getProperty("datafile");
    return;
  }

  /**
   * Returns the form that checkPassword later decrypts; if encryption throws, the exception is
   * dropped and null is returned.
   */
  public String pwdToStore(String thePassword)
  { 
	String encryptedPassword = null;

    try {
      encryptedPassword = FemaKey.BLOWFISH.encrypt(thePassword);
    } catch (Exception e) {}

    return encryptedPassword;
  }
}
