/*
 * Animates a zoom change on its own thread. run first limits the requested multiplier so the
 * result stays within the minimum and maximum zoom factors. It then splits that change into equal
 * geometric steps. For each step it waits for the panel's drawing thread, scales the shared zoom
 * factor, updates the percentage label, repaints and pauses. The field factor is read as the total
 * multiplier and is overwritten during run.
 */
package visualization;

import java.util.concurrent.TimeUnit;

public class GraphicalElementsZoom implements Runnable {
	
	protected double factor = 1;
	
	protected int intermediateSteps = 50;
	
	protected int stepTime = 25;// milliseconds

	protected GraphicalElementsZoom() {
	}// GraphicalElementsZoom

	/**
	 * Zooms stepwise to the current zoom factor multiplied by factor,
	 * clamped to the range 0.02 to 50.
	 */
	@Override
	public void run() {
		AutomatonPanel automatonPanel;
		MainFrame mainFrame;
		VisualizationHandler visualizationHandler;
		double finalZoomFactor;

		automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		mainFrame = MainFrame.getInstance();
		visualizationHandler = VisualizationHandler.getInstance();
		
		if (visualizationHandler.zoomFactor * factor > Initialization.MAXIMUM_ZOOM_FACTOR) {
			factor = Initialization.MAXIMUM_ZOOM_FACTOR / visualizationHandler.zoomFactor;
		}// if
		else {
			if (visualizationHandler.zoomFactor * factor < Initialization.MINIMUM_ZOOM_FACTOR) {
				factor = Initialization.MINIMUM_ZOOM_FACTOR / visualizationHandler.zoomFactor;
			}// if
		}// else
			
		finalZoomFactor = visualizationHandler.zoomFactor * factor;
		// Taking the n-th root makes the steps multiply back to the whole change: factor 2 over 50
		// steps gives about 1.0140 per step.
		factor = Math.pow(factor,1.0/intermediateSteps);
		for (int i = 0;i < intermediateSteps; i++) {
			if (automatonPanel.graphicalElementsDrawerThread != null) {
				try {
					// Waiting for the previous drawing to end keeps a repaint from overlapping the
					// next zoom change; an interrupt stops the animation at its current
					// intermediate zoom.
					automatonPanel.graphicalElementsDrawerThread.join();
				}// try
				catch (InterruptedException e) {
					return;
				}// catch
			}// if
			visualizationHandler.zoomFactor *= factor;
			mainFrame.zoomFactor.setText(Integer.toString((int)Math.round(visualizationHandler.zoomFactor * 100)) + "%");
			automatonPanel.repaint();
			try {
				TimeUnit.MILLISECONDS.sleep(stepTime);
			}// try
			catch (InterruptedException e) {
				return;
			}// catch
		}// for i
		if (automatonPanel.graphicalElementsDrawerThread != null) {
			try {
				automatonPanel.graphicalElementsDrawerThread.join();
			}// try
			catch (InterruptedException e) {
				return;
			}// catch
		}// if
		// Assigning the precomputed target removes rounding drift left by the repeated
		// multiplications.
		visualizationHandler.zoomFactor = finalZoomFactor;
		mainFrame.zoomFactor.setText(Integer.toString((int)Math.round(visualizationHandler.zoomFactor * 100)) + "%");
		automatonPanel.repaint();
	}// run

}// GraphicalElementsZoom
