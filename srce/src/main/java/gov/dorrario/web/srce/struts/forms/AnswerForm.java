package gov.dorrario.web.srce.struts.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**P^L - form beans<br>
   AnswerForm.java<br>
   <p>
   <b>Description:</b><br>
   A form bean (ActionForm subclass) holding the node ID and the answer text submitted for a question.
*/
public class AnswerForm extends AbstractFormBase {

    private String nodeID;
    private String answerText;

    
    // ----- Constructors -----


    /**P^M - constructors<br>
       AnswerForm.java<br>
       <p>
       <b>Description:</b><br>
       Base constructor; resets the form state.
       */

    public AnswerForm () {
    	// Runs reset so a newly built form holds the same values as one Struts has just reset.
    	reset( null, null );
    } // end public AnswerForm()


    // -----  Instance Methods  -----


    /**P^M - instance methods<br>
       AnswerForm.java<br>
       <p>
       <b>Return Value:</b><br>
       void <br>
       <p>
       <b>Description:</b><br>
       Resets all of the state variables in this action form.
       */
    public void reset ( ActionMapping mapping, HttpServletRequest request  ) {
        // Both fields become the string "-1", not null, so the getters return non-null values
        // after a reset unless a setter is given null.
        nodeID = "-1";
        answerText = "-1";
    } // end public void reset( ActionMapping mapping, HttpServletRequest request  )


    /**P^M - instance methods<br>
       AnswerForm.java<br>
       <p>
       <b>Return Value:</b><br>
       ActionErrors <br>
       <p>
       <b>Description:</b><br>
       Used for field validation (which is empty, for now).
       */
    public ActionErrors validate ( ActionMapping mapping, HttpServletRequest request  ) {
        // No checks are made, so any nodeID and answerText pass. The returned list is always
        // empty.
        ActionErrors ae = new ActionErrors();

        return ae;
    } // end public ActionErrors validate  ( ActionMapping mapping, HttpServletRequest request  )
    
public String getNodeID() {
	return nodeID;
}
/**
 * Sets the nodeID.
 * @param nodeID The nodeID to set
 */
public void setNodeID(String nodeID) {
	this.nodeID = nodeID;
}
/**
 * Gets the answerText.
 * @return Returns a String
 */
public String getAnswerText() {
	return answerText;
}
/**
 * Sets the answerText.
 * @param answerText The answerText to set
 */
public void setAnswerText(String answerText) {
	this.answerText = answerText;
}
} // end public class AnswerForm extends AbstractFormBase
