package model;

import java.util.Vector;
import java.util.logging.Logger;

/**
 * <p>
 * This class represents the concept of an automaton state.
 * </p>
 */
public class AutomatonState extends AbstractAutomatonElement {
	/**
	 * False until setStateAccepted changes it.
	 */
	protected boolean accept;
	/**
	 * Both lists are kept in step by the automaton's add and remove methods; a transition sits in
	 * its target's incoming list and its source's outgoing list.
	 */
	protected Vector<AutomatonTransition> transitionsIncoming;
	protected Vector<AutomatonTransition> transitionsOutgoing;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	protected AutomatonState() {
		Logger.getLogger("ave.model").config("Create an instance of automaton state.");
		this.accept = false;
		this.transitionsIncoming = new Vector<AutomatonTransition>();
		this.transitionsOutgoing = new Vector<AutomatonTransition>();
	}
}
