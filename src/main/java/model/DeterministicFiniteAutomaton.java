/*
 * Keeps a finite automaton whose states hold their own incoming and outgoing transition vectors,
 * while the automaton holds only the inherited state vector. addTransition links each new
 * transition into its source's outgoing vector and its target's incoming vector, and the remove
 * methods unlink it from those same vectors, so both views stay in step. Unlike the
 * nondeterministic version, adding a state or transition stops at the limits in Initialization and
 * returns null, and one source state cannot have two outgoing transitions with equal names.
 * PowersetConstruction builds its result here and ends as soon as either add method returns null.
 */
package model;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * <p>
 * This class represents the concept of a deterministic finite automaton.
 * </p>
 * @see NondeterministicFiniteAutomaton
 */
public class DeterministicFiniteAutomaton extends AbstractAutomaton {
	/**
	 * @see NondeterministicFiniteAutomaton#getIncomingTransition(AutomatonState, int)
	 */
	@Override
	public AutomatonTransition getIncomingTransition(AutomatonState state, int index) {
		Logger.getLogger("ave.model").config("Return an incoming transition.");
		return state.transitionsIncoming.get(index);
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getIncomingTransitions(AutomatonState)
	 */
	@Override
	public Vector<AutomatonTransition> getIncomingTransitions(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return the incoming transitions of a state.");
		// The state's own vector is returned, not a copy, so a caller that changes it changes the
		// state without touching the matching vector at the other end of each transition.
		return state.transitionsIncoming;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getOutgoingTransition(AutomatonState, int)
	 */
	@Override
	public AutomatonTransition getOutgoingTransition(AutomatonState state, int index) {
		Logger.getLogger("ave.model").config("Return an outgoing transition.");
		return state.transitionsOutgoing.get(index);
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getOutgoingTransitions(AutomatonState)
	 */
	@Override
	public Vector<AutomatonTransition> getOutgoingTransitions(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return the outgoing transitions of a state.");
		// EpsilonClosure and Move loop over this live vector, so changing it during their loops
		// would make the Vector iterator fail.
		return state.transitionsOutgoing;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getState(int)
	 */
	@Override
	public AutomatonState getState(int index) {
		Logger.getLogger("ave.model").config("Return a state.");
		// An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException;
		// AutomatonHandler checks for an empty vector before it asks for index 0.
		return this.states.get(index);
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getStates()
	 */
	@Override
	public Vector<AutomatonState> getStates() {
		Logger.getLogger("ave.model").config("Return the states");
		return this.states;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getTransition(AutomatonState, int)
	 */
	@Override
	public AutomatonTransition getTransition(AutomatonState state, int index) {
		Logger.getLogger("ave.model").config("Return a transition.");
		Vector<AutomatonTransition> transitions;
		
		// Incoming transitions take the low indices and outgoing ones follow: with 2 incoming and
		// 3 outgoing, index 2 is the first outgoing transition and index 4 the last. A self-loop
		// is in both vectors, so it appears twice.
		transitions = new Vector<AutomatonTransition>();
		transitions.addAll(state.transitionsIncoming);
		transitions.addAll(state.transitionsOutgoing);
		return transitions.get(index);
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitionName(AutomatonTransition)
	 */
	@Override
	public String getTransitionName(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Return the name of a transition");
		return transition.name;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitions(AutomatonState)
	 */
	@Override
	public Vector<AutomatonTransition> getTransitions(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return the transitions of a state.");
		Vector<AutomatonTransition> transitions;
		
		// A new vector is built on each call, so changing it does not change the state, unlike the
		// two single-direction getters.
		transitions = new Vector<AutomatonTransition>();
		transitions.addAll(state.transitionsIncoming);
		transitions.addAll(state.transitionsOutgoing);
		return transitions;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitionSource(AutomatonTransition)
	 */
	@Override
	public AutomatonState getTransitionSource(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Return the source of a transition");
		return transition.source;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitionTarget(AutomatonTransition)
	 */
	@Override
	public AutomatonState getTransitionTarget(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Return the target of a transition");
		return transition.target;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#setStateAccepted(AutomatonState, boolean)
	 */
	@Override
	public void setStateAccepted(AutomatonState state, boolean accept) {
		Logger.getLogger("ave.model").config("Set a state accepted or unaccepted.");
		state.accept = accept;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#setTransitionName(AutomatonTransition, String)
	 */
	@Override
	public void setTransitionName(AutomatonTransition transition, String name) {
		Logger.getLogger("ave.model").config("Set the name of a transition.");
		transition.name = name;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#addState()
	 */
	@Override
	public AutomatonState addState() {
		Logger.getLogger("ave.model").config("Add a state to the automaton.");
		AutomatonState automatonState;
		
		// With 100 states already present, null is returned before any state is created;
		// PowersetConstruction treats that null as the end of its construction.
		if (this.states.size() >= Initialization.MAXIMUM_STATE_NUMBER) return null;
		automatonState = new AutomatonState();
		automatonState.automaton = this;
		this.states.add(automatonState);
		return automatonState;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#addState(int)
	 */
	@Override
	public AutomatonState addState(int index) {
		Logger.getLogger("ave.model").config("Add a state to the automaton.");
		AutomatonState automatonState;
		
		// The limit is checked before the insertion, so a full automaton returns null even for an
		// invalid index; below the limit, an index outside 0 to size throws from Vector.add.
		if (this.states.size() >= Initialization.MAXIMUM_STATE_NUMBER) return null;
		automatonState = new AutomatonState();
		automatonState.automaton = this;
		this.states.add(index, automatonState);
		return automatonState;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#addTransition(String, AutomatonState, AutomatonState)
	 */
	@Override
	public AutomatonTransition addTransition(String name, AutomatonState source, AutomatonState target) {
		Logger.getLogger("ave.model").config("Add a transition to a state.");
		AutomatonTransition automatonTransitionSearch;
		AutomatonTransition automatonTransitionReturn;
		int transitionNumber;

		// Check the number of all transitions in the automaton; each transition is outgoing at
		// exactly one state, so it is counted once.
		transitionNumber = 0;
		for (AutomatonState automatonStateSearch : this.states) {
			transitionNumber = transitionNumber + automatonStateSearch.transitionsOutgoing.size();
		}
		// With 100 transitions already present, null is returned before the name check, even for a
		// name that would also be a duplicate.
		if (transitionNumber >= Initialization.MAXIMUM_TRANSITION_NUMBER) return null;
		
		// Search through the outgoing transitions of the source state to find and avoid duplicated names.
		for (Iterator<AutomatonTransition> iterator = source.transitionsOutgoing.iterator(); iterator.hasNext();) {
			automatonTransitionSearch = iterator.next();
			// Only transitions leaving the same source are compared, so two different states may
			// each have a transition named a.
			if (automatonTransitionSearch.name.equals(name)) {
				Logger.getLogger("ave.model").warning("The transition cannot be added. The state with the index \"" + this.states.indexOf(source) + "\" has already a transition with the name \"" + name + "\".");
				return null;
			}
		}
		
		// Link the source and target state with an transition.
		automatonTransitionReturn = new AutomatonTransition();
		automatonTransitionReturn.automaton = this;
		automatonTransitionReturn.name = name;
		automatonTransitionReturn.source = source;
		automatonTransitionReturn.target = target;
		source.transitionsOutgoing.add(automatonTransitionReturn);
		target.transitionsIncoming.add(automatonTransitionReturn);
		return automatonTransitionReturn;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#isStateAccepted(AutomatonState)
	 */
	@Override
	public boolean isStateAccepted(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return if a state is accepted or unaccepted.");
		return state.accept;
	}
	
	/**
	 * @see NondeterministicFiniteAutomaton#removeState(AutomatonState)
	 */
	@Override
	public void removeState(AutomatonState state) {
		Logger.getLogger("ave.model").config("Remove a state from the automaton.");
		AutomatonTransition automatonTransition;
		
		// Remove the state.
		this.states.remove(state);
		
		// Remove the incoming transitions of the state.
		for (Iterator<AutomatonTransition> iterator = state.transitionsIncoming.iterator(); iterator.hasNext();) {
			automatonTransition = iterator.next();
			// For a self-loop the source is this state, so this removes from its outgoing vector
			// rather than the incoming one being iterated, and the outgoing loop below no longer
			// sees that transition.
			automatonTransition.source.transitionsOutgoing.remove(automatonTransition);
		}

		// Remove the outgoing transitions of the state.
		for (Iterator<AutomatonTransition> iterator = state.transitionsOutgoing.iterator(); iterator.hasNext();) {
			automatonTransition = iterator.next();
			automatonTransition.target.transitionsIncoming.remove(automatonTransition);
		}
	}

	/**
	 * @see NondeterministicFiniteAutomaton#removeTransition(AutomatonTransition)
	 */
	@Override
	public void removeTransition(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Remove a transition.");
		
		// The transition keeps its source and target fields, so it still names both states after
		// it is unlinked.
		transition.source.transitionsOutgoing.remove(transition);
		transition.target.transitionsIncoming.remove(transition);
	}
}
