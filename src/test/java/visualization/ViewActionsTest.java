/*
 * Tests the Navigate and View actions by running them on the event thread and then joining every
 * animation thread they start. Checks then read the graphical states' positions, the handler's
 * zoom factor and detail level, the panel's view position and the main frame's labels. states
 * places graphical states directly, and focused converts a state's model position into panel
 * coordinates to test centring. Every test starts with newAutomaton because the handlers are
 * shared singletons.
 */
package visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static visualization.Dialogs.answerOptionPane;
import static visualization.Dialogs.message;
import static visualization.Dialogs.messageAfterInput;
import static visualization.Dialogs.newAutomaton;

import java.awt.event.MouseWheelEvent;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Navigate and View menus: focusing states, layouts, rotation, zoom, scrolling and drawing options.
 */
public class ViewActionsTest {

	static VisualizationHandler handler() {
		return VisualizationHandler.getInstance();
	}

	static AutomatonPanel panel() {
		return AutomatonFrame.getInstance().automatonPanel;
	}

	/**
	 * Coordinates come in x, y pairs, and an odd trailing value is ignored. Outer element
	 * positions are initialised once all states exist.
	 */
	static GraphicalState[] states(double... coordinates) {
		GraphicalState[] states = new GraphicalState[coordinates.length / 2];
		for (int index = 0; index < states.length; index++)
			states[index] = handler().graphicalAutomaton.addState(new double[] { coordinates[2 * index], coordinates[2 * index + 1] });
		handler().initializeOuterElementPositions();
		return states;
	}

	static void perform(String action) throws Exception {
		SwingUtilities.invokeAndWait(() -> ActionMap.get(action).actionPerformed(null));
	}

	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Waits for the animation threads the actions start. */
	static void animations() throws Exception {
		// The thread fields are read when this runs; each one that exists is joined in turn.
		for (Thread thread : new Thread[] { handler().graphicalElementsAdjustSizeThread, handler().graphicalElementsCenterThread,
				handler().graphicalElementsMotionThread, handler().graphicalElementsRotationThread,
				handler().graphicalElementsScrollThread, handler().graphicalElementsZoomThread })
			if (thread != null)
				thread.join();
	}

	static double[] position(GraphicalState state) {
		// elementPosition[1] holds the state's centre, as these tests use it.
		return state.elementPosition[1].position;
	}

	/** Whether the state's centre is in the middle of the panel. */
	static boolean focused(GraphicalState state) {
		// A model coordinate times the zoom factor, minus the view position, gives a panel
		// coordinate, which must lie within 1 pixel of the panel's middle. At zoom 1 with a state
		// at x 100 on an 800-wide panel, viewPosition[0] must be 100 - 400 = -300.
		return Math.abs(position(state)[0] * handler().zoomFactor - panel().viewPosition[0] - panel().getWidth() * 0.5) < 1
				&& Math.abs(position(state)[1] * handler().zoomFactor - panel().viewPosition[1] - panel().getHeight() * 0.5) < 1;
	}

	static void assertFocused(GraphicalState state) throws Exception {
		animations();
		assertTrue(state.mark);
		// Exactly one element may be marked, so focusing must unmark the previously focused state.
		assertEquals(1, handler().getAllMarkedGraphicalElements().size());
		assertTrue(focused(state));
	}

	@Test(timeout = 60000)
	public void focusActionsMarkAndCentreTheState() throws Exception {
		newAutomaton();
		GraphicalState[] states = states(100, 100, 900, 50, 400, 700);

		perform(ActionMap.FOCUS_FIRST_STATE);
		assertFocused(states[0]);
		perform(ActionMap.FOCUS_NEXT_STATE);
		assertFocused(states[1]);
		perform(ActionMap.FOCUS_LAST_STATE);
		assertFocused(states[2]);
		// From the last state, Focus Next refuses and shows this message instead.
		assertEquals("Please select a single state which is not the last state of the graphical automaton!", message(ActionMap.FOCUS_NEXT_STATE));
		perform(ActionMap.FOCUS_PREVIOUS_STATE);
		assertFocused(states[1]);
		// The input dialog is answered with OK and "0", the index of the first state.
		answerOptionPane(() -> ActionMap.get(ActionMap.FOCUS_STATE).actionPerformed(null), JOptionPane.OK_OPTION, "0");
		assertFocused(states[0]);
		assertEquals("Please select a single state which is not the first state of the graphical automaton!", message(ActionMap.FOCUS_PREVIOUS_STATE));

		// Three wrong answers: not a number, negative, and 3, which is past the last index 2.
		assertEquals("The index you have entered was invalid!", messageAfterInput(ActionMap.FOCUS_STATE, "x"));
		assertEquals("The index must not be negative!", messageAfterInput(ActionMap.FOCUS_STATE, "-1"));
		assertEquals("A state with the index you have entered does not exist!", messageAfterInput(ActionMap.FOCUS_STATE, "3"));
		// After the errors the earlier focus is kept.
		assertTrue(states[0].mark);
	}

	@Test(timeout = 60000)
	public void layoutsPlaceTheStatesApart() throws Exception {
		newAutomaton();
		// Six states 1 pixel apart, all overlapping.
		GraphicalState[] states = states(100, 100, 101, 100, 102, 100, 103, 100, 104, 100, 105, 100);
		for (int index = 1; index < states.length; index++)
			handler().graphicalAutomaton.addTransition("a", states[(index - 1) / 2], states[index]);
		MainFrame mainFrame = MainFrame.getInstance();

		for (AbstractButton layout : new AbstractButton[] { mainFrame.circleLayout, mainFrame.cubeLayout, mainFrame.gridLayout,
				mainFrame.lineLayout, mainFrame.treeLayout }) {
			for (GraphicalState state : states)
				position(state)[0] = position(state)[1] = 100;
			click(layout);
			animations();
			for (GraphicalState state : states)
				for (GraphicalState other : states)
					if (state != other)
						assertTrue(layout.getText(), Math.hypot(position(state)[0] - position(other)[0], position(state)[1] - position(other)[1]) >= 30);
		}
	}

	@Test(timeout = 60000)
	public void rotateTurnsTheAutomatonAndNorthwardTurnsItBack() throws Exception {
		newAutomaton();
		GraphicalState[] states = states(100, 100, 300, 100);

		perform(ActionMap.ROTATE_RIGHT);
		animations();
		// atan2(dy, dx) gives the pair's direction. With y growing downward, +45 degrees is a
		// clockwise turn.
		assertEquals(45, Math.toDegrees(Math.atan2(position(states[1])[1] - position(states[0])[1], position(states[1])[0] - position(states[0])[0])), 0.5);
		assertEquals("45\u00B0", MainFrame.getInstance().totalDegree.getText());
		// The distance must stay 200, so the rotation turns the states without stretching them.
		assertEquals(200, Math.hypot(position(states[1])[0] - position(states[0])[0], position(states[1])[1] - position(states[0])[1]), 0.5);

		perform(ActionMap.ROTATE_LEFT);
		animations();
		// Two left turns from +45 give 0 and then -45.
		perform(ActionMap.ROTATE_LEFT);
		animations();
		assertEquals(-45, Math.toDegrees(Math.atan2(position(states[1])[1] - position(states[0])[1], position(states[1])[0] - position(states[0])[0])), 0.5);

		perform(ActionMap.ROTATE_NORTHWARD);
		animations();
		// Northward undoes the total turn, so both states are back at y 100.
		assertEquals(100, position(states[1])[1], 0.5);
		assertEquals(100, position(states[0])[1], 0.5);
		assertEquals("0\u00B0", MainFrame.getInstance().totalDegree.getText());
	}

	@Test(timeout = 60000)
	public void zoomAdjustCentreAndScrollBarsMoveTheView() throws Exception {
		newAutomaton();
		states(1000, 1000, 1200, 1100);

		perform(ActionMap.ZOOM_IN);
		animations();
		// One Zoom In step goes from 1.0 to 1.6.
		assertEquals(1.6, handler().zoomFactor, 1e-9);
		assertEquals("160%", MainFrame.getInstance().zoomFactor.getText());
		double before = panel().viewPosition[1];
		double[] scrolled = new double[2];
		SwingUtilities.invokeAndWait(() -> {
			// The scroll bar is set and both values are read in one event-thread task, so the
			// panel's view position is read only after the bar's listener has run.
			AutomatonFrame.getInstance().scrollBarVertical.setValue(AutomatonFrame.getInstance().scrollBarVertical.getValue() + 7);
			scrolled[0] = AutomatonFrame.getInstance().scrollBarVertical.getValue();
			scrolled[1] = panel().viewPosition[1];
		});
		assertEquals(scrolled[0], scrolled[1], 0);
		// The view moves by 7, within 1.
		assertEquals(7, scrolled[1] - before, 1);
		// One wheel unit in the positive direction, at (10, 10), zooms back from 1.6 to 1.0.
		SwingUtilities.invokeAndWait(() -> panel().dispatchEvent(new MouseWheelEvent(panel(), MouseWheelEvent.MOUSE_WHEEL,
				System.currentTimeMillis(), 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		animations();
		assertEquals(1.0, handler().zoomFactor, 1e-9);
		perform(ActionMap.ZOOM_OUT);
		animations();
		// Actual Size returns to 1.0 after Zoom Out.
		perform(ActionMap.ACTUAL_SIZE);
		animations();
		assertEquals(1.0, handler().zoomFactor, 1e-9);

		perform(ActionMap.CENTER);
		animations();
		// The expected box reaches 15 beyond each centre: x runs from 985 to 1215 with its middle
		// at 1100, and y from 985 to 1115 with its middle at 1050. At zoom 1 these are subtracted
		// by half the panel size.
		assertEquals((1000 - 15 + 1200 + 15) * 0.5 - panel().getWidth() * 0.5, panel().viewPosition[0], 1);
		assertEquals((1000 - 15 + 1100 + 15) * 0.5 - panel().getHeight() * 0.5, panel().viewPosition[1], 1);

		perform(ActionMap.ADJUST_SIZE);
		animations();
		// The box is 230 by 130, with 4 pixels of margin on each side (the 8) and the smaller
		// ratio winning. On an 800 by 600 panel: 792 / 230 ≈ 3.44 against 592 / 130 ≈ 4.55, giving
		// ≈ 3.44.
		assertEquals(Math.min((panel().getWidth() - 8) / 230.0, (panel().getHeight() - 8) / 130.0), handler().zoomFactor, 1e-6);

	}

	@Test(timeout = 60000)
	public void drawingOptionsSetTheirFlags() throws Exception {
		newAutomaton();
		GraphicalState state = states(100, 100)[0];
		MainFrame mainFrame = MainFrame.getInstance();

		// Each click toggles its option; the second anti-aliasing click at the end turns it back
		// on.
		click(mainFrame.antiAliasing);
		assertFalse(panel().antiAliasing);
		click(mainFrame.automatonBorder);
		assertFalse(panel().graphicalElementsDrawer.automatonBorder);
		click(mainFrame.highestDetailLevel);
		assertEquals(3, handler().detailLevel);
		// The detail level swaps the state's colour array, which assertSame checks by identity.
		assertSame(Initialization.TRANSPARENT_UNMARKED_STATE_COLORS, state.colors);
		click(mainFrame.lowestDetailLevel);
		assertEquals(-3, handler().detailLevel);
		assertSame(Initialization.DEFAULT_UNMARKED_STATE_COLORS, state.colors);
		click(mainFrame.antiAliasing);
		assertTrue(panel().antiAliasing);
	}
}
