/*
 * Parses expressions and checks each automaton built by running words through it. accepts
 * simulates the nondeterministic automaton symbol by symbol and uses closure to follow epsilon
 * transitions after every step.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/**
 * The grammar of the regular expression parser and the automata it builds.
 */
public class RegularExpressionParserTest {

	/**
	 * Exactly one event is expected per run, for invalid input as well; getResult is null when the
	 * expression is rejected.
	 */
	static NondeterministicFiniteAutomaton parse(String expression) {
		RegularExpressionParser parser = new RegularExpressionParser();
		Vector<AutomatonEvent> events = new Vector<AutomatonEvent>();
		parser.addAutomatonListener(events::add);
		parser.expression = expression;
		parser.run();
		assertEquals(1, events.size());
		return parser.getResult();
	}

	/** Whether the nondeterministic automaton accepts the word, a sequence of one-letter symbols. */
	static boolean accepts(NondeterministicFiniteAutomaton automaton, String word) {
		// Simulation starts from state 0, and the word is accepted when any state reached after
		// the last symbol is accepting.
		Set<AutomatonState> states = closure(automaton, Set.of(automaton.getState(0)));
		for (char symbol : word.toCharArray()) {
			Set<AutomatonState> next = new HashSet<AutomatonState>();
			for (AutomatonState state : states)
				for (AutomatonTransition transition : state.transitionsOutgoing)
					if (transition.name.equals(String.valueOf(symbol)))
						next.add(transition.target);
			states = closure(automaton, next);
		}
		for (AutomatonState state : states)
			if (state.accept)
				return true;
		return false;
	}

	static Set<AutomatonState> closure(NondeterministicFiniteAutomaton automaton, Set<AutomatonState> states) {
		Vector<AutomatonState> closure = new Vector<AutomatonState>(states);
		// closure grows while it is being walked, so states found late are expanded too. The
		// contains check keeps each state once, which lets epsilon cycles end.
		for (int index = 0; index < closure.size(); index++)
			for (AutomatonTransition transition : closure.get(index).transitionsOutgoing)
				if (transition.name.equals(Initialization.EPSILON) && !closure.contains(transition.target))
					closure.add(transition.target);
		return new HashSet<AutomatonState>(closure);
	}

	@Test
	public void validExpressionsGiveAutomataOfTheirLanguage() {
		// Each case pairs an expression with its accepted words, separated by spaces. A leading
		// space adds the empty word, since split with -1 keeps it, so " a aa aaa" gives "", a, aa
		// and aaa. "a|b,c" accepts ac and bc but not a, which shows that | binds tighter than ,.
		String[][] cases = { { "a", "a" }, { "a|b,c", "ac bc" }, { "a,(b|c)", "ab ac" }, { "a*", " a aa aaa" }, { "a+", "a aa aaa" },
				{ "a?,b", "b ab" }, { "(a,b)*|c", " ab abab c" } };
		String[] words = { "", "a", "b", "c", "aa", "ab", "ac", "bc", "abc", "abab", "aaa" };
		for (String[] expected : cases) {
			NondeterministicFiniteAutomaton automaton = parse(expected[0]);
			assertEquals("Nondeterministic Finite Automaton", automaton.getAutomatonName());
			assertTrue(automaton.isStateAccepted(automaton.getStates().lastElement()));
			Set<String> language = Set.of(expected[1].split(" ", -1));
			for (String word : words)
				assertEquals(expected[0] + " on '" + word + "'", language.contains(word), accepts(automaton, word));
		}
		// A symbol runs up to the next operator or bracket.
		NondeterministicFiniteAutomaton automaton = parse("ab");
		// The single transition from state 0 carries the whole name "ab".
		assertEquals("ab", automaton.getTransitionName(automaton.getOutgoingTransition(automaton.getState(0), 0)));
	}

	@Test
	public void invalidExpressionsGiveNoAutomaton() {
		for (String expression : new String[] { "", "|a", "a|", "a,", ",a", "(a", "a)", "()", "*", "a,(b|)", "a**)" })
			assertNull(expression, parse(expression));
	}
}
