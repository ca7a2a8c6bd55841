package model;

import java.util.Vector;

/**
 * <p>
 * This class represents the concept of a move.
 * </p>
 * @see AutomatonEventSource
 * @see Runnable
 */
public class Move extends AutomatonEventSource implements Runnable {
	/**
	 * Automaton and start node stay null unless set from inside the package.
	 */
	protected AbstractAutomaton automaton;
	protected Vector<AutomatonState> result;
	protected AutomatonState startNode;
	/**
	 * The input symbol, the name of the transitions to follow.
	 */
	protected String symbol;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	protected Move() {
		this.automaton = null;
		this.result = null;
		this.startNode = null;
		this.symbol = null;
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
	 * This method calculates the move of a state s on an input symbol a in a non-deterministic finite automaton.
	 * </p>
	 * @param node
	 * the state
	 */
	private void move(AutomatonState node) {
		for (AutomatonTransition transition : this.automaton.getOutgoingTransitions(node)) {
			if (this.automaton.getTransitionName(transition).equals(this.symbol) && !this.result.contains(this.automaton.getTransitionTarget(transition))) this.result.add(this.automaton.getTransitionTarget(transition));
		}
	}
	
	/**
	 * <p>
	 * This method starts the calculation of the move.
	 * </p>
	 */
	public void run() {
		// The result is replaced before the move, so listeners see this run's list.
		this.result = new Vector<AutomatonState>();
		move(this.startNode);
		// Listeners are notified on the calling thread once the move returns.
		performAutomatonEvent();
	}
}
