package model;

import java.util.Vector;

/**
 * <p>
 * This class represents the concept of an epsilon closure.
 * </p>
 * @see AutomatonEventSource
 * @see Runnable
 */
public class EpsilonClosure extends AutomatonEventSource implements Runnable {
	/**
	 * Automaton and start node are null after construction and are only read by run.
	 */
	protected AbstractAutomaton automaton;
	protected Vector<AutomatonState> result;
	protected AutomatonState startNode;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	protected EpsilonClosure() {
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
	 * This method calculates the epsilon closure of a subset D in a non-deterministic finite automaton.
	 * </p>
	 * @param node
	 * the epsilon neighbor
	 */
	private void epsilonClosure(AutomatonState node) {
		// A state already in the result is not followed again, so epsilon cycles end.
		if (this.result.contains(node)) return;
		this.result.add(node);
		for (AutomatonTransition transition : this.automaton.getOutgoingTransitions(node)) {
			if (this.automaton.getTransitionName(transition).equals(Initialization.EPSILON)) epsilonClosure(this.automaton.getTransitionTarget(transition));
		}
	}

	/**
	 * <p>
	 * This method starts the calculation of the epsilon closure.
	 * </p>
	 */
	public void run() {
		// A new result list per run, so earlier results held by callers are left as they were.
		this.result = new Vector<AutomatonState>();
		epsilonClosure(this.startNode);
		// Listeners are told on the thread that ran this, not on the GUI thread.
		performAutomatonEvent();
	}
}
