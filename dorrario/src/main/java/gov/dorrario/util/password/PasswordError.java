/*
 * Pairs each numeric password error code with a readable message, and wraps one code in an object
 * that can look that message up. The int and String constants are joined in a static Hashtable
 * that is filled once when the class loads, before any constructor can run. getErrorMessage boxes
 * the stored code and reads that table. Codes 1 to 10 stand alone, while 41 and 501 to 514 carry
 * the leading digit of PASSWORD_EXPIRED (4) and BAD_FORMAT (5).
 */
package gov.dorrario.util.password;

import java.util.Hashtable;

/**
 * This class contains the error numbers and their friendly descriptions.
 */
public class PasswordError {
	// The authentication failed because of an incorrect user name.
	static public final int USER_NOT_FOUND = 1;
	public static final String USER_NOT_FOUND_MSG = "Username not found";

	// The account is invalid.
	static public final int ACCOUNT_INVALID = 2;
	public static final String ACCOUNT_INVALID_MSG = "Account invalid. Please contact the System Administrator";

	// The password is invalid.
	static public final int INVALID_PASSWORD = 3;
	public static final String INVALID_PASSWORD_MSG = "Password is invalid";

	// Password has expired.
	static public final int PASSWORD_EXPIRED = 4;
	/**
	 * 41 keeps the leading 4 of PASSWORD_EXPIRED but has its own message, so an expired temporary
	 * password can be told apart from an ordinary expiry.
	 */
	static public final int PASSWORD_EXPIRED_TEMP = 41;
	public static final String PASSWORD_EXPIRED_MSG = "Password has expired";
	public static final String PASSWORD_EXPIRED_TEMP_MSG = "Temporary password has to be reset";

	// The password does not satisify the criteria necessary to authenticate.
	static public final int BAD_FORMAT = 5;
	/**
	 * The 501 to 514 codes share the leading 5 of BAD_FORMAT, one code per format rule. Each must
	 * stay distinct, because a duplicate key in the table below would overwrite the earlier
	 * message.
	 */
	static public final int BAD_FORMAT_NOT_CONFIRMED = 501;
	static public final int BAD_FORMAT_USERNAME = 502;
	static public final int BAD_FORMAT_MIN_LENGTH = 503;
	static public final int BAD_FORMAT_MAX_LENGTH = 504;
	static public final int BAD_FORMAT_MIXED_CHARS = 505;
	static public final int BAD_FORMAT_UPPER_CASE = 506;
	static public final int BAD_FORMAT_LOWER_CASE = 507;
	static public final int BAD_FORMAT_NUMERIC = 508;
	static public final int BAD_FORMAT_SPECIAL = 509;
	static public final int BAD_FORMAT_NUMERIC_POSITION = 510;
	static public final int BAD_FORMAT_IDENTICAL_CONSECUTIVE = 511;
	static public final int BAD_FORMAT_PREVIOUS_PASSWORD = 512;
	static public final int BAD_FORMAT_CHARS_FROM_PREVIOUS_PASSWORD = 513;
	static public final int BAD_FORMAT_MULTIPLE_PREVIUOS_PASSWORDS = 514;
	static public final String BAD_FORMAT_MSG = "Password format is invalid";
	static public final String BAD_FORMAT_NOT_CONFIRMED_MSG = "New password is not confirmed";
	public static final String BAD_FORMAT_USERNAME_MSG = "Password contains the user name";
	/**
	 * The limits in these texts (8 and 15 characters, 2 of a kind, 3 consecutive characters, the
	 * last 6 passwords) are wording only; this class checks none of them.
	 */
	public static final String BAD_FORMAT_MIN_LENGTH_MSG = "Password is less than 8 characters long";
	public static final String BAD_FORMAT_MAX_LENGTH_MSG = "Password is more than 15 characters long";
	public static final String BAD_FORMAT_MIXED_CHARS_MSG = "Password must contain a combination of alphabetic, numeric, and special characters";
	public static final String BAD_FORMAT_UPPER_CASE_MSG = "Password does not contain 2 upper case alpha characters";
	public static final String BAD_FORMAT_LOWER_CASE_MSG = "Password does not contain 2 lower case alpha characters";
	public static final String BAD_FORMAT_NUMERIC_MSG = "Password does not contain 2 numeric characters";
	public static final String BAD_FORMAT_SPECIAL_MSG = "Password does not contain a special character";
	public static final String BAD_FORMAT_NUMERIC_POSITION_MSG = "Password starts or ends with a numeric character";
	public static final String BAD_FORMAT_IDENTICAL_CONSECUTIVE_MSG = "Password contains 2 consecutive identical characters";
	public static final String BAD_FORMAT_PREVIOUS_PASSWORD_MSG = "New password must not be the same as the old password";
	public static final String BAD_FORMAT_CHARS_FROM_PREVIOUS_PASSWORD_MSG = "Password contains more than 3 consecutive characters from the previous password";
	public static final String BAD_FORMAT_MULTIPLE_PREVIUOS_PASSWORDS_MSG = "Password is the same as one of the last 6 passwords";

	// The user is not given the privilege to log in the application.
	static public final int NO_ACCESS_TO_APP = 6;
	public static final String NO_ACCESS_TO_APP_MSG = "Permission for application not found";

	// The password email sending failed.
	static public final int EMAIL_FAILED = 7;
	public static final String EMAIL_FAILED_MSG = "Password email not sent";

	// The database is currently inaccessible.
	static public final int DB_UNACCESSIBLE = 8;
	public static final String DB_UNACCESSIBLE_MSG = "Database connection is not accessible";
	
	// The account has been disabled.
	static public final int ACCOUNT_DISABLEDLOCK = 9;
	public static final String ACCOUNT_DISABLEDLOCK_MSG = "Your account has been disabled";
	
	// error decrypting
	static public final int PASSWORD_NOTDECRYPTED = 10;
	public static final String PASSWORD_NOTDECRYPTED_MSG = "Error decrypting the password";
	
	/**
	 * Holds the code exactly as given to the constructor; nothing here changes it afterwards.
	 */
	private int errorCondition;

	/**
	 * A raw Hashtable from Integer code to message String, shared by all instances. It is written
	 * only in the static block, so lookups need no setup once the class has loaded.
	 */
	private static Hashtable errorMessages = new Hashtable();
	static {
		// Every int constant above is registered here. Any other int, such as 0 or 11, has no
		// entry.
		errorMessages.put(new Integer(USER_NOT_FOUND), USER_NOT_FOUND_MSG);
		errorMessages.put(new Integer(ACCOUNT_INVALID), ACCOUNT_INVALID_MSG);
		errorMessages.put(new Integer(INVALID_PASSWORD), INVALID_PASSWORD_MSG);
		errorMessages.put(new Integer(PASSWORD_EXPIRED), PASSWORD_EXPIRED_MSG);
		errorMessages.put(new Integer(PASSWORD_EXPIRED_TEMP), PASSWORD_EXPIRED_TEMP_MSG);
		errorMessages.put(new Integer(BAD_FORMAT), BAD_FORMAT_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_NOT_CONFIRMED), BAD_FORMAT_NOT_CONFIRMED_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_USERNAME), BAD_FORMAT_USERNAME_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_MIN_LENGTH), BAD_FORMAT_MIN_LENGTH_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_MAX_LENGTH), BAD_FORMAT_MAX_LENGTH_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_MIXED_CHARS), BAD_FORMAT_MIXED_CHARS_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_UPPER_CASE), BAD_FORMAT_UPPER_CASE_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_LOWER_CASE), BAD_FORMAT_LOWER_CASE_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_NUMERIC), BAD_FORMAT_NUMERIC_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_SPECIAL), BAD_FORMAT_SPECIAL_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_NUMERIC_POSITION), BAD_FORMAT_NUMERIC_POSITION_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_IDENTICAL_CONSECUTIVE), BAD_FORMAT_IDENTICAL_CONSECUTIVE_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_PREVIOUS_PASSWORD), BAD_FORMAT_PREVIOUS_PASSWORD_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_CHARS_FROM_PREVIOUS_PASSWORD), BAD_FORMAT_CHARS_FROM_PREVIOUS_PASSWORD_MSG);
		errorMessages.put(new Integer(BAD_FORMAT_MULTIPLE_PREVIUOS_PASSWORDS), BAD_FORMAT_MULTIPLE_PREVIUOS_PASSWORDS_MSG);
		errorMessages.put(new Integer(NO_ACCESS_TO_APP), NO_ACCESS_TO_APP_MSG);
		errorMessages.put(new Integer(EMAIL_FAILED), EMAIL_FAILED_MSG);
		errorMessages.put(new Integer(DB_UNACCESSIBLE), DB_UNACCESSIBLE_MSG);
		errorMessages.put(new Integer(ACCOUNT_DISABLEDLOCK), ACCOUNT_DISABLEDLOCK_MSG);
		errorMessages.put(new Integer(PASSWORD_NOTDECRYPTED), PASSWORD_NOTDECRYPTED_MSG);
	}

	/**
	 * Constructor.
	 */
	public PasswordError(int errorCondition) {
		// Stores the code without a range check, so any int is accepted. An unknown code is
		// noticed only when getErrorMessage returns null.
		this.errorCondition = errorCondition;
	}

	/**
	 * Retrieve the error condition.
	 * 
	 * @return int
	 */
	public int getErrorCondition() {
		return errorCondition;
	}
	
	/**
	 * Retrieve the friendly error message associated with an error condition.
	 * 
	 * @return String message
	 */
   public String getErrorMessage() {
      // Boxes the code so it matches the Integer keys, which Hashtable compares with equals and
      // hashCode. For example, new PasswordError(503) yields "Password is less than 8 characters
      // long". A code with no entry yields null, and casting null to String does not throw.
      return (String)errorMessages.get(new Integer(errorCondition));
   }
}
