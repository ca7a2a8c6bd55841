package model;

import java.util.logging.Logger;

/**
 * <p>
 * This class represents the concept of an automaton transition.
 * </p>
 */
public class AutomatonTransition extends AbstractAutomatonElement {
	/**
	 * Empty until addTransition sets it; the deterministic automaton treats names as unique per
	 * source state.
	 */
	protected String name;
	protected AutomatonState source;
	protected AutomatonState target;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	protected AutomatonTransition() {
		Logger.getLogger("ave.model").config("Create an instance of automaton transition.");
		this.name = "";
		this.source = null;
		this.target = null;
	}
}
