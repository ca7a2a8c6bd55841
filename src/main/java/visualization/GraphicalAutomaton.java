/*
 * Keeps a graphical view of the current automaton linked to the model automaton. Two pairs of maps
 * link each graphical state and transition to its model counterpart in both directions. Each
 * connection point is held both in a flat list here and in its owning transition's list. addState
 * and addTransition create the model element first and return null when the model refuses.
 * removeGraphicalElement updates the model and then drops the map entries, so both directions of a
 * pair must change together.
 */
package visualization;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;

public class GraphicalAutomaton
	{
	/**
	 * automatonStates and graphicalStates are inverse maps, as are automatonTransitions and
	 * graphicalTransitions. Every method below that touches a pair changes both sides.
	 */
	public       HashMap< GraphicalState, AutomatonState >          automatonStates      = new HashMap< GraphicalState, AutomatonState >();
	public       HashMap< GraphicalTransition, AutomatonTransition > automatonTransitions = new HashMap< GraphicalTransition, AutomatonTransition >();
	/**
	 * Flat list of every connection point; each point is also held, in order, in its transition's
	 * connectionPoints list.
	 */
	public       Vector< GraphicalConnectionPoint >                  connectionPoints = new Vector< GraphicalConnectionPoint >();
	public       HashMap< AutomatonState, GraphicalState >          graphicalStates      = new HashMap< AutomatonState, GraphicalState >();
	public       HashMap< AutomatonTransition, GraphicalTransition > graphicalTransitions = new HashMap< AutomatonTransition, GraphicalTransition >();

	// Define constants for readability
	private static final int x                = 0, y = 1;

	/**
	 * With no automaton loaded, the maps stay empty. Otherwise the first pass creates one
	 * graphical state per model state. The second pass creates one graphical transition per
	 * outgoing transition of each state, so transitions are reached through their source states.
	 */
	protected GraphicalAutomaton( )
		{
		AbstractAutomaton  automaton = AutomatonHandler.getInstance( ).getAutomaton( );
		if ( automaton == null ) { return; }

		Iterator< AutomatonState >  stateIterator = automaton.getStates( ).iterator( );
		while ( stateIterator.hasNext( ) )
			{
			AutomatonState           automatonState  = stateIterator.next( );
			GraphicalState           graphicalState  = new GraphicalState( this );
			automatonStates.put( graphicalState, automatonState );
			graphicalStates.put( automatonState, graphicalState );
			}

		stateIterator = automaton.getStates( ).iterator( );
		while ( stateIterator.hasNext( ) )
			{
			Iterator< AutomatonTransition >  transitionIterator = automaton.getOutgoingTransitions( stateIterator.next( ) ).iterator( );
			while ( transitionIterator.hasNext( ) )
				{
				AutomatonTransition        automatonTransition  = transitionIterator.next( );
				GraphicalTransition      graphicalTransition  = new GraphicalTransition( this );
				automatonTransitions.put( graphicalTransition, automatonTransition );
				graphicalTransitions.put( automatonTransition, graphicalTransition );
				}
			}
		}

	/**
	 * Gathers the position arrays of all states and connection points, but not of transitions. The
	 * arrays themselves are returned, so writing into them moves the elements. If either
	 * collection changes during the walk, the ConcurrentModificationException restarts the whole
	 * collection with a fresh vector instead of returning a partial one.
	 */
	protected Vector< GraphicalElementPosition[ ] > getAllElementPositions( )
		{
		Vector< GraphicalElementPosition[ ] >  graphicalElementPositions = new Vector< GraphicalElementPosition[ ] >();
		try
			{
			Iterator< GraphicalState >  stateIterator = graphicalStates.values( ).iterator( );
			while ( stateIterator.hasNext( ) )   { graphicalElementPositions.add( stateIterator.next( ).elementPosition ); }

			Iterator< GraphicalConnectionPoint >  connectionPointIterator = connectionPoints.iterator( );
			while ( connectionPointIterator.hasNext( ) )   { graphicalElementPositions.add( connectionPointIterator.next( ).elementPosition ); }

			return graphicalElementPositions;
			}
		catch ( ConcurrentModificationException  concurrentModificationException )   { return getAllElementPositions( ); }
		}

	/**
	 * Returns states, then transitions, then connection points in a new vector; the elements
	 * themselves are shared, not copied.
	 */
	protected Vector< AbstractGraphicalElement > getAllGraphicalElements( )
		{
		Vector< AbstractGraphicalElement >  graphicalElements = new Vector< AbstractGraphicalElement >();
		graphicalElements.addAll( this.graphicalStates.values( ) );
		graphicalElements.addAll( this.graphicalTransitions.values( ) );
		graphicalElements.addAll( this.connectionPoints );
		return graphicalElements;
		}

	/**
	 * Sets only the position slot at index 1. It then inserts the point into the transition's list
	 * at indexAfter and appends it to the flat list. Vector.add shifts later points right and
	 * throws if indexAfter exceeds the list size.
	 */
	public GraphicalConnectionPoint addConnectionPoint( GraphicalTransition graphicalTransition, int indexAfter, double[ ] position )
		{
		/*
		 * Initializations
		 */
		GraphicalConnectionPoint  graphicalConnectionPoint = new GraphicalConnectionPoint( graphicalTransition );
		graphicalConnectionPoint.elementPosition[ 1 ].position[ x ] = position[ x ];
		graphicalConnectionPoint.elementPosition[ 1 ].position[ y ] = position[ y ];
		graphicalTransition.connectionPoints.add( indexAfter, graphicalConnectionPoint );
		connectionPoints.add( graphicalConnectionPoint );

		/*
		 * Return
		 */
		return graphicalConnectionPoint;
		}

	/**
	 * Creates a graphical state for a model state that already exists, without touching the model,
	 * and registers it in both state maps.
	 */
	protected GraphicalState addGraphicalState( AutomatonState automatonState, double[ ] position )
		{
		/*
		 * Initializations
		 */
		GraphicalState  graphicalState  = new GraphicalState( this );
		graphicalState.elementPosition[ 1 ].position[ x ] = position[ x ];
		graphicalState.elementPosition[ 1 ].position[ y ] = position[ y ];
		automatonStates.put( graphicalState, automatonState );
		graphicalStates.put( automatonState, graphicalState );

		/*
		 * Return
		 */
		return graphicalState;
		}

	/**
	 * Like addGraphicalState, but for an existing model transition; no position is set.
	 */
	protected GraphicalTransition addGraphicalTransition( AutomatonTransition automatonTransition )
		{
		/*
		 * Initializations
		 */
		GraphicalTransition  graphicalTransition  = new GraphicalTransition( this );
		automatonTransitions.put( graphicalTransition, automatonTransition );
		graphicalTransitions.put( automatonTransition, graphicalTransition );

		/*
		 * Return
		 */
		return graphicalTransition;
		}

	/**
	 * Asks the model for a new state first. If the model returns null, nothing graphical is
	 * created and null is returned, so this call adds no unmatched map entry.
	 */
	public GraphicalState addState( double[ ] position )
		{
		/*
		 * Abstract Automaton
		 */
		AutomatonState  automatonState  = AutomatonHandler.getInstance( ).getAutomaton( ).addState( );
		if ( automatonState == null )   { return null; }

		/*
		 * Initializations
		 */
		GraphicalState  graphicalState  = new GraphicalState( this );
		graphicalState.elementPosition[ 1 ].position[ x ] = position[ x ];
		graphicalState.elementPosition[ 1 ].position[ y ] = position[ y ];
		automatonStates.put( graphicalState, automatonState );
		graphicalStates.put( automatonState, graphicalState );

		/*
		 * Return
		 */
		return graphicalState;
		}

	/**
	 * The model transition is created between the model states mapped from the two graphical
	 * states. A graphical state missing from automatonStates is passed on as null. A null result
	 * from the model leaves the maps unchanged and is returned.
	 */
	public GraphicalTransition addTransition( String label, GraphicalState sourceGraphicalState, GraphicalState targetGraphicalState )
		{
		/*
		 * Abstract Automaton
		 */
		AutomatonTransition  automatonTransition  = AutomatonHandler.getInstance( ).getAutomaton( ).addTransition(
															label,
															automatonStates.get( sourceGraphicalState ),
															automatonStates.get( targetGraphicalState )
															);
		if ( automatonTransition == null )   { return null; }

		/*
		 * Initializations
		 */
		GraphicalTransition      graphicalTransition  = new GraphicalTransition( this );
		automatonTransitions.put( graphicalTransition, automatonTransition );
		graphicalTransitions.put( automatonTransition, graphicalTransition );

		/*
		 * Return
		 */
		return graphicalTransition;
		}

	/**
	 * Empties every transition's point list and then the flat list; CubeLayout calls this before
	 * placing states.
	 */
	protected void clearAllConnectionPoints( )
		{
		Iterator< GraphicalTransition > graphicalTransitionIterator = graphicalTransitions.values().iterator( );
		while ( graphicalTransitionIterator.hasNext( ) )   { graphicalTransitionIterator.next( ).connectionPoints.clear( ); }
		this.connectionPoints.clear( );
		}

	/**
	 * The transition's points are removed from the flat list before its own list is cleared, since
	 * after the clear they could no longer be found.
	 */
	protected void clearConnectionPoints( GraphicalTransition graphicalTransition )
		{
		Iterator< GraphicalConnectionPoint > graphicalConnectionPointIterator = graphicalTransition.connectionPoints.iterator( );
		while ( graphicalConnectionPointIterator.hasNext( ) )   { connectionPoints.remove( graphicalConnectionPointIterator.next( ) ); }
		graphicalTransition.connectionPoints.clear( );
		}

	/**
	 * Incoming transitions are collected into a separate vector before any is removed, so removal
	 * never runs while the model's collection is being iterated. removeGraphicalElements then
	 * deletes them from the model as well as from the maps.
	 */
	protected void clearIncomingTransitions( GraphicalState graphicalState )
		{
		Vector< AbstractGraphicalElement >  graphicalElements              = new Vector< AbstractGraphicalElement >();
		Iterator< AutomatonTransition > automatonTransitionIterator = AutomatonHandler.getInstance( ).getAutomaton( ).getIncomingTransitions( automatonStates.get( graphicalState ) ).iterator();
		while ( automatonTransitionIterator.hasNext( ) )   { graphicalElements.add( graphicalTransitions.get( automatonTransitionIterator.next( ) ) ); }
		removeGraphicalElements( graphicalElements );
		}

	/**
	 * Same as clearIncomingTransitions, but for the state's outgoing transitions.
	 */
	protected void clearOutgoingTransitions( GraphicalState graphicalState )
		{
		Vector< AbstractGraphicalElement > graphicalElements              = new Vector< AbstractGraphicalElement >();
		Iterator< AutomatonTransition > automatonTransitionIterator = AutomatonHandler.getInstance( ).getAutomaton( ).getOutgoingTransitions( automatonStates.get( graphicalState ) ).iterator();
		while ( automatonTransitionIterator.hasNext( ) )   { graphicalElements.add( graphicalTransitions.get( automatonTransitionIterator.next( ) ) ); }
		removeGraphicalElements( graphicalElements );
		}

	protected void clearTransitions( GraphicalState graphicalState )
		{
		Vector< AbstractGraphicalElement > graphicalElements              = new Vector< AbstractGraphicalElement >();
		// A self-loop is both incoming and outgoing, so the set keeps it from being removed twice.
		Iterator< AutomatonTransition > automatonTransitionIterator = new LinkedHashSet< AutomatonTransition >( AutomatonHandler.getInstance( ).getAutomaton( ).getTransitions( automatonStates.get( graphicalState ) ) ).iterator( );
		while ( automatonTransitionIterator.hasNext( ) )   { graphicalElements.add( graphicalTransitions.get( automatonTransitionIterator.next( ) ) ); }
		removeGraphicalElements( graphicalElements );
		}

	/**
	 * Connection points are dropped only from their transition and from the flat list; states and
	 * transitions are also removed from the model.
	 */
	protected void removeGraphicalElement( AbstractGraphicalElement graphicalElement )
		{
		AbstractAutomaton automaton = AutomatonHandler.getInstance( ).getAutomaton( );
		if      ( graphicalElement instanceof GraphicalConnectionPoint )
			{
			    ((GraphicalConnectionPoint)graphicalElement).graphicalTransition.connectionPoints.remove( graphicalElement );
			this.connectionPoints.remove( graphicalElement );
			}
		else if ( graphicalElement instanceof GraphicalState )
			{
			// Transitions touching the state are unmapped here, before the state is removed from
			// the model; the set holds a self-loop once, although it is incoming and outgoing.
			Iterator< AutomatonTransition > automatonTransitionIterator = new LinkedHashSet< AutomatonTransition >( automaton.getTransitions( automatonStates.get( graphicalElement ) ) ).iterator();
			// Each transition touching the state loses its points from the flat list and both of
			// its map entries. It is not passed to removeTransition; the state's own model removal
			// follows.
			while ( automatonTransitionIterator.hasNext( ) )
				{
				AutomatonTransition       automatonTransition  = automatonTransitionIterator.next( );
				Iterator< GraphicalConnectionPoint >  graphicalConnectionPointIterator = graphicalTransitions.get( automatonTransition ).connectionPoints.iterator( );
				while ( graphicalConnectionPointIterator.hasNext( ) )   { this.connectionPoints.remove( graphicalConnectionPointIterator.next( ) ); }
				                                          // The inverse entry is removed first because it is
				                                          // found through graphicalTransitions, which the next
				                                          // line clears.
				                                          automatonTransitions.remove( graphicalTransitions.get( automatonTransition ) );
				                                             graphicalTransitions.remove( automatonTransition );
				}
			automaton.removeState( automatonStates.get( graphicalElement ) );
			   // The state's model counterpart is looked up through automatonStates, so that entry
			   // is removed last.
			   graphicalStates.remove( automatonStates.get( graphicalElement ) );
			                                              automatonStates.remove( graphicalElement );
			}
		else if ( graphicalElement instanceof GraphicalTransition )
			{
			Iterator< GraphicalConnectionPoint > graphicalConnectionPointIterator = ((GraphicalTransition)graphicalElement).connectionPoints.iterator();
			// Only the flat list is purged here; the transition keeps its own point list while it
			// is unmapped below.
			while ( graphicalConnectionPointIterator.hasNext( ) )   { this.connectionPoints.remove( graphicalConnectionPointIterator.next( ) ); }
			automaton.removeTransition( automatonTransitions.get( graphicalElement ) );
			graphicalTransitions.remove( automatonTransitions.get( graphicalElement ) );
			automatonTransitions.remove( graphicalElement );
			}
		}

	/**
	 * Works in three passes, whatever order the vector holds: connection points, then transitions,
	 * then states. Transitions go before states because removing a state unmaps its transitions
	 * without calling removeTransition. A transition handled after its state would then no longer
	 * find its model transition.
	 */
	protected void removeGraphicalElements( Vector< AbstractGraphicalElement > graphicalElements )
		{
		// Remove connection points
		Iterator< AbstractGraphicalElement > graphicalElementIterator = graphicalElements.iterator( );
		while ( graphicalElementIterator.hasNext( ) )
			{
			AbstractGraphicalElement graphicalElement = graphicalElementIterator.next( );
			if ( graphicalElement instanceof GraphicalConnectionPoint )
				{ removeGraphicalElement( graphicalElement ); }
			}

		// Remove transitions
		graphicalElementIterator = graphicalElements.iterator( );
		while ( graphicalElementIterator.hasNext( ) )
			{
			AbstractGraphicalElement graphicalElement = graphicalElementIterator.next( );
			if ( graphicalElement instanceof GraphicalTransition )
				{ removeGraphicalElement( graphicalElement ); }
			}

		// Remove states
		graphicalElementIterator = graphicalElements.iterator( );
		while ( graphicalElementIterator.hasNext( ) )
			{
			AbstractGraphicalElement graphicalElement = graphicalElementIterator.next( );
			if ( graphicalElement instanceof GraphicalState )
				{ removeGraphicalElement( graphicalElement ); }
			}
		}
	}
