package visualization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import model.AutomatonHandler;

/**
 * Runs an action on the event thread and answers the modal dialog it opens, as a user would.
 */
public class Dialogs {

	/** Answers the modal dialogs the action opens, one after the other, and waits for the action to end. */
	@SafeVarargs
	public static void answer(Runnable action, Consumer<JDialog>... answers) throws Exception {
		// A modal dialog blocks the event thread until it is answered, so the action runs from
		// another thread and this one stays free to find and answer the dialog.
		Thread thread = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(action);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		});
		thread.start();
		JDialog previous = null;
		for (Consumer<JDialog> answer : answers) {
			JDialog dialog = null;
			// Polls every 20 ms for up to 10 seconds. The previous dialog is skipped, as it may
			// still be listed as a showing window after it was answered.
			for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(20))
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window != previous && window.isShowing() && ((JDialog) window).isModal())
						dialog = (JDialog) window;
			assertNotNull("no dialog was shown", dialog);
			JDialog shown = previous = dialog;
			// Swing components are only touched on the event thread.
			SwingUtilities.invokeAndWait(() -> answer.accept(shown));
		}
		// After the last answer the action has 10 seconds to end.
		thread.join(10000);
		assertFalse("the action did not end", thread.isAlive());
	}

	public static void chooseFile(String action, File file) throws Exception {
		answer(() -> ActionMap.get(action).actionPerformed(null), dialog -> {
			// The file chooser is expected as the first component of the dialog's content pane.
			JFileChooser fileChooser = (JFileChooser) dialog.getContentPane().getComponent(0);
			fileChooser.setSelectedFile(file);
			fileChooser.approveSelection();
		});
	}

	/** Answers an option pane with the value (and the input, for an input dialog); returns its message. */
	public static String answerOptionPane(Runnable action, Object value, Object input) throws Exception {
		// An array, as the lambda cannot assign a local variable.
		String[] message = new String[1];
		answer(action, dialog -> message[0] = answer(dialog, value, input));
		return message[0];
	}

	static String answer(JDialog dialog, Object value, Object input) {
		// The option pane is expected as the first component of the dialog's content pane.
		JOptionPane optionPane = (JOptionPane) dialog.getContentPane().getComponent(0);
		// As with the Cancel button, no input is entered for a null input.
		if (input != null)
			optionPane.setInputValue(input);
		// Setting the value closes an option pane's dialog.
		optionPane.setValue(value);
		// String.valueOf also takes a message that is not a String.
		return String.valueOf(optionPane.getMessage());
	}

	/** Enters the input into the action's input dialog; returns the message shown after it. */
	public static String messageAfterInput(String action, String input) throws Exception {
		String[] message = new String[1];
		// Two dialogs follow each other: the input dialog, then the message about the result.
		answer(() -> ActionMap.get(action).actionPerformed(null), dialog -> answer(dialog, JOptionPane.OK_OPTION, input),
				dialog -> message[0] = answer(dialog, JOptionPane.OK_OPTION, null));
		return message[0];
	}

	public static String message(String action) throws Exception {
		return answerOptionPane(() -> ActionMap.get(action).actionPerformed(null), JOptionPane.OK_OPTION, null);
	}

	/** Shows the main window and makes a new, empty automaton through New Automaton. */
	public static void newAutomaton() throws Exception {
		if (!MainFrame.getInstance().isShowing())
			SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().setVisible(true));
		// New Automaton asks for confirmation only when an automaton exists; it is then answered
		// Yes.
		if (AutomatonHandler.getInstance().getAutomaton() == null)
			SwingUtilities.invokeAndWait(() -> ActionMap.get(ActionMap.NEW_AUTOMATON).actionPerformed(null));
		else
			answerOptionPane(() -> ActionMap.get(ActionMap.NEW_AUTOMATON).actionPerformed(null), JOptionPane.YES_OPTION, null);
	}

	static File temporaryFile(String suffix) throws Exception {
		File file = File.createTempFile("ave", suffix);
		file.deleteOnExit();
		return file;
	}
}
