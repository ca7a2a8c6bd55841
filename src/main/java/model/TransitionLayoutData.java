/*
 * Per-transition layout flag; the parser sets jump true only for option bypasses and repeat back
 * edges.
 */
package model;

public class TransitionLayoutData {
	public boolean jump = false;
	public TransitionLayoutData(boolean jump) {
		this.jump = jump;
	}
}
