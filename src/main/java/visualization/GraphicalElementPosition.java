/*
 * Holds one mutable x/y coordinate pair, starting at the origin, plus a back-reference to the
 * graphical element that owns it.
 */
package visualization;

public class GraphicalElementPosition
	{
	protected AbstractGraphicalElement graphicalElement;
		protected double[ ]        position; // position[ 0 ] = x, position[ 1 ] = y

	// Define constants for readability
	private static final int x                = 0, y = 1;

	protected GraphicalElementPosition( AbstractGraphicalElement graphicalElement )
		{
		this.graphicalElement = graphicalElement;
		     position       = new double[ 2 ];
		     position[ x ] = 0;
		     position[ y ] = 0;
		}
	}
