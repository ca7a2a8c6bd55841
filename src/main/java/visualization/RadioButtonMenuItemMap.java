package visualization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JRadioButtonMenuItem;

/*
 * Singleton class that initializes and holds a menu-like arranged HashMap of all radio button menu items 
 * used in the context of this application.
 */
public class RadioButtonMenuItemMap {

	/**
	 * These keys are mutable public statics; changing one after an item is stored under the old
	 * value leaves that item reachable only by the old string.
	 */
	public static String BLOCK_PERSPECTIVE = "BLOCK_PERSPECTIVE";
	public static String CROSS_PERSPECTIVE = "CROSS_PERSPECTIVE";

	public static String CIRCLE_LAYOUT = "CIRCLE_LAYOUT";
	public static String CUBE_LAYOUT = "CUBE_LAYOUT";

	/*
	 * ButtonGroup for all detail level menu items.
	 */
	public ButtonGroup detailLevelButtonGroup;

	public static String GRID_LAYOUT = "GRID_LAYOUT";
	public static String HIGH_DETAIL = "HIGH_DETAIL";
	public static String HIGHER_DETAIL = "HIGHER_DETAIL";
	public static String HIGHEST_DETAIL = "HIGHEST_DETAIL";
	public static String INTERLOCK_PERSPECTIVE = "INTERLOCK_PERSPECTIVE";
	/*
	 * ButtonGroup for all layout menu items.
	 */
	public ButtonGroup layoutButtonGroup;
	
	public static String LINE_LAYOUT = "LINE_LAYOUT";
	public static String LOW_DETAIL = "LOW_DETAIL";
	public static String LOWER_DETAIL = "LOWER_DETAIL";
	public static String LOWEST_DETAIL = "LOWEST_DETAIL";
	public static String MEDIUM_DETAIL = "MEDIUM_DETAIL";
	/*
	 * ButtonGroup for all perspective menu items.
	 */
	public ButtonGroup perspectiveButtonGroup;
	
	public static String TREE_LAYOUT = "TREE_LAYOUT";
	public static String WINDOW_PERSPECTIVE = "WINDOW_PERSPECTIVE";
	
	/*
	 * Table that holds references to all menu items.
	 */
	private HashMap<String, JRadioButtonMenuItem> radioButtonMenuItems;
	/*
	 * The single instance of this class.
	 */
	private static RadioButtonMenuItemMap singleton;
	
	/*
	 * Creates the button groups and the radio button menu items.
	 */
	@SuppressWarnings("serial")
	public RadioButtonMenuItemMap() {
		// Only the block perspective item is created and stored; any other key makes get return
		// null, and makes setEnabled and setDisabled throw NullPointerException.
		Logger.getLogger("ave.visualization").config("Create an instance of radio button menu item map.");

		// The three groups are created empty; an item stays independent of the others until it is
		// added to one of them.
		detailLevelButtonGroup = new ButtonGroup();
		layoutButtonGroup = new ButtonGroup();
		perspectiveButtonGroup = new ButtonGroup();
		
		radioButtonMenuItems = new HashMap<String, JRadioButtonMenuItem>();

		// General radio button menu item:
		JRadioButtonMenuItem radioButtonMenuItem = null;

		// Perspective radio button menus:
		
		// Block perspective:
		radioButtonMenuItem = new JRadioButtonMenuItem();
		radioButtonMenuItem.setToolTipText("Arrange the internal frames as block perspective.");
		radioButtonMenuItem.setIcon(new ImageIcon(this.getClass().getClassLoader()
			.getResource(Initialization.ICON_BLOCK_PERSPECTIVE)));
		// A selected radio item cannot be unselected by a second click, so the item starts
		// unselected and is later switched on only by its group or by code.
		radioButtonMenuItem.setSelected(false);
		radioButtonMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				// Set all internal frames visible:
				AutomatonFrame.getInstance().setVisible(true);
				// Frames are made visible before they are de-iconified and selected, because
				// selecting a frame that is hidden or iconified does not bring it to the front.
				ConsoleFrame.getInstance().setVisible(true);
				StateTableFrame.getInstance().setVisible(true);
				TransitionTableFrame.getInstance().setVisible(true);
				// One vetoed setIcon call skips the de-iconify calls after it; the stack trace is
				// printed and the selection and arrangement still run.
				try {
					// De-iconify all internal frames:
					AutomatonFrame.getInstance().setIcon(false);
					ConsoleFrame.getInstance().setIcon(false);
					StateTableFrame.getInstance().setIcon(false);
					TransitionTableFrame.getInstance().setIcon(false);
				} catch (PropertyVetoException exception) {
					exception.printStackTrace();
				}
				// Select all internal frames:
				MainFrame.getInstance().automatonFrame.setSelected(true);
				// Each setSelected call takes the selection from the frame before it, so the
				// transition table frame ends up as the selected one.
				MainFrame.getInstance().consoleFrame.setSelected(true);
				MainFrame.getInstance().stateTableFrame.setSelected(true);
				MainFrame.getInstance().transitionTableFrame.setSelected(true);
				// Arrange all internal frames:
				MainFrame.getInstance().setBlockPerspective();
			}
		});
		// The item is stored under BLOCK_PERSPECTIVE; putting it under a key that is already used
		// would silently replace the earlier item.
		radioButtonMenuItems.put(BLOCK_PERSPECTIVE, radioButtonMenuItem);
	}
	
	/*
	 * Returns the radio button menu item to the specified key.
	 * 
	 * @param index String, the key of the radio button menu item.
	 * 
	 * @return JRadioButtonMenuItem
	 */
	public static JRadioButtonMenuItem get(String index) {
		// Every call logs at config level with the key as given, and the singleton is created
		// lazily on the first static call.
		Logger.getLogger("ave.visualization").config("Return the radio button menu item to the key \"" + index + "\".");
		// The lazy creation has no synchronization, so two threads making the first call together
		// can build two instances; the menu code is expected to run on the event dispatch thread.
		if (singleton == null)
			singleton = new RadioButtonMenuItemMap();
		return singleton.radioButtonMenuItems.get(index);
	}
	
	/*
	 * Sets all radio button menu items disabled.
	 */
	public static void setAllDisabled() {
		Logger.getLogger("ave.visualization").config("Set all radio button menu items disabled.");
		if (singleton == null)
			singleton = new RadioButtonMenuItemMap();
		// Only items stored in the map are affected; a key without an item has nothing to disable.
		Iterator<JRadioButtonMenuItem> iterator = singleton.radioButtonMenuItems.values().iterator();
		while(iterator.hasNext())
			iterator.next().setEnabled(false);
	}
	
	/*
	 * Sets all radio button menu items enabled.
	 */
	public static void setAllEnabled() {
		Logger.getLogger("ave.visualization").config("Set all radio button menu items enabled.");
		if (singleton == null)
			singleton = new RadioButtonMenuItemMap();
		Iterator<JRadioButtonMenuItem> iterator = singleton.radioButtonMenuItems.values().iterator();
		while(iterator.hasNext())
			iterator.next().setEnabled(true);
	}

	/*
	 * Sets specified radio button menu item disabled.
	 */
	public static void setDisabled(String index) {
		Logger.getLogger("ave.visualization").config("Set the radio button menu item to the key \"" + index + "\" disabled.");
		if (singleton == null)
			singleton = new RadioButtonMenuItemMap();
		// An unknown key gives null from the map and throws NullPointerException here.
		singleton.radioButtonMenuItems.get(index).setEnabled(false);
	}
	
	/*
	 * Sets specified radio button menu item enabled.
	 */
	public static void setEnabled(String index) {
		Logger.getLogger("ave.visualization").config("Set the radio button menu item to the key \"" + index + "\" enabled.");
		if (singleton == null)
			singleton = new RadioButtonMenuItemMap();
		singleton.radioButtonMenuItems.get(index).setEnabled(true);
	}
}
