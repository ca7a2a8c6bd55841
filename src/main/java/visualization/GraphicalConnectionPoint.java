/*
 * Represents one connection point owned by a graphical transition and paints it as a small circle.
 * It holds three position slots that all refer back to it. draw reads the slot at index 1 and
 * converts it to panel coordinates using the zoom and view offset. It skips points that are
 * off-screen and chooses fill and outline by the handler's detail level and the zoom.
 */
package visualization;

import java.awt.Graphics;

public class GraphicalConnectionPoint extends AbstractGraphicalElement
	{
	protected GraphicalElementPosition[ ] elementPosition;
	protected GraphicalTransition graphicalTransition;

	// Define constants for readability
	private static final int x                = 0, y = 1;

	/**
	 * All three slots start at (0, 0); in draw, colors[0] is the fill and colors[1] the outline.
	 */
	protected GraphicalConnectionPoint( GraphicalTransition graphicalTransition )
		{
		super( );
		this.graphicalTransition = graphicalTransition;
		super.colors             = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
		elementPosition          = new GraphicalElementPosition[ 3 ];
		elementPosition[ 0 ]     = new GraphicalElementPosition( this );
		elementPosition[ 1 ]     = new GraphicalElementPosition( this );
		elementPosition[ 2 ]     = new GraphicalElementPosition( this );
		}

	/**
	 * Draws through the panel's shared graphics field, so it only works while that field holds a
	 * usable Graphics. Screen position is model position times zoom, minus viewPosition. At zoom
	 * 0.5, model (200, 100) and view offset (50, 20), the centre lands at (50, 30). A scaled
	 * radius of 2 then gives an oval box at (48, 28) of size 4.
	 */
	protected void draw( double zoomFactor )
		{
		/*
		 * Initializations
		 */
		AutomatonPanel  automatonPanel  = AutomatonFrame.getInstance( ).automatonPanel;
		Graphics        graphics        = automatonPanel.graphics;
		double[ ]       point           = new double[ 2 ];
		double          radius          = Initialization.DEFAULT_CONNECTION_POINT_RADIUS * zoomFactor;
		VisualizationHandler   visualizationHandler  = VisualizationHandler.getInstance( );

		/*
		 * Set point to be drawn
		 */
		point[ x ] = this.elementPosition[ 1 ].position[ x ] * zoomFactor - automatonPanel.viewPosition[ x ];
		point[ y ] = this.elementPosition[ 1 ].position[ y ] * zoomFactor - automatonPanel.viewPosition[ y ];

		/*
		 * Check if we are outside the automaton panel
		 */
		if ( point[ x ] + radius < 0 )                                      { return; }
		// Together with the left-edge test above, these tests skip the point only when its whole
		// bounding square lies beyond a panel edge; a partly visible circle is still drawn.
		if ( point[ x ] - radius > automatonPanel.getWidth( ) )             { return; }
		if ( point[ y ] + radius < 0 )                                      { return; }
		if ( point[ y ] - radius > automatonPanel.getHeight( ) )            { return; }

		/*
		 * Fill and draw oval depending on the detail level
		 */
		if      ( visualizationHandler.detailLevel > Initialization.HIGH_DETAIL )
			{
			// The tiers are tested from the highest threshold down, and the first one the detail
			// level exceeds wins. The top tier fills and outlines at any zoom, and the next does
			// so only from zoom 0.25. Lower tiers draw just the outline from zoom 0.25, 0.5 and
			// 0.75 up. At or below LOWEST_DETAIL, nothing is drawn.
			graphics.setColor( colors[ 0 ] );
			graphics.fillOval( (int)( Math.round( point[ x ] - radius ) ), (int)( Math.round( point[ y ] - radius ) ), (int)( Math.round( radius * 2 ) ), (int)( Math.round( radius * 2 ) ) );
			graphics.setColor( colors[ 1 ] );
			graphics.drawOval( (int)( Math.round( point[ x ] - radius ) ), (int)( Math.round( point[ y ] - radius ) ), (int)( Math.round( radius * 2 ) ), (int)( Math.round( radius * 2 ) ) );
			}
		else if ( visualizationHandler.detailLevel > Initialization.MEDIUM_DETAIL )
			{
			if ( zoomFactor >= 0.25 )
				{
				graphics.setColor( colors[ 0 ] );
				graphics.fillOval( (int)( Math.round( point[ x ] - radius ) ), (int)( Math.round( point[ y ] - radius ) ), (int)( Math.round( radius * 2 ) ), (int)( Math.round( radius * 2 ) ) );
				graphics.setColor( colors[ 1 ] );
				graphics.drawOval( (int)( Math.round( point[ x ] - radius ) ), (int)( Math.round( point[ y ] - radius ) ), (int)( Math.round( radius * 2 ) ), (int)( Math.round( radius * 2 ) ) );
				}
			}
		else if ( visualizationHandler.detailLevel > Initialization.LOW_DETAIL )
			{
			if ( zoomFactor >= 0.25 )
				{
				graphics.setColor( colors[ 1 ] );
				graphics.drawOval( (int)( Math.round( point[ x ] - radius ) ), (int)( Math.round( point[ y ] - radius ) ), (int)( Math.round( radius * 2 ) ), (int)( Math.round( radius * 2 ) ) );
				}
			}
		else if ( visualizationHandler.detailLevel > Initialization.LOWER_DETAIL )
			{
			if ( zoomFactor >= 0.50 )
				{
				graphics.setColor( colors[ 1 ] );
				graphics.drawOval( (int)( Math.round( point[ x ] - radius ) ), (int)( Math.round( point[ y ] - radius ) ), (int)( Math.round( radius * 2 ) ), (int)( Math.round( radius * 2 ) ) );
				}
			}
		else if ( visualizationHandler.detailLevel > Initialization.LOWEST_DETAIL )
			{
			if ( zoomFactor >= 0.75 )
				{
				graphics.setColor( colors[ 1 ] );
				graphics.drawOval( (int)( Math.round( point[ x ] - radius ) ), (int)( Math.round( point[ y ] - radius ) ), (int)( Math.round( radius * 2 ) ), (int)( Math.round( radius * 2 ) ) );
				}
			}
		}
	}
