/*
 * Tests the Run menu. type and apply drive the regular expression dialog and wait for its parse to
 * finish. accepts simulates the resulting deterministic automaton on a word. The first test checks
 * the dialog's status text, the automaton's state count, discard, bracket insertion and apply. The
 * second applies an expression, runs the powerset construction, and compares acceptance with
 * java.util.regex for every word over {a, b} up to length 7.
 */
package visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static visualization.Dialogs.newAutomaton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.Test;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;
import model.DeterministicFiniteAutomaton;

/**
 * The Run menu: the regular expression parser dialog and the powerset construction.
 */
public class RunActionsTest {

	static AbstractAutomaton automaton() {
		return AutomatonHandler.getInstance().getAutomaton();
	}

	/** Types the expression into the dialog's text pane as a key release does, and waits for the parse. */
	static void type(String expression) throws Exception {
		RegularExpressionParserDialog dialog = RegularExpressionParserDialog.getInstance();
		// The current zoom thread is remembered: a different thread object later means the parse
		// has finished and started a new zoom.
		Thread zoom = VisualizationHandler.getInstance().graphicalElementsZoomThread;
		// The previous status is kept so that an old "Parsing error!" is not mistaken for the
		// result of this parse.
		String status = dialog.textField.getText();
		SwingUtilities.invokeAndWait(() -> {
			dialog.textPane.setText(expression);
			dialog.parseRegularExpression();
		});
		// A parse ends with a zoom on the new elements, or with the error status.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& VisualizationHandler.getInstance().graphicalElementsZoomThread == zoom
				&& !(dialog.textField.getText().equals("Parsing error!") && !status.equals("Parsing error!"));)
			Thread.sleep(20);
		// The current zoom is joined so positions have settled before the caller asserts.
		if (VisualizationHandler.getInstance().graphicalElementsZoomThread != null)
			VisualizationHandler.getInstance().graphicalElementsZoomThread.join();
	}

	static void apply(String expression) throws Exception {
		type(expression);
		SwingUtilities.invokeAndWait(() -> ActionMap.get(ActionMap.APPLY_REGULAR_EXPRESSION).actionPerformed(null));
	}

	/** Runs the deterministic automaton on the word; fails on a state with two transitions for one symbol. */
	static boolean accepts(AbstractAutomaton automaton, String word) {
		// State 0 is taken as the start state.
		AutomatonState state = automaton.getState(0);
		for (char symbol : word.toCharArray()) {
			AutomatonState next = null;
			for (AutomatonTransition transition : automaton.getOutgoingTransitions(state))
				if (automaton.getTransitionName(transition).equals(String.valueOf(symbol))) {
					// The assertion runs before the assignment, so a second transition for the
					// same symbol fails the test instead of choosing one.
					assertNull(next);
					next = automaton.getTransitionTarget(transition);
				}
			// A missing transition rejects the word at once.
			if (next == null)
				return false;
			state = next;
		}
		return automaton.isStateAccepted(state);
	}

	@Test(timeout = 60000)
	public void parserDialogParsesWhileTypingAndApplyKeepsTheAutomaton() throws Exception {
		newAutomaton();
		RegularExpressionParserDialog dialog = RegularExpressionParserDialog.getInstance();

		// The unclosed bracket must give an error and leave the automaton empty.
		type("a,(b");
		assertEquals("Parsing error!", dialog.textField.getText());
		assertTrue(automaton().getStates().isEmpty());

		type("a,b*");
		assertEquals("Parsing ready!", dialog.textField.getText());
		// The parse already builds the automaton while typing; "a,b*" yields eight states.
		assertEquals(8, automaton().getStates().size());

		// Discard empties both the automaton and the expression text.
		SwingUtilities.invokeAndWait(() -> ActionMap.get(ActionMap.DISCARD_REGULAR_EXPRESSION).actionPerformed(null));
		assertTrue(automaton().getStates().isEmpty());
		assertEquals("", dialog.textPane.getText());

		// Insert Brackets on the empty text pane leaves just "()".
		SwingUtilities.invokeAndWait(() -> ActionMap.get(ActionMap.INSERT_BRACKETS).actionPerformed(null));
		assertEquals("()", dialog.textPane.getText());

		// apply replaces the "()" with the new text before parsing.
		apply("c|d");
		assertEquals(6, automaton().getStates().size());
		assertEquals(6, StateTableFrame.getInstance().table.getRowCount());
		assertEquals(6, TransitionTableFrame.getInstance().table.getRowCount());
	}

	@Test(timeout = 60000)
	public void powersetConstructionGivesAnEquivalentDeterministicAutomaton() throws Exception {
		newAutomaton();
		apply("(a|b)*,a,b");

		SwingUtilities.invokeAndWait(() -> ActionMap.get(ActionMap.POWERSET_CONSTRUCTION).actionPerformed(null));
		// The construction starts a motion thread, which is joined before the states are read.
		VisualizationHandler.getInstance().graphicalElementsMotionThread.join();

		AbstractAutomaton automaton = automaton();
		assertTrue(automaton instanceof DeterministicFiniteAutomaton);
		assertEquals("AVE - Unsafed Deterministic Finite Automaton", MainFrame.getInstance().getTitle());
		// Used this way, the comma in "(a|b)*,a,b" acts as concatenation, so the language is the
		// words ending in "ab".
		Pattern language = Pattern.compile("[ab]*ab");
		// words is 2^length. Adding it to bits sets a leading 1 that substring(1) drops, which
		// pads bits to length digits. For length 3 and bits 2: 8 + 2 = 10, binary "1010", then
		// "010", then "aba". Length 0 gives "1", then the empty word.
		for (int length = 0, words = 1; length <= 7; length++, words *= 2)
			for (int bits = 0; bits < words; bits++) {
				String word = Integer.toBinaryString(words + bits).substring(1).replace('0', 'a').replace('1', 'b');
				// The word is the failure message.
				assertEquals(word, language.matcher(word).matches(), accepts(automaton, word));
			}
		Set<String> positions = new HashSet<String>();
		for (AutomatonState state : automaton.getStates()) {
			// A set of position strings; its size equals the state count only if no two states
			// share a position.
			positions.add(Arrays.toString(VisualizationHandler.getInstance().getPosition(state)[0]));
			for (AutomatonTransition transition : automaton.getOutgoingTransitions(state))
				assertNotEquals("epsilon", automaton.getTransitionName(transition));
		}
		assertEquals(automaton.getStates().size(), positions.size());
		assertEquals(automaton.getStates().size(), StateTableFrame.getInstance().table.getRowCount());
		assertFalse(automaton.getStates().isEmpty());
	}
}
