package model;

import java.util.Vector;
import java.util.logging.Logger;

/**
 * <p>
 * This class represents the abstract automaton concept.
 * </p>
 */
public abstract class AbstractAutomaton {
	/**
	 * Empty on construction, never null unless a caller passes null.
	 */
	protected String name;
	/**
	 * Subclasses use this list directly; the handler also appends to it across instances.
	 */
	protected Vector<AutomatonState> states;

	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	public AbstractAutomaton() {
		Logger.getLogger("ave.model").config("Create an instance of abstract automaton.");
		this.name = "";
		this.states = new Vector<AutomatonState>();
	}
	
	/**
	 * <p>
	 * This method returns the name of the automaton.
	 * </p>
	 * @return
	 * the automaton name
	 * @see #setAutomatonName(String)
	 */
	public String getAutomatonName() {
		Logger.getLogger("ave.model").config("Return the name of the abstract automaton.");
		return this.name;
	}
	
	/**
	 * <p>
	 * This method sets the automaton name.
	 * </p>
	 * @param name
	 * the automaton name
	 * @see #getAutomatonName()
	 */
	public void setAutomatonName(String name) {
		Logger.getLogger("ave.model").config("Set the name of the abstract automaton.");
		this.name = name;
	}

	/**
	 * @see NondeterministicFiniteAutomaton#getIncomingTransition(AutomatonState, int)
	 */
	public abstract AutomatonTransition getIncomingTransition(AutomatonState state, int index);

	/**
	 * @see NondeterministicFiniteAutomaton#getIncomingTransitions(AutomatonState)
	 */
	public abstract Vector<AutomatonTransition> getIncomingTransitions(AutomatonState state);

	/**
	 * @see NondeterministicFiniteAutomaton#getOutgoingTransition(AutomatonState, int)
	 */
	public abstract AutomatonTransition getOutgoingTransition(AutomatonState state, int index);

	/**
	 * @see NondeterministicFiniteAutomaton#getOutgoingTransitions(AutomatonState)
	 */
	public abstract Vector<AutomatonTransition> getOutgoingTransitions(AutomatonState state);

	/**
	 * @see NondeterministicFiniteAutomaton#getState(int)
	 */
	public abstract AutomatonState getState(int index);

	/**
	 * @see NondeterministicFiniteAutomaton#getStates()
	 */
	public abstract Vector<AutomatonState> getStates();

	/**
	 * @see NondeterministicFiniteAutomaton#getTransition(AutomatonState, int)
	 */
	public abstract AutomatonTransition getTransition(AutomatonState state, int index);

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitionName(AutomatonTransition)
	 */
	public abstract String getTransitionName(AutomatonTransition transition);

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitions(AutomatonState)
	 */
	public abstract Vector<AutomatonTransition> getTransitions(AutomatonState state);

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitionSource(AutomatonTransition)
	 */
	public abstract AutomatonState getTransitionSource(AutomatonTransition transition);

	/**
	 * @see NondeterministicFiniteAutomaton#getTransitionTarget(AutomatonTransition)
	 */
	public abstract AutomatonState getTransitionTarget(AutomatonTransition transition);

	/**
	 * @see NondeterministicFiniteAutomaton#setStateAccepted(AutomatonState, boolean)
	 */
	public abstract void setStateAccepted(AutomatonState state, boolean accept);

	/**
	 * @see NondeterministicFiniteAutomaton#setTransitionName(AutomatonTransition, String)
	 */
	public abstract void setTransitionName(AutomatonTransition transition, String name);

	/**
	 * @see NondeterministicFiniteAutomaton#addState()
	 */
	public abstract AutomatonState addState();

	/**
	 * @see NondeterministicFiniteAutomaton#addState(int)
	 */
	public abstract AutomatonState addState(int index);

	/**
	 * @see NondeterministicFiniteAutomaton#addTransition(String, AutomatonState, AutomatonState)
	 */
	public abstract AutomatonTransition addTransition(String name, AutomatonState source, AutomatonState target);

	/**
	 * @see NondeterministicFiniteAutomaton#isStateAccepted(AutomatonState)
	 */
	public abstract boolean isStateAccepted(AutomatonState state);

	/**
	 * @see NondeterministicFiniteAutomaton#removeState(AutomatonState)
	 */
	public abstract void removeState(AutomatonState state);

	/**
	 * @see NondeterministicFiniteAutomaton#removeTransition(AutomatonTransition)
	 */
	public abstract void removeTransition(AutomatonTransition transition);
}
