/*
 * Tests the automaton panel's mouse modes by switching mode with Mouse.mode and sending clicks and
 * drags with Mouse. Results are read back from the model automaton, the VisualizationHandler
 * positions, the graphical states' mark flags and the table row counts. Each test begins with
 * newAutomaton so the shared singletons start empty, and it adds its states with the mouse in Add
 * State mode.
 */
package visualization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static visualization.Dialogs.newAutomaton;
import static visualization.Mouse.click;
import static visualization.Mouse.drag;
import static visualization.Mouse.mode;

import org.junit.Test;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;

/**
 * The panel's mouse in the Select, Add State, Add Transition and Add Connection Point modes.
 */
public class MouseModesTest {

	static AbstractAutomaton automaton() {
		return AutomatonHandler.getInstance().getAutomaton();
	}

	static double[] position(AutomatonState state) {
		// getPosition returns an array of points; for a state, point 0 is its position.
		return VisualizationHandler.getInstance().getPosition(state)[0];
	}

	static GraphicalState graphical(AutomatonState state) {
		return VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates.get(state);
	}

	/** Adds states at the points with the mouse, as in Add State mode. */
	static void addStates(int... coordinates) throws Exception {
		mode(ActionMap.ADD_STATE);
		// Coordinates come in x, y pairs. An odd count would make the last index + 1 out of
		// bounds.
		for (int index = 0; index < coordinates.length; index += 2)
			click(coordinates[index], coordinates[index + 1]);
	}

	@Test(timeout = 60000)
	public void addStateModeAddsAStateWhereClicked() throws Exception {
		newAutomaton();

		addStates(100, 120);

		assertEquals(1, automaton().getStates().size());
		// A delta of 0.0 demands the exact clicked point, with no snapping.
		assertArrayEquals(new double[] { 100, 120 }, position(automaton().getState(0)), 0.0);
		assertEquals(1, StateTableFrame.getInstance().table.getRowCount());
	}

	@Test(timeout = 60000)
	public void addTransitionModeConnectsTheStatesDraggedBetween() throws Exception {
		newAutomaton();
		addStates(100, 100, 300, 100);

		mode(ActionMap.ADD_TRANSITION);
		// The first drag starts and ends a few pixels off the state centres but still on the
		// states. The second drag ends at (200, 300), on no state, and must add nothing, which the
		// single outgoing transition checked below confirms.
		drag(105, 95, 295, 105);
		drag(100, 100, 200, 300);

		AutomatonState source = automaton().getState(0);
		assertEquals(1, automaton().getOutgoingTransitions(source).size());
		AutomatonTransition transition = automaton().getOutgoingTransition(source, 0);
		// A transition made with the mouse gets the name "Unnamed".
		assertEquals("Unnamed", automaton().getTransitionName(transition));
		assertEquals(automaton().getState(1), automaton().getTransitionTarget(transition));
		assertEquals(1, TransitionTableFrame.getInstance().table.getRowCount());
	}

	@Test(timeout = 60000)
	public void addConnectionPointModeBendsTheClickedTransition() throws Exception {
		newAutomaton();
		addStates(100, 100, 300, 100);
		mode(ActionMap.ADD_TRANSITION);
		drag(100, 100, 300, 100);

		mode(ActionMap.ADD_CONNECTION_POINT);
		// The first click bends the straight transition at (200, 102).
		click(200, 102);
		// (150, 101) lies exactly on the segment from the source to the first bend point.
		click(150, 101);

		AutomatonTransition transition = automaton().getOutgoingTransition(automaton().getState(0), 0);
		// The points are listed from the source side, so the later click at (150, 101) comes
		// before (200, 102).
		assertArrayEquals(new double[][] { { 150, 101 }, { 200, 102 } }, VisualizationHandler.getInstance().getPosition(transition));
	}

	@Test(timeout = 60000)
	public void selectModeMarksMovesAndSelectsByRectangle() throws Exception {
		newAutomaton();
		addStates(100, 100, 300, 100, 300, 300);
		mode(ActionMap.SELECT);

		// A click in Select mode marks only the state under the pointer.
		click(300, 100);
		assertTrue(graphical(automaton().getState(1)).mark);
		assertFalse(graphical(automaton().getState(0)).mark);

		// A drag that starts on a state moves it by the drag's offset and marks only that state.
		drag(100, 100, 140, 130);
		assertArrayEquals(new double[] { 140, 130 }, position(automaton().getState(0)), 0.0);
		assertTrue(graphical(automaton().getState(0)).mark);
		assertFalse(graphical(automaton().getState(1)).mark);

		// A drag from (250, 50), a point on no state, spans a rectangle holding the states at
		// (300, 100) and (300, 300) but not the one moved to (140, 130). The new rectangle
		// replaces the earlier marking.
		drag(250, 50, 350, 350);
		assertFalse(graphical(automaton().getState(0)).mark);
		assertTrue(graphical(automaton().getState(1)).mark);
		assertTrue(graphical(automaton().getState(2)).mark);
	}
}
