/*
 * Password states stored as one-character codes, each with a display label: D Disabled, R
 * Temporary, E Expired, a single space for Valid, and I Invalid. Any code that is not registered
 * resolves to PASSWORD_INVALID.
 */
package gov.dorrario.enums;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.Enum;

public class PasswordStatusEnum extends HumanValueEnum {
	
	static final long serialVersionUID = 1L;
	
	public final static PasswordStatusEnum PASSWORD_DISABLED = new PasswordStatusEnum("D", "Disabled");
	public final static PasswordStatusEnum PASSWORD_TEMPORARY = new PasswordStatusEnum("R","Temporary");
	public final static PasswordStatusEnum PASSWORD_EXPIRED = new PasswordStatusEnum("E","Expired");
	/**
	 * The code is exactly one space character. A column value of exactly one space maps to Valid,
	 * while a value of two spaces does not match and falls to Invalid.
	 */
	public final static PasswordStatusEnum PASSWORD_VALID = new PasswordStatusEnum(" ","Valid");
	public final static PasswordStatusEnum PASSWORD_INVALID = new PasswordStatusEnum("I", "Invalid");
	
	private PasswordStatusEnum(String stringValue, String humanValue) {
		super(stringValue, humanValue);
	}
	
	public static PasswordStatusEnum getEnum(String value) {
		PasswordStatusEnum result;
		
		// The lookup is case-sensitive, so "d" does not find Disabled and also ends as Invalid.
		result = (PasswordStatusEnum)Enum.getEnum(PasswordStatusEnum.class,value);
		
		if (result == null) {  // return INVALID if value not in database...
			result = PASSWORD_INVALID;
		}
		
		return result;
	}
	
	public static Map getEnumMap() {
	    return Enum.getEnumMap(PasswordStatusEnum.class);
	}
	
	public static List getEnumList() {
	    return Enum.getEnumList(PasswordStatusEnum.class);
	}
	
	public static Iterator iterator() {
	    return Enum.iterator(PasswordStatusEnum.class);
	}
}
