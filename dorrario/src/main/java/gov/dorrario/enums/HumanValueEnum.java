/*
 * Base for coded enumerations that carry two strings. The stored code is registered as the Commons
 * Lang Enum name and returned by getValue, and a display label is returned by getHumanValue.
 */
package gov.dorrario.enums;

import org.apache.commons.lang.enums.Enum;

public abstract class HumanValueEnum extends Enum {

	static final long serialVersionUID = 1L;
	
	private String humanValue;
	
	protected HumanValueEnum(String stringValue, String humanValue) {
	    super(stringValue);
	    this.humanValue = humanValue;
	}
	
	public String getHumanValue() {
	    return humanValue;
	}
		
	public String getValue() {
	    return getName();
	}
	
	/**
	 * Printing or concatenating a constant shows its label, for example "Active", not its code
	 * "A".
	 */
	public String toString() {
	    return getHumanValue();
	}	
	
}
