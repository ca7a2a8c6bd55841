/*
 * Animates zooming and centring so the whole automaton fits the panel. run computes a target zoom
 * clamped to the allowed range. Over a fixed number of steps it then multiplies the zoom by an
 * equal factor and moves the view toward the automaton's centre. Before each step it waits for any
 * drawing thread, and at the end it sets the exact target zoom and centre.
 */
package visualization;

import java.util.concurrent.TimeUnit;

public class GraphicalElementsAdjustSize implements Runnable
	{
	/**
	 * 50 steps of 25 ms give about 1.25 seconds of animation, plus any waits for drawing.
	 */
	protected int intermediateSteps = 50;
	protected int stepTime          = 25; // In milliseconds

	// Define constants for readability
	private static final int x                = 0, y = 1;

	protected GraphicalElementsAdjustSize( )
		{
		}

	public void run()
		{
		/*
		 * Initializations
		 */
		AutomatonPanel   automatonPanel   =  AutomatonFrame.getInstance( ).automatonPanel;
		double[ ]        automatonCenter  = new double[ 2 ];
		MainFrame        mainFrame        =  MainFrame.getInstance( );
		VisualizationHandler    visualizationHandler    =  VisualizationHandler.getInstance( );
		double[ ]        automatonSize    =  visualizationHandler.getAutomatonSize( );

		/*
		 *  Find the zoom factor that fits the automaton into the panel
		 */
		double zoomFactor = visualizationHandler.zoomFactor;
		// Ratio of the available space (the panel less 8 pixels) to the automaton's current scaled
		// size, taking the tighter axis. A zero size on both axes gives infinity, which the clamp
		// below turns into the maximum zoom.
		double factor     = Math.min(
								( automatonPanel.getWidth( )  - 8 ) / ( automatonSize[ x ] * zoomFactor ),
								( automatonPanel.getHeight( ) - 8 ) / ( automatonSize[ y ] * zoomFactor )
								);
		if ( zoomFactor * factor > Initialization.MAXIMUM_ZOOM_FACTOR ) { factor = Initialization.MAXIMUM_ZOOM_FACTOR / zoomFactor; }
		else if ( zoomFactor * factor < Initialization.MINIMUM_ZOOM_FACTOR ) { factor = Initialization.MINIMUM_ZOOM_FACTOR / zoomFactor; }
		zoomFactor   *=  factor;

		/*
		 * Animation
		 */
		factor = Math.pow( factor, 1.0 / intermediateSteps );
		for  ( int i = 0 ; i < intermediateSteps ; i++ )
			{
			if ( automatonPanel.graphicalElementsDrawerThread != null )
				{
				// Waiting for the drawer thread keeps the view from changing during a drawing
				// pass; an interrupt ends the animation where it stands.
				try { automatonPanel.graphicalElementsDrawerThread.join( ); }
				catch( InterruptedException interruptedException ) { return; }
				}
			double[ ] automatonMaximum = visualizationHandler.getAutomatonMaximum();
			double[ ] automatonMinimum = visualizationHandler.getAutomatonMinimum();
			// Half of (min + max) × zoom − width is the view offset that puts the automaton's
			// centre in the middle of the panel at the current zoom.
			automatonCenter[ x ] = ( automatonMinimum[ x ] + automatonMaximum[ x ] ) * visualizationHandler.zoomFactor - automatonPanel.getWidth( );
			automatonCenter[ x ] *= 0.5;
			automatonCenter[ y ] = ( automatonMinimum[ y ] + automatonMaximum[ y ] ) * visualizationHandler.zoomFactor - automatonPanel.getHeight( );
			automatonCenter[ y ] *= 0.5;
			// Moving 1/(steps − i) of the remaining distance covers 1/50 on the first step and all
			// of it on the last, though the target shifts as the zoom changes.
			automatonPanel.viewPosition[ x ] += ( automatonCenter[ x ] - automatonPanel.viewPosition[ x ] ) / ( intermediateSteps - i );
			automatonPanel.viewPosition[ y ] += ( automatonCenter[ y ] - automatonPanel.viewPosition[ y ] ) / ( intermediateSteps - i );
			visualizationHandler.zoomFactor *= factor;
			mainFrame.zoomFactor.setText( (int) Math.round( visualizationHandler.zoomFactor * 100.00 ) + "%" );
			automatonPanel.repaint( );
			try { TimeUnit.MILLISECONDS.sleep( stepTime ); }
			catch( InterruptedException interruptedException ) { return; }
			}

		/*
		 * Final display
		 */
		if ( automatonPanel.graphicalElementsDrawerThread != null )
			{
			try { automatonPanel.graphicalElementsDrawerThread.join( ); }
			catch( InterruptedException interruptedException ) { return; }
			}
		double[] automatonMaximum = visualizationHandler.getAutomatonMaximum();
		double[] automatonMinimum = visualizationHandler.getAutomatonMinimum();
		// The final step uses the exact target zoom instead of the product of fifty
		// multiplications, so no rounding drift remains. The label shows the zoom as a rounded
		// percentage, so 1.234 becomes 123%.
		automatonCenter[ x ] = ( automatonMinimum[ x ] + automatonMaximum[ x ] ) * zoomFactor          - automatonPanel.getWidth( );
		automatonCenter[ x ] *= 0.5;
		automatonCenter[ y ] = ( automatonMinimum[ y ] + automatonMaximum[ y ] ) * zoomFactor          - automatonPanel.getHeight( );
		automatonCenter[ y ] *= 0.5;
		automatonPanel.viewPosition[ x ] += ( automatonCenter[ x ] - automatonPanel.viewPosition[ x ] );
		automatonPanel.viewPosition[ y ] += ( automatonCenter[ y ] - automatonPanel.viewPosition[ y ] );
		visualizationHandler.zoomFactor = zoomFactor;
		mainFrame.zoomFactor.setText( (int) Math.round( visualizationHandler.zoomFactor * 100.00 ) + "%" );
		automatonPanel.repaint( );
		}
	}
