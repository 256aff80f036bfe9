/*
 * Maps the one-letter flags kept in database columns to Java booleans and back: "Y" is TRUE and
 * "N" is FALSE. Both are registered with the Commons Lang Enum registry under those codes, and any
 * lookup by an unknown code falls back to FALSE.
 */
package gov.dorrario.enums;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.Enum;

public class DatabaseBooleanEnum extends Enum {

	static final long serialVersionUID = 1L;
	
	public final static DatabaseBooleanEnum TRUE 	= new DatabaseBooleanEnum("Y",true);
	public final static DatabaseBooleanEnum FALSE	= new DatabaseBooleanEnum("N",false);
	
	private boolean booleanValue;
	
	private DatabaseBooleanEnum(String stringValue, boolean booleanValue) {
		super(stringValue);
		this.booleanValue = booleanValue;
	}
	
	public boolean getBooleanValue() {
		return this.booleanValue;
	}
	
	/**
	 * Any code other than exactly "Y", including lowercase "y", yields false because
	 * getEnum(String) falls back to FALSE.
	 */
	public static boolean stringToBoolean(String value) {
		return DatabaseBooleanEnum.getEnum(value).getBooleanValue();
	}
	
	public static String booleanToString(boolean value) {
		// true gives "Y" and false gives "N".
		return DatabaseBooleanEnum.getEnum(value).getValue();
	}
	
	public static DatabaseBooleanEnum getEnum(String value) {
		DatabaseBooleanEnum result;
		
		// The registry lookup is exact and case-sensitive, and it yields null for a code that was
		// never registered.
		result = (DatabaseBooleanEnum)Enum.getEnum(DatabaseBooleanEnum.class,value);
		
		if (result == null) {  // return FALSE if value not in database...
			result = FALSE;
		}
		
		return result;
	}
	
	public static DatabaseBooleanEnum getEnum(boolean value) {
		return (value ? TRUE : FALSE);
	}
	
	public String getValue() {
	    return getName();
	}
	
	public static Map getEnumMap() {
	    return Enum.getEnumMap(DatabaseBooleanEnum.class);
	}
	
	public static List getEnumList() {
	    return Enum.getEnumList(DatabaseBooleanEnum.class);
	}
	
	public static Iterator iterator() {
	    return Enum.iterator(DatabaseBooleanEnum.class);
	}
	
}
