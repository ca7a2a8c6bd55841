package model;

import java.util.EventListener;

/**
 * <p>
 * This interface represents an automaton listener.
 * </p>
 * @see AutomatonEventSource
 */
public interface AutomatonListener extends EventListener {
	/**
	 * <p>
	 * This method handles automaton events.
	 * </p>
	 * @see AutomatonEventSource#performAutomatonEvent()
	 */
	void eventPerformed(AutomatonEvent automatonEvent);
}
