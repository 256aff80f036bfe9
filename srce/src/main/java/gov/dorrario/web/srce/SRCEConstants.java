package gov.dorrario.web.srce;

import gov.dorrario.web.srce.objects.DecisionTree;
import gov.dorrario.web.srce.objects.ExpertDecisionTree;

import java.util.Map;
import java.util.SortedMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This is a class to store the constants used throughout SRCE. Most of these
 * values are set when the class is loaded. 
 */
public class SRCEConstants
{
// price normalization factor
   public static final double FACTOR_2002 = 1.25283; 
   public static final int BAD_ID = -1;
   public static final int OTHER = 1; 	// Id for Occupancy value that maps to the
										// default of OTHER.  This value is really
										// the string "Other".
   public static final String helpDir = "/help";	// prepend to all help links
   public static SortedMap states;
   public static SortedMap cities;
   public static Map questions;
   public static DecisionTree smallStandardTree;
   public static DecisionTree largeStandardTree;
   public static DecisionTree smallExpertTree;
   public static DecisionTree largeExpertTree;
	protected static final Logger logger = Logger.getLogger(SRCEConstants.class);

    static
    {
        // Runs once, when the class is first used. Every map and tree below is filled before any
        // static getter can run.
        ConstantsManager cm = new ConstantsManager();
        states = cm.getStateFactors();
        cities = cm.getCityFactors();
        questions = cm.getQuestions();

		// Each tree field may end up null, because TreeManager returns null when any load step
		// fails. getDecisionTree passes that null on as is.
		loadDecisionTrees();

        cm = null;
    }
    
    /**
     * Gets the RS Means multiplier for a certain location name. First checks
     * to see if the location is in the list of States. If not, then it checks
     * to see if the location is in the list of Cities. If the location cannot
     * be found in the mappings, then an exception is thrown.
     */
    public static double getLocationMultiplier(String location) throws Exception
    {
        Double result = null;
        
        // States are checked before cities, so a name found in both maps gets the state
        // multiplier.
        if(states.containsKey(location))
        {
            result = (Double)states.get(location);
            logger.debug(location + " is a state with a multiplier" +
            			result.doubleValue());
        }
        else if(cities.containsKey(location))
        {
            result = (Double)cities.get(location);
            logger.debug(location + " is a city with a multiplier" +
            			result.doubleValue());        	
        }

        // Also reached when the name is present but mapped to null.
        if(result == null)
            throw new Exception("Unknown location name");

        return result.doubleValue();
    }
	
	/**
	 * Gets the vector of state names that can be selected by the user;
	 */
	public Vector getStateNames()
	{
		// Builds a new Vector on each call, in the sorted key order of the map. Changing it does
		// not touch the map.
		return new Vector(states.keySet());
	}
	
    /**
     * Gets the vector of city names that can be selected by the user;
     */
	public Vector getCityNames()
	{
		return new Vector(cities.keySet());
	}
	
	public static Map getQuestions()
	{
	    return questions;
	}

    /**
     * Gets the appropriate decision tree based on
     * -- the type of service the user has requested (i.e., Method 1 or Method 2)
     * -- the mode of traversal the user has selected (i.e., Standard or Expert)
     */
	public static DecisionTree getDecisionTree(String method,
												String mode)
	{
        // method and mode must not be null. Both are matched exactly and case-sensitively.
        // "Interactive" selects the standard tree and "Form Entry" the expert tree.
        if(method.equals("1") && mode.equals("Interactive"))
            return smallStandardTree;
		else if(method.equals("1") && mode.equals("Form Entry"))
			return smallExpertTree;
		else if(method.equals("2") && mode.equals("Interactive"))
			return largeStandardTree;			
		else if(method.equals("2") && mode.equals("Form Entry"))
			return largeExpertTree;
							
        logger.error("ERROR in getDecisionTree. " +
			"Unrecognized Method (" + method + ") or Mode (" + mode + ").");
		// Callers must handle null for any other method or mode.
		return null;
	}

	/**
	 * This is a second version of getDecisionTree that takes the form
	 * "isExpertMode?" rather than a mode name
	 */	
	public static DecisionTree getDecisionTree(String method,
												boolean isExpertMode)
	{
		// The mode string always matches here, so only an unknown method gives null.
		if(isExpertMode)
			return getDecisionTree(method, "Form Entry");
		else
			return getDecisionTree(method, "Interactive");
	}
	
	// Helper function that creates all the decision trees we need for our
	// website
	private static void loadDecisionTrees()
	{
		TreeManager tm = new TreeManager();
		smallStandardTree = tm.createStandardModeTree("1");
		smallExpertTree = tm.createExpertModeTree("1");
		largeStandardTree = tm.createStandardModeTree("2");		
		largeExpertTree = tm.createExpertModeTree("2");			
	}

	public ExpertDecisionTree getLargeExpertDecisionTree()
	{
		// largeExpertTree comes only from createExpertModeTree, which builds an ExpertDecisionTree
		// or returns null, so this cast does not fail.
		return (ExpertDecisionTree)largeExpertTree;
	}
}
