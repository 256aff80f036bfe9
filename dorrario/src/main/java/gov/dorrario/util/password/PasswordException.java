package gov.dorrario.util.password;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This Exception is the parent class of user authentication
 * exceptions.
 */
public class PasswordException extends Exception {
    static final long serialVersionUID = 1L;
    
	// The authentication failed because of an incorrect user name.
	static public final int USER_NOT_FOUND = PasswordError.USER_NOT_FOUND;

	// The account is invalid.
	static public final int ACCOUNT_INVALID = PasswordError.ACCOUNT_INVALID;

	// The password is invalid.
	static public final int INVALID_PASSWORD = PasswordError.INVALID_PASSWORD;

	// Password has expired.
	static public final int PASSWORD_EXPIRED = PasswordError.PASSWORD_EXPIRED;

	// The password does not satisify the criteria necessary to authenticate.
	static public final int BAD_FORMAT = PasswordError.BAD_FORMAT;

	// The user is not given the privilege to log in the application.
	static public final int NO_ACCESS_TO_APP = PasswordError.NO_ACCESS_TO_APP;

	// The password email sending failed.
	static public final int EMAIL_FAILED = PasswordError.EMAIL_FAILED;

	// The database is currently inaccessible.
	static public final int DB_UNACCESSIBLE = PasswordError.DB_UNACCESSIBLE;

	// The account has been disabled.
	static public final int ACCOUNT_DISABLEDLOCK = PasswordError.ACCOUNT_DISABLEDLOCK;
	
	// The error condition
	private int errorCondition;
	
	/**
	 * Constructor for Password Exception.
	 */
	public PasswordException(int errorCondition, String message) {
		super(message);
		this.setErrorCondition(errorCondition);
	}
	
	/**
	 * Set the error condition.
	 * 
	 * @param errorCondition
	 */
	public void setErrorCondition(int errorCondition) {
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
	 * Retrieve the error message.
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return super.getMessage();
	}
	
	/**
	 * Retrieve the message as a URL-encoded query parameter.
	 * 
	 * @return String
	 */
	public String getMessage() {
		String msg ="?errorMsg=";
		try {
        	msg = msg + URLEncoder.encode(super.getMessage(), "UTF-8");
    	} 
		catch (UnsupportedEncodingException e) {
		   msg += "ERROR";
		}
		
		return msg;
	}
}
