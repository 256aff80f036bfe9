/*
 * Names the twelve months, each with its English name and a 0-based month number. Constants can be
 * looked up by exact name through the Commons Lang Enum registry, or by number through a static
 * map filled as each constant is built.
 */
package gov.dorrario.enums;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MonthEnum extends org.apache.commons.lang.enums.Enum {
	
	static final long serialVersionUID = 1L;
	
	/**
	 * This field is declared before the constants, so it is initialised first. Static
	 * initialisation then runs each constant's constructor in textual order, and each one adds
	 * itself here keyed by its number.
	 */
	static Map valueMap= new HashMap();
	
    public final static MonthEnum JANUARY    = new MonthEnum("January", 0);
    public final static MonthEnum FEBRUARY   = new MonthEnum("February", 1);
    public final static MonthEnum MARCH      = new MonthEnum("March", 2);
    public final static MonthEnum APRIL      = new MonthEnum("April", 3);
    public final static MonthEnum MAY        = new MonthEnum("May", 4);
    public final static MonthEnum JUNE       = new MonthEnum("June", 5);
    public final static MonthEnum JULY       = new MonthEnum("July", 6);
    public final static MonthEnum AUGUST     = new MonthEnum("August", 7);
    public final static MonthEnum SEPTEMBER  = new MonthEnum("September", 8);
    public final static MonthEnum OCTOBER    = new MonthEnum("October", 9);
    public final static MonthEnum NOVEMBER   = new MonthEnum("November", 10);
    public final static MonthEnum DECEMBER   = new MonthEnum("December", 11);
    
    int value;
	
	/**
	 * name is the English month name used by getEnum(String). value runs from January 0 to
	 * December 11, the same numbering java.util.Calendar uses.
	 */
	private MonthEnum(String name,int value) {
		super(name);
		this.value=value;
		valueMap.put(new Integer(value),this);
	}
	
	public int getValue() {
		return value;
	}
	
	public static MonthEnum getEnum(String value) {
		// The name must match exactly, so "October" finds OCTOBER while "october" returns null.
		return (MonthEnum) getEnum(MonthEnum.class,value);
	}
	
	public static MonthEnum getEnum(int value) {
		// getEnum(9) gives OCTOBER. Any number outside 0 to 11, such as 12, returns null.
		return (MonthEnum) valueMap.get( new Integer(value));
	}
	
	public static Map getEnumMap() {
		return getEnumMap(MonthEnum.class);
	}
	
	public static List getEnumList() {
		return getEnumList(MonthEnum.class);
	}
	
	public static Iterator iterator() {
		return iterator(MonthEnum.class);
	}

}
