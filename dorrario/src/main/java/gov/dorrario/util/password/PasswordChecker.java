/*
 * Checks login attempts and proposed new passwords against stored values and a fixed set of format
 * rules, storing passwords as given. checkPasswordAndDate runs checkPassword first and looks at
 * the change date only when the password matched; results are lists of PasswordError codes. The
 * format rules come in two styles: the checkPasswordFormat methods throw a PasswordException for
 * the first rule broken, while the validate methods run every rule and return all codes. The
 * strong variants share the character-counting, repeated-character and old-password-overlap
 * helpers, and checkPasswordAndDate reaches any subclass override of checkPassword through normal
 * dispatch.
 */
package gov.dorrario.util.password;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;

public class PasswordChecker implements PasswordCheckerInterface {

  /**
   * Milliseconds in a day, 86,400,000; multiplying it by a long day count stays in long
   * arithmetic, so 90 days gives 7,776,000,000 ms without overflow.
   */
  private final long msPerDay = 1000*60*60*24;

  /**
   * Returns an empty list only when the attempt matches and the account is neither expired nor
   * under a reset status. actualPassword, lastChanged and passwordReset must be non-null, and
   * passwordStatus too whenever the reset list has tokens; both age limits are whole days counted
   * from lastChanged.
   */
  public List checkPasswordAndDate(String passwordAttempt, 
                               String actualPassword, 
							   Date lastChanged, 
                               long passwordMaxAge,
							   String passwordStatus, 
                               String passwordReset,
                               long resetMaxAge)
  {

	ArrayList errors = new ArrayList();
	long timeNow = new Date().getTime();

	// check password
	errors.addAll(checkPassword(passwordAttempt, actualPassword));

	// A wrong password returns error 3 alone and the date is never examined.
	if (errors.isEmpty()) {
      // check change date
      StringTokenizer st = new StringTokenizer(passwordReset, ",");

      boolean needToReset = false;
      // Each comma-separated entry is compared exactly with passwordStatus; status "R" with list
      // "N,R" sets needToReset. Tokens are not trimmed, so "N, R" would not match "R".
      while (st.countTokens() > 0) {

        if (passwordStatus.equals(st.nextToken())) {
          needToReset = true;
		  break;
	    }
      }

      // A reset-status account always gets an error: 2 once resetMaxAge days have passed,
      // otherwise 41.
      if (needToReset) {
		if (timeNow > lastChanged.getTime()+(resetMaxAge*msPerDay)) {
  		  errors.add(new PasswordError(2));
          return errors;         
        } else {
  		  errors.add(new PasswordError(41));
          return errors;         
        }
	  } else {
		// A normal account gets error 4 once passwordMaxAge days have passed; lastChanged 100 days
		// ago with a 90-day limit yields 4. Exactly at the limit the comparison is not greater, so
		// no error is added.
		if (timeNow > lastChanged.getTime()+(passwordMaxAge*msPerDay)) {
		  errors.add(new PasswordError(4));
		}
		return errors;         
	  }

	} else {
      return errors;        
    }

  }

  /**
   * Exact, case-sensitive comparison; the stored value must be non-null, while a null attempt
   * simply fails with error 3.
   */
  public List checkPassword(String passwordAttempt, String actualPassword)
  {

	ArrayList errors = new ArrayList();

	if (!actualPassword.equals(passwordAttempt)) {
      errors.add(new PasswordError(3));
	}

	return errors;         

  }

  /**
   * Rules run in this order and the first broken one throws with condition 5, so a password
   * breaking several rules reports only the earliest. A null oldPassword counts as different and a
   * null confirmPassword as unconfirmed; the other arguments must be non-null.
   */
  public void checkPasswordFormat(String newPassword, String oldPassword, String confirmPassword, String userName) throws PasswordException
  {

	// Containment ignores case, so user name "abc" rejects "xABc9!..". An empty userName is
	// contained in every string, so it makes this check always throw.
	if (newPassword.toUpperCase().indexOf(userName.toUpperCase()) != -1) {
      throw new PasswordException(5, 
                                    "New password cannot be equal to or contain the username");
	}

	if (newPassword.equals(oldPassword)) {
      throw new PasswordException(5, 
                                    "New password must not be the same as the old password");
	}

    if (!newPassword.equals(confirmPassword)) {
      throw new PasswordException(5, 
                                    "New password is not confirmed");
    }

	if (newPassword.length()<8) {
      throw new PasswordException(5, 
                                    "Password must be at least 8 characters long");
    } 

	// Needs at least one letter, one decimal digit and one punctuation or symbol character;
	// "abcdefg1" passes the length rule but fails here.
	if (!containsSpecialChar(newPassword)) {
        throw new PasswordException(5,
	                                "Password must contain a combination of alphabetic, numeric, and special characters");
	}
  }

  /**
   * Stricter check that throws for the first broken rule, in this order: user name, confirmation,
   * length 8 to 15, character counts, adjacent repeats, overlap with lastPassword, then reuse of
   * any entry in oldPasswords. lastPassword must be non-null.
   */
  public void checkPasswordFormatStrong(Collection oldPasswords, String lastPassword, String newPassword, String confirmPassword, String userName) throws PasswordException
  { 
	if (newPassword.toUpperCase().indexOf(userName.toUpperCase()) != -1) {
      throw new PasswordException(5, 
                                    "New password cannot be equal to or contain the username");
	}

    if (!newPassword.equals(confirmPassword)) {
      throw new PasswordException(5, 
                                    "New password is not confirmed");
    }

    if (newPassword.length()<8 || newPassword.length()>15) {
      throw new PasswordException(5, 
                                    "Password must be at least 8 and at most 15 characters long");
    } 

    // The helper may report several counting errors, but only the first in its fixed order is
    // thrown, with that error's own condition and message instead of 5.
    ArrayList errors = checkCharacterComboAndCounts(newPassword);
	if (!errors.isEmpty()) {
      PasswordError error = (PasswordError) errors.get(0);
      throw new PasswordException(error.getErrorCondition(), 
                                    error.getErrorMessage());
    }

    // Compared without case, so "aA" counts as a repeat.
    if (containsDuplicateChars(newPassword)) {
       throw new PasswordException(5, 
                                    "Password must not contain any two identical consecutive characters");
    }

    // Fails when any four-character run of lastPassword appears anywhere in the new password,
    // ignoring case.
    if (contains4ConsecutiveOldPasswordChars(newPassword, lastPassword)) {
       throw new PasswordException(5, 
                                    "Password must not contain more than three consecutive characters in any position from the previous password");
    }

	Iterator iter = oldPasswords.iterator();
    while (iter.hasNext()) {

      String oldPassword = (String) iter.next();

      // Reuse is an exact, case-sensitive match; the message reports the collection size, which
      // also counts duplicate or empty entries.
      if (newPassword.equals(oldPassword)) {
       throw new PasswordException(5, 
                                    "Password must not be identical to any of the previous " + oldPasswords.size() + " passwords");
      }
	}
  }

  /**
   * Runs every rule and returns all codes in this order: 501 confirmation, 502 user name, 512 same
   * as old, 503 too short, 505 character mix. An empty list means the password is acceptable. No
   * check depends on another, so a five-character unconfirmed password yields both 501 and 503,
   * among others.
   */
  public List validatePasswordFormat(String newPassword, String oldPassword, String confirmPassword, String userName)
  { 
    ArrayList errors = new ArrayList();

    if (!newPassword.equals(confirmPassword)) {
      errors.add(new PasswordError(501));
    }

	if (newPassword.toUpperCase().indexOf(userName.toUpperCase()) != -1) {
      errors.add(new PasswordError(502));
	}

	if (newPassword.equals(oldPassword)) {
      errors.add(new PasswordError(512));
	}

	if (newPassword.length()<8) {
      errors.add(new PasswordError(503));
    } 

	if (!containsSpecialChar(newPassword)) {
      errors.add(new PasswordError(505));
	}

	return errors;
  }

  /**
   * Collecting counterpart of checkPasswordFormatStrong with its own codes: too short (503) and
   * too long (504) are separate, and codes 506 to 510 are appended in the order the helper returns
   * them.
   */
  public List validatePasswordFormatStrong(Collection oldPasswords, String lastPassword, String newPassword, String confirmPassword, String userName)
  { 
    ArrayList errors = new ArrayList();

    if (!newPassword.equals(confirmPassword)) {
      errors.add(new PasswordError(501));
    }

	if (newPassword.toUpperCase().indexOf(userName.toUpperCase()) != -1) {
      errors.add(new PasswordError(502));
	}

	if (newPassword.length()<8) {
      errors.add(new PasswordError(503));
    } 

    if (newPassword.length()>15) {
      errors.add(new PasswordError(504));
    } 

    ArrayList charErrors = checkCharacterComboAndCounts(newPassword);
	errors.addAll(charErrors);

    if (containsDuplicateChars(newPassword)) {
       errors.add(new PasswordError(511));
    }

    if (contains4ConsecutiveOldPasswordChars(newPassword, lastPassword)) {
       errors.add(new PasswordError(513));
    }

	Iterator iter = oldPasswords.iterator();
    while (iter.hasNext()) {

      String oldPassword = (String) iter.next();

      if (newPassword.equals(oldPassword)) {
       // One 514 is added for each matching entry, so a collection holding the same password twice
       // yields two 514 codes.
       errors.add(new PasswordError(514));
      }
	}

	return errors;
  }

  /**
   * Returns true only when the password has a letter, a digit and a special character together.
   * Special means the Unicode punctuation, math, currency or modifier symbol categories; spaces
   * and other separators count as none of the three.
   */
  private boolean containsSpecialChar(String password)
  {
	  boolean containsAlphabeticChar = false;
	  boolean containsNumericChar = false;
	  boolean containsSpecialChar = false;

	  for (int i=0; i<password.length(); i++) {

		char c = password.charAt(i);
        // Character.getType classifies by Unicode category, so letters and decimal digits from any
        // script count, e.g. an accented lowercase letter is alphabetic.
        int type = Character.getType(c);
        if (type == Character.UPPERCASE_LETTER    ||
            type == Character.LOWERCASE_LETTER) {
          containsAlphabeticChar = true;
        } else if (type == Character.DECIMAL_DIGIT_NUMBER ) {
          containsNumericChar = true;
        } else if (type == Character.DASH_PUNCTUATION  ||
                   type == Character.START_PUNCTUATION ||
                   type == Character.END_PUNCTUATION   ||
                   type == Character.CONNECTOR_PUNCTUATION ||
                   type == Character.OTHER_PUNCTUATION ||
                   type == Character.MATH_SYMBOL ||
                   type == Character.CURRENCY_SYMBOL ||
                   type == Character.MODIFIER_SYMBOL ) {
          containsSpecialChar = true;
        } 
      }

      return (containsAlphabeticChar && containsNumericChar && containsSpecialChar);
  }

  /**
   * Counts characters by Unicode category and adds one error for each rule broken: fewer than 2
   * lowercase (507), fewer than 2 uppercase (506), fewer than 2 digits (508), no special character
   * (509), and a digit in the first or last position (510). "Ab1!aB2x" has 3 lowercase, 2
   * uppercase, 2 digits, 1 special and a letter at each end, so its list is empty; an empty
   * password gets 507, 506, 508 and 509.
   */
  private ArrayList checkCharacterComboAndCounts(String password)
  { ArrayList errors = new ArrayList();
    int hasLowercase = 0;
    int hasUppercase = 0;
    int hasNumbers = 0;
    int hasSpecial = 0;
    boolean beginsWithNumber = false;
    boolean endsWithNumber = false;

	  for (int i=0; i<password.length(); i++) {

		char c = password.charAt(i);
        int type = Character.getType(c);
        if (type == Character.LOWERCASE_LETTER) {
          hasLowercase++;
        } else if (type == Character.UPPERCASE_LETTER) {
          hasUppercase++;
        } else if (type == Character.DECIMAL_DIGIT_NUMBER) {
          hasNumbers++;
          if (i==0) {
            beginsWithNumber = true;
          }
          if (i==password.length()-1) {
            endsWithNumber = true;
          }
        } else if (type == Character.DASH_PUNCTUATION   ||
                   type == Character.START_PUNCTUATION  ||
                   type == Character.END_PUNCTUATION    ||
                   type == Character.CONNECTOR_PUNCTUATION ||
                   type == Character.OTHER_PUNCTUATION ||
                   type == Character.MATH_SYMBOL ||
                   type == Character.CURRENCY_SYMBOL ||
                   type == Character.MODIFIER_SYMBOL) {
          hasSpecial++;
        } 
      }

      if (hasLowercase<2) {
        errors.add(new PasswordError(507));
      }
      if (hasUppercase<2) {
        errors.add(new PasswordError(506));
      }
      if (hasNumbers<2) {
        errors.add(new PasswordError(508));
      }
      if (hasSpecial<1) {
        errors.add(new PasswordError(509));
      }
      if (beginsWithNumber || endsWithNumber) {
        errors.add(new PasswordError(510));
      }

      return errors;
  }

  /**
   * Nothing to configure for the plain checker; the Blowfish subclass reads its setting here.
   */
  public void setConfig(ServletConfig config)
  { 

    return;
  }

  public void setConfig(Properties config)
  {
    return;
  }


  /**
   * Stores the password unchanged; the Blowfish subclass returns an encrypted form instead.
   */
  public String pwdToStore(String thePassword)
  {
    return thePassword;
  }

  /**
   * Reports any two adjacent characters that are equal after uppercasing; a string shorter than
   * two characters never matches.
   */
  private boolean containsDuplicateChars(String password)
  {  boolean containsDuplicateChars = false;

     String upperPassword = password.toUpperCase();
	 for (int i=0; i<upperPassword.length()-1; i++) {

		char c1 = upperPassword.charAt(i);
		char c2 = upperPassword.charAt(i+1);
        if (c1 == c2) {
          containsDuplicateChars = true; 
          break;
        }
      }

      return containsDuplicateChars;
  }

  /**
   * Slides a four-character window over oldPassword and searches the uppercased new password for
   * each uppercased window; old "Qw!1Zx9#" and new "ab1ZX9#c" share "1ZX9". An old password
   * shorter than four characters yields no window and returns false, and a null one throws.
   */
  private boolean contains4ConsecutiveOldPasswordChars(String password, String oldPassword)
  {  
	 boolean containsOldChars = false;
		
	 String upperPassword = password.toUpperCase();
	 /* Look for every run of four consecutive old password characters, ignoring case */
	 for (int i=0; i < (oldPassword.length()-3); i++) {
        String substring = oldPassword.substring(i, i+4).toUpperCase();
		if ( upperPassword.indexOf(substring) != -1 ) {
			containsOldChars = true;
			break;
		}
	 }
	return containsOldChars;
  }

}
