/*
 * Drives the File menu's actions and checks their effects through the shared singletons: the
 * automaton, the main frame's title, the tables and the written files. Each test first calls
 * newAutomaton so it starts from an empty nondeterministic automaton, since all state lives in
 * getInstance() objects that every test shares. drawSomeStates then builds a small automaton
 * directly through the graphical layer. Finally chooseFile answers the named action's file dialog
 * with a temporary file, and the assertions read the outcome back from the singletons or the file.
 */
package visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visualization.Dialogs.chooseFile;
import static visualization.Dialogs.newAutomaton;
import static visualization.Dialogs.temporaryFile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JInternalFrame;

import org.junit.Test;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.NondeterministicFiniteAutomaton;
import storage.StorageHandler;
import storage.StorageHandlerTest;

/**
 * The File menu's actions, with their dialogs answered as a user answers them.
 */
public class FileActionsTest {

	/**
	 * Builds two states at (60, 60) and (250, 90), an "a" transition from the first to the second
	 * bent through (150, 20), and a "b" transition back. The state at index 1 is made accepting.
	 * initializeOuterElementPositions runs once all elements are in place.
	 */
	static void drawSomeStates() {
		GraphicalAutomaton graphicalAutomaton = VisualizationHandler.getInstance().graphicalAutomaton;
		GraphicalState first = graphicalAutomaton.addState(new double[] { 60, 60 });
		GraphicalState second = graphicalAutomaton.addState(new double[] { 250, 90 });
		// addTransition returns the new transition, which goes straight into addConnectionPoint;
		// index 0 makes (150, 20) its first bend point.
		graphicalAutomaton.addConnectionPoint(graphicalAutomaton.addTransition("a", first, second), 0, new double[] { 150, 20 });
		graphicalAutomaton.addTransition("b", second, first);
		AutomatonHandler.getInstance().getAutomaton().setStateAccepted(AutomatonHandler.getInstance().getAutomaton().getState(1), true);
		VisualizationHandler.getInstance().initializeOuterElementPositions();
	}

	@Test(timeout = 60000)
	public void newAutomatonEnablesTheActionsAndLaysOutTheFrames() throws Exception {
		newAutomaton();

		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		assertTrue(automaton instanceof NondeterministicFiniteAutomaton);
		assertTrue(automaton.getStates().isEmpty());
		// The title keeps the "Unsafed" prefix until the automaton has been saved; after Save As
		// it is gone.
		assertEquals("AVE - Unsafed Nondeterministic Finite Automaton", MainFrame.getInstance().getTitle());
		assertTrue(ActionMap.get(ActionMap.POWERSET_CONSTRUCTION).isEnabled());
		assertTrue(MainFrame.getInstance().treeLayout.isEnabled());
		assertTrue(MainFrame.getInstance().antiAliasing.isEnabled());
		// Each of the four frames must be showing and above a minimal size, so they have been laid
		// out and not merely created.
		for (JInternalFrame frame : new JInternalFrame[] { AutomatonFrame.getInstance(),
				ConsoleFrame.getInstance(), StateTableFrame.getInstance(), TransitionTableFrame.getInstance() })
			assertTrue(frame.isShowing() && frame.getWidth() > 100 && frame.getHeight() > 50);
	}

	@Test(timeout = 60000)
	public void saveAsOpenAndSaveKeepTheAutomatonInTheChosenFile() throws Exception {
		newAutomaton();
		drawSomeStates();
		// A text snapshot of the drawn automaton is taken before saving, so the round trip can be
		// compared as one string.
		String drawn = StorageHandlerTest.describe();
		File file = temporaryFile(".xml");

		chooseFile(ActionMap.SAVE_AUTOMATON_AS, file);
		assertEquals("AVE - Nondeterministic Finite Automaton", MainFrame.getInstance().getTitle());
		// Resetting between save and open means the comparison at the end can only pass if Open
		// really read the file.
		newAutomaton();
		chooseFile(ActionMap.OPEN_AUTOMATON, file);

		// Two rows in each table: two states and two transitions.
		assertEquals(drawn, StorageHandlerTest.describe());
		assertEquals(2, StateTableFrame.getInstance().table.getRowCount());
		assertEquals(2, TransitionTableFrame.getInstance().table.getRowCount());
		assertEquals("AVE - Nondeterministic Finite Automaton", MainFrame.getInstance().getTitle());

		// Save writes to the file just opened, without asking.
		AutomatonHandler.getInstance().getAutomaton().setAutomatonName("Changed");
		// Save is run directly, with no event and no file dialog.
		ActionMap.get(ActionMap.SAVE_AUTOMATON).actionPerformed(null);
		newAutomaton();
		// The file is read back through StorageHandler, bypassing the dialogs, to see what Save
		// actually wrote.
		StorageHandler.getInstance().openAutomaton(file.getPath());
		assertEquals("Changed", AutomatonHandler.getInstance().getAutomaton().getAutomatonName());
	}

	@Test(timeout = 60000)
	public void exportWritesWhatThePanelShowsAsPng() throws Exception {
		newAutomaton();
		drawSomeStates();
		File file = temporaryFile(".png");

		chooseFile(ActionMap.EXPORT_AUTOMATON, file);

		// The exported image must have exactly the panel's size.
		BufferedImage image = ImageIO.read(file);
		AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		assertEquals(automatonPanel.getWidth(), image.getWidth());
		assertEquals(automatonPanel.getHeight(), image.getHeight());
		// More than two distinct colours rules out a blank or two-tone image, so something was
		// drawn into it.
		Set<Integer> colours = new HashSet<Integer>();
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				colours.add(image.getRGB(x, y));
		assertTrue(colours.size() > 2);
	}
}
