/*
 * Keeps the action name a submitted form carries and tests it against fixed command strings, so
 * each subclass can tell which step was requested. It also parses day-first dates with one shared
 * formatter.
 */
package gov.dorrario.web.srce.struts.forms;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts.action.ActionForm;

public class AbstractFormBase extends ActionForm
{
   /**
    * The action field is matched against these strings exactly and case-sensitively.
    */
   protected     static final  String BEGIN_ACTION                 = "Begin";
   protected     static final  String ANSWER_ACTION                = "Answer";
   protected     static final  String BACKUP_ACTION                = "Backup";
   protected     static final  String VIEW_BUILDINGS_ACTION        = "ViewBuildings";
   protected     static final  String VIEW_BUILDING_DETAILS_ACTION = "ViewBuildingDetails";
   protected     static final  String SUBMIT_ACTION                = "Submit";
   protected     static final  String CONTINUE_ACTION              = "Continue";
   protected     static final  String INITIALIZE_MODE_ACTION       = "InitializeMode";
   protected     static final  String INITIALIZE_METHOD_ACTION     = "InitializeMethod";

   protected SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
   /**
    * Starts empty, so every test below returns false until setAction supplies a known name.
    */
   protected String           action = "";

   
   public void setAction(String value) { action = value; }
   public String getAction()           { return action;  }

   /**
    * Calling equals on the constant means a null action gives false instead of throwing.
    */
   public boolean isBegin() { 
      return BEGIN_ACTION.equals(action); 
   }

   public boolean isAnswer() { 
      return ANSWER_ACTION.equals(action); 
   }


   public boolean isSubmit() { 
       return SUBMIT_ACTION.equals(action); 
   }

   public boolean isContinue() { 
      return CONTINUE_ACTION.equals(action); 
   }

   public boolean isViewBuildings() {
      return VIEW_BUILDINGS_ACTION.equals(action);
   }

   public boolean isViewBuildingDetails() {
      return VIEW_BUILDING_DETAILS_ACTION.equals(action);
   }

   public boolean isBackup() {
      return BACKUP_ACTION.equals(action);
   }

   public boolean isInitializeMethod() {
      return INITIALIZE_METHOD_ACTION.equals(action);
   }

   public boolean isInitializeMode() {
      return INITIALIZE_MODE_ACTION.equals(action);
   }
   /**
    * Reads day, then month, then year. It throws ParseException when the text does not begin with
    * a date in that pattern.
    */
   Date parseDate(String dateStr) throws ParseException {
     return format.parse(dateStr);
   }
   
}
