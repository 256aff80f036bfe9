package gov.dorrario.web.srce;

import gov.dorrario.web.srce.objects.Answer;
import gov.dorrario.web.srce.objects.Question;
import gov.dorrario.web.srce.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The manager class for constants and controlled vocabulary.
 * 
 *
 */
public class ConstantsManager extends BaseManager {

	protected static final String stmtGetRegionAdjustmentFactors =
		"SELECT * FROM RegionAdjustmentFactors";
		
	protected static final String stmtGetQuestions =
		"SELECT * FROM question";

    protected static final Logger logger = Logger.getLogger(ConstantsManager.class);

	/**
	 * Stores the state factors and is a <code>SortedMap</code>.
	 */
    public SortedMap states;

	/**
	 * Stores the city factors and is a <code>SortedMap</code>.
	 */
	public SortedMap cities;
	
	/**
	 * Stores the questions and is a <code>Map</code>.
	 */
	public Map questions;	

	/**
	 * Null means "not loaded yet". The getters load lazily on first use.
	 */
	public ConstantsManager() {
		states = null;
		cities = null;
		questions = null;
	}

	/**
	 * This method is responsible for loading the region adjustment factors
	 * from the database.
	 @return possible error messages.
	 */
	public String loadRegionAdjustmentFactors() {
		Connection conn = null;
		ResultSet rs = null;
		Statement stmt = null;
		String error = "";

		try {
			conn = getConnection();
			stmt = conn.createStatement();

			String query = stmtGetRegionAdjustmentFactors;
			logger.debug("About to execute : " + query);

			rs = stmt.executeQuery(query);
			logger.debug("Finished query");

			// An empty table leaves states and cities null, so the next getter call queries again.
			if (rs.next()) {
				logger.debug("Parsing results");
				setRegionAdjustmentFactorsValues(rs);
				logger.debug("Finished parsing results");
			}
			else {
				error = "Region adjustment factors could not be loaded from the database.";
			}
		}
		catch (SQLException e) {
			logger.log(Level.WARN, "loadRegionAdjustmentFactors() Exception", e);
			error = "SQL ERROR in loadRegionAdjustmentFactors(): " + e.getMessage();
		}
		catch (Exception ex) {
			logger.log(Level.WARN, "loadRegionAdjustmentFactors() Exception", ex);
			error = "ERROR in loadRegionAdjustmentFactors(): " + ex.getMessage();
		}
		finally {
			DbUtil.cleanup(conn, stmt, rs);
		}
		// This is a reference comparison. It works because error is either the "" literal or a
		// newly built message.
		if (error != "") logger.debug("ERROR: " + error);
		return error;
	}

	/**
	 * Sets the region adjustment values from the current entry in the
	 * resultset.
	 */
	private void setRegionAdjustmentFactorsValues(ResultSet rs) throws SQLException {
		// Both maps are replaced together. TreeMap keeps region names sorted, a duplicate name
		// keeps the last factor read, and unknown region types are skipped.
		states = new TreeMap();
		cities = new TreeMap();
		do {
			String regionType = StringUtils.trimToEmpty(rs.getString("regionType"));
			String regionName = StringUtils.trimToEmpty(rs.getString("regionName"));
			Double factor = new Double(rs.getDouble("factor"));

			// Add the database entries to the appropriate SortedMap.
			logger.debug("Adding " + regionType + " with factor " + factor.toString());
			if (regionType.equalsIgnoreCase("state")) {
				states.put(regionName, factor);
			}
			else if (regionType.equalsIgnoreCase("city")) {
				cities.put(regionName, factor);
			}
			else {
				logger.debug("Unknown regionType '" + regionType + "' in region table.");
			}
		} while (rs.next());
	}
	
	/**
	 * Get the city factors <code>SortedMap</code>. Query the database if 
	 * necessary.
	 @return the city factors <code>SortedMap</code>.
	 */
	public SortedMap getCityFactors() {
		// Loading fills states as well. If the load fails, this returns null.
		if (cities == null) this.loadRegionAdjustmentFactors();
		return this.cities;
	}

	/**
	 * Get the state factors <code>SortedMap</code>. Query the database if 
	 * necessary.
	 @return the state factors <code>SortedMap</code>.
	 */
	public SortedMap getStateFactors() {
		if (states == null) this.loadRegionAdjustmentFactors();
		return this.states;
	}
	
	/**
	 * Get the questions <code>Map</code>. Query the database if 
	 * necessary.
	 @return the questions <code>Map</code>.
	 */
	public Map getQuestions() {
		// Returns null if the questions could not be loaded.
		if (questions == null) this.loadQuestions();
		return this.questions;
	}
	
	/**
	 * This method is responsible for loading the questions from the database.
	 @return possible error messages.
	 */
	private String loadQuestions() {
		Connection conn = null;
		ResultSet rs = null;
		Statement stmt = null;
		String error = "";

		try {
			conn = getConnection();
			stmt = conn.createStatement();

			String query = stmtGetQuestions;
			logger.debug("About to execute : " + query);

			rs = stmt.executeQuery(query);
			logger.debug("Finished query");

			if (rs.next()) {
				logger.debug("Parsing results");
				setQuestions(rs);
				logger.debug("Finished parsing results");
			}
			else {
				error = "Questions could not be loaded from the database.";
			}
		}
		catch (SQLException e) {
			logger.log(Level.WARN, "loadQuestions() Exception", e);
			error = "SQL ERROR in loadQuestions(): " + e.getMessage();
		}
		catch (Exception ex) {
			logger.log(Level.WARN, "loadQuestions() Exception", ex);
			error = "ERROR in loadQuestions(): " + ex.getMessage();
		}
		finally {
			DbUtil.cleanup(conn, stmt, rs);
		}
		if (error != "") logger.debug("ERROR: " + error);
		return error;
	}
	
	/**
	 * Creates the questions from the current entry in the
	 * resultset.
	 */
	private void setQuestions(ResultSet rs) throws SQLException {
   		// A duplicate question name overwrites the earlier entry.
   		questions = Collections.synchronizedMap(new HashMap());
		do {
			String text = StringUtils.trimToEmpty(rs.getString("text"));
			String name = StringUtils.trimToEmpty(rs.getString("name"));
			String helpfile = StringUtils.trimToEmpty(rs.getString("helpfile"));
			
			// Add the database entries to the questions.
			logger.debug("Adding " + name + " with text " + text + " and helpfile " + helpfile);
			questions.put(name, new Question(name, text, helpfile));
		} while (rs.next());
		logger.debug("Added " + questions.size() + " questions.");
	}
	
	/**
	 * Gets the possible answers for all the questions for the method passed.
	 */
	public Map getAnswers(String method) {
		Map questions = getQuestions();
		Map answers = new HashMap();
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String error = "";
			
		try {
			conn = getConnection();
			
			// One connection serves every question. A question with no answers for this method
			// gets no key in the result.
			for (Iterator i = questions.keySet().iterator(); i.hasNext(); ) 
			{		
				String questionName = (String)i.next();	
				// DISTINCT applies to text and sortOrder together, so the same text with two sort
				// orders appears twice.
				String stmtGetAnswersForQuestion = 
					"select distinct multiChoiceAnswer.text, nodeMultiChoiceAnswerIntersect.sortOrder from " +
					"nodeMultiChoiceAnswerIntersect, multiChoiceAnswer, question where " +
					"multiChoiceAnswer.questionId=question.id AND " +
					"question.name=? AND " +
					"nodeMultiChoiceAnswerIntersect.methodId=? AND " +
					"nodeMultiChoiceAnswerIntersect.answerId=multiChoiceAnswer.id " + 
					"ORDER BY nodeMultiChoiceAnswerIntersect.sortOrder ASC";		    
									
	    		stmt = conn.prepareStatement(stmtGetAnswersForQuestion);
	    		stmt.setString(1, questionName);
	    		stmt.setString(2, method);

				logger.debug("About to execute : -" + stmtGetAnswersForQuestion + "-" + "   " + questionName);
				rs = stmt.executeQuery();

				//	If the query returns at least one entry parse it.
				if (rs.next()) {
					logger.debug("Parsing results");
					Vector newAnswers = parseAnswers(rs);
					answers.put(questionName, newAnswers);
					logger.debug("Added " + newAnswers.size() + " answers to question " + questionName + ".");
				}
				// The statement and result set are closed on each pass, while the connection stays
				// open for the next question.
				DbUtil.cleanup(null, stmt, rs);
			}
		}
		catch (SQLException e) {
			logger.log(Level.WARN, "getAnswers() Exception", e);
			error = "SQL ERROR in loadQuestions(): " + e.getMessage();
		}
		catch (Exception ex) {
			logger.log(Level.WARN, "getAnswers() Exception", ex);
			error = "ERROR in loadQuestions(): " + ex.getMessage();
		}
		finally {
			DbUtil.cleanup(conn, stmt, rs);
		}
		if (error != "") logger.error("ERROR: " + error);
		// The map is returned even after an error and holds the answers gathered before the
		// failure. The error is only logged.
		return answers;
	}
	
	/**
	 * Creates the answer list from the current entry in the
	 * resultset.
	 */
	private Vector parseAnswers(ResultSet rs) throws SQLException {
    
	   	Vector answers = new Vector();
		// The do/while is needed because the caller has already advanced to the first row.
		do {
			String text = StringUtils.trimToEmpty(rs.getString("text"));
			
			// Add the database entry to the return list.
			logger.debug("Adding answer \"" + text + "\"");
			answers.add(new Answer(text));
		} while (rs.next());
		logger.debug("Added " + answers.size() + " answers.");
		return answers;
	}
}
