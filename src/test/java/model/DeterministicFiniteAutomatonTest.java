/*
 * Checks the deterministic automaton's rules directly on model objects: one transition per name
 * leaving a state, the state and transition limits from Initialization, and that appending through
 * AutomatonHandler puts the appended states after the stored ones.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The rules the deterministic automaton keeps: one transition per name leaving a state, and its limits;
 * and appending to it through the handler.
 */
public class DeterministicFiniteAutomatonTest {

	@Test
	public void aStateHasOneTransitionPerName() {
		DeterministicFiniteAutomaton automaton = new DeterministicFiniteAutomaton();
		AutomatonState first = automaton.addState();
		AutomatonState second = automaton.addState();

		assertNotNull(automaton.addTransition("a", first, second));
		// A second "a" from first is refused with null even though it goes to another target,
		// while "a" from second is allowed.
		assertNull(automaton.addTransition("a", first, first));
		assertNotNull(automaton.addTransition("b", first, first));
		assertNotNull(automaton.addTransition("a", second, first));
		assertEquals(2, automaton.getOutgoingTransitions(first).size());
	}

	@Test
	public void statesAndTransitionsAreLimited() {
		DeterministicFiniteAutomaton automaton = new DeterministicFiniteAutomaton();
		for (int index = 0; index < Initialization.MAXIMUM_STATE_NUMBER; index++)
			assertNotNull(automaton.addState());
		// Once the automaton is full, both forms of addState return null.
		assertNull(automaton.addState());
		assertNull(automaton.addState(0));

		for (int index = 0; index < Initialization.MAXIMUM_TRANSITION_NUMBER; index++)
			assertNotNull(automaton.addTransition("a", automaton.getState(index), automaton.getState(0)));
		assertNull(automaton.addTransition("b", automaton.getState(0), automaton.getState(1)));
	}

	@Test
	public void appendingToADeterministicAutomatonKeepsBothStateLists() {
		DeterministicFiniteAutomaton stored = new DeterministicFiniteAutomaton();
		DeterministicFiniteAutomaton appended = new DeterministicFiniteAutomaton();
		stored.addState();
		appended.addState();
		AutomatonHandler.getInstance().setAutomaton(stored);

		AutomatonHandler.getInstance().appendAutomaton(appended);

		assertEquals(2, AutomatonHandler.getInstance().getAutomaton().getStates().size());
		// The appended automaton's state 0 becomes index 1, after the stored automaton's single
		// state.
		assertEquals(appended.getState(0), AutomatonHandler.getInstance().getAutomaton().getState(1));
	}
}
