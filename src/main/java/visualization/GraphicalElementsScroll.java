package visualization;

import java.util.concurrent.TimeUnit;

/**
 * This runs an animation of scrolling the view of the automaton to <code>viewPosition</code> from
 * the current view position.
 *
 */
public class GraphicalElementsScroll
implements Runnable {

	/**
	 * How many intermediate steps are included in the animation.
	 */
	protected int intermediateSteps = 50;

	/**
	 * The time delay in milliseconds between consecutive frames of the animation.
	 */
	protected int stepTime = 25;
	
	/**
	 * This is the final view position of the animation.
	 */
	protected double viewPosition[];
	
	/** The value is <code>0</code>. */
	private static final int x = 0;
	
	/** The value is <code>1</code>. */
	private static final int y = 1;
	
	/**
	 * This sets the initial value of <code>viewPosition</code> to
	 * <code>{0, 0}</code>.
	 */
	protected GraphicalElementsScroll() {
		// The default target is the origin view offset.
		viewPosition = new double[2];
		viewPosition[x] = 0;
		viewPosition[y] = 0;
	}
	
	/**
	 * Linearly scrolls the panel from its current view offset to viewPosition, waiting for each
	 * frame to be drawn.
	 */
	public void run() {
		AutomatonPanel automatonPanel;
		double[] initialViewPosition;
		double[] intermediateViewPosition;
		int counter;
		
		automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		initialViewPosition = new double[2];
		intermediateViewPosition = new double[2];
		
		initialViewPosition[x] = automatonPanel.viewPosition[x];
		initialViewPosition[y] = automatonPanel.viewPosition[y];
		
		// Per-frame offset. For example, moving from 0 to 500 in 50 steps moves 10 pixels per
		// frame.
		intermediateViewPosition[x] = (viewPosition[x] - initialViewPosition[x]) / intermediateSteps;
		intermediateViewPosition[y] = (viewPosition[y] - initialViewPosition[y]) / intermediateSteps;
		
		counter = 0;
		while (counter < intermediateSteps) {
			if (automatonPanel.graphicalElementsDrawerThread != null) {
				try {
					automatonPanel.graphicalElementsDrawerThread.join();
				} catch (InterruptedException e) {
					// On interrupt the view stays at the intermediate offset reached.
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
		
		// Sets the exact target, because the loop stops one step before it.
		automatonPanel.viewPosition[x] = viewPosition[x];
		automatonPanel.viewPosition[y] = viewPosition[y];
		automatonPanel.repaint();
	}

}
