/*
 * Keeps the loaded states and disaster types in static Vectors that are shared by every caller.
 * The setters replace each whole list, and the finders scan the current list by id.
 */
package gov.dorrario.util;

import gov.dorrario.commonObjects.DisasterType;
import gov.dorrario.commonObjects.State;

import java.util.Vector;

/**
 * This class will be used to access common data set states, etc atributes.
 */

public abstract class CommonDataUtil
{
    private static Vector states = new Vector();
    private static Vector disasterTypes = new Vector();


    /**
     * The caller's Vector is stored itself, and getStates returns that same object.
     */
    public static void setStates(Vector states)
    {
        // set states
       CommonDataUtil.states = states;
    }


    public static Vector getStates()
    {
        return states;
    }


    public static State getState(int id)
    {
        State state = null;

        // This is a linear scan that returns the first State whose id matches. It returns null
        // when no State matches or the list is empty.
        for (int i = 0; i < states.size(); i++)
        {
            int currentId = ((State)states.elementAt(i)).getId();
            if(currentId == id)
            {
                state = (State)states.elementAt(i);
                break;
            }
        }
        return state;
    }


    public static void setDisasterTypes(Vector disasterTypes)
    {
        // set disasterTypes
        CommonDataUtil.disasterTypes = disasterTypes;

    }

    public static Vector getDisasterTypes()
    {
        return disasterTypes;
    }

    public static DisasterType getDisasterType(int id)
    {
        DisasterType dt = null;

        // Works the same way as getState: the first match wins, and null means no disaster type
        // has that id.
        for (int i = 0; i < disasterTypes.size(); i++)
        {
            int currentId = ((DisasterType)disasterTypes.elementAt(i)).getId();
            if(currentId == id)
            {
                dt = (DisasterType)disasterTypes.elementAt(i);
                break;
            }
        }
        return dt;
    }

}
