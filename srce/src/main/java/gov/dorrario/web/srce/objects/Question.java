/*
 * Represents a question shown to the user, made of a lookup name, display text and a help file
 * name. The static create methods each pass one name constant to createQuestion, which fetches a
 * prepared Question from the SRCEConstants.getQuestions() table instead of building one. Equality
 * and hashing rest on the text alone, so Questions act as map keys by the wording the user sees.
 */
package gov.dorrario.web.srce.objects;

import gov.dorrario.web.srce.SRCEConstants;

import org.apache.log4j.Logger;

/**
 *  Class used to manage an actual question to be asked of the user
 *  based upon decisions tree.  Questions consist of the following:
 *
 *     - Question Text (as it will be displayed in browser)
 */
public class Question
{
    /**
     * Keys into SRCEConstants.getQuestions(); a name with no entry there makes createQuestion, and
     * the factory that uses it, return null.
     */
    public static final String BUILD_YEAR_NAME = "yearConstructed";
    public static final String PRIMARY_OBJECTIVE_NAME = "performanceObjective";
    public static final String SEISMIC_NAME = "seismicZone";
    public static final String BUILDING_MODEL_NAME = "buildingModel";
    public static final String AREA_NAME = "area";
    public static final String SCOPE_ADD_NAME = "scopeAdd";
    public static final String SOIL_TYPE_NAME = "soilType";
    public static final String OCCUPANCY_NAME = "occupancy";
    public static final String BELOW_STREET_NAME = "belowStreet";
    public static final String ABOVE_STREET_NAME = "aboveStreet";
    public static final String OCCUPANCY_CLASS_NAME = "occupancyClass";
    public static final String SYS_IMP_NAME = "sysImp";
    public static final String DIAPHRAGM_NAME = "diaphragm";
    public static final String STORY_HEIGHT_NAME = "storyHeight";
    public static final String FLOOR_PLAN_NAME = "floorPlan";
    public static final String REHAB_METHOD_NAME = "rehabMethod";
    public static final String HISTORIC_NAME = "historic";
    public static final String FOUNDATION_NAME = "foundation";
    public static final String CLADDING_NAME = "cladding";
    public static final String BEARING_WALL_NAME = "bearingWall";
    public static final String COLUMN_NAME = "column";

    protected static final Logger logger = Logger.getLogger(Question.class);

    /**
     * Lookup key for the question; the no-argument constructor leaves it and helpFilename null.
     */
    private String name;
    private String text;
    private String helpFilename;

    public Question()
    {
        // Gives text a non-null value, since equals and hashCode both call methods on text and
        // would throw for a default Question otherwise.
        text = "None";
    }


    /**
     * A null questionText here makes any later equals or hashCode call on this object throw
     * NullPointerException.
     */
    public Question(String name, String questionText, String helpFilename)
    {
        this.name = name;
        text = questionText;
        this.helpFilename = helpFilename;
    }


    /**
     * Returns whatever the table holds under name, or null when the key is absent; the two
     * branches differ only in what they log. ExpertDecisionTree.getQuestions adds these results to
     * its Vector without checking, so a missing key leaves a null element there.
     */
    public static Question createQuestion(String name)
    {
        Question question = (Question)SRCEConstants.getQuestions().get(name);
        if (question!=null)
        {
            logger.debug("Got question: "+name);
            logger.debug("  =  "+question.getText());
        }
        else
        {
            logger.debug("Failed to get a question for name "+name);
        }

        return question;
    }

    /**
     * Each factory below only forwards its constant to createQuestion and returns null under the
     * same condition.
     */
    public static Question createBuildYearQ()
    {
        return createQuestion(BUILD_YEAR_NAME);
    }

    public static Question createPrimaryObjectiveQ()
    {
        return createQuestion(PRIMARY_OBJECTIVE_NAME);
    }

    public static Question createSeismicQ()
    {
        return  createQuestion(SEISMIC_NAME);
    }

    public static Question createBuildingModelQ()
    {
        return createQuestion(BUILDING_MODEL_NAME);
    }

    public static Question createAreaQ()
    {
        return createQuestion(AREA_NAME);
    }

    public static Question createScopeAddQ()
    {
        return createQuestion(SCOPE_ADD_NAME);
    }

    public static Question createSoilTypeQ()
    {
        return createQuestion(SOIL_TYPE_NAME);
    }

    public static Question createOccupancyQ()
    {
        return createQuestion(OCCUPANCY_NAME);
    }

    public static Question createBelowStreetQ()
    {
        return createQuestion(BELOW_STREET_NAME);
    }

    public static Question createAboveStreetQ()
    {
        return createQuestion(ABOVE_STREET_NAME);
    }

    public static Question createOccupancyClassQ()
    {
        return createQuestion(OCCUPANCY_CLASS_NAME);
    }

    public static Question createSysImpQ()
    {
        return createQuestion(SYS_IMP_NAME);
    }

    public static Question createDiaphragmQ()
    {
        return createQuestion(DIAPHRAGM_NAME);
    }

    public static Question createStoryHeightQ()
    {
        return createQuestion(STORY_HEIGHT_NAME);
    }

    public static Question createFloorPlanQ()
    {
        return createQuestion(FLOOR_PLAN_NAME);
    }

    public static Question createRehabMethodQ()
    {
        return createQuestion(REHAB_METHOD_NAME);
    }

    public static Question createHistoricQ()
    {
        return createQuestion(HISTORIC_NAME);
    }

    public static Question createFoundationQ()
    {
        return createQuestion(FOUNDATION_NAME);
    }

    public static Question createCladdingQ()
    {
        return createQuestion(CLADDING_NAME);
    }

    public static Question createBearingWallQ()
    {
        return createQuestion(BEARING_WALL_NAME);
    }

    public static Question createColumnQ()
    {
        return createQuestion(COLUMN_NAME);
    }


    public String getName()
    {
        return name;
    }

    public String getText()
    {
        return text;
    }

    public String getHelpFilename()
    {
        return helpFilename;
    }

    /**
     * Two Questions are equal only when their classes are identical and their texts are equal;
     * name and helpFilename are ignored, so two table entries with different names but the same
     * text count as one key in a map such as the Question-to-Answer map read by
     * ExpertDecisionTree.answerQuestions.
     */
    public boolean equals(Object obj)
    {
        boolean result = false;

        if (this == obj)
            result = true;

        else if ((obj != null) && (this.getClass() == obj.getClass()))
        {
            logger.debug("in Q.equals() - Object not null and of same class");
            Question question = (Question)obj;
            logger.debug(this.getText()+" ?=? "+question.getText());
            if (this.getText().equals(question.getText()))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns the display text, so logging a collection of Questions shows their wording.
     */
    public String toString()
    {
        return text;
    }

    /**
     * Hashes text only, matching equals, so Questions that compare equal find the same HashMap
     * entry.
     */
    public int hashCode()
    {
        return text.hashCode();
    }

}
