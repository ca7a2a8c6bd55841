/*
 * Drives the Edit menu through ActionMap on a fresh automaton per test, then checks the model, the
 * graphical automaton and the state and transition tables. mark replaces the whole marking, so
 * each action sees exactly the elements passed to it. perform runs an action that should open no
 * dialog, while refusal answers the message dialog with OK through Dialogs and returns its text.
 * The 60 second timeouts end a test whose dialog is never answered.
 */
package visualization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static visualization.Dialogs.answerOptionPane;
import static visualization.Dialogs.message;
import static visualization.Dialogs.newAutomaton;

import javax.swing.JOptionPane;

import org.junit.Test;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonTransition;

/**
 * The Edit menu's actions on the marked elements, as the menu items run them.
 */
public class EditActionsTest {

	static VisualizationHandler handler() {
		return VisualizationHandler.getInstance();
	}

	static AbstractAutomaton automaton() {
		return AutomatonHandler.getInstance().getAutomaton();
	}

	static GraphicalState state(double x, double y) {
		return handler().graphicalAutomaton.addState(new double[] { x, y });
	}

	static void mark(AbstractGraphicalElement... marked) {
		handler().unmarkAllGraphicalElements();
		for (AbstractGraphicalElement element : marked)
			handler().markGraphicalElement(element);
	}

	static void perform(String action, AbstractGraphicalElement... marked) {
		mark(marked);
		ActionMap.get(action).actionPerformed(null);
	}

	static String refusal(String action, AbstractGraphicalElement... marked) throws Exception {
		mark(marked);
		return message(action);
	}

	@Test(timeout = 60000)
	public void acceptAndUnacceptStateNeedOneFittingMarkedState() throws Exception {
		newAutomaton();
		GraphicalState first = state(100, 100);
		GraphicalState second = state(200, 100);

		// Accepting one unaccepted state updates the model and row 0, column 1 of the state table.
		perform(ActionMap.ACCEPT_STATE, first);
		assertTrue(automaton().isStateAccepted(automaton().getState(0)));
		assertEquals("true", StateTableFrame.getInstance().table.getValueAt(0, 1).toString());
		// The action is refused for a state that is already accepted, and for two marked states;
		// unaccepting is refused for a state that is not accepted.
		assertEquals("Please select a single unaccepted state!", refusal(ActionMap.ACCEPT_STATE, first));
		assertEquals("Please select a single unaccepted state!", refusal(ActionMap.ACCEPT_STATE, first, second));
		assertEquals("Please select a single accepted state!", refusal(ActionMap.UNACCEPT_STATE, second));

		perform(ActionMap.UNACCEPT_STATE, first);
		assertFalse(automaton().isStateAccepted(automaton().getState(0)));
	}

	@Test(timeout = 60000)
	public void renameTransitionTakesTheEnteredNameAndKeepsItOnCancel() throws Exception {
		newAutomaton();
		GraphicalTransition transition = handler().graphicalAutomaton.addTransition("a", state(100, 100), state(200, 100));
		AutomatonTransition automatonTransition = handler().graphicalAutomaton.automatonTransitions.get(transition);
		mark(transition);

		// OK with the input b renames the transition, and the dialog's message shows the current
		// name a.
		String message = answerOptionPane(() -> ActionMap.get(ActionMap.RENAME_TRANSITION).actionPerformed(null), JOptionPane.OK_OPTION, "b");
		assertTrue(message, message.contains("Current Transition Name:\na"));
		assertEquals("b", automaton().getTransitionName(automatonTransition));
		assertEquals("b", TransitionTableFrame.getInstance().table.getValueAt(0, 0));

		// Cancel with no input keeps b, and with nothing marked the action is refused.
		answerOptionPane(() -> ActionMap.get(ActionMap.RENAME_TRANSITION).actionPerformed(null), JOptionPane.CANCEL_OPTION, null);
		assertEquals("b", automaton().getTransitionName(automatonTransition));
		assertEquals("Please select a single transition!", refusal(ActionMap.RENAME_TRANSITION));
	}

	@Test(timeout = 60000)
	public void clearIncomingAndOutgoingTransitionsRemoveOnlyTheirSide() throws Exception {
		newAutomaton();
		GraphicalState left = state(100, 100);
		GraphicalState middle = state(200, 100);
		GraphicalState right = state(300, 100);
		handler().graphicalAutomaton.addTransition("in", left, middle);
		handler().graphicalAutomaton.addTransition("out", middle, right);

		// Only the left-to-middle transition goes, leaving the single "out" row. A second try is
		// refused, since middle has no incoming transitions left.
		perform(ActionMap.CLEAR_INCOMING_TRANSITIONS, middle);
		assertEquals(1, TransitionTableFrame.getInstance().table.getRowCount());
		assertEquals("out", TransitionTableFrame.getInstance().table.getValueAt(0, 0));
		assertEquals("Please select a single state which has incoming transitions!", refusal(ActionMap.CLEAR_INCOMING_TRANSITIONS, middle));

		// Clearing the outgoing side removes the last transition from both the graphical automaton
		// and the table.
		perform(ActionMap.CLEAR_OUTGOING_TRANSITIONS, middle);
		assertTrue(handler().graphicalAutomaton.graphicalTransitions.isEmpty());
		assertEquals(0, TransitionTableFrame.getInstance().table.getRowCount());
		assertEquals("Please select a single state which has outgoing transitions!", refusal(ActionMap.CLEAR_OUTGOING_TRANSITIONS, middle));
	}

	@Test(timeout = 60000)
	public void clearConnectionPointsOfOneOrAllTransitions() throws Exception {
		newAutomaton();
		GraphicalState left = state(100, 100);
		GraphicalState right = state(300, 100);
		GraphicalTransition there = handler().graphicalAutomaton.addTransition("there", left, right);
		GraphicalTransition back = handler().graphicalAutomaton.addTransition("back", right, left);
		handler().graphicalAutomaton.addConnectionPoint(there, 0, new double[] { 200, 50 });
		handler().graphicalAutomaton.addConnectionPoint(back, 0, new double[] { 200, 150 });
		handler().graphicalAutomaton.addConnectionPoint(back, 1, new double[] { 150, 150 });

		// The two points of back go while the one on there stays, so the automaton-wide list drops
		// from 3 to 1.
		perform(ActionMap.CLEAR_CONNECTION_POINTS, back);
		assertTrue(back.connectionPoints.isEmpty());
		assertEquals(1, handler().graphicalAutomaton.connectionPoints.size());
		assertEquals("Please select a single transition which contains connection points!", refusal(ActionMap.CLEAR_CONNECTION_POINTS, back));

		// With nothing marked, all remaining points go, and afterwards the action is refused.
		perform(ActionMap.CLEAR_ALL_CONNECTION_POINTS);
		assertTrue(there.connectionPoints.isEmpty());
		assertTrue(handler().graphicalAutomaton.connectionPoints.isEmpty());
		assertEquals("There are no connection points in the graphical automaton!", refusal(ActionMap.CLEAR_ALL_CONNECTION_POINTS));
	}

	@Test(timeout = 60000)
	public void removeTakesAwayTheMarkedPointsTransitionsAndStates() throws Exception {
		newAutomaton();
		GraphicalState first = state(100, 100);
		GraphicalState second = state(300, 100);
		GraphicalState third = state(300, 300);
		GraphicalTransition bent = handler().graphicalAutomaton.addTransition("bent", first, second);
		GraphicalConnectionPoint point = handler().graphicalAutomaton.addConnectionPoint(bent, 0, new double[] { 200, 50 });
		handler().graphicalAutomaton.addConnectionPoint(bent, 1, new double[] { 250, 50 });
		GraphicalTransition straight = handler().graphicalAutomaton.addTransition("straight", second, third);

		// A single removal marks one point of bent, the straight transition and the first state.
		perform(ActionMap.REMOVE, point, straight, first);

		assertEquals(2, automaton().getStates().size());
		assertEquals(2, StateTableFrame.getInstance().table.getRowCount());
		// bent is gone too, though only one of its points and its source state were marked, and
		// its second point went with it.
		assertTrue(handler().graphicalAutomaton.graphicalTransitions.isEmpty());
		assertTrue(handler().graphicalAutomaton.connectionPoints.isEmpty());
		assertEquals(0, TransitionTableFrame.getInstance().table.getRowCount());
		// The former state 1 at (300, 100) is now model state 0, so the states after a removed one
		// move down one index.
		assertArrayEquals(new double[] { 300, 100 }, handler().getPosition(automaton().getState(0))[0], 0.0);
		assertEquals("Please select one or more elements!", refusal(ActionMap.REMOVE));
	}

	@Test(timeout = 60000)
	public void removeAndClearTransitionsHandleASelfLoopOnce() throws Exception {
		// Each action runs on a fresh automaton: REMOVE takes the looping state away, while
		// CLEAR_TRANSITIONS keeps both states.
		for (String action : new String[] { ActionMap.REMOVE, ActionMap.CLEAR_TRANSITIONS }) {
			newAutomaton();
			GraphicalState looping = state(100, 100);
			GraphicalState other = state(300, 100);
			// The self loop is both an incoming and an outgoing transition of looping, and a
			// second transition leaves looping for other.
			handler().graphicalAutomaton.addTransition("loop", looping, looping);
			handler().graphicalAutomaton.addTransition("a", looping, other);

			perform(action, looping);

			GraphicalAutomaton graphicalAutomaton = handler().graphicalAutomaton;
			// The graphical state list, the state map and the model must agree in size. No
			// transition may remain in either list, in the map or among the model's transitions of
			// other.
			assertEquals(action, ActionMap.REMOVE.equals(action) ? 1 : 2, automaton().getStates().size());
			assertEquals(automaton().getStates().size(), graphicalAutomaton.graphicalStates.size());
			assertEquals(automaton().getStates().size(), graphicalAutomaton.automatonStates.size());
			assertTrue(graphicalAutomaton.graphicalTransitions.isEmpty());
			assertTrue(graphicalAutomaton.automatonTransitions.isEmpty());
			// automatonStates maps the graphical state other to its model state.
			assertTrue(automaton().getTransitions(graphicalAutomaton.automatonStates.get(other)).isEmpty());
			assertEquals(0, TransitionTableFrame.getInstance().table.getRowCount());
		}
	}
}
