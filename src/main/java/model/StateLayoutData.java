/*
 * Mutable record of four layout integers for one state; the parser reads the maxima from an
 * operand's first state and widens them when sequencing.
 */
package model;

public class StateLayoutData {
	public int maximumStateOffset = 0;
	public int maximumTransitionOffset = 0;
	public int stateOffset = 0;
	public int transitionOffset = 0;
	public StateLayoutData(int maximumStateOffset, int maximumTransitionOffset, int stateOffset, int transitionOffset) {
		this.maximumStateOffset = maximumStateOffset;
		this.maximumTransitionOffset = maximumTransitionOffset;
		this.stateOffset = stateOffset;
		this.transitionOffset = transitionOffset;
	}
}
