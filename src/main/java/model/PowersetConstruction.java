package model;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * <p>
 * This class represents the concept of a powerset construction.
 * </p>
 * @see AutomatonEventSource
 * @see Runnable
 */
public class PowersetConstruction extends AutomatonEventSource implements Runnable {
	/**
	 * The start node is null unless set from inside the package; the result holds the states of
	 * the deterministic automaton, the start state first.
	 */
	protected AbstractAutomaton automaton;
	protected Vector<AutomatonState> result;
	protected AutomatonState startNode;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	protected PowersetConstruction() {
		this.automaton = null;
		this.result = null;
		this.startNode = null;
	}
	
	/**
	 * <p>
	 * This method returns the result data.
	 * </p>
	 * @return
	 * the result data
	 */
	public Vector<AutomatonState> getResult() {
		return this.result;
	}

	/**
	 * <p>
	 * This method performs a powerset construction in a non-deterministic finite automaton.
	 * </p>
	 * @param node
	 * the subset of N
	 */
	private void powersetConstruction(AutomatonState node) {
		DeterministicFiniteAutomaton deterministicFiniteAutomaton = new DeterministicFiniteAutomaton();
		EpsilonClosure epsilonClosure = new EpsilonClosure();
		Move move = new Move();
		// The subset of N at index i is the state at index i of the result.
		Vector<HashSet<AutomatonState>> subsets = new Vector<HashSet<AutomatonState>>();
		TreeSet<String> symbols = new TreeSet<String>();
		
		if (node == null) return;
		epsilonClosure.automaton = this.automaton;
		move.automaton = this.automaton;
		for (AutomatonState state : this.automaton.getStates()) {
			for (AutomatonTransition transition : this.automaton.getOutgoingTransitions(state)) symbols.add(this.automaton.getTransitionName(transition));
		}
		symbols.remove(Initialization.EPSILON);
		
		subsets.add(epsilonClosure(epsilonClosure, Collections.singleton(node)));
		if (!addState(deterministicFiniteAutomaton, subsets.lastElement())) return;
		for (int index = 0; index < subsets.size(); index++) {
			for (String symbol : symbols) {
				HashSet<AutomatonState> moved = new HashSet<AutomatonState>();
				
				move.symbol = symbol;
				for (AutomatonState state : subsets.get(index)) {
					move.startNode = state;
					move.run();
					moved.addAll(move.getResult());
				}
				if (moved.isEmpty()) continue;
				
				HashSet<AutomatonState> subset = epsilonClosure(epsilonClosure, moved);
				
				// A new subset becomes a new state; the limits of the deterministic automaton end
				// the construction.
				if (!subsets.contains(subset)) {
					if (!addState(deterministicFiniteAutomaton, subset)) return;
					subsets.add(subset);
				}
				if (deterministicFiniteAutomaton.addTransition(symbol, this.result.get(index), this.result.get(subsets.indexOf(subset))) == null) return;
			}
		}
	}
	
	/**
	 * Adds the state for a subset of N, accepted when one of the subset's states is accepted.
	 */
	private boolean addState(DeterministicFiniteAutomaton deterministicFiniteAutomaton, HashSet<AutomatonState> subset) {
		AutomatonState state = deterministicFiniteAutomaton.addState();
		
		if (state == null) return false;
		for (AutomatonState automatonState : subset) {
			if (this.automaton.isStateAccepted(automatonState)) deterministicFiniteAutomaton.setStateAccepted(state, true);
		}
		this.result.add(state);
		return true;
	}
	
	/**
	 * Unites the epsilon closures of the states.
	 */
	private HashSet<AutomatonState> epsilonClosure(EpsilonClosure epsilonClosure, Collection<AutomatonState> states) {
		HashSet<AutomatonState> closure = new HashSet<AutomatonState>();
		
		for (AutomatonState state : states) {
			epsilonClosure.startNode = state;
			epsilonClosure.run();
			closure.addAll(epsilonClosure.getResult());
		}
		return closure;
	}
	
	/**
	 * <p>
	 * This method starts the powerset construction.
	 * </p>
	 */
	public void run() {
		// A fresh result list each run, so an earlier result is not changed.
		this.result = new Vector<AutomatonState>();
		powersetConstruction(this.startNode);
		// Listeners are notified on the thread that ran the construction.
		performAutomatonEvent();
	}
}
