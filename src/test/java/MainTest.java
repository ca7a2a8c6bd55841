/*
 * Runs the program in a separate JVM, so that its exit ends only the child, and checks the exit
 * code and the printed output. main doubles as the child's entry point for the -x case: it prints
 * one report line, chooses Exit and then waits. The text "still running" therefore appears only if
 * Exit did not end the JVM within ten seconds.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import visualization.ActionMap;
import visualization.MainFrame;

/**
 * Starts the program in a child JVM, as a user starts it from the command line.
 */
public class MainTest {

	/** Runs in the child JVM: starts with "-x", reports the window and actions, then chooses Exit. */
	public static void main(String[] arguments) throws Exception {
		Main.main(new String[] { "-x" });
		StringBuilder report = new StringBuilder("showing=" + MainFrame.getInstance().isShowing());
		for (String key : new String[] { ActionMap.NEW_AUTOMATON, ActionMap.OPEN_AUTOMATON, ActionMap.ABOUT_AVE,
				ActionMap.EXIT_MAIN_FRAME, ActionMap.SAVE_AUTOMATON, ActionMap.REMOVE, ActionMap.POWERSET_CONSTRUCTION })
			report.append(" " + key + "=" + ActionMap.get(key).isEnabled());
		System.out.println(report);
		ActionMap.get(ActionMap.EXIT_MAIN_FRAME).actionPerformed(null);
		// Ten seconds gives Exit time to end the JVM before the marker line below can be printed.
		Thread.sleep(10000);
		System.out.println("still running");
	}

	/** Runs the class in a child JVM with the test class path; returns its exit code and output. */
	static String run(String mainClass, String... arguments) throws Exception {
		// Four fixed slots come first: the java binary of the running JDK, -cp, the test class
		// path and the main class. The arguments follow from index 4.
		String[] command = new String[arguments.length + 4];
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = mainClass;
		System.arraycopy(arguments, 0, command, 4, arguments.length);
		File output = File.createTempFile("ave", ".log");
		output.deleteOnExit();
		// Standard error is merged into the same file, so error messages count as output too.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			fail("the program did not end");
		}
		// The exit code comes first on its own line, which is why the tests check
		// startsWith("0\n").
		return process.exitValue() + "\n" + new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void loneFileOptionReportsAnErrorAndOpensNoWindow() throws Exception {
		// -f is given without a file name, and the program must still end with code 0.
		String output = run("Main", "-f");
		assertTrue(output, output.startsWith("0\n"));
		assertTrue(output, output.contains("Error: File not found!"));
	}

	@Test
	public void optionXShowsTheMainWindowAtOnceAndExitEndsTheProgram() throws Exception {
		String output = run("MainTest");
		assertTrue(output, output.startsWith("0\n"));
		assertTrue(output, output.contains("showing=true NEW_AUTOMATON=true OPEN_AUTOMATON=true ABOUT_AVE=true"
				+ " EXIT_MAIN_FRAME=true SAVE_AUTOMATON=false REMOVE=false POWERSET_CONSTRUCTION=false"));
		assertFalse(output, output.contains("still running"));
	}
}
