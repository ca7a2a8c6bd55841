package model;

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
	 * The start node is null unless set from inside the package.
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
