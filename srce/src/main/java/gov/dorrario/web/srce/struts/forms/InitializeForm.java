package gov.dorrario.web.srce.struts.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**P^L - form beans<br>
   InitializeForm.java<br>
   <p>
   <b>Description:</b><br>
   A form bean (ActionForm subclass) used during progression through the <i>Initialize</i> Web forms in the SRCE application's Getting Started section.
   */
public class InitializeForm extends AbstractFormBase {

    // ----- Attributes -----


    public static int MODE_STEP   = 1;
    /**
     * Step numbers for the Initialize pages. initializationStep starts at 1, the same as
     * MODE_STEP.
     */
    public static int METHOD_STEP = 2;

    private boolean       expertMode;
    private String        method;
    /**
     * reset does not change this field, so a reused form keeps the step it was given.
     */
    private int           initializationStep = MODE_STEP;
    
    // ----- Constructors -----


    /**P^M - constructors<br>
       InitializeForm.java<br>
       <p>
       <b>Description:</b><br>
       Base constructor; resets the form state.
       */

    public InitializeForm () {
    	// Sets expertMode to false. method stays null until a setter assigns it.
    	reset( null, null );
    } // end public InitializeForm()


    // -----  Instance Methods  -----


    /**P^M - instance methods<br>
       InitializeForm.java<br>
       <p>
       <b>Return Value:</b><br>
       void <br>
       <p>
       <b>Description:</b><br>
       Resets the expert mode flag of this action form.
       */
    public void reset ( ActionMapping mapping, HttpServletRequest request  ) {
        // Struts calls reset before it fills the form from the request. A checkbox left unchecked
        // is not submitted, so this false is what remains when expert mode is not chosen.
        expertMode = false;
    } // end public void reset( ActionMapping mapping, HttpServletRequest request  )


    /**P^M - instance methods<br>
       InitializeForm.java<br>
       <p>
       <b>Return Value:</b><br>
       ActionErrors <br>
       <p>
       <b>Description:</b><br>
       Checks that the selected method is "1" or "2".
       */
    public ActionErrors validate ( ActionMapping mapping, HttpServletRequest request  ) {
        ActionErrors ae = new ActionErrors();
        
        // reset never assigns method, so a page without it fails here. Only the exact strings "1"
        // and "2" pass; for example " 1" fails.
        if (!"1".equals(method) && !"2".equals(method)) {
            // A single global error whose text includes the rejected value.
            ae.add(ActionErrors.GLOBAL_MESSAGE,
            new ActionMessage("error.generic", "Unknown method: " + method));
        }


        return ae;
    } // end public ActionErrors validate  ( ActionMapping mapping, HttpServletRequest request  )


	/**P^L - instance methods<br>
	   InitializeForm.java<br>
	   <p>
	   <b>Return Value:</b><br>
	   boolean <br>
	   <p>
	   <b>Description:</b><br>
	   Gets the <code>#expertMode</code> attribute of the <code>InitializeForm</code> object.
	   */

	public boolean isExpertMode () {
		return expertMode;
	} // end public boolean isExpertMode()


	/**P^L - instance methods<br>
	   InitializeForm.java<br>
	   <p>
	   <b>Return Value:</b><br>
	   String <br>
	   <p>
	   <b>Description:</b><br>
	   Gets the <code>#method</code> attribute of the <code>InitializeForm</code> object.
	   */

	public String getMethod () {
		return method;
	} // end public String getMethod()

    /**P^M - instance methods<br>
       InitializeForm.java<br>
       <p>
       <b>Return Value:</b><br>
       int <br>
       <p>
       <b>Description:</b><br>
       Gets the <code>#initializationStep</code> attribute of the <code>InitializeForm</code> object.
       */

    public int getInitializationStep () {
        return initializationStep;
    } // end public int getInitializationStep()


	/**P^L - instance methods<br>
	   InitializeForm.java<br>
	   <p>
	   <b>Return Value:</b><br>
	   None <br>
	   <p>
	   <b>Description:</b><br>
	   Sets the <code>#expertMode</code> attribute of the <code>InitializeForm</code> object.
	   */

	public void setExpertMode (boolean expertMode) {
		this.expertMode = expertMode;
	} // end public void setExpertMode( boolean expertMode )


    /**P^M - instance methods<br>
       InitializeForm.java<br>
       <p>
       <b>Return Value:</b><br>
       None <br>
       <p>
       <b>Description:</b><br>
       Sets the <code>#method</code> attribute of the <code>InitializeForm</code> object.
       */

    public void setMethod (String method) {
        this.method = method;
    } // end public void setMethod( String method )
    
    public void setInitializationStep (int step) {
        initializationStep = step;
    } // end public void setInitializationStep(int step)


} // end public class InitializeForm extends AbstractFormBase
