/*
 * Parses a textual regular expression by recursive descent into a nondeterministic finite
 * automaton, built in the Thompson style from fragments linked by epsilon transitions. While it
 * builds, it records layout data for each new state and transition. run resets the two layout maps
 * and calls binaryOperation, which descends through unaryOperation to construct() and back up.
 * Each level removes the text it consumes from the front of expression. Fragments are joined by
 * alternation, sequence, repeat and option, which add states and epsilon transitions and derive
 * layout values from their operands' first states. run ends by firing the automaton event; result
 * is null after a syntax error or leftover text.
 */
package model;

import java.util.HashMap;
import java.util.Vector;

public class RegularExpressionParser extends AutomatonEventSource implements Runnable {
	/**
	 * Unparsed remainder of the input; each parse step cuts what it consumes off the front, so
	 * after a full parse it is empty. It must be non-null before run.
	 */
	protected String expression = null;
	/**
	 * Built automaton, or null before run and after any parse failure.
	 */
	protected NondeterministicFiniteAutomaton result = null;
	/**
	 * Layout values per state, recreated on each run; the fragment methods look up their operands'
	 * entries, so every state must be entered here when it is created.
	 */
	protected HashMap<AutomatonState, StateLayoutData> stateLayoutData = null;
	protected HashMap<AutomatonTransition, TransitionLayoutData> transitionLayoutData = null;
	/**
	 * Leaves expression null, so it has to be assigned before run is called.
	 */
	protected RegularExpressionParser() {
	}
	public NondeterministicFiniteAutomaton getResult() {
		return this.result;
	}
	public HashMap<AutomatonState, StateLayoutData> getStateLayoutData() {
		return this.stateLayoutData;
	}
	public HashMap<AutomatonTransition, TransitionLayoutData> getTransitionLayoutData() {
		return this.transitionLayoutData;
	}
	/**
	 * Listeners are notified whether or not parsing succeeded.
	 */
	public void run() {
		this.stateLayoutData = new HashMap<AutomatonState, StateLayoutData>();
		this.transitionLayoutData = new HashMap<AutomatonTransition, TransitionLayoutData>();
		this.result = this.binaryOperation();
		if (this.result != null) {
			// The parse counts only if nothing is left; text that no rule consumes, such as an
			// unmatched RIGHT_BRACKET, makes the else branch drop the result.
			if (this.expression.length() == 0) {
				// The last state of the finished automaton becomes accepting.
				this.result.states.lastElement().accept = true;
				this.result.name = "Nondeterministic Finite Automaton";
			} else {
				this.result = null;
			}
		}
		this.performAutomatonEvent();
	}
	/**
	 * Joins two fragments in parallel: a new first state branches by epsilon to both operand
	 * entries, and both operand exits lead to a new last state. The operands' states move into the
	 * new automaton and are re-pointed to it.
	 */
	protected NondeterministicFiniteAutomaton alternation(NondeterministicFiniteAutomaton automaton_1, NondeterministicFiniteAutomaton automaton_2) {
		NondeterministicFiniteAutomaton alternation = new NondeterministicFiniteAutomaton();
		alternation.states.addAll(automaton_1.states);
		alternation.states.addAll(automaton_2.states);
		AutomatonTransition[] transition = new AutomatonTransition[4];
		// addState(0) is relied on to put first at index 0 and addState() to append last, so the
		// result's firstElement and lastElement are the new entry and exit.
		AutomatonState first = alternation.addState(0);
		AutomatonState last = alternation.addState();
		for (AutomatonState state : alternation.states) {
			state.automaton = alternation;
		}
		transition[0] = alternation.addTransition(Initialization.EPSILON, first, automaton_1.states.firstElement());
		transition[1] = alternation.addTransition(Initialization.EPSILON, first, automaton_2.states.firstElement());
		transition[2] = alternation.addTransition(Initialization.EPSILON, automaton_1.states.lastElement(), last);
		transition[3] = alternation.addTransition(Initialization.EPSILON, automaton_2.states.lastElement(), last);
		// Entry and exit share one layout, read only from each operand's first state: state extent
		// S1 + S2 + T2 + 1, transition extent T1, state offset S1 + T2 + 1, transition offset 0.
		// For an alternation of two single symbols every input is 0, giving (1, 0, 1, 0).
		this.stateLayoutData.put(
				first,
				new StateLayoutData(
						this.stateLayoutData.get(automaton_1.states.firstElement()).maximumStateOffset
								+ this.stateLayoutData.get(automaton_2.states.firstElement()).maximumStateOffset
								+ this.stateLayoutData.get(automaton_2.states.firstElement()).maximumTransitionOffset + 1,
						this.stateLayoutData.get(automaton_1.states.firstElement()).maximumTransitionOffset, this.stateLayoutData
								.get(automaton_1.states.firstElement()).maximumStateOffset
								+ this.stateLayoutData.get(automaton_2.states.firstElement()).maximumTransitionOffset + 1, 0));
		this.stateLayoutData.put(
				last,
				new StateLayoutData(
						this.stateLayoutData.get(automaton_1.states.firstElement()).maximumStateOffset
								+ this.stateLayoutData.get(automaton_2.states.firstElement()).maximumStateOffset
								+ this.stateLayoutData.get(automaton_2.states.firstElement()).maximumTransitionOffset + 1,
						this.stateLayoutData.get(automaton_1.states.firstElement()).maximumTransitionOffset, this.stateLayoutData
								.get(automaton_1.states.firstElement()).maximumStateOffset
								+ this.stateLayoutData.get(automaton_2.states.firstElement()).maximumTransitionOffset + 1, 0));
		this.transitionLayoutData.put(transition[0], new TransitionLayoutData(false));
		this.transitionLayoutData.put(transition[1], new TransitionLayoutData(false));
		this.transitionLayoutData.put(transition[2], new TransitionLayoutData(false));
		this.transitionLayoutData.put(transition[3], new TransitionLayoutData(false));
		return alternation;
	}
	/**
	 * Smallest fragment: two states joined by one transition labelled with the symbol, both with
	 * all-zero layout.
	 */
	protected NondeterministicFiniteAutomaton construct(String transitionName) {
		NondeterministicFiniteAutomaton construct = new NondeterministicFiniteAutomaton();
		AutomatonState first = construct.addState();
		AutomatonState last = construct.addState();
		AutomatonTransition transition = construct.addTransition(transitionName, first, last);
		this.stateLayoutData.put(first, new StateLayoutData(0, 0, 0, 0));
		this.stateLayoutData.put(last, new StateLayoutData(0, 0, 0, 0));
		this.transitionLayoutData.put(transition, new TransitionLayoutData(false));
		return construct;
	}
	/**
	 * Makes a fragment optional in place: a new entry and exit wrap it with epsilon edges, and an
	 * epsilon from entry to exit skips it. After addState(0) the old entry sits at index 1, and
	 * after the append the old exit sits at size - 2.
	 */
	protected void option(NondeterministicFiniteAutomaton automaton) {
		AutomatonState first = automaton.addState(0);
		AutomatonState last = automaton.addState();
		AutomatonTransition[] transition = new AutomatonTransition[3];
		transition[0] = automaton.addTransition(Initialization.EPSILON, first, automaton.states.get(1));
		transition[1] = automaton.addTransition(Initialization.EPSILON, automaton.states.get(automaton.states.size() - 2), last);
		transition[2] = automaton.addTransition(Initialization.EPSILON, first, last);
		// Entry and exit keep the inner entry's state extent and take one more transition level,
		// also used as their transition offset; a bare symbol at (0,0,0,0) gives (0,1,0,1).
		this.stateLayoutData.put(
				first,
				new StateLayoutData(this.stateLayoutData.get(automaton.states.get(1)).maximumStateOffset,
						this.stateLayoutData.get(automaton.states.get(1)).maximumTransitionOffset + 1, 0, this.stateLayoutData.get(
								automaton.states.get(1)).maximumTransitionOffset + 1));
		this.stateLayoutData.put(
				last,
				new StateLayoutData(this.stateLayoutData.get(automaton.states.get(1)).maximumStateOffset,
						this.stateLayoutData.get(automaton.states.get(1)).maximumTransitionOffset + 1, 0, this.stateLayoutData.get(
								automaton.states.get(1)).maximumTransitionOffset + 1));
		this.transitionLayoutData.put(transition[0], new TransitionLayoutData(false));
		this.transitionLayoutData.put(transition[1], new TransitionLayoutData(false));
		// Only the bypass edge is flagged as a jump.
		this.transitionLayoutData.put(transition[2], new TransitionLayoutData(true));
	}
	/**
	 * Same wrapping as option, but the extra epsilon runs from exit back to entry, so the fragment
	 * can be passed one or more times.
	 */
	protected void repeat(NondeterministicFiniteAutomaton automaton) {
		AutomatonState first = automaton.addState(0);
		AutomatonState last = automaton.addState();
		AutomatonTransition[] transition = new AutomatonTransition[3];
		transition[0] = automaton.addTransition(Initialization.EPSILON, first, automaton.states.get(1));
		transition[1] = automaton.addTransition(Initialization.EPSILON, automaton.states.get(automaton.states.size() - 2), last);
		transition[2] = automaton.addTransition(Initialization.EPSILON, last, first);
		// Same layout rule as option. ASTERISK on a symbol runs repeat, giving (0,1,0,1), then
		// option, which reads that new entry and gives (0,2,0,2).
		this.stateLayoutData.put(
				first,
				new StateLayoutData(this.stateLayoutData.get(automaton.states.get(1)).maximumStateOffset,
						this.stateLayoutData.get(automaton.states.get(1)).maximumTransitionOffset + 1, 0, this.stateLayoutData.get(
								automaton.states.get(1)).maximumTransitionOffset + 1));
		this.stateLayoutData.put(
				last,
				new StateLayoutData(this.stateLayoutData.get(automaton.states.get(1)).maximumStateOffset,
						this.stateLayoutData.get(automaton.states.get(1)).maximumTransitionOffset + 1, 0, this.stateLayoutData.get(
								automaton.states.get(1)).maximumTransitionOffset + 1));
		this.transitionLayoutData.put(transition[0], new TransitionLayoutData(false));
		this.transitionLayoutData.put(transition[1], new TransitionLayoutData(false));
		// The back edge is the one flagged as a jump.
		this.transitionLayoutData.put(transition[2], new TransitionLayoutData(true));
	}
	/**
	 * Concatenates two fragments with an epsilon from the first's last state to the second's first
	 * state, after widening the layout extents along the first fragment's main path.
	 */
	protected NondeterministicFiniteAutomaton sequence(NondeterministicFiniteAutomaton automaton_1, NondeterministicFiniteAutomaton automaton_2) {
		// Starting below any real value means that, if the first walk records nothing, the
		// Math.max calls in the second walk leave the first fragment unchanged.
		int maximumStateOffset = Integer.MIN_VALUE;
		int maximumTransitionOffset = Integer.MIN_VALUE;
		NondeterministicFiniteAutomaton sequence = new NondeterministicFiniteAutomaton();
		// Follows each state's first outgoing transition from the second fragment's entry, keeping
		// the largest extents. The walk stops at a state with no outgoing transition, or on a
		// revisit, which a repeat back edge can cause.
		AutomatonState state = automaton_2.states.firstElement();
		Vector<AutomatonState> states = new Vector<AutomatonState>();
		while ((state.transitionsOutgoing.isEmpty() == false) && (states.contains(state) == false)) {
			states.add(state);
			maximumStateOffset = Math.max(maximumStateOffset, this.stateLayoutData.get(state).maximumStateOffset);
			maximumTransitionOffset = Math.max(maximumTransitionOffset, this.stateLayoutData.get(state).maximumTransitionOffset);
			state = state.transitionsOutgoing.firstElement().target;
		}
		state = automaton_1.states.firstElement();
		states = new Vector<AutomatonState>();
		// Raises each state on the first fragment's main path to at least those extents; the
		// second fragment is not changed. For a symbol followed by a starred symbol, the starred
		// entry has extents (0,2), so the first symbol's entry is raised to (0,2). Its exit has no
		// outgoing transition, which ends the walk before that exit is changed.
		while ((state.transitionsOutgoing.isEmpty() == false) && (states.contains(state) == false)) {
			states.add(state);
			this.stateLayoutData.get(state).maximumStateOffset = Math.max(this.stateLayoutData.get(state).maximumStateOffset, maximumStateOffset);
			this.stateLayoutData.get(state).maximumTransitionOffset = Math.max(this.stateLayoutData.get(state).maximumTransitionOffset,
					maximumTransitionOffset);
			state = state.transitionsOutgoing.firstElement().target;
		}
		// The first operand's states come before the second's, so the combined first and last
		// elements are the first entry and the second exit.
		sequence.states.addAll(automaton_1.states);
		sequence.states.addAll(automaton_2.states);
		for (AutomatonState sequenceState : sequence.states) {
			sequenceState.automaton = sequence;
		}
		AutomatonTransition transition = sequence.addTransition(Initialization.EPSILON, automaton_1.states.lastElement(),
				automaton_2.states.firstElement());
		this.transitionLayoutData.put(transition, new TransitionLayoutData(false));
		return sequence;
	}
	/**
	 * Reads alternatives separated by ALTERNATION and folds them left into nested alternation
	 * fragments. If a COMMA follows, it parses the rest recursively and sequences it after them,
	 * so alternation binds tighter than COMMA and sequences nest to the right. Any failing
	 * sub-parse makes the whole call return null.
	 */
	private NondeterministicFiniteAutomaton binaryOperation() {
		NondeterministicFiniteAutomaton automaton_1 = null;
		NondeterministicFiniteAutomaton automaton_2 = null;
		if ((automaton_1 = this.unaryOperation()) == null) {
			return null;
		}
		while (this.expression.startsWith(Initialization.ALTERNATION)) {
			this.expression = this.expression.substring(Initialization.ALTERNATION.length());
			if ((automaton_2 = this.unaryOperation()) == null) {
				return null;
			}
			automaton_1 = this.alternation(automaton_1, automaton_2);
		}
		if (this.expression.startsWith(Initialization.COMMA)) {
			this.expression = this.expression.substring(Initialization.COMMA.length());
			if ((automaton_2 = this.binaryOperation()) == null) {
				return null;
			}
			automaton_1 = this.sequence(automaton_1, automaton_2);
		}
		return automaton_1;
	}
	/**
	 * Parses one operand: either a bracketed sub-expression, which must be closed by
	 * RIGHT_BRACKET, or a symbol. Returns null on empty input or a missing closing bracket.
	 */
	private NondeterministicFiniteAutomaton construct() {
		NondeterministicFiniteAutomaton construct = null;
		if (this.expression.startsWith(Initialization.LEFT_BRACKET)) {
			this.expression = this.expression.substring(Initialization.LEFT_BRACKET.length());
			if ((construct = this.binaryOperation()) == null) {
				return null;
			}
			if (this.expression.startsWith(Initialization.RIGHT_BRACKET)) {
				this.expression = this.expression.substring(Initialization.RIGHT_BRACKET.length());
			} else {
				return null;
			}
		} else {
			if (this.expression.length() == 0) {
				return null;
			}
			// the symbol ends at the first operator or bracket
			int index = this.expression.length();
			if (this.expression.indexOf(Initialization.ALTERNATION) != -1) {
				index = Math.min(index, this.expression.indexOf(Initialization.ALTERNATION));
			}
			if (this.expression.indexOf(Initialization.ASTERISK) != -1) {
				index = Math.min(index, this.expression.indexOf(Initialization.ASTERISK));
			}
			if (this.expression.indexOf(Initialization.COMMA) != -1) {
				index = Math.min(index, this.expression.indexOf(Initialization.COMMA));
			}
			if (this.expression.indexOf(Initialization.LEFT_BRACKET) != -1) {
				index = Math.min(index, this.expression.indexOf(Initialization.LEFT_BRACKET));
			}
			if (this.expression.indexOf(Initialization.PLUS) != -1) {
				index = Math.min(index, this.expression.indexOf(Initialization.PLUS));
			}
			if (this.expression.indexOf(Initialization.QUESTION_MARK) != -1) {
				index = Math.min(index, this.expression.indexOf(Initialization.QUESTION_MARK));
			}
			if (this.expression.indexOf(Initialization.RIGHT_BRACKET) != -1) {
				index = Math.min(index, this.expression.indexOf(Initialization.RIGHT_BRACKET));
			}
			// Index 0 means the input starts with an operator or bracket and has no symbol before
			// it, so the operand is missing.
			if (index == 0) {
				return null;
			}
			// For a symbol followed by ASTERISK, the label is the text up to ASTERISK, and
			// ASTERISK stays for unaryOperation.
			construct = this.construct(this.expression.substring(0, index));
			this.expression = this.expression.substring(index);
		}
		return construct;
	}
	/**
	 * Parses an operand and then any run of postfix operators, applied left to right to the same
	 * fragment in place: ASTERISK runs repeat then option, PLUS runs repeat only, and
	 * QUESTION_MARK runs option only.
	 */
	private NondeterministicFiniteAutomaton unaryOperation() {
		NondeterministicFiniteAutomaton automaton = null;
		if ((automaton = this.construct()) == null) {
			return null;
		}
		while (true) {
			if (this.expression.startsWith(Initialization.ASTERISK)) {
				this.expression = this.expression.substring(Initialization.ASTERISK.length());
				this.repeat(automaton);
				this.option(automaton);
			} else if (this.expression.startsWith(Initialization.PLUS)) {
				this.expression = this.expression.substring(Initialization.PLUS.length());
				this.repeat(automaton);
			} else if (this.expression.startsWith(Initialization.QUESTION_MARK)) {
				this.expression = this.expression.substring(Initialization.QUESTION_MARK.length());
				this.option(automaton);
			} else {
				return automaton;
			}
		}
	}
}
