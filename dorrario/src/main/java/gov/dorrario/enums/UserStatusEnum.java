package gov.dorrario.enums;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.Enum;

public class UserStatusEnum extends HumanValueEnum {

	static final long serialVersionUID = 1L;
	
	public final static UserStatusEnum ACTIVE = new UserStatusEnum("A", "Active");
	public final static UserStatusEnum INACTIVE = new UserStatusEnum("I","Inactive");
	public final static UserStatusEnum DELETED = new UserStatusEnum("D","Deleted");
	
	private UserStatusEnum(String stringValue, String humanValue) {
		super(stringValue, humanValue);
	}
	
	public static UserStatusEnum getEnum(String value) {
		UserStatusEnum result;
		
		result = (UserStatusEnum)Enum.getEnum(UserStatusEnum.class,value);
		
		// For example, both "X" and lowercase "a" return ACTIVE.
		if (result == null) {  // return ACTIVE if value not in database...
			result = ACTIVE;
		}
		
		return result;
	}
	
	public static Map getEnumMap() {
	    return Enum.getEnumMap(UserStatusEnum.class);
	}
	
	public static List getEnumList() {
	    return Enum.getEnumList(UserStatusEnum.class);
	}
	
	public static Iterator iterator() {
	    // Walks the constants in the order they are declared: ACTIVE, INACTIVE, DELETED.
	    return Enum.iterator(UserStatusEnum.class);
	}
}
