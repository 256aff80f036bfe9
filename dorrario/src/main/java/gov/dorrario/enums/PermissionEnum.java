/*
 * Permission levels stored as numeric strings from "-1" to "4", each with a display label. The
 * labels do not follow the constant names: PERMISSION_USER ("2") displays "Administrator". Unknown
 * codes fall back to PERMISSION_NONE.
 */
package gov.dorrario.enums;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.Enum;

public class PermissionEnum extends HumanValueEnum {

	static final long serialVersionUID = 1L;
	
	/**
	 * ERROR and NONE share the label "None" but are distinct by code: getEnum("-1") returns ERROR,
	 * and only their display text is the same.
	 */
	public final static PermissionEnum PERMISSION_ERROR = new PermissionEnum("-1", "None");
	public final static PermissionEnum PERMISSION_NONE = new PermissionEnum("0","None");
	public final static PermissionEnum PERMISSION_GUEST =  new PermissionEnum("1", "Standard User");
	public final static PermissionEnum PERMISSION_USER =   new PermissionEnum("2","Administrator");
	public final static PermissionEnum PERMISSION_ADMIN =  new PermissionEnum("3", "Super User");
	public final static PermissionEnum PERMISSION_MAINT =  new PermissionEnum("4","Maintenance Administrator");
	
	private PermissionEnum(String stringValue, String humanValue) {
		super(stringValue, humanValue);
	}
	
	public static PermissionEnum getEnum(String value) {
		PermissionEnum result;
		
		// Codes are compared as strings, so "02" or " 2" does not find PERMISSION_USER and yields
		// PERMISSION_NONE.
		result = (PermissionEnum)Enum.getEnum(PermissionEnum.class,value);
		
		if (result == null) {  // return NONE if value not in database...
			result = PERMISSION_NONE;
		}
		
		return result;
	}
	
	public static Map getEnumMap() {
	    return Enum.getEnumMap(PermissionEnum.class);
	}
	
	public static List getEnumList() {
	    return Enum.getEnumList(PermissionEnum.class);
	}
	
	public static Iterator iterator() {
	    return Enum.iterator(PermissionEnum.class);
	}
}
