/*
 * Collects result and error messages for one response; addError stores only non-null, non-empty
 * text and reports whether it did, and getErrors puts "<BR> " after each error.
 */
package gov.dorrario.web;

import java.util.Vector;

public class ResponseBundle {
	public Vector results = new Vector();
	public Vector errors = new Vector();

	public String getErrors() {
		StringBuffer sb = new StringBuffer();

		for (int i=0; i<errors.size(); i++) {
			sb.append(errors.elementAt(i));
                        sb.append("<BR> ");
		}

		return(sb.toString());
	}

	public boolean addError(String error) {
		boolean rc = false;

		if (error != null && error.length() > 0) {
			errors.addElement(error);

			rc = true;
		}

		return(rc);
	}
}
