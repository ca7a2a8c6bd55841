package visualization;

import java.util.HashMap;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;

/**
 * Places states row by row in a roughly square grid.
 */
public class GridLayout extends AbstractLayout {

	private static final int x = 0;

	private static final int y = 1;

	protected GridLayout() {
	}// GridLayout

	/**
	 * This method clears the connection points of the automaton and arranges
	 * its states in a 2-dimensional grid.
	 */
	@Override
	protected void doLayout() {
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		int	column = 0; // Position
		int row = 0; // Position
		HashMap<AutomatonState, GraphicalState> graphicalStates = 
			VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates;
		double nodeNumber = automaton.getStates().size(); // number of nodes
		// Squareroot of the number of nodes rounded to int
		int nodesSqrtInt = (int)Math.round(Math.sqrt(nodeNumber));
		double distance = 75; // distance between the nodes
		GraphicalState graphicalState;
		
		// Clears connection points before the states get their new positions.
		VisualizationHandler.getInstance().graphicalAutomaton.clearAllConnectionPoints();
		for (int i = 0;i < nodeNumber;i++) {
			// Wraps to a new row once a row has nodesSqrtInt entries.
			if (column >= nodesSqrtInt) {
				column = 0;
				row++;
			}// if
			// Each state must already have a GraphicalState in graphicalStates; if one is missing,
			// the next line throws.
			graphicalState = graphicalStates.get(
				automaton.getState(i));
			// Writes position slot 2, not slot 1, which is the slot draw reads.
			graphicalState.elementPosition[2].position[x] = column * distance;
			graphicalState.elementPosition[2].position[y] = row * distance;
			column++;
		}// for i
	}// doLayout

}// GridLayout
