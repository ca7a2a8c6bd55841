package model;

import java.util.Vector;

/**
 * <p>
 * This class represents an automaton event source.
 * </p>
 */
public class AutomatonEventSource {
	/**
	 * Duplicates are allowed, and a listener added twice is notified twice per event.
	 */
	protected Vector<AutomatonListener> automatonListener;
	
	/**
	 * <p>
	 * The standard constructor.
	 * </p>
	 */
	public AutomatonEventSource() {
		this.automatonListener = new Vector<AutomatonListener>();
	}
	
	/**
	 * @param automatonListener
	 * the automaton listener
	 * @see model.AutomatonHandler#addAutomatonListener(AutomatonListener)
	 */
	public void addAutomatonListener(AutomatonListener automatonListener) {
		this.automatonListener.add(automatonListener);
	}
	
	/**
	 * <p>
	 * This method performs an automaton event.
	 * </p>
	 * @see EpsilonClosure#run()
	 * @see Move#run()
	 * @see PowersetConstruction#run()
	 */
	protected void performAutomatonEvent() {
		// A new event is built for each listener, with this source as the event source.
		for (AutomatonListener automatonListener : this.automatonListener) automatonListener.eventPerformed(new AutomatonEvent(this));
	}

	/**
	 * @param automatonListener
	 * the automaton listener
	 * @see model.AutomatonHandler#removeAutomatonListener(AutomatonListener)
	 */
	public void removeAutomatonListener(AutomatonListener automatonListener) {
		// Only the first matching entry is removed.
		this.automatonListener.removeElement(automatonListener);
	}
}
