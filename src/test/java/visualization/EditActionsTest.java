package visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import model.AbstractAutomaton;
import model.AutomatonHandler;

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

	static void perform(String action, AbstractGraphicalElement... marked) {
		handler().unmarkAllGraphicalElements();
		for (AbstractGraphicalElement element : marked)
			handler().markGraphicalElement(element);
		ActionMap.get(action).actionPerformed(null);
	}

	@Test
	public void removeAndClearTransitionsHandleASelfLoopOnce() {
		for (String action : new String[] { ActionMap.REMOVE, ActionMap.CLEAR_TRANSITIONS }) {
			handler().createNondeterministicFiniteAutomaton();
			GraphicalState looping = state(100, 100);
			GraphicalState other = state(300, 100);
			handler().graphicalAutomaton.addTransition("loop", looping, looping);
			handler().graphicalAutomaton.addTransition("a", looping, other);

			perform(action, looping);

			GraphicalAutomaton graphicalAutomaton = handler().graphicalAutomaton;
			assertEquals(action, ActionMap.REMOVE.equals(action) ? 1 : 2, automaton().getStates().size());
			assertEquals(automaton().getStates().size(), graphicalAutomaton.graphicalStates.size());
			assertEquals(automaton().getStates().size(), graphicalAutomaton.automatonStates.size());
			assertTrue(graphicalAutomaton.graphicalTransitions.isEmpty());
			assertTrue(graphicalAutomaton.automatonTransitions.isEmpty());
			assertTrue(automaton().getTransitions(graphicalAutomaton.automatonStates.get(other)).isEmpty());
			assertEquals(0, TransitionTableFrame.getInstance().table.getRowCount());
		}
	}
}
