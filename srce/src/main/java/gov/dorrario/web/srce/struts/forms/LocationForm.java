package gov.dorrario.web.srce.struts.forms;

import gov.dorrario.web.srce.SRCEConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**P^L - form beans<br>
   LocationForm.java<br>
   <p>
   <b>Description:</b><br>
   A form bean (ActionForm subclass) holding the selected location type and the selected state or city.
   */
public class LocationForm extends AbstractFormBase {

    /**
     * ActionForm is Serializable, so this class carries a fixed serial version.
     */
    static final long serialVersionUID = 1L; 

    // Constants

    protected static final String DEFAULT_LOCATION_TYPE="state";
    protected static final String DEFAULT_STATE="Missouri";
    protected static final String DEFAULT_CITY="";
    
    // ----- Attributes -----

    protected static final Logger   logger = Logger.getLogger(LocationForm.class);    // Initialize Log4J logging

    private String state;

    private String city;

    private String locationType;

    // ----- Constructors -----


    /**P^M - constructors<br>
       LocationForm.java<br>
       <p>
       <b>Description:</b><br>
       Base constructor; resets the form to its default location.
       */

    public LocationForm () {
    	reset( null, null );
    } // end public LocationForm()


    // -----  Instance Methods  -----


    /**P^M - instance methods<br>
       LocationForm.java<br>
       <p>
       <b>Return Value:</b><br>
       void <br>
       <p>
       <b>Description:</b><br>
       Resets all of the state variables in this action form.
       */
    public void reset ( ActionMapping mapping, HttpServletRequest request  ) {
        
        // The default type "state" must match the literal that validate checks, or a freshly reset
        // form fails with a bad location type.
        locationType=DEFAULT_LOCATION_TYPE;
        state=DEFAULT_STATE;
        city=DEFAULT_CITY;
    } // end public void reset( ActionMapping mapping, HttpServletRequest request  )


    /**P^M - instance methods<br>
       LocationForm.java<br>
       <p>
       <b>Return Value:</b><br>
       ActionErrors: if any, containing error messages <br>
       <p>
       <b>Description:</b><br>
       Used for field validation.
       */
    public ActionErrors validate ( ActionMapping mapping, HttpServletRequest request  ) {
        ActionErrors ae = new ActionErrors();

        // Logs the submitted values at debug level before they are checked.
        logger.debug("locationType = "+locationType);
        logger.debug("state = "+state);
        logger.debug("city = "+city);
        
        // locationType must be non-null here. reset supplies "state", but setLocationType(null)
        // would lead to an exception.
        if (locationType.equals("state")) {
          // Only the field for the chosen type is checked. When the type is "state", city is
          // ignored, and the other way round for "city".
          if (!SRCEConstants.states.containsKey(state))
              ae.add(ActionErrors.GLOBAL_MESSAGE, 
                  new ActionMessage("error.generic", "Unknown location: "+state));
      }
      else
        if (locationType.equals("city")) {
           // The match is an exact key lookup in the cities map, so differences in case or spacing
           // fail.
           if (!SRCEConstants.cities.containsKey(city))
              ae.add(ActionErrors.GLOBAL_MESSAGE, 
                  new ActionMessage("error.generic", "Unknown location: "+city));
        }
        else {
           // Any type other than exactly "state" or "city" adds one error.
           ae.add(ActionErrors.GLOBAL_MESSAGE, 
                  new ActionMessage("error.generic", "Bad location type: "+locationType));
        }
      
      return ae;
    } // end public ActionErrors validate  ( ActionMapping mapping, HttpServletRequest request  )

	public String getCity() {
		return city;
	}

	public String getLocationType() {
		return locationType;
	}

	public String getState() {
		return state;
	}

	public void setCity(String string) {
		city = string;
	}

	public void setLocationType(String string) {
		locationType = string;
	}

	public void setState(String string) {
		state = string;
	}

} // end public class LocationForm extends AbstractFormBase
