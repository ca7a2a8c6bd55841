/*
 * Keeps a finite automaton with the same linked state and transition structure as the
 * deterministic version, but with no limit on states or transitions and no check for equal names.
 * A state may therefore have several outgoing transitions with one name or with the epsilon name,
 * which is the input that EpsilonClosure, Move and PowersetConstruction walk. Each transition sits
 * in its source's outgoing vector and its target's incoming vector, and the add and remove methods
 * update both. Most log messages name a state by its position in the state vector.
 */
package model;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * <p>
 * This class represents the concept of a non-deterministic finite automaton.
 * </p>
 * @see DeterministicFiniteAutomaton
 */
public class NondeterministicFiniteAutomaton extends AbstractAutomaton {
	/**
	 * @see DeterministicFiniteAutomaton#getIncomingTransition(AutomatonState, int)
	 */
	@Override
	public AutomatonTransition getIncomingTransition(AutomatonState state, int index) {
		// The message is built before the logger checks its level, so indexOf scans the state
		// vector on every call; it gives -1 for a state that is not in this automaton's vector.
		Logger.getLogger("ave.model").config("Return the incoming transition with the index \"" + index + "\" of the state with the index \"" + this.states.indexOf(state) + "\".");
		return state.transitionsIncoming.get(index);
	}

	/**
	 * @see DeterministicFiniteAutomaton#getIncomingTransitions(AutomatonState)
	 */
	@Override
	public Vector<AutomatonTransition> getIncomingTransitions(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return the incoming transitions of the state with the index \"" + this.states.indexOf(state) + "\".");
		return state.transitionsIncoming;
	}

	/**
	 * @see DeterministicFiniteAutomaton#getOutgoingTransition(AutomatonState, int)
	 */
	@Override
	public AutomatonTransition getOutgoingTransition(AutomatonState state, int index) {
		Logger.getLogger("ave.model").config("Return the outgoing transition with the index \"" + index + "\" of the state with the index \"" + this.states.indexOf(state) + "\".");
		return state.transitionsOutgoing.get(index);
	}

	/**
	 * @see DeterministicFiniteAutomaton#getOutgoingTransitions(AutomatonState)
	 */
	@Override
	public Vector<AutomatonTransition> getOutgoingTransitions(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return the outgoing transitions of the state with the index \"" + this.states.indexOf(state) + "\".");
		// The live vector is returned; EpsilonClosure and Move iterate it while following
		// transitions, so it must stay unchanged during their runs.
		return state.transitionsOutgoing;
	}

	/**
	 * @see DeterministicFiniteAutomaton#getState(int)
	 */
	@Override
	public AutomatonState getState(int index) {
		Logger.getLogger("ave.model").config("Return the state with the index \"" + index + "\".");
		// AutomatonHandler takes the start state for PowersetConstruction from index 0 here, after
		// checking that the vector is not empty.
		return this.states.get(index);
	}

	/**
	 * @see DeterministicFiniteAutomaton#getStates()
	 */
	@Override
	public Vector<AutomatonState> getStates() {
		Logger.getLogger("ave.model").config("Return the states");
		return this.states;
	}

	/**
	 * @see DeterministicFiniteAutomaton#getTransition(AutomatonState, int)
	 */
	@Override
	public AutomatonTransition getTransition(AutomatonState state, int index) {
		Logger.getLogger("ave.model").config("Return the transition with the index \"" + index + "\" of the state with the index \"" + this.states.indexOf(state) + "\".");
		Vector<AutomatonTransition> transitions;
		
		// Incoming transitions take the low indices and outgoing ones follow: with 1 incoming and
		// 2 outgoing transitions, index 0 is incoming and indices 1 and 2 are outgoing.
		transitions = new Vector<AutomatonTransition>();
		transitions.addAll(state.transitionsIncoming);
		transitions.addAll(state.transitionsOutgoing);
		return transitions.get(index);
	}

	/**
	 * @see DeterministicFiniteAutomaton#getTransitionName(AutomatonTransition)
	 */
	@Override
	public String getTransitionName(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Return the name \"" + transition.name + "\" of the transition");
		return transition.name;
	}

	/**
	 * @see DeterministicFiniteAutomaton#getTransitions(AutomatonState)
	 */
	@Override
	public Vector<AutomatonTransition> getTransitions(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return the transitions of the state with the index \"" + this.states.indexOf(state) + "\".");
		Vector<AutomatonTransition> transitions;
		
		// A fresh vector is built on each call; a self-loop is listed twice, once from each side.
		transitions = new Vector<AutomatonTransition>();
		transitions.addAll(state.transitionsIncoming);
		transitions.addAll(state.transitionsOutgoing);
		return transitions;
	}

	/**
	 * @see DeterministicFiniteAutomaton#getTransitionSource(AutomatonTransition)
	 */
	@Override
	public AutomatonState getTransitionSource(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Return the source of the transition with the name \"" + transition.name + "\".");
		return transition.source;
	}

	/**
	 * @see DeterministicFiniteAutomaton#getTransitionTarget(AutomatonTransition)
	 */
	@Override
	public AutomatonState getTransitionTarget(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Return the target of the transition with the name \"" + transition.name + "\".");
		return transition.target;
	}

	/**
	 * @see DeterministicFiniteAutomaton#setStateAccepted(AutomatonState, boolean)
	 */
	@Override
	public void setStateAccepted(AutomatonState state, boolean accept) {
		Logger.getLogger("ave.model").config("Set if the referred state is accepted or unaccepted.");
		state.accept = accept;
	}

	/**
	 * @see DeterministicFiniteAutomaton#setTransitionName(AutomatonTransition, String)
	 */
	@Override
	public void setTransitionName(AutomatonTransition transition, String name) {
		Logger.getLogger("ave.model").config("Set the name of the referred transition.");
		transition.name = name;
	}

	/**
	 * @see DeterministicFiniteAutomaton#addState()
	 */
	@Override
	public AutomatonState addState() {
		Logger.getLogger("ave.model").config("Add a state to the automaton.");
		AutomatonState automatonState;
		
		// AutomatonHandler.appendAutomaton adds states straight to the inherited vector without
		// calling this method, so those states keep the automaton field of the automaton that
		// created them.
		automatonState = new AutomatonState();
		automatonState.automaton = this;
		this.states.add(automatonState);
		return automatonState;
	}

	/**
	 * @see DeterministicFiniteAutomaton#addState(int)
	 */
	@Override
	public AutomatonState addState(int index) {
		Logger.getLogger("ave.model").config("Add a state at the index \"" + index + "\" to the automaton.");
		AutomatonState automatonState;
		
		automatonState = new AutomatonState();
		automatonState.automaton = this;
		// Vector.add accepts an index from 0 to the current size; inserting shifts later states
		// up, which changes the indices that getState and the log messages use.
		this.states.add(index, automatonState);
		return automatonState;
	}

	/**
	 * @see DeterministicFiniteAutomaton#addTransition(String, AutomatonState, AutomatonState)
	 */
	@Override
	public AutomatonTransition addTransition(String name, AutomatonState source, AutomatonState target) {
		Logger.getLogger("ave.model").config("Add a transition with the name \"" + name + "\" to the automaton.");
		AutomatonTransition automatonTransition;
		
		// There is no duplicate check: adding a twice from one state gives two transitions, and
		// Move then reaches both targets.
		automatonTransition = new AutomatonTransition();
		automatonTransition.automaton = this;
		automatonTransition.name = name;
		automatonTransition.source = source;
		automatonTransition.target = target;
		source.transitionsOutgoing.add(automatonTransition);
		target.transitionsIncoming.add(automatonTransition);
		return automatonTransition;
	}

	/**
	 * @see DeterministicFiniteAutomaton#isStateAccepted(AutomatonState)
	 */
	@Override
	public boolean isStateAccepted(AutomatonState state) {
		Logger.getLogger("ave.model").config("Return if the state at the index \"" + this.states.indexOf(state) + "\" is accepted.");
		return state.accept;
	}
	
	/**
	 * @see DeterministicFiniteAutomaton#removeState(AutomatonState)
	 */
	@Override
	public void removeState(AutomatonState state) {
		Logger.getLogger("ave.model").config("Remove the state with the index \"" + this.states.indexOf(state) + "\".");
		AutomatonTransition automatonTransition;
		
		// Remove the state.
		this.states.remove(state);
		
		// Remove the incoming transitions of the state.
		for (Iterator<AutomatonTransition> iterator = state.transitionsIncoming.iterator(); iterator.hasNext();) {
			automatonTransition = iterator.next();
			// The removed state's own vectors are not cleared, so each loop iterates one of them
			// while removing only from the state at the other end; a self-loop handled here is
			// already gone from this state's outgoing vector when the loop below runs.
			automatonTransition.source.transitionsOutgoing.remove(automatonTransition);
		}

		// Remove the outgoing transitions of the state.
		for (Iterator<AutomatonTransition> iterator = state.transitionsOutgoing.iterator(); iterator.hasNext();) {
			automatonTransition = iterator.next();
			automatonTransition.target.transitionsIncoming.remove(automatonTransition);
		}
	}

	/**
	 * @see DeterministicFiniteAutomaton#removeTransition(AutomatonTransition)
	 */
	@Override
	public void removeTransition(AutomatonTransition transition) {
		Logger.getLogger("ave.model").config("Remove the transition with the name \"" + transition.name + "\".");
		
		// Vector.remove does nothing for a transition that is not in the list, so removing the
		// same transition twice leaves both states unchanged.
		transition.source.transitionsOutgoing.remove(transition);
		transition.target.transitionsIncoming.remove(transition);
	}
}
