package model;

import java.util.EventObject;

/**
 * <p>
 * This class represents an automaton event.
 * </p>
 */
public class AutomatonEvent extends EventObject {
	/**
	 * Set to a fixed value so serialized events keep the same version id.
	 */
	public static final long serialVersionUID = Long.MIN_VALUE;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	public AutomatonEvent(Object source) {
		super(source);
	}
}
