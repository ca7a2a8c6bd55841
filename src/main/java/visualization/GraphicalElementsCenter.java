package visualization;

import java.util.concurrent.TimeUnit;

/**
 * This runs a graphical animation of centering the visible non-empty part of
 * the automaton.
 *
 */
public class GraphicalElementsCenter
implements Runnable {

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
	protected GraphicalElementsCenter() {
		
	}
	
	/**
	 * Slides the view from its current position to the one that centers the automaton's bounding
	 * box in the panel. The animation runs in steps and waits for each frame to be drawn.
	 */
	public void run() {
		AutomatonPanel automatonPanel;
		double[] visibleCenterPosition;
		double[] automatonMaximum;
		double[] automatonMinimum;
		double[] intermediateViewPosition;
		double[] initialViewPosition;
		double zoomFactor;
		int counter;
		
		automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		
		visibleCenterPosition = new double[2];
		automatonMaximum = VisualizationHandler.getInstance().getAutomatonMaximum();
		automatonMinimum = VisualizationHandler.getInstance().getAutomatonMinimum();
		intermediateViewPosition = new double[2];
		initialViewPosition = new double[2];
		
		zoomFactor = VisualizationHandler.getInstance().zoomFactor;
		// This is the view offset that puts the middle of the zoomed box at the panel's middle.
		// For example, with min 0, max 200, zoom 2 and width 300, the offset is (400 - 300) / 2 =
		// 50. The box center at 200 then draws at 150, the middle of the panel.
		visibleCenterPosition[x] = zoomFactor * (automatonMinimum[x] + automatonMaximum[x]) - automatonPanel.getWidth();
		visibleCenterPosition[y] = zoomFactor * (automatonMinimum[y] + automatonMaximum[y]) - automatonPanel.getHeight();
		visibleCenterPosition[x] *= 0.5;
		visibleCenterPosition[y] *= 0.5;
		
		// The starting view position is the base of every interpolated frame.
		initialViewPosition[x] = automatonPanel.viewPosition[x];
		initialViewPosition[y] = automatonPanel.viewPosition[y];
		
		// Per-step offset. The counter only reaches intermediateSteps - 1, so the exact target is
		// set after the loop.
		intermediateViewPosition[x] = (visibleCenterPosition[x] - initialViewPosition[x]) / intermediateSteps;
		intermediateViewPosition[y] = (visibleCenterPosition[y] - initialViewPosition[y]) / intermediateSteps;
		
		counter = 0;
		while (counter < intermediateSteps) {
			// Waits for the frame being drawn to finish, so viewPosition does not change while it
			// is painted.
			if (automatonPanel.graphicalElementsDrawerThread != null) {
				try {
					automatonPanel.graphicalElementsDrawerThread.join();
				} catch (InterruptedException e) {
					// On interrupt the view stays at whatever intermediate position it reached.
					return;
				}
			}
			
			automatonPanel.viewPosition[x] = initialViewPosition[x] + intermediateViewPosition[x] * counter;
			automatonPanel.viewPosition[y] = initialViewPosition[y] + intermediateViewPosition[y] * counter;
			automatonPanel.repaint();
			
			try {
				TimeUnit.MILLISECONDS.sleep(stepTime);
				counter++;
			} catch (InterruptedException e) {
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
		
		// Sets the exact target, so the last position does not depend on rounding in the steps.
		automatonPanel.viewPosition[x] = visibleCenterPosition[x];
		automatonPanel.viewPosition[y] = visibleCenterPosition[y];
		automatonPanel.repaint();
	}
	
}
