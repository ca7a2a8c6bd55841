package model;

import java.util.logging.Logger;

/**
 * <p>
 * This class represents the concept of an automaton element.
 * </p>
 * @see AutomatonState
 * @see AutomatonTransition
 */
public abstract class AbstractAutomatonElement {
	protected AbstractAutomaton automaton;
	
	/**
	 * The owner stays null until an automaton's add method sets it.
	 */
	protected AbstractAutomatonElement() {
		Logger.getLogger("ave.model").config("Create an instance of abstract automaton element.");
		this.automaton = null;
	}
}
