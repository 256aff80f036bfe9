package gov.dorrario.web.srce.objects;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Answers represent the PossibleAnswers to a question and the YesAnswers.
 * If a user's answer to a question is contained in the YesAnswers, the
 * outcome of that answer is YES.  Otherwise, the outcome of the user's
 * answer is NO.
 */

public class Answers {
	/**
	 * Vector of Answers that can be given to a question.
	 */
	private Vector possibleAnswers;

	/**
	 * Vector of Answers that result in a YES outcome.
	 */
	private Vector yesAnswers;

	/**
	 * empty constructor
	 */
	public Answers() {
		possibleAnswers = new Vector();
		yesAnswers = new Vector();
	}

	/**
	 * typical/default constructor
	 * @param yesAnswer
	 * @param noAnswer
	 */
	public Answers( Answer yesAnswer, Answer noAnswer )
	{
		possibleAnswers = new Vector();
		// The no answer is stored first and the yes answer second; only the yes answer gives a YES
		// outcome.
		possibleAnswers.add( noAnswer );
		possibleAnswers.add( yesAnswer );
		yesAnswers = new Vector();
		yesAnswers.add( yesAnswer );
	}

	/**
	 * constructs our object with possible answers and a yes answer
	 * @param possibleAnswers
	 * @param yesAnswer
	 */
	public Answers( Vector possibleAnswers, Answer yesAnswer )
	{
		// The caller's vector is kept, not copied, and must be set before setYesAnswers, which
		// checks each yes answer against it.
		this.possibleAnswers = possibleAnswers;
		Vector newYesAnswers = new Vector();
		newYesAnswers.add( yesAnswer );
		this.setYesAnswers( newYesAnswers );
	}

	/**
	 * constructs our object with possible answers and yes answers
	 * @param possibleAnswers
	 * @param yesAnswers
	 */
	public Answers( Vector possibleAnswers, Vector yesAnswers )
	{
		this.possibleAnswers = possibleAnswers;
		this.setYesAnswers( yesAnswers );
	}

	public void addPossibleAnswer( Answer possibleAnswer) {
	  possibleAnswers.add( possibleAnswer );
	}

	public void addYesAnswer( Answer yesAnswer ) {
		// A yes answer must already be possible; contains compares by Answer equality.
		if ( possibleAnswers.contains( yesAnswer ) ) {
		  yesAnswers.add( yesAnswer );
		} else {
		  throw new NoSuchElementException( "The given yes answer " + yesAnswer.getText() + " is not a possible answer." );
		}
	}
	
	/**
	 * returns the answers that are identified for this object
	 * @return
	 */
	public Vector getPossibleAnswers() {
		// This is the live vector, so a caller's changes affect this object.
		return possibleAnswers;
	}

	/**
	 * returns the yes outcome for this object
	 * @return
	 */
	public Vector getYesAnswers() {
		return yesAnswers;
	}

	/**
	 * replaces the yes answers of our Answers object with the given list
	 * @param newYesAnswers
	 */
	public void setYesAnswers( Vector newYesAnswers ) {
		// all yes answers must be answers registered for this question!
		yesAnswers = new Vector();
		// If an answer is not possible, the exception leaves only the answers before it, and the
		// earlier list is already gone.
		Iterator iterator = newYesAnswers.iterator();
		while( iterator.hasNext() )	{
			Answer answer = ( Answer ) iterator.next();
			addYesAnswer(answer);
		}
	}

	/**
	 * Check if a given answer is part of our list that determine YES and NO outcomes.
	 * @param answer
	 * @return
	 */
	public boolean isYesAnswer( Answer answer ) {
		return yesAnswers.contains( answer );
	}
	
	/**
	 * Check if the answer is among our possible answers.  Returns true if yes, false if no.
	 * @param answer
	 * @return
	 */
	public boolean isPossibleAnswer( Answer answer ) {
		return possibleAnswers.contains( answer );
	}
}
