/*
 * Feeds synthetic left-button mouse events to the automaton panel and switches the panel's mouse
 * mode. send builds and dispatches one event; click and drag combine several sends into a full
 * gesture. mode runs the named action, all of this on the event thread.
 */
package visualization;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Sends left-button mouse events to the automaton panel on the event thread, as the mouse does.
 */
public class Mouse {

	static void send(int id, int x, int y) throws Exception {
		AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		// The button-down mask is set only on press and drag, and BUTTON1 is reported only on
		// press and release, as AWT does. invokeAndWait returns only once the listeners have run.
		SwingUtilities.invokeAndWait(() -> automatonPanel.dispatchEvent(new MouseEvent(automatonPanel, id,
				System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0,
				x, y, 1, false, id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON)));
	}

	static void click(int x, int y) throws Exception {
		// A click is a drag of length zero: move, press, four drags on the same point, release.
		drag(x, y, x, y);
	}

	static void drag(int fromX, int fromY, int toX, int toY) throws Exception {
		send(MouseEvent.MOUSE_MOVED, fromX, fromY);
		send(MouseEvent.MOUSE_PRESSED, fromX, fromY);
		// Four drag steps, using integer division: from x 100 to 300 they go to 150, 200, 250 and
		// 300. The last step always lands on the target.
		for (int step = 1; step <= 4; step++)
			send(MouseEvent.MOUSE_DRAGGED, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
		send(MouseEvent.MOUSE_RELEASED, toX, toY);
	}

	static void mode(String action) throws Exception {
		SwingUtilities.invokeAndWait(() -> ActionMap.get(action).actionPerformed(null));
	}
}
