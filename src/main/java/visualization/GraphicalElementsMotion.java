package visualization;

import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * This runs an animation of automaton elements moving 
 * to the secondary position.
 *
 */
public class GraphicalElementsMotion implements Runnable {

	/**
	 * How many intermediate steps are included in the animation.
	 */
	protected int intermediateSteps = 50;
	
	/**
	 * The time delay in milliseconds between consecutive frames of the animation.
	 */
	protected int stepTime = 25;
	
	/** The value is <code>0</code>. */
	private static final int x = 0;
	
	/** The value is <code>1</code>. */
	private static final int y = 1;
	
	/**
	 * This does nothing, except creating the instance of the class.
	 */
	protected GraphicalElementsMotion() {
		
	}
	
	/**
	 * Moves every element from its current position (index 1) to its target (index 2). Index 0
	 * keeps the start of the animation.
	 */
	public void run() {
		AutomatonPanel automatonPanel;
		Vector<GraphicalElementPosition[]> allElementPositions;
		HashMap<GraphicalElementPosition[], double[]> positionVectors;
		double[] positionVector;
		VisualizationHandler visualizationHandler;
		int counter;
		
		automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		visualizationHandler = VisualizationHandler.getInstance();
		// Keyed by the array objects themselves. Arrays use identity hashing, so each element's
		// position array maps to its own step vector.
		positionVectors = new HashMap<GraphicalElementPosition[], double[]>();
		
		allElementPositions = visualizationHandler.graphicalAutomaton.getAllElementPositions();
		
		// Generate respective position vectors and set initial positions.
		for (GraphicalElementPosition elementPositions[] : allElementPositions) {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			
			// Records the start position, because the frames are computed from it and not from the
			// changing index 1.
			elementPositions[0].position[x] = elementPositions[1].position[x];
			elementPositions[0].position[y] = elementPositions[1].position[y];
			
			positionVector = new double[2];
			positionVector[x] = elementPositions[2].position[x] - elementPositions[1].position[x];
			positionVector[y] = elementPositions[2].position[y] - elementPositions[1].position[y];
			// Per-frame displacement. For example, a distance of 100 over 50 steps moves 2 units
			// per frame.
			positionVector[x] /= intermediateSteps;
			positionVector[y] /= intermediateSteps;
			
			positionVectors.put(elementPositions, positionVector);
		}
		
		// Run the animation.
		counter = 0;
		while (counter < intermediateSteps) {
			if (automatonPanel.graphicalElementsDrawerThread != null) {
				try {
					automatonPanel.graphicalElementsDrawerThread.join();
				} catch (InterruptedException e) {
					return;
				}
			}
			
			for (GraphicalElementPosition elementPositions[] : allElementPositions) {
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				
				elementPositions[1].position[x] = elementPositions[0].position[x] + positionVectors.get(elementPositions)[x] * counter;
				elementPositions[1].position[y] = elementPositions[0].position[y] + positionVectors.get(elementPositions)[y] * counter;
			}
			
			// Refreshes the dependent outer positions after each move, before the repaint reads
			// them.
			visualizationHandler.initializeOuterElementPositions();
			automatonPanel.repaint();
			
			try {
				TimeUnit.MILLISECONDS.sleep(stepTime);
				counter++;
			} catch (InterruptedException e) {
				// On interrupt, elements keep their intermediate positions and index 0 keeps the
				// animation start.
				return;
			}
		}
		
		if (automatonPanel.graphicalElementsDrawerThread != null) {
			try {
				automatonPanel.graphicalElementsDrawerThread.join();
			} catch (InterruptedException e) {
				return;
			}
		}
		
		// Set final positions.
		for (GraphicalElementPosition elementPositions[] : allElementPositions) {
			// Snaps to the exact targets, because the loop stops one step short of them.
			elementPositions[1].position[x] = elementPositions[2].position[x];
			elementPositions[1].position[y] = elementPositions[2].position[y];
		}
		visualizationHandler.initializeOuterElementPositions();
		automatonPanel.repaint();
	}

}
