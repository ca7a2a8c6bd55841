/*
 * Builds, once per process, a table of Swing actions keyed by the public string constants, which
 * menus, toolbars and dialogs fetch through the static accessors at the bottom. The constructor
 * creates each action as an anonymous AbstractAction, fills in its display values and stores it in
 * the map; any static accessor creates the shared instance on first use. Most editing actions
 * follow one path: read the marked elements from VisualizationHandler, check that the selection
 * fits, change the model through AutomatonHandler or the graphical automaton, then repaint the
 * panel and refresh the state or transition table. New, Open, Save and Save As share the
 * automatonFile field, which decides whether saving asks for a file. The constructor also
 * registers a listener that turns a finished powerset construction into a new deterministic
 * automaton on screen.
 */
package visualization;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonTransition;
import model.PowersetConstruction;
import storage.StorageHandler;

/**
 * The action map contains all actions for the visualization engine.
 */
public class ActionMap {
	/**
	 * The action description "About AVE".
	 */
	public static String ABOUT_AVE = "ABOUT_AVE";
	/**
	 * The action description "Accept State".
	 */
	public static String ACCEPT_STATE = "ACCEPT_STATE";
	/**
	 * The action description "Actual Size".
	 */
	public static String ACTUAL_SIZE = "ACTUAL_SIZE";
	/**
	 * The action description "Add Connection Point".
	 */
	public static String ADD_CONNECTION_POINT = "ADD_CONNECTION_POINT";
	/**
	 * The action description "Add State".
	 */
	public static String ADD_STATE = "ADD_STATE";
	/**
	 * The action description "Add Transition".
	 */
	public static String ADD_TRANSITION = "ADD_TRANSITION";
	/**
	 * The action description "Adjust Size".
	 */
	public static String ADJUST_SIZE = "ADJUST_SIZE";
	/**
	 * The action description "Apply Regular Expression".
	 */
	public static String APPLY_REGULAR_EXPRESSION = "APPLY_REGULAR_EXPRESSION";
	/**
	 * The action description "Center".
	 */
	public static String CENTER = "CENTER";
	/**
	 * The action description "Clear All Connection Points".
	 */
	public static String CLEAR_ALL_CONNECTION_POINTS = "CLEAR_ALL_CONNECTION_POINTS";
	/**
	 * The action description "Clear Connection Points".
	 */
	public static String CLEAR_CONNECTION_POINTS = "CLEAR_CONNECTION_POINTS";
	/**
	 * The action description "Clear Incoming Transitions".
	 */
	public static String CLEAR_INCOMING_TRANSITIONS = "CLEAR_INCOMING_TRANSITIONS";
	/**
	 * The action description "Clear Outgoing Transitions".
	 */
	public static String CLEAR_OUTGOING_TRANSITIONS = "CLEAR_OUTGOING_TRANSITIONS";
	/**
	 * The action description "Clear Transitions".
	 */
	public static String CLEAR_TRANSITIONS = "CLEAR_TRANSITIONS";
	/**
	 * The action description "Close All Frames".
	 */
	public static String CLOSE_ALL_FRAMES = "CLOSE_ALL_FRAMES";
	/**
	 * The action description "Deiconify All Frames".
	 */
	public static String DEICONIFY_ALL_FRAMES = "DEICONIFY_ALL_FRAMES";
	/**
	 * The action description "Discard".
	 */
	public static String DISCARD_REGULAR_EXPRESSION = "DISCARD_REGULAR_EXPRESSION";
	/**
	 * The action description "Exit".
	 */
	public static String EXIT_MAIN_FRAME = "EXIT_MAIN_FRAME";
	/**
	 * The action description "Exit" of the regular expression parser dialog.
	 */
	public static String EXIT_REGULAR_EXPRESSION_PARSER_FRAME;
	/**
	 * The action description "Export Automaton".
	 */
	public static String EXPORT_AUTOMATON = "EXPORT_AUTOMATON";
	/**
	 * The action description "Focus First State".
	 */
	public static String FOCUS_FIRST_STATE = "FOCUS_FIRST_STATE";
	/**
	 * The action description "Focus Last State".
	 */
	public static String FOCUS_LAST_STATE = "FOCUS_LAST_STATE";
	/**
	 * The action description "Focus Next State".
	 */
	public static String FOCUS_NEXT_STATE = "FOCUS_NEXT_STATE";
	/**
	 * The action description "Focus Previous State".
	 */
	public static String FOCUS_PREVIOUS_STATE = "FOCUS_PREVIOUS_STATE";
	/**
	 * The action description "Focus State".
	 */
	public static String FOCUS_STATE = "FOCUS_STATE";
	/**
	 * The action description "Iconify All Frames".
	 */
	public static String ICONIFY_ALL_FRAMES = "ICONIFY_ALL_FRAMES";
	/**
	 * The action description "Insert Alternation".
	 */
	public static String INSERT_ALTERNATION = "INSERT_ALTERNATION";
	/**
	 * The action description "Insert Asterisk".
	 */
	public static String INSERT_ASTERISK = "INSERT_ASTERISK";
	/**
	 * The action description "Insert Brackets".
	 */
	public static String INSERT_BRACKETS = "INSERT_BRACKETS";
	/**
	 * The action description "Insert Comma".
	 */
	public static String INSERT_COMMA = "INSERT_COMMA";
	/**
	 * The action description "Insert Left Bracket".
	 */
	public static String INSERT_LEFT_BRACKET = "INSERT_LEFT_BRACKET";
	/**
	 * The action description "Insert Plus".
	 */
	public static String INSERT_PLUS = "INSERT_PLUS";
	/**
	 * The action description "Insert Question Mark".
	 */
	public static String INSERT_QUESTION_MARK = "INSERT_QUESTION_MARK";
	/**
	 * The action description "Insert Right Bracket".
	 */
	public static String INSERT_RIGHT_BRACKET = "INSERT_RIGHT_BRACKET";
	/**
	 * The action description "New Automaton".
	 */
	public static String NEW_AUTOMATON = "NEW_AUTOMATON";
	/**
	 * The action description "Open All Frames".
	 */
	public static String OPEN_ALL_FRAMES = "OPEN_ALL_FRAMES";
	/**
	 * The action description "Open Automaton".
	 */
	public static String OPEN_AUTOMATON = "OPEN_AUTOMATON";
	/**
	 * The action description "Powerset Construction".
	 */
	public static String POWERSET_CONSTRUCTION = "POWERSET_CONSTRUCTION";
	/**
	 * The action description "Regular Expression Parser".
	 */
	public static String REGULAR_EXPRESSION_PARSER = "REGULAR_EXPRESSION_PARSER";
	/**
	 * The action description "Remove".
	 */
	public static String REMOVE = "REMOVE";
	/**
	 * The action description "Rename Transition".
	 */
	public static String RENAME_TRANSITION = "RENAME_TRANSITION";
	/**
	 * The action description "Rotate Left".
	 */
	public static String ROTATE_LEFT = "ROTATE_LEFT";
	/**
	 * The action description "Rotate Northward".
	 */
	public static String ROTATE_NORTHWARD = "ROTATE_NORTHWARD";
	/**
	 * The action description "Rotate Right".
	 */
	public static String ROTATE_RIGHT = "ROTATE_RIGHT";
	/**
	 * The action description "Save Automaton".
	 */
	public static String SAVE_AUTOMATON = "SAVE_AUTOMATON";
	/**
	 * The action description "Save Automaton As".
	 */
	public static String SAVE_AUTOMATON_AS = "SAVE_AUTOMATON_AS";
	/**
	 * The action description "Select".
	 */
	public static String SELECT = "SELECT";
	/**
	 * The action description "Unaccept State".
	 */
	public static String UNACCEPT_STATE = "UNACCEPT_STATE";
	/**
	 * The action description "Zoom In".
	 */
	public static String ZOOM_IN = "ZOOM_IN";
	/**
	 * The action description "Zoom Out".
	 */
	public static String ZOOM_OUT = "ZOOM_OUT";

	/**
	 * The map, which contains the actions to their associated descriptions.
	 */
	private HashMap<String, Action> actions;
	/**
	 * The file the automaton was last opened from or saved to; null for a new automaton.
	 */
	private String automatonFile;
	/**
	 * The shared instance of this class.
	 */
	private static ActionMap singleton;

	/**
	 * The x-position in an element's position array.
	 */
	private final static int x = 0;
	/**
	 * The y-position in an element's position array.
	 */
	private final static int y = 1;

	/**
	 * Creates the action map.
	 */
	public ActionMap() {
		// Every action is built the same way: an anonymous AbstractAction whose actionPerformed
		// logs and then does the work, followed by putValue calls and one put into the map.
		// ACCELERATOR_KEY sets the Ctrl shortcut, MNEMONIC_KEY the underlined menu letter, NAME
		// the menu text, SHORT_DESCRIPTION the tooltip and SMALL_ICON an icon loaded from the
		// class path. Actions without an accelerator or icon simply leave those values unset.
		Logger.getLogger("ave.visualization").config(
				"Create an instance of action map.");

		// Keys are the public constant strings declared above; a later put with an equal key would
		// replace the earlier action, so each constant must map to exactly one action built below.
		actions = new HashMap<String, Action>();

		// The About action has no side effects beyond a modal message dialog; its
		// serialVersionUID, like those of all actions here, is taken from a constant in
		// Initialization rather than written inline.
		Action action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ABOUT_AVE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				String message = "Automaton Visualization Engine\n\n"
						+ "Version 1.0\n\n" + "Copyright (c) 2006-2009,\n"
						+ "John Sample and others.\n"
						+ "All rights reserved.";

				// Passing the main frame as parent places the modal dialog over it and blocks
				// input to it until the user closes the dialog.
				JOptionPane.showMessageDialog(MainFrame.getInstance(), message);
			}
		};

		// Only a mnemonic is set here, so this action has no keyboard shortcut outside its menu.
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
		action.putValue(Action.NAME, "About AVE");
		action.putValue(Action.SHORT_DESCRIPTION,
				"About the Automaton Visualization Engine");
		// The icon is found through the class loader, so the path in Initialization is relative to
		// the class path root, not to this package.
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ABOUT_AVE)));

		actions.put(ABOUT_AVE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ACCEPT_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Accept State needs exactly one marked element, it must be a graphical state, and
				// that state must not already be accepted; any other selection only produces the
				// hint dialog.
				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				// The conditions are ordered so that the map lookup and isStateAccepted run only
				// once the size is one and the element is a GraphicalState; automatonStates maps
				// the graphical element to its model state. With two marked states the first test
				// alone decides and nothing further is evaluated.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalState)
						|| AutomatonHandler
								.getInstance()
								.getAutomaton()
								.isStateAccepted(
										visualizationHandler.graphicalAutomaton.automatonStates
												.get(markedGraphicalElements
														.firstElement()))) {
					String message = "Please select a single unaccepted state!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// The flag is changed in the model, not on the graphical element, so the
					// repaint and the state table refresh below are needed to make the change
					// visible.
					AutomatonHandler
							.getInstance()
							.getAutomaton()
							.setStateAccepted(
									visualizationHandler.graphicalAutomaton.automatonStates
											.get(markedGraphicalElements
													.firstElement()), true);

					AutomatonFrame.getInstance().automatonPanel.repaint();

					StateTableFrame.getInstance().update();
				}
			}
		};

		// Ctrl+E triggers this action wherever the component holding it is active; E is also its
		// mnemonic.
		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_E, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
		action.putValue(Action.NAME, "Accept State");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Turn the marked state into an accepted state");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ACCEPT_STATE)));

		actions.put(ACCEPT_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ACTUAL_SIZE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Passing the reciprocal of the current zoom factor undoes all zooming at once:
				// with zoomFactor 2.56, the argument is 1 / 2.56 = 0.390625, and 2.56 × 0.390625 =
				// 1.
				VisualizationHandler.getInstance().graphicalElementsZoom(
						1 / VisualizationHandler.getInstance().zoomFactor);
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Z);
		action.putValue(Action.NAME, "Actual Size");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Zoom to the actual size of the automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ACTUAL_SIZE)));

		actions.put(ACTUAL_SIZE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ADD_CONNECTION_POINT;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// add connection point mode
				VisualizationHandler.getInstance().userMode = Initialization.ADD_CONNECTION_POINT_MODE;

				// The mode itself is set in the line above; the hand cursor only signals it, and
				// the Select action later switches back to a crosshair.
				AutomatonFrame.getInstance().automatonPanel.setCursor(new Cursor(
						Cursor.HAND_CURSOR));
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_P, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		action.putValue(Action.NAME, "Add Connection Point");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Switch to the add connection point mode");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ADD_CONNECTION_POINT)));

		// The three add modes differ only in the userMode value they store in
		// VisualizationHandler; what a click does in each mode is decided by the code that reads
		// userMode.
		actions.put(ADD_CONNECTION_POINT, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ADD_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// add state mode
				VisualizationHandler.getInstance().userMode = Initialization.ADD_STATE_MODE;

				AutomatonFrame.getInstance().automatonPanel.setCursor(new Cursor(
						Cursor.HAND_CURSOR));
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_S, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_S);
		action.putValue(Action.NAME, "Add State");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Switch to the add state mode");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ADD_STATE)));

		actions.put(ADD_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ADD_TRANSITION;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// add transition mode
				VisualizationHandler.getInstance().userMode = Initialization.ADD_TRANSITION_MODE;

				AutomatonFrame.getInstance().automatonPanel.setCursor(new Cursor(
						Cursor.HAND_CURSOR));
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_T, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
		action.putValue(Action.NAME, "Add Transition");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Switch to the add transition mode");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ADD_TRANSITION)));

		actions.put(ADD_TRANSITION, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ADJUST_SIZE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// No selection is required; the whole graphical automaton is resized.
				VisualizationHandler.getInstance()
						.graphicalElementsAdjustSize();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_J);
		action.putValue(Action.NAME, "Adjust Size");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Adjust the size of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ADJUST_SIZE)));

		actions.put(ADJUST_SIZE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_APPLY_REGULAR_EXPRESSION;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// The work, including closing the dialog as the tooltip says, lies in the dialog's
				// applyRegularExpression method.
				RegularExpressionParserDialog.getInstance()
						.applyRegularExpression();
			}
		};

		// Ctrl+P is set here as for Add Connection Point; the two actions are used in different
		// windows.
		action
				.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
						KeyEvent.VK_P, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		action.putValue(Action.NAME, "Apply Regular Expression");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Apply the regular expression and close the regular expression parser dialog");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_APPLY)));

		actions.put(APPLY_REGULAR_EXPRESSION, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_CENTER;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Like Adjust Size, this acts on the whole graphical automaton and ignores the
				// selection.
				VisualizationHandler.getInstance()
						.graphicalElementsCenter();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
		action.putValue(Action.NAME, "Center");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Center the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_CENTER)));

		actions.put(CENTER, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_CLEAR_ALL_CONNECTION_POINTS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// An empty list of connection points gets a hint instead of a no-op, so the user
				// learns why nothing changed.
				if (VisualizationHandler.getInstance().graphicalAutomaton.connectionPoints
						.isEmpty()) {
					String message = "There are no connection points in the graphical automaton!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// After the points are cleared, initializeOuterElementPositions is called
					// before the repaint, the same order the Remove action uses after deleting
					// elements.
					VisualizationHandler.getInstance().graphicalAutomaton
							.clearAllConnectionPoints();

					VisualizationHandler.getInstance()
							.initializeOuterElementPositions();

					AutomatonFrame.getInstance().automatonPanel.repaint();
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
		action.putValue(Action.NAME, "Clear All Connection Points");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Clear all connection points of the graphical automaton");

		actions.put(CLEAR_ALL_CONNECTION_POINTS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_CLEAR_CONNECTION_POINTS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				// The cast in the third test is reached only after instanceof has confirmed a
				// GraphicalTransition, so it cannot fail; a transition without connection points
				// is rejected like a wrong selection.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalTransition)
						|| ((GraphicalTransition) markedGraphicalElements
								.firstElement()).connectionPoints.isEmpty()) {
					String message = "Please select a single transition which contains connection points!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// Only the points of the one marked transition are removed, unlike Clear All
					// Connection Points, which empties the list of the whole graphical automaton.
					visualizationHandler.graphicalAutomaton
							.clearConnectionPoints((GraphicalTransition) markedGraphicalElements
									.firstElement());

					AutomatonFrame.getInstance().automatonPanel.repaint();
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
		action.putValue(Action.NAME, "Clear Connection Points");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Clear the connection points of the graphical transition");

		actions.put(CLEAR_CONNECTION_POINTS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_CLEAR_INCOMING_TRANSITIONS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				// The incoming transitions are looked up in the model for the state behind the
				// marked graphical state; an empty list counts as an invalid selection, so the
				// clear below always has something to remove.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalState)
						|| AutomatonHandler
								.getInstance()
								.getAutomaton()
								.getIncomingTransitions(
										visualizationHandler.graphicalAutomaton.automatonStates
												.get(markedGraphicalElements
														.firstElement()))
								.isEmpty()) {
					String message = "Please select a single state which has incoming transitions!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// The graphical automaton is asked to clear the transitions, and the
					// transition table is refreshed afterwards because its rows come from the
					// model.
					visualizationHandler.graphicalAutomaton
							.clearIncomingTransitions((GraphicalState) markedGraphicalElements
									.firstElement());

					AutomatonFrame.getInstance().automatonPanel.repaint();

					TransitionTableFrame.getInstance().update();
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_I);
		action.putValue(Action.NAME, "Clear Incoming Transitions");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Clear the incoming transitions of the graphical state");

		actions.put(CLEAR_INCOMING_TRANSITIONS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_CLEAR_OUTGOING_TRANSITIONS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				// Same checks as Clear Incoming Transitions, but against the outgoing transitions
				// of the state.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalState)
						|| AutomatonHandler
								.getInstance()
								.getAutomaton()
								.getOutgoingTransitions(
										visualizationHandler.graphicalAutomaton.automatonStates
												.get(markedGraphicalElements
														.firstElement()))
								.isEmpty()) {
					String message = "Please select a single state which has outgoing transitions!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					visualizationHandler.graphicalAutomaton
							.clearOutgoingTransitions((GraphicalState) markedGraphicalElements
									.firstElement());

					AutomatonFrame.getInstance().automatonPanel.repaint();

					TransitionTableFrame.getInstance().update();
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		action.putValue(Action.NAME, "Clear Outgoing Transitions");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Clear the outgoing transitions of the graphical state");

		actions.put(CLEAR_OUTGOING_TRANSITIONS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_CLEAR_TRANSITIONS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				// getTransitions covers the transitions of the state as a whole, so a state with
				// only incoming or only outgoing transitions passes this check as well.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalState)
						|| AutomatonHandler
								.getInstance()
								.getAutomaton()
								.getTransitions(
										visualizationHandler.graphicalAutomaton.automatonStates
												.get(markedGraphicalElements
														.firstElement()))
								.isEmpty()) {
					String message = "Please select a single state which has transitions!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					visualizationHandler.graphicalAutomaton
							.clearTransitions((GraphicalState) markedGraphicalElements
									.firstElement());

					AutomatonFrame.getInstance().automatonPanel.repaint();

					TransitionTableFrame.getInstance().update();
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
		action.putValue(Action.NAME, "Clear Transitions");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Clear the transitions of the graphical state");

		actions.put(CLEAR_TRANSITIONS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_CLOSE_ALL_FRAMES;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// The four internal frames are only hidden, not disposed, so Open All Frames can
				// show them again with their contents intact.
				AutomatonFrame.getInstance().setVisible(false);

				ConsoleFrame.getInstance().setVisible(false);

				StateTableFrame.getInstance().setVisible(false);

				TransitionTableFrame.getInstance().setVisible(false);

				// The matching entries on the main frame are unselected as well so that their
				// checked state agrees with the hidden frames.
				MainFrame.getInstance().automatonFrame.setSelected(false);

				MainFrame.getInstance().consoleFrame.setSelected(false);

				MainFrame.getInstance().stateTableFrame.setSelected(false);

				MainFrame.getInstance().transitionTableFrame.setSelected(false);

				// The main frame is repainted so the area of the hidden frames is redrawn at once.
				MainFrame.getInstance().repaint();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
		action.putValue(Action.NAME, "Close All Frames");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Close all frames of the automaton visualization engine");

		actions.put(CLOSE_ALL_FRAMES, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_DEICONIFY_ALL_FRAMES;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// All four calls share one try block: if one frame vetoes leaving the icon state,
				// the frames after it in this list keep their current state, and the exception is
				// only printed.
				try {
					AutomatonFrame.getInstance().setIcon(false);

					ConsoleFrame.getInstance().setIcon(false);

					StateTableFrame.getInstance().setIcon(false);

					TransitionTableFrame.getInstance().setIcon(false);
				} catch (PropertyVetoException exception) {
					exception.printStackTrace();
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
		action.putValue(Action.NAME, "Deiconify All Frames");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Deiconify all frames of the automaton visualization engine");

		actions.put(DEICONIFY_ALL_FRAMES, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_DISCARD_REGULAR_EXPRESSION;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Discarding is delegated to the dialog; this action does not close the dialog
				// itself.
				RegularExpressionParserDialog.getInstance()
						.discardRegularExpression();
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_D, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
		action.putValue(Action.NAME, "Discard");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Discard the regular expression.");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_DISCARD)));

		actions.put(DISCARD_REGULAR_EXPRESSION, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_EXIT_MAIN_FRAME;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Status 0 ends the virtual machine right away; no dialog is shown and nothing is
				// saved.
				System.exit(0);
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_X);
		action.putValue(Action.NAME, "Exit");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Exit the automaton visualization engine");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_EXIT)));

		actions.put(EXIT_MAIN_FRAME, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_EXIT_REGULAR_EXPRESSION_PARSER_FRAME;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Hiding the dialog leaves its instance alive, so the next Regular Expression
				// Parser action shows the same dialog again.
				RegularExpressionParserDialog.getInstance().setVisible(false);
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_X);
		action.putValue(Action.NAME, "Exit");
		action
				.putValue(
						Action.SHORT_DESCRIPTION,
						"Discard the regular expression and close the regular expression parser dialog");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_EXIT)));

		// The key used here is the one field among the constants above that is declared without an
		// initial value.
		actions.put(EXIT_REGULAR_EXPRESSION_PARSER_FRAME, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_EXPORT_AUTOMATON;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// A new chooser is made on each call, so it does not remember the folder of the
				// last export.
				JFileChooser fileChooser = new JFileChooser();

				if (fileChooser.showSaveDialog(MainFrame.getInstance()) == JFileChooser.APPROVE_OPTION) {
					// The panel paints what it shows into an image of its own size.
					AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;

					// The image has exactly the panel's current size in pixels, so what is
					// exported is the visible area at the current zoom and scroll, not the whole
					// automaton. TYPE_INT_RGB has no alpha channel.
					BufferedImage image = new BufferedImage(automatonPanel.getWidth(),
							automatonPanel.getHeight(), BufferedImage.TYPE_INT_RGB);

					// paint draws the panel and its children into the image's Graphics as it would
					// on screen.
					automatonPanel.paint(image.getGraphics());

					try {
						// The image is written as PNG to the chosen file exactly as named; no file
						// suffix is added.
						ImageIO.write(image, "png", fileChooser.getSelectedFile());
					} catch (IOException exception) {
						String message = "The automaton could not be exported!";

						JOptionPane.showMessageDialog(MainFrame.getInstance(),
								message);
					}
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
		action.putValue(Action.NAME, "Export Automaton");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Export the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_EXPORT_AUTOMATON)));

		actions.put(EXPORT_AUTOMATON, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_FOCUS_FIRST_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// The empty check must come first because firstElement on an empty vector would
				// throw.
				if (AutomatonHandler.getInstance().getAutomaton().getStates()
						.isEmpty()) {
					String message = "There are no states in the graphical automaton!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// viewPosition holds the scroll target, indexed by the x and y constants of
					// this class.
					double[] viewPosition = new double[2];

					VisualizationHandler visualizationHandler = VisualizationHandler
							.getInstance();

					// graphicalStates maps a model state to its graphical state, the reverse
					// direction of automatonStates.
					GraphicalState graphicalState = visualizationHandler.graphicalAutomaton.graphicalStates
							.get(AutomatonHandler.getInstance().getAutomaton()
									.getStates().firstElement());

					// Unmarking first leaves the focused state as the only marked element, so
					// actions that need one marked state can run on it right after.
					visualizationHandler.unmarkAllGraphicalElements();

					visualizationHandler.markGraphicalElement(graphicalState);

					// The state position is scaled by the zoom factor and half the panel width is
					// subtracted so the state lands in the middle of the view. With x = 400,
					// zoomFactor 1.5 and a panel 800 wide: 400 × 1.5 − 400 = 200.
					viewPosition[x] = graphicalState.elementPosition[1].position[x]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getWidth() * 0.5;

					// The vertical value is found the same way with the panel height; y = 100,
					// zoom 2 and height 600 give 200 − 300 = −100.
					viewPosition[y] = graphicalState.elementPosition[1].position[y]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getHeight() * 0.5;

					// The computed target is handed to VisualizationHandler, which performs the
					// scroll.
					visualizationHandler.graphicalElementsScroll(viewPosition);
				}
			}
		};

		// Ctrl+Home and Ctrl+End jump to the first and last state; Ctrl+Page Down and Ctrl+Page Up
		// below step through states in their model order.
		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_HOME, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
		action.putValue(Action.NAME, "Focus First State");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Focus the first state of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_FOCUS_FIRST_STATE)));

		actions.put(FOCUS_FIRST_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_FOCUS_LAST_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				if (AutomatonHandler.getInstance().getAutomaton().getStates()
						.isEmpty()) {
					String message = "There are no states in the graphical automaton!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					double[] viewPosition = new double[2];

					VisualizationHandler visualizationHandler = VisualizationHandler
							.getInstance();

					// Identical to Focus First State except that the last state of the model's
					// state vector is chosen.
					GraphicalState graphicalState = visualizationHandler.graphicalAutomaton.graphicalStates
							.get(AutomatonHandler.getInstance().getAutomaton()
									.getStates().lastElement());

					visualizationHandler.unmarkAllGraphicalElements();

					visualizationHandler.markGraphicalElement(graphicalState);

					viewPosition[x] = graphicalState.elementPosition[1].position[x]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getWidth() * 0.5;

					viewPosition[y] = graphicalState.elementPosition[1].position[y]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getHeight() * 0.5;

					visualizationHandler.graphicalElementsScroll(viewPosition);
				}
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_END, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
		action.putValue(Action.NAME, "Focus Last State");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Focus the last state of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_FOCUS_LAST_STATE)));

		actions.put(FOCUS_LAST_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_FOCUS_NEXT_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				AbstractAutomaton abstractAutomaton = AutomatonHandler
						.getInstance().getAutomaton();

				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				GraphicalAutomaton graphicalAutomaton = visualizationHandler.graphicalAutomaton;

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				GraphicalState graphicalState;

				// graphicalState is assigned inside the third test, which runs only when the first
				// two pass; in the else branch all three tests have run, so the variable is always
				// set there. The last state is rejected so that index + 1 below stays in range.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalState)
						|| abstractAutomaton.getStates().lastElement() == graphicalAutomaton.automatonStates
								.get(graphicalState = (GraphicalState) markedGraphicalElements
										.firstElement())) {
					String message = "Please select a single state which is not the last state of the graphical automaton!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					double[] viewPosition = new double[2];

					// The next state is found by position in the model's state vector: with states
					// [q0, q1, q2] and q1 marked, indexOf gives 1 and getState(2) returns q2,
					// whose graphical state is then focused.
					graphicalState = graphicalAutomaton.graphicalStates
							.get(abstractAutomaton.getState(abstractAutomaton
									.getStates().indexOf(
											graphicalAutomaton.automatonStates
													.get(graphicalState)) + 1));

					visualizationHandler.unmarkAllGraphicalElements();

					visualizationHandler.markGraphicalElement(graphicalState);

					viewPosition[x] = graphicalState.elementPosition[1].position[x]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getWidth() * 0.5;

					viewPosition[y] = graphicalState.elementPosition[1].position[y]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getHeight() * 0.5;

					visualizationHandler.graphicalElementsScroll(viewPosition);
				}
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
		action.putValue(Action.NAME, "Focus Next State");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Focus the next state of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_FOCUS_NEXT_STATE)));

		actions.put(FOCUS_NEXT_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_FOCUS_PREVIOUS_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				AbstractAutomaton abstractAutomaton = AutomatonHandler
						.getInstance().getAutomaton();

				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				GraphicalAutomaton graphicalAutomaton = visualizationHandler.graphicalAutomaton;

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				GraphicalState graphicalState;

				// Mirrors Focus Next State, rejecting the first state so that index − 1 below is
				// never negative.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalState)
						|| abstractAutomaton.getStates().firstElement() == graphicalAutomaton.automatonStates
								.get(graphicalState = (GraphicalState) markedGraphicalElements
										.firstElement())) {
					String message = "Please select a single state which is not the first state of the graphical automaton!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					double[] viewPosition = new double[2];

					// With states [q0, q1, q2] and q2 marked, indexOf gives 2 and getState(1)
					// yields q1.
					graphicalState = graphicalAutomaton.graphicalStates
							.get(abstractAutomaton.getState(abstractAutomaton
									.getStates().indexOf(
											graphicalAutomaton.automatonStates
													.get(graphicalState)) - 1));

					visualizationHandler.unmarkAllGraphicalElements();

					visualizationHandler.markGraphicalElement(graphicalState);

					viewPosition[x] = graphicalState.elementPosition[1].position[x]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getWidth() * 0.5;

					viewPosition[y] = graphicalState.elementPosition[1].position[y]
							* visualizationHandler.zoomFactor
							- AutomatonFrame.getInstance().automatonPanel
									.getHeight() * 0.5;

					visualizationHandler.graphicalElementsScroll(viewPosition);
				}
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		action.putValue(Action.NAME, "Focus Previous State");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Focus the previous state of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_FOCUS_PREVIOUS_STATE)));

		actions.put(FOCUS_PREVIOUS_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_FOCUS_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				if (AutomatonHandler.getInstance().getAutomaton().getStates()
						.isEmpty()) {
					String message = "There are no states in the graphical automaton!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// The index is zero based and refers to the order of the model's state vector,
					// as the range checks below show.
					String message = "Enter the index of a state!";

					/**
					 * the index of the state to focus
					 */
					int index;

					try {
						// If the user cancels, showInputDialog returns null and
						// Integer.parseInt(null) throws NumberFormatException, so cancelling ends
						// in the invalid index message rather than silently closing.
						index = Integer.parseInt(JOptionPane.showInputDialog(
								MainFrame.getInstance(), message));
					} catch (NumberFormatException exception) {
						message = "The index you have entered was invalid!";

						JOptionPane.showMessageDialog(MainFrame.getInstance(),
								message);

						return;
					}

					// Valid indices run from 0 to size − 1: with three states, 0, 1 and 2 are
					// accepted and 3 or −1 each get their own message.
					if (index < 0) {
						message = "The index must not be negative!";

						JOptionPane.showMessageDialog(MainFrame.getInstance(),
								message);
					} else if (index >= AutomatonHandler.getInstance()
							.getAutomaton().getStates().size()) {
						message = "A state with the index you have entered does not exist!";

						JOptionPane.showMessageDialog(MainFrame.getInstance(),
								message);
					} else {
						double[] viewPosition = new double[2];

						VisualizationHandler visualizationHandler = VisualizationHandler
								.getInstance();

						// From here on the steps match Focus First State: look up the graphical
						// state, mark it alone and scroll it to the middle of the panel.
						GraphicalState graphicalState = visualizationHandler.graphicalAutomaton.graphicalStates
								.get(AutomatonHandler.getInstance()
										.getAutomaton().getState(index));

						visualizationHandler.unmarkAllGraphicalElements();

						visualizationHandler
								.markGraphicalElement(graphicalState);

						viewPosition[x] = graphicalState.elementPosition[1].position[x]
								* visualizationHandler.zoomFactor
								- AutomatonFrame.getInstance().automatonPanel
										.getWidth() * 0.5;

						viewPosition[y] = graphicalState.elementPosition[1].position[y]
								* visualizationHandler.zoomFactor
								- AutomatonFrame.getInstance().automatonPanel
										.getHeight() * 0.5;

						visualizationHandler
								.graphicalElementsScroll(viewPosition);
					}
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_X);
		action.putValue(Action.NAME, "Focus State ...");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Focus a state of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_FOCUS_STATE)));

		actions.put(FOCUS_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ICONIFY_ALL_FRAMES;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Same single try block as Deiconify All Frames, with the same effect of a veto on
				// the remaining frames.
				try {
					AutomatonFrame.getInstance().setIcon(true);

					ConsoleFrame.getInstance().setIcon(true);

					StateTableFrame.getInstance().setIcon(true);

					TransitionTableFrame.getInstance().setIcon(true);
				} catch (PropertyVetoException exception) {
					exception.printStackTrace();
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_I);
		action.putValue(Action.NAME, "Iconify All Frames");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Iconify all frames of the automaton visualization engine");

		actions.put(ICONIFY_ALL_FRAMES, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_INSERT_ALTERNATION;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Every insert action edits the text pane of the shared regular expression dialog,
				// whichever window triggered it.
				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				int caretPosition = textPane.getCaretPosition();

				// The text is split at the caret and the symbol placed between the halves: "ab"
				// with the caret at 1 becomes "a|b".
				textPane.setText(textPane.getText().subSequence(0,
						caretPosition)
						+ "|"
						+ textPane.getText().subSequence(caretPosition,
								textPane.getText().length()));

				// setText replaces the whole text, so the caret is set explicitly to just after
				// the new symbol, 2 in the example above.
				textPane.setCaretPosition(caretPosition + 1);

				// The expression is parsed again after each insertion so the dialog reflects the
				// edited text at once.
				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				// Focus goes back to the text pane because clicking a toolbar button or menu item
				// moves it elsewhere.
				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
		action.putValue(Action.NAME, "Insert Alternation");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Insert an alternation at the caret position");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ALTERNATION)));

		actions.put(INSERT_ALTERNATION, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_INSERT_ASTERISK;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				int caretPosition = textPane.getCaretPosition();

				// Same split, insert and caret step as Insert Alternation, with an asterisk.
				textPane.setText(textPane.getText().subSequence(0,
						caretPosition)
						+ "*"
						+ textPane.getText().subSequence(caretPosition,
								textPane.getText().length()));

				textPane.setCaretPosition(caretPosition + 1);

				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_K);
		action.putValue(Action.NAME, "Insert Asterisk");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Insert an asterisk at the caret position");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ASTERISK)));

		actions.put(INSERT_ASTERISK, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_SURROUND_WITH_BRACKETS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				// The caret and both selection ends are read before setText, since replacing the
				// text changes them.
				int caretPosition = textPane.getCaretPosition();

				int selectionStart = textPane.getSelectionStart();

				int selectionEnd = textPane.getSelectionEnd();

				// The selected text is wrapped in brackets; with no selection, start and end are
				// equal and an empty pair is inserted at the caret. "abc" with "b" selected
				// becomes "a(b)c".
				textPane.setText(textPane.getText().subSequence(0,
						selectionStart)
						+ "("
						+ textPane.getText().subSequence(selectionStart,
								selectionEnd)
						+ ")"
						+ textPane.getText().subSequence(selectionEnd,
								textPane.getText().length()));

				// A caret at or after a non-empty selection moves past both new brackets: "b"
				// selected from 1 to 2 with the caret at 2 gives caret 4, behind ")". Otherwise a
				// caret at or after the selection start moves by one: with no selection at 1,
				// "abc" becomes "a()bc" and the caret lands at 2, between the brackets.
				if (selectionStart != selectionEnd
						&& caretPosition >= selectionEnd) {
					textPane.setCaretPosition(caretPosition + 2);
				} else if (caretPosition >= selectionStart) {
					textPane.setCaretPosition(caretPosition + 1);
				}

				// As with the single-symbol inserts, the expression is reparsed and focus returned
				// to the text pane.
				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
		action.putValue(Action.NAME, "Insert Brackets");
		action
				.putValue(
						Action.SHORT_DESCRIPTION,
						"Insert brackets at the caret position or surround the selected text with brackets");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_BRACKETS)));

		actions.put(INSERT_BRACKETS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_INSERT_COMMA;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				int caretPosition = textPane.getCaretPosition();

				// Same pattern as the other insert actions, with a comma.
				textPane.setText(textPane.getText().subSequence(0,
						caretPosition)
						+ ","
						+ textPane.getText().subSequence(caretPosition,
								textPane.getText().length()));

				textPane.setCaretPosition(caretPosition + 1);

				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
		action.putValue(Action.NAME, "Insert Comma");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Insert a comma at the caret position");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_COMMA)));

		actions.put(INSERT_COMMA, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_INSERT_LEFT_BRACKET;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				int caretPosition = textPane.getCaretPosition();

				// A lone left bracket is inserted at the caret without a matching right bracket;
				// Insert Brackets is the action that adds both.
				textPane.setText(textPane.getText().subSequence(0,
						caretPosition)
						+ "("
						+ textPane.getText().subSequence(caretPosition,
								textPane.getText().length()));

				textPane.setCaretPosition(caretPosition + 1);

				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
		action.putValue(Action.NAME, "Insert Left Bracket");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Insert a left bracket at the caret position");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_LEFT_BRACKET)));

		actions.put(INSERT_LEFT_BRACKET, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_INSERT_PLUS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				int caretPosition = textPane.getCaretPosition();

				// Same pattern as the other insert actions, with a plus sign.
				textPane.setText(textPane.getText().subSequence(0,
						caretPosition)
						+ "+"
						+ textPane.getText().subSequence(caretPosition,
								textPane.getText().length()));

				textPane.setCaretPosition(caretPosition + 1);

				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		action.putValue(Action.NAME, "Insert Plus");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Insert a plus at the caret position");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_PLUS)));

		actions.put(INSERT_PLUS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_INSERT_QUESTION_MARK;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				int caretPosition = textPane.getCaretPosition();

				// Same pattern as the other insert actions, with a question mark.
				textPane.setText(textPane.getText().subSequence(0,
						caretPosition)
						+ "?"
						+ textPane.getText().subSequence(caretPosition,
								textPane.getText().length()));

				textPane.setCaretPosition(caretPosition + 1);

				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Q);
		action.putValue(Action.NAME, "Insert Question Mark");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Insert a question mark at the caret position");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_QUESTION_MARK)));

		actions.put(INSERT_QUESTION_MARK, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_INSERT_RIGHT_BRACKET;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JTextPane textPane = RegularExpressionParserDialog
						.getInstance().textPane;

				int caretPosition = textPane.getCaretPosition();

				// A lone right bracket, the counterpart of Insert Left Bracket.
				textPane.setText(textPane.getText().subSequence(0,
						caretPosition)
						+ ")"
						+ textPane.getText().subSequence(caretPosition,
								textPane.getText().length()));

				textPane.setCaretPosition(caretPosition + 1);

				RegularExpressionParserDialog.getInstance()
						.parseRegularExpression();

				textPane.requestFocusInWindow();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
		action.putValue(Action.NAME, "Insert Right Bracket");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Insert a right bracket at the caret position");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_RIGHT_BRACKET)));

		actions.put(INSERT_RIGHT_BRACKET, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_NEW_AUTOMATON;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// A null automaton means nothing has been created or opened yet, so no
				// confirmation is needed; instead the user interface, disabled until now, is
				// switched on for the first automaton.
				if (AutomatonHandler.getInstance().getAutomaton() == null) {
					VisualizationHandler.getInstance()
							.createNondeterministicFiniteAutomaton();

					// setAllEnabled goes through the static accessors and thus works on the shared
					// instance's map.
					ActionMap.setAllEnabled();

					for (Iterator<JCheckBox> checkBox = MainFrame.getInstance().checkBoxes
							.iterator(); checkBox.hasNext();) {
						checkBox.next().setEnabled(true);
					}

					for (Iterator<JRadioButtonMenuItem> item = MainFrame
							.getInstance().radioButtonMenuItems.iterator(); item
							.hasNext();) {
						item.next().setEnabled(true);
					}

					// The perspective is set after all controls are enabled, once, for the first
					// automaton only.
					MainFrame.getInstance().setInterlockPerspective();
				} else {
					String message = "Do you want to create a new automaton?";

					// OK_OPTION has the same value as YES_OPTION, so only Yes replaces the
					// automaton; No, Cancel or closing the dialog returns without changes.
					if (JOptionPane.showConfirmDialog(MainFrame.getInstance(),
							message) == JOptionPane.OK_OPTION) {
						VisualizationHandler.getInstance()
								.createNondeterministicFiniteAutomaton();
					} else {
						return;
					}
				}

				// Clearing the file name makes the next Save go through Save As, so the new
				// automaton cannot overwrite the file of the previous one.
				automatonFile = null;

				// The title marks the automaton as not yet saved until a save or open sets the
				// plain title.
				MainFrame.getInstance().setTitle(
						"AVE - Unsafed "
								+ AutomatonHandler.getInstance().getAutomaton()
										.getAutomatonName());
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_N, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
		action.putValue(Action.NAME, "New Automaton");
		action
				.putValue(
						Action.SHORT_DESCRIPTION,
						"Discard the current automaton and create a new nondeterministic finite automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_NEW)));

		actions.put(NEW_AUTOMATON, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_OPEN_ALL_FRAMES;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Mirrors Close All Frames: the four frames are shown and the main frame's
				// matching entries selected.
				AutomatonFrame.getInstance().setVisible(true);

				ConsoleFrame.getInstance().setVisible(true);

				StateTableFrame.getInstance().setVisible(true);

				TransitionTableFrame.getInstance().setVisible(true);

				MainFrame.getInstance().automatonFrame.setSelected(true);

				MainFrame.getInstance().consoleFrame.setSelected(true);

				MainFrame.getInstance().stateTableFrame.setSelected(true);

				MainFrame.getInstance().transitionTableFrame.setSelected(true);

				MainFrame.getInstance().repaint();
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		action.putValue(Action.NAME, "Open All Frames");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Open all frames of the automaton visualization engine");

		actions.put(OPEN_ALL_FRAMES, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_OPEN_AUTOMATON;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JFileChooser fileChooser = new JFileChooser();

				// Cancelling the chooser returns before anything is touched, so the current
				// automaton and its file name stay as they were.
				if (fileChooser.showOpenDialog(MainFrame.getInstance()) != JFileChooser.APPROVE_OPTION) {
					return;
				}

				// The parser replaces the automaton only when the whole file could be read.
				AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();

				// The current automaton was kept in a local variable just before this call, so the
				// reference check after it can tell whether opening replaced the model.
				StorageHandler.getInstance().openAutomaton(
						fileChooser.getSelectedFile().getPath());

				// An unchanged reference means the storage handler did not install a new
				// automaton; the message is shown and automatonFile keeps its old value.
				if (AutomatonHandler.getInstance().getAutomaton() == automaton) {
					String message = "The automaton could not be opened!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);

					return;
				}

				// As with the first New Automaton, the first automaton switches on the user
				// interface and lays out the frames.
				if (automaton == null) {
					// Same first-time set-up as in New Automaton; it runs only when there was no
					// automaton before the open.
					ActionMap.setAllEnabled();

					for (JCheckBox checkBox : MainFrame.getInstance().checkBoxes) {
						checkBox.setEnabled(true);
					}

					for (JRadioButtonMenuItem item : MainFrame.getInstance().radioButtonMenuItems) {
						item.setEnabled(true);
					}

					MainFrame.getInstance().setInterlockPerspective();
				}

				// The path is kept so a later Save writes back to the file just opened.
				automatonFile = fileChooser.getSelectedFile().getPath();

				MainFrame.getInstance().setTitle(
						"AVE - "
								+ AutomatonHandler.getInstance().getAutomaton()
										.getAutomatonName());
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		action.putValue(Action.NAME, "Open Automaton");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Discard the current automaton and open an automaton from a file");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_OPEN)));

		actions.put(OPEN_AUTOMATON, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_POWERSET_CONSTRUCTION;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// This only starts the construction; the result is handled by the listener
				// registered below, not by this method.
				AutomatonHandler.getInstance().powersetConstruction();
			}
		};

		// When the powerset construction has run, its result, the states of the deterministic
		// automaton, replaces the current automaton. The states are laid out on a circle in the
		// middle of the panel, the start state first.
		AutomatonHandler.getInstance().addAutomatonListener(automatonEvent -> {
			// Events from other sources are ignored, so the listener reacts only to a finished
			// powerset construction.
			if (automatonEvent.getSource() instanceof PowersetConstruction) {
				VisualizationHandler visualizationHandler = VisualizationHandler.getInstance();

				AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;

				// The new deterministic automaton must exist before its state list is filled,
				// since getAutomaton below then returns it.
				visualizationHandler.createDeterministicFiniteAutomaton();

				AutomatonHandler.getInstance().getAutomaton().getStates().addAll(
						((PowersetConstruction) automatonEvent.getSource()).getResult());

				// A new graphical automaton is created after the states are added, replacing the
				// old graphical elements.
				visualizationHandler.graphicalAutomaton = new GraphicalAutomaton();

				// The order matters: the layout places the states, then they are centered on the
				// panel's middle point, e.g. (400, 300) for an 800 by 600 panel, and only then
				// does graphicalElementsMotion run.
				visualizationHandler.layout = new CircleLayout();
				visualizationHandler.layout.doLayout();
				visualizationHandler.layout.centerGraphicalElements(new double[] {
						automatonPanel.getWidth() * 0.5, automatonPanel.getHeight() * 0.5 });
				visualizationHandler.graphicalElementsMotion();

				// Both tables are refreshed because the states and transitions now come from the
				// new automaton.
				StateTableFrame.getInstance().update();

				TransitionTableFrame.getInstance().update();

				MainFrame.getInstance().setTitle(
						"AVE - Unsafed "
								+ AutomatonHandler.getInstance().getAutomaton()
										.getAutomatonName());
			}
		});

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		action.putValue(Action.NAME, "Powerset Construction");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Start the Powerset Construction");

		actions.put(POWERSET_CONSTRUCTION, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_REGULAR_EXPRESSION_PARSER;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// The dialog is a shared instance, so this shows it again with whatever text it
				// held when last hidden.
				RegularExpressionParserDialog.getInstance().setVisible(true);
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
		action.putValue(Action.NAME, "Regular Expression Parser");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Start the regular expression parser");

		actions.put(REGULAR_EXPRESSION_PARSER, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_REMOVE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				Vector<AbstractGraphicalElement> markedGraphicalElements = VisualizationHandler
						.getInstance().getAllMarkedGraphicalElements();

				// Unlike the single-element actions, Remove accepts any number of marked elements,
				// states and transitions mixed, and refuses only an empty selection.
				if (markedGraphicalElements.isEmpty()) {
					String message = "Please select one or more elements!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// All marked elements go to the graphical automaton in one call; outer element
					// positions are reset afterwards and both tables refreshed, since states and
					// transitions may both have gone.
					VisualizationHandler.getInstance().graphicalAutomaton
							.removeGraphicalElements(markedGraphicalElements);

					VisualizationHandler.getInstance()
							.initializeOuterElementPositions();

					AutomatonFrame.getInstance().automatonPanel.repaint();

					StateTableFrame.getInstance().update();

					TransitionTableFrame.getInstance().update();
				}
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
		action.putValue(Action.NAME, "Remove");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Remove the marked graphical elements");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_REMOVE)));

		actions.put(REMOVE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_RENAME_TRANSITION;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				Vector<AbstractGraphicalElement> markedGraphicalElements = VisualizationHandler
						.getInstance().getAllMarkedGraphicalElements();

				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalTransition)) {
					String message = "Please select a single transition!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// automatonTransitions maps the graphical transition to its model transition,
					// whose name is read and written in the model.
					AutomatonTransition automatonTransition = VisualizationHandler
							.getInstance().graphicalAutomaton.automatonTransitions
							.get(markedGraphicalElements.firstElement());

					String message = new StringBuilder()
							.append("Current Transition Name:\n")
							.append(
									AutomatonHandler.getInstance()
											.getAutomaton()
											.getTransitionName(
													automatonTransition))
							.append("\n\n").append("Enter New Transition Name:")
							.toString();

					// This dialog is opened without a parent component, unlike the other dialogs
					// here. It returns null on cancel, so only a confirmed entry, which may be
					// empty, renames the transition.
					String name = JOptionPane.showInputDialog(message);

					if (name != null) {
						AutomatonHandler.getInstance().getAutomaton()
								.setTransitionName(automatonTransition, name);

						AutomatonFrame.getInstance().automatonPanel.repaint();

						TransitionTableFrame.getInstance().update();
					}
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
		action.putValue(Action.NAME, "Rename Transition");
		action.putValue(Action.SHORT_DESCRIPTION, "Rename the marked transition");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_RENAME_TRANSITION)));

		actions.put(RENAME_TRANSITION, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ROTATE_LEFT;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Rotate Left passes −45.0 and Rotate Right 45.0, equal steps in opposite
				// directions, so one of each sums to zero.
				VisualizationHandler.getInstance().graphicalElementsRotation(
						-45.0);
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
		action.putValue(Action.NAME, "Rotate Left");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Rotate the automaton counter clockwise");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ROTATE_LEFT)));

		actions.put(ROTATE_LEFT, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ROTATE_NORTHWARD;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// 0.0 is the value passed for the northward orientation; what it means as a
				// rotation is decided by graphicalElementsRotation.
				VisualizationHandler.getInstance().graphicalElementsRotation(0.0);
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
		action.putValue(Action.NAME, "Rotate Northward");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Set the top of the automaton to the north");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ROTATE_NORTHWARD)));

		actions.put(ROTATE_NORTHWARD, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ROTATE_RIGHT;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				VisualizationHandler.getInstance().graphicalElementsRotation(45.0);
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
		action.putValue(Action.NAME, "Rotate Right");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Rotate the automaton clockwise");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ROTATE_RIGHT)));

		actions.put(ROTATE_RIGHT, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_SAVE_AUTOMATON;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Without a file to save to, the user is asked for one.
				if (automatonFile == null) {
					ActionMap.get(SAVE_AUTOMATON_AS).actionPerformed(event);
				} else {
					// The automaton is written to the remembered path, replacing that file's
					// contents.
					StorageHandler.getInstance().saveAutomaton(automatonFile);

					// After saving, the title no longer carries the not-yet-saved mark.
					MainFrame.getInstance().setTitle(
							"AVE - "
									+ AutomatonHandler.getInstance().getAutomaton()
											.getAutomatonName());
				}
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_S, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_S);
		action.putValue(Action.NAME, "Save Automaton");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Save the automaton to a file");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_SAVE)));

		actions.put(SAVE_AUTOMATON, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_SAVE_AUTOMATON_AS;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				JFileChooser fileChooser = new JFileChooser();

				// The path is stored before Save runs, so Save takes its file branch; a cancelled
				// chooser leaves automatonFile unchanged.
				if (fileChooser.showSaveDialog(MainFrame.getInstance()) == JFileChooser.APPROVE_OPTION) {
					automatonFile = fileChooser.getSelectedFile().getPath();

					ActionMap.get(SAVE_AUTOMATON).actionPerformed(event);
				}
			}
		};

		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
		action.putValue(Action.NAME, "Save Automaton As");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Save the automaton to a file");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_SAVE_AS)));

		actions.put(SAVE_AUTOMATON_AS, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_SELECT;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// select mode
				VisualizationHandler.getInstance().userMode = Initialization.SELECT_MODE;

				// The crosshair cursor returns the panel to its selection look after the hand
				// cursor of the add modes.
				AutomatonFrame.getInstance().automatonPanel.setCursor(new Cursor(
						Cursor.CROSSHAIR_CURSOR));
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_L, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
		action.putValue(Action.NAME, "Select");
		action.putValue(Action.SHORT_DESCRIPTION, "Switch to the select mode");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_SELECT)));

		actions.put(SELECT, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_UNACCEPT_STATE;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				VisualizationHandler visualizationHandler = VisualizationHandler
						.getInstance();

				Vector<AbstractGraphicalElement> markedGraphicalElements = visualizationHandler
						.getAllMarkedGraphicalElements();

				// The mirror of Accept State: the third test is negated, so only a single state
				// that is currently accepted passes.
				if (markedGraphicalElements.size() != 1
						|| !(markedGraphicalElements.firstElement() instanceof GraphicalState)
						|| !AutomatonHandler
								.getInstance()
								.getAutomaton()
								.isStateAccepted(
										visualizationHandler.graphicalAutomaton.automatonStates
												.get(markedGraphicalElements
														.firstElement()))) {
					String message = "Please select a single accepted state!";

					JOptionPane.showMessageDialog(MainFrame.getInstance(),
							message);
				} else {
					// false clears the accepted flag in the model; the repaint and state table
					// update make it visible.
					AutomatonHandler
							.getInstance()
							.getAutomaton()
							.setStateAccepted(
									visualizationHandler.graphicalAutomaton.automatonStates
											.get(markedGraphicalElements
													.firstElement()), false);

					AutomatonFrame.getInstance().automatonPanel.repaint();

					StateTableFrame.getInstance().update();
				}
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_U, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_U);
		action.putValue(Action.NAME, "Unaccept State");
		action.putValue(Action.SHORT_DESCRIPTION,
				"Turn the marked state into an unaccepted state");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_UNACCEPT_STATE)));

		actions.put(UNACCEPT_STATE, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ZOOM_IN;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				// Zoom In and Zoom Out use reciprocal factors, 1.6 × 0.625 = 1, so one step in
				// followed by one step out passes factors whose product is one.
				VisualizationHandler.getInstance().graphicalElementsZoom(1.6);
			}
		};

		// Ctrl with the plus and minus keys mirrors the two zoom directions.
		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_PLUS, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_I);
		action.putValue(Action.NAME, "Zoom In");
		action
				.putValue(
						Action.SHORT_DESCRIPTION,
						"Increase the zoom factor for the visualization of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ZOOM_IN)));

		actions.put(ZOOM_IN, action);

		action = new AbstractAction() {
			/**
			 * The serial version UID.
			 */
			public final static long serialVersionUID = Initialization.ACTION_FACTORY_ZOOM_OUT;

			public void actionPerformed(ActionEvent event) {
				Logger.getLogger("ave.visualization").info(
						"An action has been performed.");

				VisualizationHandler.getInstance().graphicalElementsZoom(0.625);
			}
		};

		action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		action.putValue(Action.NAME, "Zoom Out");
		action
				.putValue(
						Action.SHORT_DESCRIPTION,
						"Decrease the zoom factor for the visualization of the graphical automaton");
		action.putValue(Action.SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource(
						Initialization.ICON_ZOOM_OUT)));

		actions.put(ZOOM_OUT, action);
	}

	/**
	 * Return the action corresponding to the specified key.
	 * 
	 * @param key
	 *            the specified key
	 * @return The action corresponding to the specified key.
	 */
	public static Action get(String key) {
		// All static methods share one lazily created instance; the first call of any of them runs
		// the constructor, which builds every action and registers the powerset listener.
		Logger.getLogger("ave.visualization").config(
				"Return the action to the key \"" + key + "\".");

		if (singleton == null) {
			singleton = new ActionMap();
		}

		// An unknown key yields null, because HashMap.get returns null for a missing key.
		return singleton.actions.get(key);
	}

	/**
	 * Disable all actions.
	 */
	public static void setAllDisabled() {
		Logger.getLogger("ave.visualization").config(
				"Set all actions disabled.");

		if (singleton == null) {
			singleton = new ActionMap();
		}

		// Every action in the map is switched off, including dialog and window actions such as
		// About and Exit.
		for (Iterator<Action> action = singleton.actions.values().iterator(); action
				.hasNext();) {
			action.next().setEnabled(false);
		}
	}

	/**
	 * Enable all actions.
	 */
	public static void setAllEnabled() {
		Logger.getLogger("ave.visualization").config("Set all actions enabled.");

		if (singleton == null) {
			singleton = new ActionMap();
		}

		// Switching every action on at once is what New Automaton and Open Automaton do for the
		// first automaton.
		for (Iterator<Action> action = singleton.actions.values().iterator(); action
				.hasNext();) {
			action.next().setEnabled(true);
		}
	}

	/**
	 * Disable the action corresponding to the specified key.
	 * 
	 * @param key
	 *            the key of the action to disable
	 */
	public static void setDisabled(String key) {
		Logger.getLogger("ave.visualization").config(
				"Set the action to the key \"" + key + "\" disabled.");

		if (singleton == null) {
			singleton = new ActionMap();
		}

		// The key must exist in the map; for an unknown key get returns null and setEnabled throws
		// a NullPointerException.
		singleton.actions.get(key).setEnabled(false);
	}

	/**
	 * Enable the action corresponding to the specified key.
	 * 
	 * @param key
	 *            the key of the action to enable
	 */
	public static void setEnabled(String key) {
		Logger.getLogger("ave.visualization").config(
				"Set the action to the key \"" + key + "\" enabled.");

		if (singleton == null) {
			singleton = new ActionMap();
		}

		// Same precondition as setDisabled: an unknown key leads to a NullPointerException.
		singleton.actions.get(key).setEnabled(true);
	}
}
