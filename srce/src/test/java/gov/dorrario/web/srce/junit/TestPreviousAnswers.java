package gov.dorrario.web.srce.junit;

import gov.dorrario.web.srce.objects.Answer;
import gov.dorrario.web.srce.objects.DecisionNode;
import gov.dorrario.web.srce.objects.PreviousAnswers;
import gov.dorrario.web.srce.objects.Question;

import java.util.TreeMap;

import junit.framework.TestCase;

public class TestPreviousAnswers extends TestCase {
	DecisionNode node1;
	DecisionNode node2;
	DecisionNode node3;
	DecisionNode node4;
	
	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// All four nodes share the same answer texts and trailing values; only the node number and
		// question differ.
		node1 = new DecisionNode(1, new Question("firstQ", "Are you there, Dave?", "q1.hlp"), 
				"yes", "no", 0, 2.0);
		node2 = new DecisionNode(2, new Question("secondQ", "Dave?", "q2.hlp"), 
				"yes", "no", 0, 2.0);
		node3 = new DecisionNode(3, new Question("thirdQ", "Are you angry, Dave?", "q3.hlp"), 
				"yes", "no", 0, 2.0);
		// node4 reuses node2's question id and text under another node number, so both nodes stand
		// for the same question.
		node4 = new DecisionNode(4, new Question("secondQ", "Dave?", "q2.hlp"), "yes", "no", 
				0, 2.0);
	}
	
	
	public void testSimpleAdd() {
		PreviousAnswers pa = new PreviousAnswers();
		Answer ans = new Answer("yes");
		pa.add(node1, ans);
		
		assertNotNull(pa.getPrevAnswers());
		// The map is raw, so the value must be cast back to Answer.
		Answer retrievedAnswer = (Answer)pa.getPrevAnswers().get(node1);
		assertEquals(retrievedAnswer.getText(), ans.getText());
	}
	
	public void testComplexAdd() {
		PreviousAnswers pa = new PreviousAnswers();
		Answer ans1 = new Answer("yes");
		Answer ans2 = new Answer("no");
		
		pa.add(node1, ans1);
		pa.add(node2, ans1);
		pa.add(node3, ans1);
		assertEquals(3, pa.getPrevAnswers().size());
		Answer retrievedAnswer = (Answer)pa.getPrevAnswers().get(node2);
		assertEquals(retrievedAnswer.getText(), ans1.getText());

		// Test that when you add a question that has already been answered,
		// the value will be overwritten and we won't have 2 answers to the 
		// same question.
		pa.add(node2, ans2);
		assertEquals(2, pa.getPrevAnswers().size());
		retrievedAnswer = (Answer) pa.getPrevAnswers().get(node2);
		assertEquals(retrievedAnswer.getText(), ans2.getText());
	}

	public void testGetUniqueQuestionAnswerPairs() {
		PreviousAnswers pa = new PreviousAnswers();
		Answer ans1 = new Answer("yes1");
		Answer ans2 = new Answer("no");
		
		// add 4 questions, the first three of which have the same answer
		pa.add(node1, ans1);
		pa.add(node2, ans1);
		pa.add(node3, ans1);
		pa.add(node4, ans2); // by adding the 4th node, which is a duplicate question
								// of the second, we should end up with node2's answer gone

		TreeMap questionAnswers = pa.getUniqueQuestionAnswerPairs();
		assertNotNull(questionAnswers);
		// Four nodes with one repeated question leave three pairs.
		assertEquals(questionAnswers.size(), 3);
		// The later answer to the shared question wins, so node2 is dropped and node4 kept.
		assertFalse(questionAnswers.containsKey(node2));
		Answer retrievedAnswer = (Answer)pa.getPrevAnswers().get(node4);
		assertEquals(retrievedAnswer.getText(), ans2.getText());
	}
}
