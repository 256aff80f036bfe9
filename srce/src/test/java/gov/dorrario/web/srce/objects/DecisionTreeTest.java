/*
 * Builds a small decision tree before each test and checks what ExpertDecisionTree returns for it:
 * answerQuestion gives the child of one node id for one answer, collectParentNodes gives the path
 * from the root, and answerQuestions walks a Question-to-Answer map from the root until it reaches
 * a terminal node or an answer it cannot use.
 */
package gov.dorrario.web.srce.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The answering rules of the trees: yes answers, other possible answers, unknown and left-open
 * answers, and the form entry walk.
 */
public class DecisionTreeTest {
    Question age = new Question("yearConstructed", "When was it built?", "age.html");
    Question zone = new Question("seismicZone", "Which zone?", "zone.html");
    DecisionNode root;
    DecisionNode second;
    TerminalNode old;
    TerminalNode high;
    TerminalNode low;
    ExpertDecisionTree tree;

    @Before
    public void buildTree() {
        // Only 1900 is added as a yes answer, so the tests expect 1960 and 1990 to lead to the no
        // child even though they are possible answers.
        Answers ageAnswers = new Answers();
        ageAnswers.addPossibleAnswer(new Answer("1900"));
        ageAnswers.addPossibleAnswer(new Answer("1960"));
        ageAnswers.addPossibleAnswer(new Answer("1990"));
        ageAnswers.addYesAnswer(new Answer("1900"));
        root = new DecisionNode(1, age, ageAnswers, 9, 20.0);
        // This node gets its yes and no answers directly as the strings High and Low, and the
        // tests expect High to lead to the yes child.
        second = new DecisionNode(2, zone, "High", "Low", 6, 25.0);
        old = new TerminalNode(20, 1, 3, 10.0, 8.0, 12.0, 1.5);
        high = new TerminalNode(21, 2, 3, 30.0, 28.0, 32.0, 1.1);
        low = new TerminalNode(22, 3, 3, 20.0, 18.0, 22.0, 1.2);
        root.setYesChild(old);
        root.setNoChild(second);
        second.setYesChild(high);
        second.setNoChild(low);
        // The tree gets every node keyed by its id as an Integer, and the tests address nodes only
        // by these ids.
        Map nodes = new HashMap();
        nodes.put(new Integer(1), root);
        nodes.put(new Integer(2), second);
        nodes.put(new Integer(20), old);
        nodes.put(new Integer(21), high);
        nodes.put(new Integer(22), low);
        tree = new ExpertDecisionTree("1", root, nodes);
    }

    @Test
    public void yesAnswersLeadYesOtherPossibleAnswersLeadNo() {
        assertSame(old, tree.answerQuestion(1, new Answer("1900")));
        assertSame(second, tree.answerQuestion(1, new Answer("1960")));
        assertSame(second, tree.answerQuestion(1, new Answer("1990")));
        assertSame(high, tree.answerQuestion(2, new Answer("High")));
        assertSame(low, tree.answerQuestion(2, new Answer("Low")));
    }

    @Test
    public void unknownAndImpossibleAnswersLeadNowhere() {
        // Three cases all give null: an unknown answer, an answer outside the possible ones, and
        // any answer at terminal node 20.
        assertNull(tree.answerQuestion(1, Answer.Unknown()));
        assertNull(tree.answerQuestion(1, new Answer("2020")));
        assertNull(tree.answerQuestion(20, new Answer("1900")));
    }

    @Test
    public void pathToANodeStartsAtTheRoot() {
        // The path to node 22 holds its ancestors, root then node 2, but not node 22 itself, and
        // the root's own path is empty.
        assertEquals(2, tree.collectParentNodes(22).size());
        assertSame(root, tree.collectParentNodes(22).get(0));
        assertSame(second, tree.collectParentNodes(22).get(1));
        assertEquals(0, tree.collectParentNodes(1).size());
    }

    @Test
    public void formEntryWalksToATerminalNodeOrStopsAtTheFirstOpenQuestion() {
        Map given = new HashMap();
        // The key is a new Question with the same values as age, so the walk is expected to match
        // questions by equality, not by identity.
        given.put(new Question("yearConstructed", "When was it built?", "age.html"), new Answer("1960"));
        given.put(zone, new Answer("Low"));
        assertSame(low, tree.answerQuestions(given));

        given.put(zone, Answer.Unknown());
        // Once the zone answer is unknown, the walk stops at node 2, the first node whose question
        // is left open.
        assertSame(second, tree.answerQuestions(given));

        given.put(age, Answer.Unknown());
        assertSame(root, tree.answerQuestions(given));

        // an answer that is not one of the question's stops there too
        given.put(age, new Answer("2020"));
        assertSame(root, tree.answerQuestions(given));

        // the zone answer is not asked on the yes branch
        given.put(age, new Answer("1900"));
        assertSame(old, tree.answerQuestions(given));
    }
}
