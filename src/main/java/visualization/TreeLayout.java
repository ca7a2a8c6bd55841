package visualization;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;

/**
 * Layout for the {@code VisualizationHandler} class displaying the automaton in a tree-like fashion.
 */
public class TreeLayout extends AbstractLayout
{
	/**
	 * Root state of the automaton.
	 */
	protected AutomatonState root;
	
	/**
	 * Index of X-axis.
	 */
	private static final int x = 0;
	
	/**
	 * Index of Y-axis.
	 */
	private static final int y = 1;
	
	/**
	 * Constructor.
	 */
	protected TreeLayout()
	{
		super();
		// Requires a non-null automaton with at least one state when the layout is created. The
		// root is fixed from then on.
		root = AutomatonHandler.getInstance().getAutomaton().getState(0); // get the 1st state registered in the list
	}
	
	@Override
	protected void doLayout()
	{
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		Vector<AutomatonState> stateQueue = new Vector<AutomatonState>(); // processing queue for newly discovered child states of the current state
		GraphicalAutomaton graphicalAutomaton = VisualizationHandler.getInstance().graphicalAutomaton;
		Vector<Vector<GraphicalState>> graphicalStateMatrix = new Vector<Vector<GraphicalState>>();
		HashMap<GraphicalState, Integer> graphicalStateDepths = new HashMap<GraphicalState, Integer>(); // binds each graphical state to a sense of depth to be used below
		double[] defaultGraphicalStateDistance = new double[2];
		
		defaultGraphicalStateDistance[x] = 75.0;
		defaultGraphicalStateDistance[y] = 75.0;
		
		stateQueue.add(root);
		// The root has depth 0; every other depth is counted from it.
		graphicalStateDepths.put(graphicalAutomaton.graphicalStates.get(root), 0);
		
		// Connection points are removed so the transitions connect the freshly placed states
		// directly.
		graphicalAutomaton.clearAllConnectionPoints();
		
		// Breadth-first walk: states are appended while looping, so size() is read again on each
		// pass. Each state therefore gets its smallest depth from the root.
		for (int i = 0; i < stateQueue.size(); i++)
		{
			AutomatonState parentState = stateQueue.get(i); // take the next state from the queue
			GraphicalState parentGraphicalState = graphicalAutomaton.graphicalStates.get(parentState);
			Iterator<AutomatonTransition> transitionIterator = automaton.getTransitions(parentState).iterator();
			
			while (transitionIterator.hasNext())
			{
				AutomatonTransition transition = transitionIterator.next();
				AutomatonState childState = automaton.getTransitionTarget(transition);
				GraphicalState childGraphicalState = graphicalAutomaton.graphicalStates.get(childState);
				
				// A state already in the queue keeps its first, smallest depth, and cycles back to
				// earlier states do not enqueue it again.
				if (!stateQueue.contains(graphicalAutomaton.automatonStates.get(childGraphicalState))) // check whether currently processed state is touched for the first time
				{
					graphicalStateDepths.put(childGraphicalState, graphicalStateDepths.get(parentGraphicalState) + 1); // the depth of the currently processed state is that of the previous one increased by 1
					stateQueue.add(graphicalAutomaton.automatonStates.get(childGraphicalState)); // enqueue the newly discovered child state
				}
			}
		}
		
		// States not reachable from the root get no depth and are not moved by this layout.
		int depth = 0; // maximum depth determines the number of rows of the state matrix
		Iterator<Integer> graphicalStateDepth = graphicalStateDepths.values().iterator();
		
		while (graphicalStateDepth.hasNext())
			depth = Math.max(depth, graphicalStateDepth.next());
		
		for (int i = 0; i <= depth; i++)
			graphicalStateMatrix.add(new Vector<GraphicalState>()); // initialize the state matrix

		// The order within a row follows HashMap key iteration, which is unspecified, so
		// left-to-right order is not tied to state order.
		Iterator<GraphicalState> graphicalStateIterator = graphicalStateDepths.keySet().iterator();
	
		while (graphicalStateIterator.hasNext())
		{
			GraphicalState graphicalState = graphicalStateIterator.next();
			
			graphicalStateMatrix.get(graphicalStateDepths.get(graphicalState)).add(graphicalState); // graphical states having the same depth are added on the same row
		}

		for (int i = 0; i < graphicalStateMatrix.size(); i++)
		{
			Vector<GraphicalState> row = graphicalStateMatrix.get(i);
			
			for (int j = 0; j < row.size(); j++)
			{
				GraphicalState graphicalState = row.get(j);
				
				// This centres each row on x 0, e.g. a row of 3 with spacing 75 gives -75, 0 and
				// 75.
				graphicalState.elementPosition[2].position[x] = j * defaultGraphicalStateDistance[x] - (row.size() - 1.0) * defaultGraphicalStateDistance[x] * 0.5; // define horizontal position by column index
				// Depth i is placed at y 75 * i, e.g. depth 2 lands at 150.
				graphicalState.elementPosition[2].position[y] = i * defaultGraphicalStateDistance[y]; // define vertical position by row index
			}
		}
	}
}
