package model;

/**
 * <p>
 * This class represents the concept of the initialization.
 * </p>
 */
public class Initialization {
    /**
     * Single-character tokens of the regular expression syntax; EPSILON is a word rather than a
     * symbol.
     */
    public static final String ALTERNATION = "|";
	public static final String ASTERISK = "*";
	public static final String COMMA = ",";
	public static final String EPSILON = "epsilon";
	public static final String LEFT_BRACKET = "(";
	public static final String PLUS = "+";
	public static final String QUESTION_MARK = "?";
	public static final String RIGHT_BRACKET = ")";
	/**
	 * Only the deterministic automaton enforces these limits; each transition counts once against
	 * the transition limit.
	 */
	public static final int MAXIMUM_STATE_NUMBER = 100;
	public static final int MAXIMUM_TRANSITION_NUMBER = 100;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	private Initialization() {
		
	}
}
