import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import storage.StorageHandler;
import visualization.MainFrame;
import visualization.SplashFrame;

/**
 * <p>
 * In this class the application is started.
 * </p>
 */
public class Main {
	/**
	 * <p>
	 * The main method for starting the application.
	 * </p>
	 * @param arguments
	 * arguments from the command line
	 */
	public static void main(String arguments[]) {
		// The splash path blocks the calling thread for three seconds before the main window
		// appears; "-x" skips it.
		ConsoleHandler consoleHandler;
		StringBuffer message;
		int i;
		
		// Initialize the logging.
		consoleHandler = new ConsoleHandler();
		consoleHandler.setLevel(Level.ALL);
		// Parent handlers are turned off so each "ave" record prints once, through this handler
		// only.
		Logger.getLogger("ave").setUseParentHandlers(false);
		Logger.getLogger("ave").addHandler(consoleHandler);
		// Both logger and handler are set to ALL, so config-level model messages are printed too.
		Logger.getLogger("ave").setLevel(Level.ALL);
		
		// Log the program start.
		if (arguments.length != 0) {
			message = new StringBuffer("Starting the program with follwing arguments: " + arguments[0]);
			for (i=1; i<arguments.length; i++) message.append(", " + arguments[i]);
			message.append(".");
		}
		else message = new StringBuffer("Starting the program without arguments.");
		Logger.getLogger("ave").info(message.toString());
		
		// Analyze the command line arguments.
		if (arguments.length > 0 && arguments[0].equals("-f") && (arguments.length == 1 || !new File(arguments[1]).isFile())) System.err.println("Error: File not found!");
		else {
			// "-f FILE" opens the automaton before the main window shows, which then asks whether
			// to keep it.
			if (arguments.length > 1 && arguments[0].equals("-f")) StorageHandler.getInstance().openAutomaton(arguments[1]);
			// "-x" is only checked as the first argument; a "-f" without a file is handled above
			// and never opens a window.
			if (arguments.length > 0 && arguments[0].equals("-x")) MainFrame.getInstance().setVisible(true);
			else {
				// Display an introducing start screen.
				SplashFrame.getInstance().setVisible(true);
				try {
					TimeUnit.SECONDS.sleep(3);
				} catch(InterruptedException interruptedException) {
					interruptedException.printStackTrace();
				}

				// Start the application.
				MainFrame.getInstance().setVisible(true);
				// The splash is disposed only after the main window is visible, so there is no gap
				// with no frame on screen.
				SplashFrame.getInstance().dispose();
			}
		}
	}
}
