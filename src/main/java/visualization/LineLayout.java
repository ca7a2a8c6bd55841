package visualization;

import java.util.HashMap;
import java.util.Vector;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;

public class LineLayout extends AbstractLayout {

	/**
	 * x and y are the array indices for the two coordinates of a position, not coordinate values.
	 */
	private static final int x = 0;
	private static final int y = 1;

	/*
	 * Internal constructor creates an instance of LineLayout class.
	 */
	protected LineLayout() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see visualization.AbstractLayout#doLayout()
	 */
	@Override
	protected void doLayout() {
		// Get the automaton:
		AbstractAutomaton automaton = AutomatonHandler.getInstance()
				.getAutomaton();
		// Get all states:
		Vector<AutomatonState> states = automaton.getStates();
		// Get all connection points:
		Vector<GraphicalConnectionPoint> connectionPoints = VisualizationHandler
				.getInstance().graphicalAutomaton.connectionPoints;
		// Get the graphical states:
		HashMap<AutomatonState, GraphicalState> graphicalStates = VisualizationHandler
				.getInstance().graphicalAutomaton.graphicalStates;
		// Get the graphical transitions:
		HashMap<AutomatonTransition, GraphicalTransition> graphicalTransitions = VisualizationHandler
				.getInstance().graphicalAutomaton.graphicalTransitions;

		// Spacing between neighbouring states is 2.5 radii on each axis; with radius 15 that is
		// 37.5 pixels, which leaves a 7.5 pixel gap between two circles whose centres are 30
		// apart.
		double distance[] = new double[2];
		distance[x] = 2.5 * Initialization.DEFAULT_STATE_RADIUS;
		distance[y] = 2.5 * Initialization.DEFAULT_STATE_RADIUS;

		// Remove all connection points:
		VisualizationHandler.getInstance().graphicalAutomaton
				.clearAllConnectionPoints();

		// Places the states on a line:
		for (int i = 0; i < states.size(); i++) {

			// Get the actual state:
			GraphicalState state = graphicalStates.get(states.get(i));

			// Set the position:
			state.elementPosition[2].position[x] = distance[x] * i;
			// States are placed on a diagonal: state i sits at (37.5 * i, 37.5 * i), so state 2 is
			// at (75, 75). Only position slot 2 is set here.
			state.elementPosition[2].position[y] = distance[y] * i;
		}
		// Place the connection points:
		for (AutomatonState state : states) {
			// Offset of the connection points of the actual state's outgoing
			// transitions:
			double connectionPointOffset = 0;
			// connectionPointOffset restarts at 0 for every state, so only the outgoing transitions
			// of the same state are fanned out against each other.
			for (AutomatonTransition outgoingTransition : automaton
					.getOutgoingTransitions(state)) {

				GraphicalTransition actualGraphicalTransition = graphicalTransitions
						.get(outgoingTransition);

				// Gets the source and target of the outgoing transition of the
				// actual state:
				GraphicalElementPosition[] graphicalSourceElementPosition = graphicalStates
						.get(automaton.getTransitionSource(outgoingTransition)).elementPosition;
				// A state missing from graphicalStates makes this lookup return null and the next
				// access throw, so every source and target state needs a graphical state.
				GraphicalElementPosition[] graphicalTargetElementPosition = graphicalStates
						.get(automaton.getTransitionTarget(outgoingTransition)).elementPosition;
				// Create a connection point for this transition:
				GraphicalConnectionPoint connectionPoint = new GraphicalConnectionPoint(
						actualGraphicalTransition);
				// Add the connection point to the list of all connection
				// points:
				connectionPoints.add(connectionPoint);
				// Place the position automaton connection point:
				connectionPoint.elementPosition[1].position[x] = (graphicalSourceElementPosition[1].position[x] + graphicalTargetElementPosition[1].position[x]) * 0.5;
				// Position slot 1 is set to the midpoint of the source and target slot 1
				// positions; for points (0, 0) and (30, 30) that gives (15, 15).
				connectionPoint.elementPosition[1].position[y] = (graphicalSourceElementPosition[1].position[y] + graphicalTargetElementPosition[1].position[y]) * 0.5;
				// Place the position connection point:
				connectionPoint.elementPosition[2].position[x] = graphicalSourceElementPosition[2].position[x]
						- connectionPointOffset;
				// x is taken from the source and y from the target, each moved by connectionPointOffset
				// in opposite directions, so successive points from one state do not overlap.
				connectionPoint.elementPosition[2].position[y] = graphicalTargetElementPosition[2].position[y]
						+ connectionPointOffset;
				// Transitions whose target lies further right push the offset up by one radius and
				// all others push it down, so a left-going transition cancels an earlier
				// right-going step: with offsets 0, +15 and -15 the third point lands where the
				// first one did.
				if (graphicalSourceElementPosition[2].position[x] < graphicalTargetElementPosition[2].position[x]) {
					connectionPointOffset += Initialization.DEFAULT_STATE_RADIUS;
				} else {
					connectionPointOffset -= Initialization.DEFAULT_STATE_RADIUS;
				}

				// The point is registered both in the global list and on its transition;
				// clearAllConnectionPoints above runs before any of this, so points from an
				// earlier layout are removed first.
				actualGraphicalTransition.connectionPoints.add(connectionPoint);
			}
		}
	}
}
