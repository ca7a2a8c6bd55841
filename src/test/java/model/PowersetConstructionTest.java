/*
 * Tests the epsilon closure on its own, and the powerset construction as AutomatonHandler runs it,
 * taking the construction's result from the event it fires.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

/**
 * The epsilon closure and the limits of the powerset construction, run as AutomatonHandler runs them.
 */
public class PowersetConstructionTest {

	/**
	 * Sets the automaton as current and collects the result of every event whose source is a
	 * PowersetConstruction, expecting exactly one. The listener is removed again because the
	 * handler is shared by all tests.
	 */
	static Vector<AutomatonState> powersetConstruction(AbstractAutomaton automaton) {
		Vector<Vector<AutomatonState>> results = new Vector<Vector<AutomatonState>>();
		AutomatonListener automatonListener = automatonEvent -> {
			if (automatonEvent.getSource() instanceof PowersetConstruction)
				results.add(((PowersetConstruction) automatonEvent.getSource()).getResult());
		};
		AutomatonHandler.getInstance().setAutomaton(automaton);
		AutomatonHandler.getInstance().addAutomatonListener(automatonListener);
		AutomatonHandler.getInstance().powersetConstruction();
		AutomatonHandler.getInstance().removeAutomatonListener(automatonListener);
		assertEquals(1, results.size());
		return results.firstElement();
	}

	@Test
	public void epsilonClosureFollowsEpsilonChainsAndCyclesOnly() {
		NondeterministicFiniteAutomaton automaton = new NondeterministicFiniteAutomaton();
		for (int index = 0; index < 5; index++)
			automaton.addState();
		// States 0, 1 and 2 form an epsilon cycle. The step from 2 to 3 is on "a", and 4 to 0 only
		// enters the cycle, so neither 3 nor 4 may be in the closure of 1.
		automaton.addTransition(Initialization.EPSILON, automaton.getState(0), automaton.getState(1));
		automaton.addTransition(Initialization.EPSILON, automaton.getState(1), automaton.getState(2));
		automaton.addTransition(Initialization.EPSILON, automaton.getState(2), automaton.getState(0));
		automaton.addTransition("a", automaton.getState(2), automaton.getState(3));
		automaton.addTransition(Initialization.EPSILON, automaton.getState(4), automaton.getState(0));
		EpsilonClosure epsilonClosure = new EpsilonClosure();
		epsilonClosure.automaton = automaton;

		epsilonClosure.startNode = automaton.getState(1);
		epsilonClosure.run();

		assertEquals(new HashSet<AutomatonState>(automaton.getStates().subList(0, 3)),
				new HashSet<AutomatonState>(epsilonClosure.getResult()));
		// The size check shows that the cycle adds no state twice.
		assertEquals(3, epsilonClosure.getResult().size());
	}

	@Test
	public void emptyAutomatonGivesAnEmptyResult() {
		assertTrue(powersetConstruction(new NondeterministicFiniteAutomaton()).isEmpty());
	}

	@Test
	public void theDeterministicAutomatonsLimitsEndTheConstruction() {
		// Its deterministic automaton would have 2^8 states.
		RegularExpressionParser parser = new RegularExpressionParser();
		// The words are those whose eighth symbol from the end is a, so a deterministic automaton
		// has to remember the last eight symbols, which is 256 combinations.
		parser.expression = "(a|b)*,a,(a|b),(a|b),(a|b),(a|b),(a|b),(a|b),(a|b)";
		parser.run();

		Vector<AutomatonState> states = powersetConstruction(parser.getResult());

		int transitions = 0;
		for (AutomatonState state : states)
			transitions += state.transitionsOutgoing.size();
		// The construction stops at the limits: the transition count reaches its maximum exactly,
		// while the state count stays within its own.
		assertTrue(states.size() <= Initialization.MAXIMUM_STATE_NUMBER);
		assertEquals(Initialization.MAXIMUM_TRANSITION_NUMBER, transitions);
	}
}
