package gov.dorrario.web.srce.struts.forms;

import gov.dorrario.util.ValidateUtil;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**P^L - form beans<br>
   ExpertForm.java<br>
   <p>
   <b>Description:</b><br>
   A form bean (ActionForm subclass) holding the building data entered in expert mode.
   */
public class ExpertForm extends AbstractFormBase {

    // ----- Attributes -----

    private String yearConstructed=null; 
    /**
     * Every field starts null and reset never assigns any of them. A value stays until a setter
     * replaces it.
     */
    private String performanceObjective=null;
    private String seismicZone=null;

    private String buildingModel=null;
    private String area = null;
   

    private String scopeAdd =null;
    private String soilType = null;
    private String occupancy = null; 
    private String belowStreet = null;
    private String aboveStreet = null;
	private String occupancyClass = null;
	private String sysImp = null;
	private String diaphragm = null;
	private String storyHeight = null;
	private String floorPlan = null;
	private String rehabMethod = null;
	private String historic = null;
	private String foundation = null;
	private String cladding = null;
	private String bearingWall = null;
	private String column = null;

    // ----- Constructors -----

    /**P^M - constructors<br>
       ExpertForm.java<br>
       <p>
       <b>Description:</b><br>
       Base constructor; does essentially nothing.
       */

    public ExpertForm () {
    	// reset does nothing here, so a new form still has every field null.
    	reset( null, null );
    } // end public ExpertForm()


    // -----  Instance Methods  -----


    /**P^M - instance methods<br>
       ExpertForm.java<br>
       <p>
       <b>Return Value:</b><br>
       void <br>
       <p>
       <b>Description:</b><br>
       Leaves the current field values unchanged.
       */
    public void reset ( ActionMapping mapping, HttpServletRequest request  ) {
		   
    } // end public void reset( ActionMapping mapping, HttpServletRequest request  )


    /**P^M - instance methods<br>
       ExpertForm.java<br>
       <p>
       <b>Return Value:</b><br>
       ActionErrors <br>
       <p>
       <b>Description:</b><br>
       Performs no field validation; always returns an empty error list.
       */
	   
    public ActionErrors validate ( ActionMapping mapping, HttpServletRequest request  ) {
        // This overload adds no errors. The field checks are in the ServletRequest overload
        // further down.
        ActionErrors ae = new ActionErrors();

        return ae;
    } // end public ActionErrors validate  ( ActionMapping mapping, HttpServletRequest request  )

public String getYearConstructed() {
	return yearConstructed;
}

/**
 * Method getArea.
 * @return String
 */
public String getArea() {
	return area;
}

/**
 * Method getBuildingModel.
 * @return String
 */
public String getBuildingModel() {
	return buildingModel;
}

public String getPerformanceObjective() {
	return performanceObjective;
}

/**
 * Method getSeismicZone.
 * @return String
 */
public String getSeismicZone() {
	return seismicZone;
}

/**
 * Method setYearConstructed.
 * @param arg
 */
public void setYearConstructed(String arg) {
	yearConstructed = arg;
}

/**
 * Method setArea.
 * @param arg
 */
public void setArea(String arg) {
	area = arg;
}

/**
 * Method setBuildingModel.
 * @param arg
 */
public void setBuildingModel(String arg) {
	buildingModel = arg;
}

/**
 * @param arg
 */
public void setPerformanceObjective(String arg) {
	performanceObjective = arg;
}

/**
 * Method setSeismicZone.
 * @param arg
 */
public void setSeismicZone(String arg) {
	seismicZone = arg;
}

/* 
 * Validates the construction date, area, building model and performance objective fields.
 */
public ActionErrors validate(ActionMapping mapping, ServletRequest request)
{
    // This overload takes a ServletRequest. A call whose argument is typed HttpServletRequest at
    // compile time goes to the other validate, which always returns an empty list.
    ActionErrors ae = new ActionErrors();

    String columnName;
    String error;

    
    // Each check returns an empty string when it passes. A non-empty result is treated as the
    // failure text and passed to the message, with the column name as the property key.
    columnName = "Construction Date";
    error = ValidateUtil.validateNumber(yearConstructed, columnName, true);
    if(error.length() > 0 )
       ae.add(columnName, new ActionMessage("error.answer.age.error", error) );


    columnName = "Area";
    error = ValidateUtil.validateNumber(area, columnName, true);
    if(error.length() > 0 )
       ae.add(columnName, new ActionMessage("error.answer.area.error", error) );

    columnName = "Building Model";
    // canBeEmpty is true, so a null or empty building model adds no error.
    error = validateBuildingModel(buildingModel, columnName, true);
    if(error.length() > 0 )
       ae.add(columnName, new ActionMessage("error.answer.buildingModel.error", error) );

    columnName = "Performance Objective";
    error = validatePerformanceObjective(performanceObjective, columnName, true);
    if(error.length() > 0 )
       ae.add(columnName, new ActionMessage("error.answer.performanceObjective.error", error) );

    // Errors are added under the column name, so a second failure for the same column adds another
    // message under "Area".
    columnName = "Area";
    error = ValidateUtil.validateNumber(area, columnName, true);
    if(error.length() > 0 )
       ae.add(columnName, new ActionMessage("error.answer.area.error", error) );


    return ae;
}

   /**
    * Null and the empty string count as the same empty value. With canBeEmpty true, an empty value
    * returns "", which means no error.
    */
   public static String validateBuildingModel(String value, String columnName, boolean canBeEmpty)
   {
      if(!canBeEmpty && (value == null || value.length() == 0) )
      {
         return "ERROR: " + columnName + " value is empty.";
      }
      else if(canBeEmpty && (value == null || value.length() == 0) )
      {
         return "";
      }

      // any value given passes; an answer that has no branch stops the walk of the tree
      return "";
   }

   /**
    * Same empty-value rules as validateBuildingModel. An empty string means no error.
    */
   public static String validatePerformanceObjective(String value, String columnName, boolean canBeEmpty)
   {
      if(!canBeEmpty && (value == null || value.length() == 0) )
      {
         return "ERROR: " + columnName + " value is empty.";
      }
      else if(canBeEmpty && (value == null || value.length() == 0) )
      {
         return "";
      }

      // any value given passes; an answer that has no branch stops the walk of the tree
      return "";

   }

	public String getAboveStreet() {
		return aboveStreet;
	}

	public String getBearingWall() {
		return bearingWall;
	}

	public String getBelowStreet() {
		return belowStreet;
	}

	public String getCladding() {
		return cladding;
	}

	public String getColumn() {
		return column;
	}

	public String getDiaphragm() {
		return diaphragm;
	}

	public String getFloorPlan() {
		return floorPlan;
	}

	public String getFoundation() {
		return foundation;
	}

	public String getHistoric() {
		return historic;
	}

	public String getOccupancy() {
		return occupancy;
	}

	public String getOccupancyClass() {
		return occupancyClass;
	}

	public String getRehabMethod() {
		return rehabMethod;
	}

	public String getScopeAdd() {
		return scopeAdd;
	}

	public String getSoilType() {
		return soilType;
	}

	public String getStoryHeight() {
		return storyHeight;
	}

	public String getSysImp() {
		return sysImp;
	}

	public void setAboveStreet(String aboveStreet) {
		this.aboveStreet = aboveStreet;
	}

	public void setBearingWall(String bearingWall) {
		this.bearingWall = bearingWall;
	}

	public void setBelowStreet(String string) {
		belowStreet = string;
	}

	public void setCladding(String cladding) {
		this.cladding = cladding;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public void setDiaphragm(String diaphragm) {
		this.diaphragm = diaphragm;
	}

	public void setFloorPlan(String floorPlan) {
		this.floorPlan = floorPlan;
	}

	public void setFoundation(String foundation) {
		this.foundation = foundation;
	}

	public void setHistoric(String historic) {
		this.historic = historic;
	}

	public void setOccupancy(String occupancy) {
		this.occupancy = occupancy;
	}

	public void setOccupancyClass(String occupancyClass) {
		this.occupancyClass = occupancyClass;
	}

	public void setRehabMethod(String rehabMethod) {
		this.rehabMethod = rehabMethod;
	}

	public void setScopeAdd(String scopeAdd) {
		this.scopeAdd = scopeAdd;
	}

	public void setSoilType(String soilType) {
		this.soilType = soilType;
	}

	public void setStoryHeight(String storyHeight) {
		this.storyHeight = storyHeight;
	}

	public void setSysImp(String sysImp) {
		this.sysImp = sysImp;
	}

}
