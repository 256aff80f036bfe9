package gov.dorrario.util.lookup;

import java.util.Vector;

/***********************************************************************
 * This class serves as a utility to get a description from the       
 * list of values.                                                      
 **********************************************************************/
public abstract class LookupUtil
{


	/***********************************************************************
	 * Provides a mechanism to get the description from a list of values
	 * for the specified code                                                     
	 * 
	 * @param  lookupValues -  list of descriptive values
	 * @param  code - code for which the description is returned
	 * @return String - the description, or an empty string if not found
	 **********************************************************************/
	public static String getCodeDescription(Vector lookupValues, String code)
	{
		/* 	Iterate through the vector

			Get a description if it exists in the vector

			If it doesn't exist in the vector, return an empty string
		*/

		String description = "";

		if (lookupValues != null) {
			for (int i = 0; i < lookupValues.size(); i++) {
				LookupItem item = (LookupItem) lookupValues.elementAt(i);
				if (item.getCode().equals(code)) {
					description = item.getDescription();
					break;
				}
			}
		}
		return description;
	}

}
