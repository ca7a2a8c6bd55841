package visualization;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Holds the application's shared constants; every field is static and the private constructor
 * below keeps the class from being instantiated.
 */
public class Initialization {

	// General initializations

	/*
	 * Enables or disables anti-aliasing.
	 */
	protected static final boolean ANTI_ALIASING = true;
	/*
	 * Denotes whether the border lines of the automaton are shown.
	 */
	protected static final boolean AUTOMATON_BORDER = true;
	/*
	 * Provides the colors for state elements and connection point elements.
	 * 
	 * Index 0: Inner color.
	 * 
	 * Index 1: Border color.
	 */
	protected static final Color DEFAULT_INNER_BORDER_COLORS[] = {
			new Color(245, 245, 255), new Color(25, 25, 35) };
	/*
	 * Provides the colors for the border lines of automatons.
	 * 
	 * Index 0: Inner color.
	 * 
	 * Index 1: Border color.
	 * 
	 * Index 2: Shadow color
	 */
	protected static final Color DEFAULT_OUTER_BORDER_COLORS[] = {
			new Color(245, 225, 235), new Color(255, 0, 0), new Color(255, 0, 0) };
	/*
	 * Provides the default background color of automaton panels.
	 */
	protected static final Color DEFAULT_BACKGROUND_COLOR = new Color(250, 250,
			255);
	/*
	 * Provides the default radius of connection points.
	 */
	protected static final int DEFAULT_CONNECTION_POINT_RADIUS = 3;
	/*
	 * Provides the colors for marked connection point elements.
	 */
	protected static final Color[] DEFAULT_MARKED_CONNECTION_POINT_COLORS = {
			new Color(255, 255, 0), new Color(255, 0, 0), };
	/*
	 * Provides the colors for unmarked connection point elements.
	 */
	protected static final Color[] DEFAULT_UNMARKED_CONNECTION_POINT_COLORS = {
			new Color(215, 215, 255), new Color(25, 25, 35), };
	/*
	 * Provides the transparent colors for marked connection point elements.
	 */
	protected static final Color[] TRANSPARENT_MARKED_CONNECTION_POINT_COLORS = {
			new Color(255, 255, 0, 155), new Color(255, 0, 0), };
	/*
	 * Provides the transparent colors for unmarked connection point elements.
	 */
	protected static final Color[] TRANSPARENT_UNMARKED_CONNECTION_POINT_COLORS = {
			new Color(215, 215, 255, 155), new Color(25, 25, 35), };
	/*
	 * Provides the automaton detail levels
	 */
	protected static final int HIGH_DETAIL = 1;
	/**
	 * Detail levels form one signed scale around MEDIUM_DETAIL at 0, so higher detail is positive
	 * and lower detail negative; comparing levels numerically depends on this ordering.
	 */
	protected static final int HIGHER_DETAIL = 2;
	protected static final int HIGHEST_DETAIL = 3;

	/**
	 * Negative values mirror the positive ones, so LOW_DETAIL is -HIGH_DETAIL and LOWEST_DETAIL is
	 * -HIGHEST_DETAIL.
	 */
	protected static final int LOW_DETAIL = -1;
	protected static final int LOWER_DETAIL = -2;
	protected static final int LOWEST_DETAIL = -3;

	/**
	 * MEDIUM_DETAIL is 0 and serves as DEFAULT_DETAIL_LEVEL, the neutral point between the two
	 * directions.
	 */
	protected static final int MEDIUM_DETAIL = 0;
	/*
	 * Provides the default automaton detail level
	 */
	protected static final int DEFAULT_DETAIL_LEVEL = MEDIUM_DETAIL;

	/*
	 * Double buffering
	 */
	protected static final boolean DOUBLE_BUFFERED = false;
	/*
	 * Provides the colors for marked selection rectangle.
	 */
	protected static final Color[] DEFAULT_MARKED_RECTANGLE_COLORS = {
			new Color(255, 0, 0, 25), new Color(255, 0, 0), };
	/*
	 * Provides the maximum coordinates of the automaton panel in pixels.
	 */
	protected static final Dimension MAXIMUM_AUTOMATON_SIZE = new Dimension(
			1000000, 1000000);
	/*
	 * Provides the colors for marked state elements.
	 */
	protected static final Color[] DEFAULT_MARKED_STATE_COLORS = {
			new Color(255, 255, 0), new Color(255, 0, 0),
			new Color(25, 25, 35) };
	/*
	 * Provides the default radius of states.
	 */
	protected static final int DEFAULT_STATE_RADIUS = 15;
	/*
	 * Provides the colors for unmarked state elements.
	 */
	protected static final Color[] DEFAULT_UNMARKED_STATE_COLORS = {
			new Color(215, 215, 255), new Color(25, 25, 35),
			new Color(25, 25, 35) };
	/*
	 * Provides the transparent colors for marked state elements.
	 */
	protected static final Color[] TRANSPARENT_MARKED_STATE_COLORS = {
			new Color(255, 255, 0, 155), new Color(255, 0, 0),
			new Color(25, 25, 35) };
	/*
	 * Provides the transparent colors for unmarked state elements.
	 */
	protected static final Color[] TRANSPARENT_UNMARKED_STATE_COLORS = {
			new Color(215, 215, 255, 155), new Color(25, 25, 35),
			new Color(25, 25, 35) };
	/*
	 * Provides the colors for marked transition elements.
	 */
	protected static final Color[] DEFAULT_MARKED_TRANSITION_COLORS = {
			new Color(255, 255, 0), new Color(255, 0, 0),
			new Color(25, 25, 35) };
	/*
	 * Provides the colors for unmarked transition elements.
	 */
	protected static final Color[] DEFAULT_UNMARKED_TRANSITION_COLORS = {
			new Color(215, 215, 255), new Color(25, 25, 35),
			new Color(25, 25, 35) };
	/*
	 * Provides the transparent colors for marked transition elements.
	 */
	protected static final Color[] TRANSPARENT_MARKED_TRANSITION_COLORS = {
			new Color(255, 255, 0, 155), new Color(255, 0, 0),
			new Color(25, 25, 35) };
	/*
	 * Provides the transparent colors for unmarked transition elements.
	 */
	protected static final Color[] TRANSPARENT_UNMARKED_TRANSITION_COLORS = {
			new Color(215, 215, 255, 155), new Color(25, 25, 35),
			new Color(25, 25, 35) };
	/*
	 * Provides the zoom factor of newly created automaton panels.
	 */
	protected static final double DEFAULT_ZOOM_FACTOR = 1;
	/*
	 * Provides the maximum automaton zoom factor.
	 */
	protected static final double MAXIMUM_ZOOM_FACTOR = 50;
	/*
	 * Provides the minimum automaton zoom factor.
	 */
	protected static final double MINIMUM_ZOOM_FACTOR = 0.02;
	/*
	 * Provides the default JInternalFrame close operation.
	 */
	protected static final int DEFAULT_CLOSE_OPERATION = JInternalFrame.EXIT_ON_CLOSE;
	/*
	 * Provides the default JInternalFrame drag mode.
	 */
	protected static final int DEFAULT_DRAG_MODE = JDesktopPane.OUTLINE_DRAG_MODE;
	/*
	 * Identifiers for perspectives.
	 */
	protected static final int BLOCK_PERSPECTIVE = 0;
	/**
	 * Perspective identifiers run 0 to 3 without gaps; code that indexes by perspective relies on
	 * them staying distinct and contiguous.
	 */
	protected static final int CROSS_PERSPECTIVE = 1;
	protected static final int INTERLOCK_PERSPECTIVE = 2;
	protected static final int WINDOW_PERSPECTIVE = 3;
	/*
	 * Provides the default perspective.
	 */
	protected static final int DEFAULT_PERSPECTIVE = INTERLOCK_PERSPECTIVE;
	/*
	 * Provides the size of application main frame.
	 */
	protected static final Dimension DEFAULT_FRAME_SIZE = new Dimension(1024,
			768);
	/*
	 * Identifiers for user modes.
	 */
	protected static final int ADD_CONNECTION_POINT_MODE = 0;
	/**
	 * User mode identifiers run 0 to 3 and must stay distinct, because a mode is told apart only
	 * by its number.
	 */
	protected static final int ADD_STATE_MODE = 1;
	protected static final int ADD_TRANSITION_MODE = 2;
	protected static final int SELECT_MODE = 3;
	/*
	 * Provides the default user mode.
	 */
	protected static final int DEFAULT_USER_MODE = SELECT_MODE;

	// Icons
	/*
	 * Paths to icons.
	 */
	public static final String ICON_ABOUT_AVE = "icons/gif/about_ave.gif";
	/**
	 * Each path is resolved through the class loader with getResource, so it is relative to the
	 * classpath root, not the working directory; a missing file gives a null URL at load time.
	 */
	public static final String ICON_ACCEPT_STATE = "icons/gif/accept_state.gif";
	public static final String ICON_ACTUAL_SIZE = "icons/gif/actual_size.gif";
	public static final String ICON_ADD_CONNECTION_POINT = "icons/gif/add_connection_point.gif";
	public static final String ICON_ADD_STATE = "icons/gif/add_state.gif";
	public static final String ICON_ADD_TRANSITION = "icons/gif/add_transition.gif";
	public static final String ICON_ADJUST_SIZE = "icons/gif/adjust_size.gif";
	public static final String ICON_ALTERNATION = "icons/gif/alternation.gif";
	public static final String ICON_APPLY = "icons/gif/apply.gif";
	public static final String ICON_ASTERISK = "icons/gif/asterisk.gif";
	public static final String ICON_BLOCK_PERSPECTIVE = "icons/gif/block_perspective.gif";
	public static final String ICON_BRACKETS = "icons/gif/brackets.gif";
	public static final String ICON_CENTER = "icons/gif/center.gif";
	public static final String ICON_CIRCLE_LAYOUT = "icons/gif/circle_layout.gif";
	public static final String ICON_COMMA = "icons/gif/comma.gif";
	public static final String ICON_CROSS_PERSPECTIVE = "icons/gif/cross_perspective.gif";
	public static final String ICON_CUBE_LAYOUT = "icons/gif/cube_layout.gif";
	public static final String ICON_DISCARD = "icons/gif/discard.gif";
	public static final String ICON_EXIT = "icons/gif/exit.gif";
	public static final String ICON_EXPORT_AUTOMATON = "icons/gif/export_automaton.gif";
	public static final String ICON_FOCUS_FIRST_STATE = "icons/gif/focus_first_state.gif";
	public static final String ICON_FOCUS_LAST_STATE = "icons/gif/focus_last_state.gif";
	public static final String ICON_FOCUS_NEXT_STATE = "icons/gif/focus_next_state.gif";
	public static final String ICON_FOCUS_PREVIOUS_STATE = "icons/gif/focus_previous_state.gif";
	public static final String ICON_FOCUS_STATE = "icons/gif/focus_state.gif";
	public static final String ICON_GRID_LAYOUT = "icons/gif/grid_layout.gif";
	public static final String ICON_INTERLOCK_PERSPECTIVE = "icons/gif/interlock_perspective.gif";
	public static final String ICON_LEFT_BRACKET = "icons/gif/left_bracket.gif";
	public static final String ICON_LINE_LAYOUT = "icons/gif/line_layout.gif";
	public static final String ICON_NEW = "icons/gif/new.gif";
	public static final String ICON_OPEN = "icons/gif/open.gif";
	public static final String ICON_PLUS = "icons/gif/plus.gif";
	public static final String ICON_QUESTION_MARK = "icons/gif/question_mark.gif";
	public static final String ICON_REMOVE = "icons/gif/remove.gif";
	public static final String ICON_RENAME_TRANSITION = "icons/gif/rename_transition.gif";
	public static final String ICON_RIGHT_BRACKET = "icons/gif/right_bracket.gif";
	public static final String ICON_ROTATE_LEFT = "icons/gif/rotate_left.gif";
	public static final String ICON_ROTATE_NORTHWARD = "icons/gif/rotate_northward.gif";
	public static final String ICON_ROTATE_RIGHT = "icons/gif/rotate_right.gif";
	public static final String ICON_SAVE = "icons/gif/save.gif";
	public static final String ICON_SAVE_AS = "icons/gif/save_as.gif";
	public static final String ICON_SELECT = "icons/gif/select.gif";
	public static final String ICON_TREE_LAYOUT = "icons/gif/tree_layout.gif";
	public static final String ICON_UNACCEPT_STATE = "icons/gif/unaccept_state.gif";
	public static final String ICON_WINDOW_PERSPECTIVE = "icons/gif/window_perspective.gif";
	public static final String ICON_ZOOM_IN = "icons/gif/zoom_in.gif";
	public static final String ICON_ZOOM_OUT = "icons/gif/zoom_out.gif";

	// ActionFactory
	/*
	 * Identifiers for managed actions.
	 */
	protected static final long ACTION_FACTORY_ABOUT_AVE = 1000;
	/**
	 * Action identifiers occupy the block from 1000 to 1049, one per action in alphabetical order;
	 * a new action needs an unused number, and these values must stay clear of the per-class
	 * serial numbers from 2000 upward.
	 */
	protected static final long ACTION_FACTORY_ACCEPT_STATE = 1001;
	protected static final long ACTION_FACTORY_ACTUAL_SIZE = 1002;
	protected static final long ACTION_FACTORY_ADD_CONNECTION_POINT = 1003;
	protected static final long ACTION_FACTORY_ADD_STATE = 1004;
	protected static final long ACTION_FACTORY_ADD_TRANSITION = 1005;
	protected static final long ACTION_FACTORY_ADJUST_SIZE = 1006;
	protected static final long ACTION_FACTORY_APPLY_REGULAR_EXPRESSION = 1007;
	protected static final long ACTION_FACTORY_CENTER = 1008;
	protected static final long ACTION_FACTORY_CLEAR_ALL_CONNECTION_POINTS = 1009;
	protected static final long ACTION_FACTORY_CLEAR_CONNECTION_POINTS = 1010;
	protected static final long ACTION_FACTORY_CLEAR_INCOMING_TRANSITIONS = 1011;
	protected static final long ACTION_FACTORY_CLEAR_OUTGOING_TRANSITIONS = 1012;
	protected static final long ACTION_FACTORY_CLEAR_TRANSITIONS = 1013;
	protected static final long ACTION_FACTORY_CLOSE_ALL_FRAMES = 1014;
	protected static final long ACTION_FACTORY_DEICONIFY_ALL_FRAMES = 1015;
	protected static final long ACTION_FACTORY_DISCARD_REGULAR_EXPRESSION = 1016;
	protected static final long ACTION_FACTORY_EXIT_MAIN_FRAME = 1017;
	protected static final long ACTION_FACTORY_EXIT_REGULAR_EXPRESSION_PARSER_FRAME = 1018;
	protected static final long ACTION_FACTORY_EXPORT_AUTOMATON = 1019;
	protected static final long ACTION_FACTORY_FOCUS_FIRST_STATE = 1020;
	protected static final long ACTION_FACTORY_FOCUS_LAST_STATE = 1021;
	protected static final long ACTION_FACTORY_FOCUS_NEXT_STATE = 1022;
	protected static final long ACTION_FACTORY_FOCUS_PREVIOUS_STATE = 1023;
	protected static final long ACTION_FACTORY_FOCUS_STATE = 1024;
	protected static final long ACTION_FACTORY_ICONIFY_ALL_FRAMES = 1025;
	protected static final long ACTION_FACTORY_INSERT_ALTERNATION = 1026;
	protected static final long ACTION_FACTORY_INSERT_ASTERISK = 1027;
	protected static final long ACTION_FACTORY_INSERT_COMMA = 1028;
	protected static final long ACTION_FACTORY_INSERT_LEFT_BRACKET = 1029;
	protected static final long ACTION_FACTORY_INSERT_PLUS = 1030;
	protected static final long ACTION_FACTORY_INSERT_QUESTION_MARK = 1031;
	protected static final long ACTION_FACTORY_INSERT_RIGHT_BRACKET = 1032;
	protected static final long ACTION_FACTORY_NEW_AUTOMATON = 1033;
	protected static final long ACTION_FACTORY_OPEN_ALL_FRAMES = 1034;
	protected static final long ACTION_FACTORY_OPEN_AUTOMATON = 1035;
	protected static final long ACTION_FACTORY_POWERSET_CONSTRUCTION = 1036;
	protected static final long ACTION_FACTORY_REGULAR_EXPRESSION_PARSER = 1037;
	protected static final long ACTION_FACTORY_REMOVE = 1038;
	protected static final long ACTION_FACTORY_RENAME_TRANSITION = 1039;
	protected static final long ACTION_FACTORY_ROTATE_LEFT = 1040;
	protected static final long ACTION_FACTORY_ROTATE_NORTHWARD = 1041;
	protected static final long ACTION_FACTORY_ROTATE_RIGHT = 1042;
	protected static final long ACTION_FACTORY_SAVE_AUTOMATON = 1043;
	protected static final long ACTION_FACTORY_SAVE_AUTOMATON_AS = 1044;
	protected static final long ACTION_FACTORY_SELECT = 1045;
	protected static final long ACTION_FACTORY_SURROUND_WITH_BRACKETS = 1046;
	protected static final long ACTION_FACTORY_UNACCEPT_STATE = 1047;
	protected static final long ACTION_FACTORY_ZOOM_IN = 1048;
	protected static final long ACTION_FACTORY_ZOOM_OUT = 1049;

	// AutomatonFrame, AutomatonPanel

	/*
	 * Magic numbers for the AutomatonFrame class.
	 */
	protected static final long AUTOMATON_FRAME = 2000;
	/*
	 * Magic numbers for the AutomatonPanel class.
	 */
	protected static final long AUTOMATON_PANEL = 3000;
	/*
	 * Magic numbers for the ConsoleFrame class.
	 */
	protected static final long CONSOLE_FRAME = 4000;
	/*
	 * Magic numbers for the MainFrame class.
	 */
	protected static final long MAIN_FRAME = 5000;
	/*
	 * Magic numbers for the RegularExpressionParserDialog class.
	 */
	protected static final long REGULAR_EXPRESSION_PARSER_DIALOG = 6000;
	/*
	 * Magic numbers for the SplashFrame class.
	 */
	protected static final long SPLASH_FRAME = 7000;
	/*
	 * Magic numbers for the StateTableFrame class.
	 */
	protected static final long STATE_TABLE_FRAME = 8000;
	/*
	 * Magic numbers for the StateTableModel class.
	 */
	protected static final long STATE_TABLE_MODEL = 9000;
	/*
	 * Magic numbers for the TransitionTableFrame class.
	 */
	protected static final long TRANSITION_TABLE_FRAME = 10000;
	/*
	 * Magic numbers for the TransitionTableModel class.
	 */
	protected static final long TRANSITION_TABLE_MODEL = 11000;

	/*
	 * Private constructor enforces only static access of this class!
	 */
	private Initialization() {
	}
}
