package model;

/**
 * <p>
 * This class represents the concept of an automaton handler.
 * </p>
 */
public class AutomatonHandler {
	/**
	 * Null until setAutomaton is called; appendAutomaton does nothing while it is null.
	 */
	protected AbstractAutomaton automaton;
	protected EpsilonClosure epsilonClosure;
	protected Move move;
	protected PowersetConstruction powersetConstruction;
	protected RegularExpressionParser regularExpressionParser;
	protected Thread regularExpressionParserThread;
	private static AutomatonHandler singleton;
	
	/**
	 * <p>
	 * A standard constructor.
	 * </p>
	 */
	private AutomatonHandler() {
		this.automaton = null;
		this.epsilonClosure = new EpsilonClosure();
		this.move = new Move();
		this.powersetConstruction = new PowersetConstruction();
		this.regularExpressionParser = new RegularExpressionParser();
		this.regularExpressionParserThread = null;
	}
	
	/**
	 * <p>
	 * This method returns the automaton.
	 * </p>
	 * @return
	 * the automaton
	 * @see #setAutomaton(AbstractAutomaton)
	 */
	public AbstractAutomaton getAutomaton() {
		return this.automaton;
	}
	
	/**
	 * <p>
	 * A static method for returning an instance of the automaton handler.
	 * </p>
	 * @return
	 * an instance of the automaton handler
	 */
	public static AutomatonHandler getInstance() {
		// Lazy creation without synchronization; the first call should come from one thread.
		if (singleton == null) singleton = new AutomatonHandler();
		return singleton;
	}
	
	/**
	 * <p>
	 * This method sets the automaton.
	 * </p>
	 * @param automaton
	 * the automaton
	 * @see #getAutomaton()
	 */
	public void setAutomaton(AbstractAutomaton automaton) {
		this.automaton = automaton;
	}
	
	/**
	 * @param automatonListener
	 * the automaton listener
	 * @see #removeAutomatonListener(AutomatonListener)
	 */
	public void addAutomatonListener(AutomatonListener automatonListener) {
		// The listener is registered on all four workers, so it hears from whichever of them runs.
		this.epsilonClosure.addAutomatonListener(automatonListener);
		this.move.addAutomatonListener(automatonListener);
		this.powersetConstruction.addAutomatonListener(automatonListener);
		this.regularExpressionParser.addAutomatonListener(automatonListener);
	}
	
	/**
	 * @param automaton
	 * a new calculated automaton
	 */
	public void appendAutomaton(AbstractAutomaton automaton) {
		// Only state lists are merged; transitions keep pointing at their old owners and no limits
		// are checked.
		if (this.automaton instanceof DeterministicFiniteAutomaton) {
			if (automaton instanceof DeterministicFiniteAutomaton) {
				NondeterministicFiniteAutomaton nondeterministicFiniteAutomaton;
				
				// The merged automaton may break the deterministic rules, so it replaces the stored
				// automaton as a nondeterministic one.
				nondeterministicFiniteAutomaton = new NondeterministicFiniteAutomaton();
				nondeterministicFiniteAutomaton.states.addAll(this.automaton.states);
				nondeterministicFiniteAutomaton.states.addAll(automaton.states);
				this.automaton = nondeterministicFiniteAutomaton;
			}
			else if (automaton instanceof NondeterministicFiniteAutomaton) {
				this.automaton.states.addAll(automaton.states);
			}
		}
		else if (this.automaton instanceof NondeterministicFiniteAutomaton) {
			if (automaton instanceof DeterministicFiniteAutomaton)this.automaton.states.addAll(automaton.states);
			else if (automaton instanceof NondeterministicFiniteAutomaton) this.automaton.states.addAll(automaton.states);
		}
	}
	
	/**
	 * @see model.EpsilonClosure#epsilonClosure
	 */
	public void epsilonClosure() {
		
	}
	
	/**
	 * @see model.Move#move
	 */
	public void move() {
		
	}
	
	/**
	 * @see model.PowersetConstruction#powersetConstruction
	 */
	public void powersetConstruction() {
		// Runs on the calling thread; the listeners take the result when it has run. The first
		// state is the start state.
		this.powersetConstruction.automaton = this.automaton;
		this.powersetConstruction.startNode = this.automaton.getStates().isEmpty() ? null : this.automaton.getState(0);
		this.powersetConstruction.run();
	}
	
	/**
	 * @param expression
	 * the regular expression
	 */
	public void regularExpressionParser(String expression) {
		// Waits for the previous parse to finish before the shared parser gets a new expression,
		// so two runs never share it.
		if (this.regularExpressionParserThread != null) {
			try {
				this.regularExpressionParserThread.join();
			} catch(InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			}
		}
		// Set before the thread starts, so the new run sees this expression.
		this.regularExpressionParser.expression = expression;
		this.regularExpressionParserThread = new Thread(this.regularExpressionParser);
		this.regularExpressionParserThread.start();
	}
	
	/**
	 * @param automatonListener
	 * the automaton listener
	 * @see #addAutomatonListener(AutomatonListener)
	 */
	public void removeAutomatonListener(AutomatonListener automatonListener) {
		this.epsilonClosure.removeAutomatonListener(automatonListener);
		this.move.removeAutomatonListener(automatonListener);
		this.powersetConstruction.removeAutomatonListener(automatonListener);
		this.regularExpressionParser.removeAutomatonListener(automatonListener);
	}
	
	public void thompsonConstruction() {
		
	}
}
