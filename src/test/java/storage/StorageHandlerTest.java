/*
 * Saves an automaton through StorageHandler, opens it again and compares text descriptions taken
 * before and after. Every name, accept flag, position, transition target and connection point must
 * therefore survive the round trip. A second test opens a file that is not XML and expects the
 * same automaton object and description as before.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;
import visualization.GraphicalAutomaton;
import visualization.GraphicalState;
import visualization.GraphicalTransition;
import visualization.VisualizationHandler;

public class StorageHandlerTest {

	/** Lists the states, accept flags, positions, transitions and connection points in model order. */
	public static String describe() {
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		VisualizationHandler visualizationHandler = VisualizationHandler.getInstance();
		StringBuilder description = new StringBuilder(automaton.getAutomatonName() + "\n");
		for (AutomatonState state : automaton.getStates()) {
			// indexOf gives the model index of the state, and below of each transition's target,
			// so the text depends on the order of the states.
			description.append(automaton.getStates().indexOf(state) + " " + automaton.isStateAccepted(state) + " "
					+ Arrays.deepToString(visualizationHandler.getPosition(state)) + "\n");
			for (AutomatonTransition transition : automaton.getOutgoingTransitions(state))
				description.append(" " + automaton.getTransitionName(transition) + " -> "
						+ automaton.getStates().indexOf(automaton.getTransitionTarget(transition)) + " "
						+ Arrays.deepToString(visualizationHandler.getPosition(transition)) + "\n");
		}
		return description.toString();
	}

	@Test
	public void saveThenOpenGivesBackTheSameAutomaton() throws Exception {
		// Starts from a fresh automaton so that states from other tests do not enter the saved
		// file.
		VisualizationHandler.getInstance().createNondeterministicFiniteAutomaton();
		GraphicalAutomaton graphicalAutomaton = VisualizationHandler.getInstance().graphicalAutomaton;
		GraphicalState first = graphicalAutomaton.addState(new double[] { 10.5, 20 });
		GraphicalState second = graphicalAutomaton.addState(new double[] { 200, 40 });
		GraphicalState third = graphicalAutomaton.addState(new double[] { 90, 300.25 });
		// This name and the automaton name below contain <, " and &, which have to be escaped in
		// XML and must read back unchanged.
		GraphicalTransition transition = graphicalAutomaton.addTransition("a<\"&b", first, second);
		graphicalAutomaton.addConnectionPoint(transition, 0, new double[] { 50, 60 });
		graphicalAutomaton.addConnectionPoint(transition, 1, new double[] { 70, 80 });
		// Besides the bent transition, the automaton has an epsilon-named one, a self loop and one
		// back to the first state.
		graphicalAutomaton.addTransition("epsilon", second, third);
		graphicalAutomaton.addTransition("c", third, third);
		graphicalAutomaton.addTransition("d", third, first);
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		automaton.setStateAccepted(automaton.getState(2), true);
		automaton.setAutomatonName("Name with <\"&>");
		String saved = describe();
		File file = File.createTempFile("automaton", ".xml");
		file.deleteOnExit();

		StorageHandler.getInstance().saveAutomaton(file.getPath());
		// A new empty automaton is current before opening, so the loaded one must come from the
		// file; assertNotSame below also shows that opening made a new model object.
		VisualizationHandler.getInstance().createNondeterministicFiniteAutomaton();
		StorageHandler.getInstance().openAutomaton(file.getPath());

		assertNotSame(automaton, AutomatonHandler.getInstance().getAutomaton());
		assertEquals(saved, describe());
	}

	@Test
	public void aFileThatIsNotXmlLeavesTheAutomatonAsItWas() throws Exception {
		VisualizationHandler.getInstance().createNondeterministicFiniteAutomaton();
		VisualizationHandler.getInstance().graphicalAutomaton.addState(new double[] { 1, 2 });
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		String before = describe();
		File file = File.createTempFile("automaton", ".xml");
		file.deleteOnExit();
		// The file holds plain text, so the XML parse fails before any new automaton is created.
		Files.writeString(file.toPath(), "this is no automaton");

		StorageHandler.getInstance().openAutomaton(file.getPath());

		assertSame(automaton, AutomatonHandler.getInstance().getAutomaton());
		assertEquals(before, describe());
	}
}
