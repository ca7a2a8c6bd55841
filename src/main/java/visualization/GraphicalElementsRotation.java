package visualization;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * This runs an animation of rotating all the visible elements of the automaton
 * around the visible non-empty part of the automaton.
 *
 */
public class GraphicalElementsRotation
implements Runnable {
	
	/**
	 * The total rotation angle in degrees.
	 */
	protected double degree = 0;
	
	/**
	 * How many intermediate steps are included in the animation.
	 */
	protected int intermediateSteps = 50;
	
	/**
	 * The time delay in milliseconds between consecutive frames of the animation.
	 */
	protected int stepTime = 25;
	
	/**
	 * This is a helper field in which this animation "remembers" that some
	 * other animation has rotated the elements before it. Following rotatations
	 * don't start from scratch and their starting angle is <code>totalDegree</code>.
	 */
	protected double totalDegree = 0;
	
	/** The value is <code>0</code>. */
	private static final int x = 0;
	
	/** The value is <code>1</code>. */
	private static final int y = 1;
	
	/**
	 * This doesn't do anything besides creating the instance
	 * of the class.
	 */
	protected GraphicalElementsRotation() {
		
	}
	
	/**
	 * Rotates all elements around the center of the automaton's bounding box by degree. It updates
	 * the angle label and the accumulated totalDegree.
	 */
	public void run() {
		AutomatonPanel automatonPanel;
		Vector<GraphicalElementPosition[]> elementPositions;
		double[] automatonMaximum;
		double[] automatonMinimum;
		double[] centerPosition;
		double[] radiusVector;
		MainFrame mainFrame;
		VisualizationHandler visualizationHandler;
		double cosinus;
		double sinus;
		double stepDegree;
		double intermediateDegree;
		int stepCounter;
		
		automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		centerPosition = new double[2];
		radiusVector = new double[2];
		// Rotation angle of a single step in radians.
		stepDegree = degree * Math.PI / (intermediateSteps * 180.0);
		mainFrame = MainFrame.getInstance();
		visualizationHandler = VisualizationHandler.getInstance();
		
		elementPositions = visualizationHandler.graphicalAutomaton.getAllElementPositions();
		
		automatonMaximum = visualizationHandler.getAutomatonMaximum();
		automatonMinimum = visualizationHandler.getAutomatonMinimum();
		intermediateDegree = 0;
		// The center is taken once, before any element moves, so every frame rotates around the
		// same point.
		centerPosition[x] = (automatonMinimum[x] + automatonMaximum[x]) * 0.5;
		centerPosition[y] = (automatonMinimum[y] + automatonMaximum[y]) * 0.5;
		
		for (GraphicalElementPosition highLevelPositions[] : elementPositions) {
			// Index 0 keeps the start positions. Each frame rotates from them by the full angle so
			// far, instead of chaining small rotations that would build up error.
			highLevelPositions[0].position[x] = highLevelPositions[1].position[x];
			highLevelPositions[0].position[y] = highLevelPositions[1].position[y];
		}

		stepCounter = 0;
		while (stepCounter < intermediateSteps) {
			if (automatonPanel.graphicalElementsDrawerThread != null) {
				try {
					automatonPanel.graphicalElementsDrawerThread.join();
				} catch (InterruptedException e) {
					// An interrupted rotation still adds the angle reached so far. This keeps
					// totalDegree matching the shown positions. Java's % keeps the sign, so
					// negative totals stay negative.
					totalDegree += intermediateDegree * 180 / Math.PI;
					totalDegree %= 360;
					return;
				}
			}
			
			intermediateDegree = stepDegree * stepCounter;
			cosinus = Math.cos(intermediateDegree);
			sinus = Math.sin(intermediateDegree);
			for (GraphicalElementPosition highLevelPositions[] : elementPositions) {
				radiusVector[x] = highLevelPositions[0].position[x] - centerPosition[x];
				radiusVector[y] = highLevelPositions[0].position[y] - centerPosition[y];
				
				// This is the standard 2D rotation of the radius vector, then shifted back by the
				// center.
				highLevelPositions[1].position[x] = radiusVector[x] * cosinus - radiusVector[y] * sinus + centerPosition[x];
				highLevelPositions[1].position[y] = radiusVector[x] * sinus + radiusVector[y] * cosinus + centerPosition[y];
			}
			// The label shows the accumulated angle plus the part of the current rotation done so
			// far, rounded to whole degrees.
			mainFrame.totalDegree.setText(String.valueOf((int)Math.round(totalDegree + intermediateDegree * 180 / Math.PI)) + "°");
			visualizationHandler.initializeOuterElementPositions();
			automatonPanel.repaint();
			
			try {
				TimeUnit.MILLISECONDS.sleep(stepTime);
				stepCounter++;
			} catch (InterruptedException e) {
				totalDegree += intermediateDegree * 180 / Math.PI;
				totalDegree %= 360;
				return;
			}
		}
		
		if (automatonPanel.graphicalElementsDrawerThread != null) {
			try {
				automatonPanel.graphicalElementsDrawerThread.join();
			} catch (InterruptedException e) {
				totalDegree += intermediateDegree * 180 / Math.PI;
				totalDegree %= 360;
				return;
			}
		}
		
		// The final frame uses the exact requested angle, because the loop ends at
		// (intermediateSteps - 1) steps.
		intermediateDegree = degree * Math.PI / 180;
		cosinus = Math.cos(intermediateDegree);
		sinus = Math.sin(intermediateDegree);
		totalDegree += degree;
		totalDegree %= 360;
		for (GraphicalElementPosition highLevelPositions[] : elementPositions) {
			radiusVector[x] = highLevelPositions[0].position[x] - centerPosition[x];
			radiusVector[y] = highLevelPositions[0].position[y] - centerPosition[y];
			
			highLevelPositions[1].position[x] = radiusVector[x] * cosinus - radiusVector[y] * sinus + centerPosition[x];
			highLevelPositions[1].position[y] = radiusVector[x] * sinus + radiusVector[y] * cosinus + centerPosition[y];
		}
		mainFrame.totalDegree.setText(String.valueOf((int)Math.round(totalDegree)) + "°");
		visualizationHandler.initializeOuterElementPositions();
		automatonPanel.repaint();
	}
	
}
