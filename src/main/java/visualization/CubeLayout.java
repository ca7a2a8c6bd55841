/*
 * Places every automaton state on the outline of a square centred on the origin. It writes into
 * each graphical state's position slot at index 2. doLayout first empties all connection points.
 * It then splits the states, in model order, into four roughly equal runs for north, east, south
 * and west. Each run is spread evenly along its side, going clockwise, so each side starts at a
 * corner.
 */
package visualization;

import java.util.HashMap;
import java.util.Vector;

import model.AutomatonHandler;
import model.AutomatonState;

public class CubeLayout extends AbstractLayout
	{
	// Define constants for readability
	private static final int x                = 0, y = 1;

	// Constructors
	protected                         CubeLayout( ) { super( ); }

	/**
	 * Example with 8 states: the thresholds are 8, 6, 4 and 2, so states 0-1 go north, 2-3 east,
	 * 4-5 south and 6-7 west. The side is 2 × 75 = 150, so north gets x = -75 and 0 at y = -75,
	 * east gets y = -75 and 0 at x = 75, and so on.
	 */
	protected void doLayout( )
		{
		// Initialize
		Vector< AutomatonState >  automatonStates = AutomatonHandler.getInstance( ).getAutomaton( ).getStates( );
		Vector< GraphicalState >        east      = new Vector< GraphicalState >();
		HashMap< AutomatonState, GraphicalState >  graphicalStates    = VisualizationHandler.getInstance( ).graphicalAutomaton.graphicalStates;
		Vector< GraphicalState >    north;
		double[ ]                numbers = new double[ 4 ];
		Vector< GraphicalState >    south = new Vector< GraphicalState >();
		double                         stateDistance;
		double                      halfCubeSideLength;
		Vector< GraphicalState >    west = new Vector< GraphicalState >();

		// The order is important. The i-th number is the number of first states among the original automaton states which should be placed North, East, South and West in this order.
		numbers[ 0 ] = automatonStates.size( );
		numbers[ 1 ] = automatonStates.size( ) * 0.75;
		numbers[ 2 ] = automatonStates.size( ) * 0.50;
		numbers[ 3 ] = automatonStates.size( ) * 0.25;
		north        = new Vector< GraphicalState >();
		stateDistance = 75.0;
		// The side length is a quarter of the state count times 75 units. A single state gives a
		// side of 18.75 and lands on the west side at (-9.375, 9.375).
		double cubeSideLength = numbers[ 3 ] * stateDistance;
		halfCubeSideLength = cubeSideLength * 0.5;
		VisualizationHandler.getInstance( ).graphicalAutomaton.clearAllConnectionPoints( );

		// Create the state grouping
		for ( int i = 0 ; i < numbers[ 0 ] ; i++ )
			if      ( i + 1 <= numbers[ 3 ] ) { north.add( graphicalStates.get( automatonStates.get( i ) ) ); }
				else if ( i + 1 <= numbers[ 2 ] ) {  east.add( graphicalStates.get( automatonStates.get( i ) ) ); }
				else if ( i + 1 <= numbers[ 1 ] ) { south.add( graphicalStates.get( automatonStates.get( i ) ) ); }
				else                              {  west.add( graphicalStates.get( automatonStates.get( i ) ) ); }

		// Apply north layout
		for ( int i = 0 ; i < north.size( ) ; i++ )
			{
			GraphicalState  graphicalState = north.get( i );
			// Spacing is recomputed per side from that side's own count. A side with no states
			// never enters its loop, so there is no division by zero.
			stateDistance = cubeSideLength / north.size( );
			graphicalState.elementPosition[ 2 ].position[ x ] = -halfCubeSideLength + stateDistance * i;
			graphicalState.elementPosition[ 2 ].position[ y ] = -halfCubeSideLength;
			}

		// Apply east layout
		for ( int i = 0 ; i < east.size( ) ; i++ )
			{
			GraphicalState  graphicalState = east.get( i );
			stateDistance = cubeSideLength / east.size( );
			graphicalState.elementPosition[ 2 ].position[ x ] = halfCubeSideLength;
			graphicalState.elementPosition[ 2 ].position[ y ] = -halfCubeSideLength + stateDistance * i;
			}

		// Apply south layout
		for ( int i = 0 ; i < south.size( ) ; i++ )
			{
			GraphicalState  graphicalState = south.get( i );
			stateDistance = cubeSideLength / south.size( );
			graphicalState.elementPosition[ 2 ].position[ x ] = halfCubeSideLength - stateDistance * i;
			graphicalState.elementPosition[ 2 ].position[ y ] = halfCubeSideLength;
			}

		// Apply west layout
		for ( int i = 0 ; i < west.size( ) ; i++ )
			{
			GraphicalState  graphicalState = west.get( i );
			stateDistance = cubeSideLength / west.size( );
			graphicalState.elementPosition[ 2 ].position[ x ] = -halfCubeSideLength;
			graphicalState.elementPosition[ 2 ].position[ y ] = halfCubeSideLength - stateDistance * i;
			}
		}
	}
