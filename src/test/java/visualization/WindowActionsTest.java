/*
 * Tests the Window menu's perspectives and frame actions, table clicks, the console and the About
 * message. frames() lists the four internal frames in a fixed order that later index-based checks
 * rely on. Buttons and actions run on the event thread through click and perform, and results are
 * read from the frames' bounds, visibility and icon state, the menu check boxes and the graphical
 * elements' mark flags. Every test starts with newAutomaton because all of these are shared
 * singletons.
 */
package visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static visualization.Dialogs.message;
import static visualization.Dialogs.newAutomaton;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Window menu, the internal frames and the Help menu.
 */
public class WindowActionsTest {

	/**
	 * Order: automaton, console, state table, transition table. Indexes 0, 1 and 3 below rely on
	 * it.
	 */
	static JInternalFrame[] frames() {
		return new JInternalFrame[] { AutomatonFrame.getInstance(), ConsoleFrame.getInstance(), StateTableFrame.getInstance(),
				TransitionTableFrame.getInstance() };
	}

	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	static void perform(String action) throws Exception {
		SwingUtilities.invokeAndWait(() -> ActionMap.get(action).actionPerformed(null));
	}

	/** Presses the left button on the table's row, as a click on it does. */
	static void pressRow(JTable table, int row) throws Exception {
		// Only a press is sent, at x 5 and 2 pixels below the top of the row. With a row height of
		// 16, row 1 is pressed at y 18.
		SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, 5, row * table.getRowHeight() + 2, 1, false, MouseEvent.BUTTON1)));
	}

	@Test(timeout = 60000)
	public void perspectivesTileTheFourFramesWithoutOverlap() throws Exception {
		newAutomaton();
		MainFrame mainFrame = MainFrame.getInstance();
		// Frame bounds are relative to the desktop, so below they are compared with a rectangle at
		// the origin that has only the desktop's size.
		Rectangle desktop = mainFrame.desktopPane.getBounds();

		for (AbstractButton perspective : new AbstractButton[] { mainFrame.blockPerspective, mainFrame.crossPerspective,
				mainFrame.interlockPerspective }) {
			click(perspective);
			for (JInternalFrame frame : frames()) {
				assertTrue(perspective.getText(), frame.isVisible() && frame.getWidth() > 50 && frame.getHeight() > 50);
				assertTrue(perspective.getText(), new Rectangle(desktop.getSize()).contains(frame.getBounds()));
				for (JInternalFrame other : frames())
					assertTrue(perspective.getText(), frame == other || !frame.getBounds().intersects(other.getBounds()));
			}
		}
		// Interlock: the transition table runs beside the automaton frame and the console below it.
		assertEquals(frames()[0].getY(), frames()[3].getY());
		// The transition table is as tall as the automaton frame and the console together, plus a
		// 1-pixel gap between those two.
		assertEquals(frames()[0].getHeight() + 1 + frames()[1].getHeight(), frames()[3].getHeight());

		click(mainFrame.windowPerspective);
		// The window perspective cascades the frames, each 30 pixels right of the one before.
		for (int index = 1; index < frames().length; index++)
			assertEquals(30, frames()[index].getX() - frames()[index - 1].getX());
	}

	@Test(timeout = 60000)
	public void framesOpenCloseIconifyAndFollowTheirCheckBoxes() throws Exception {
		newAutomaton();
		MainFrame mainFrame = MainFrame.getInstance();

		perform(ActionMap.CLOSE_ALL_FRAMES);
		for (JInternalFrame frame : frames())
			assertFalse(frame.isVisible());
		// The menu check boxes follow the frames and are cleared by Close All.
		assertFalse(mainFrame.consoleFrame.isSelected());
		// The console's check box reopens just the console.
		click(mainFrame.consoleFrame);
		assertTrue(ConsoleFrame.getInstance().isVisible());
		assertFalse(StateTableFrame.getInstance().isVisible());

		perform(ActionMap.OPEN_ALL_FRAMES);
		for (JInternalFrame frame : frames())
			assertTrue(frame.isVisible());
		assertTrue(mainFrame.stateTableFrame.isSelected());
		// The check box hides the frame, and the next click shows it again, so Iconify All starts
		// with all four frames visible.
		click(mainFrame.stateTableFrame);
		assertFalse(StateTableFrame.getInstance().isVisible());
		click(mainFrame.stateTableFrame);

		perform(ActionMap.ICONIFY_ALL_FRAMES);
		for (JInternalFrame frame : frames())
			assertTrue(frame.isIcon());
		perform(ActionMap.DEICONIFY_ALL_FRAMES);
		for (JInternalFrame frame : frames())
			assertFalse(frame.isIcon());
	}

	@Test(timeout = 60000)
	public void aClickInATableMarksTheElement() throws Exception {
		newAutomaton();
		GraphicalAutomaton graphicalAutomaton = VisualizationHandler.getInstance().graphicalAutomaton;
		GraphicalState first = graphicalAutomaton.addState(new double[] { 100, 100 });
		GraphicalState second = graphicalAutomaton.addState(new double[] { 300, 100 });
		graphicalAutomaton.addTransition("a", first, second);
		GraphicalTransition back = graphicalAutomaton.addTransition("b", second, first);
		// Both tables are refreshed so they list the elements just added through the graphical
		// layer.
		StateTableFrame.getInstance().update();
		TransitionTableFrame.getInstance().update();
		// Row 1 holds the second state, shown as "1", and the second transition, "b".
		assertEquals("1", StateTableFrame.getInstance().table.getValueAt(1, 0).toString());
		assertEquals("b", TransitionTableFrame.getInstance().table.getValueAt(1, 0));

		pressRow(StateTableFrame.getInstance().table, 1);
		assertTrue(second.mark);
		// Pressing a row marks only that element.
		assertEquals(1, VisualizationHandler.getInstance().getAllMarkedGraphicalElements().size());

		pressRow(TransitionTableFrame.getInstance().table, 1);
		assertTrue(back.mark);
		// A press in the transition table clears the state's mark from the other table.
		assertEquals(1, VisualizationHandler.getInstance().getAllMarkedGraphicalElements().size());
	}

	@Test(timeout = 60000)
	public void consoleEchoesTheEnteredLine() throws Exception {
		newAutomaton();
		ConsoleFrame console = ConsoleFrame.getInstance();

		SwingUtilities.invokeAndWait(() -> {
			console.textField.setText("hello");
			// postActionEvent runs the field's listeners at once, so both lines are handled within
			// this one task.
			console.textField.postActionEvent();
			console.textField.setText("world");
			console.textField.postActionEvent();
		});

		// Each entered line is echoed with a newline, and the field is cleared afterwards.
		assertTrue(console.textPane.getText().endsWith("hello\nworld\n"));
		assertEquals("", console.textField.getText());
	}

	@Test(timeout = 60000)
	public void aboutNamesTheProgram() throws Exception {
		newAutomaton();
		// message returns the text the About action shows.
		assertTrue(message(ActionMap.ABOUT_AVE).startsWith("Automaton Visualization Engine\n\nVersion 1.0"));
	}
}
