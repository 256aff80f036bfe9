package gov.dorrario.web.srce.struts.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**P^L - form beans<br>
   ViewForm.java<br>
   <p>
   <b>Description:</b><br>
   A form bean (ActionForm subclass) holding the node ID and building ID of the building being viewed.
*/
public class ViewForm extends AbstractFormBase {

    // ----- Attributes -----


    private int nodeID;
    /**
     * These are ints, so they are never null. reset sets both to -1.
     */
    private int buildingID;


    
    // ----- Constructors -----


 
    /**P^M - constructors<br>
       ViewForm.java<br>
       <p>
       <b>Description:</b><br>
       Base constructor; resets the form state.
       */

    public ViewForm () {
    	// Runs reset so a new form starts with both ids at -1.
    	reset( null, null );
    } // end public ViewForm()


    // -----  Instance Methods  -----


    /**P^M - instance methods<br>
       ViewForm.java<br>
       <p>
       <b>Return Value:</b><br>
       void <br>
       <p>
       <b>Description:</b><br>
       Resets all of the state variables in this action form.
       */
    public void reset ( ActionMapping mapping, HttpServletRequest request  ) {
        // The ids stay -1 until the setters are called, so -1 is what a reader sees when no id was
        // given.
        nodeID = -1;
        buildingID = -1;
    }


    /**P^M - instance methods<br>
       ViewForm.java<br>
       <p>
       <b>Return Value:</b><br>
       int <br>
       <p>
       <b>Description:</b><br>
       Returns Building ID of this form
       */
    public int getBuildingID(){ return buildingID; }
    
    /**P^M - instance methods<br>
       ViewForm.java<br>
       <p>
       <b>Return Value:</b><br>
       int <br>
       <p>
       <b>Description:</b><br>
       Returns node ID of this form
       */
    public int getNodeID(){ return nodeID; }

    /**P^M - instance methods<br>
       ViewForm.java<br>
       <p>
       <b>Return Value:</b><br>
       void <br>
       <p>
       <b>Description:</b><br>
       Sets Building ID of this form
       */
    public void setBuildingID(int arg){  buildingID = arg; }
    
    /**P^M - instance methods<br>
       ViewForm.java<br>
       <p>
       <b>Return Value:</b><br>
       void <br>
       <p>
       <b>Description:</b><br>
       Sets node ID of this form
       */
    public void setNodeID(int arg){ nodeID = arg; }


} // end public class ViewForm extends AbstractFormBase
