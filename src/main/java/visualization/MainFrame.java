package visualization;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import model.AutomatonHandler;

/**
 * A MainFrame object is the main frame of the visualization component.
 * It is a singleton class containing all basic data of visualization component.
 */
public class MainFrame extends JFrame
{
    /**
     * The desktop pane, which contains all internal frames.
     */
    public JDesktopPane desktopPane;

    /**
     * The menu bar of this frame.
     */
    public JMenuBar menuBar;

    /**
     * The tool bar of this frame.
     */
    public JToolBar toolBar;

    public static final long serialVersionUID = Initialization.MAIN_FRAME;

    /**
     * A container for all {@linkplain JCheckBox check boxes}.
     */
    protected Vector<JCheckBox> checkBoxes;

    /**
     * A reference to the current {@linkplain JCheckBox check box menu item}
     * for anti-aliasing settings.
     */
    protected JCheckBox antiAliasing;

    /**
     * A reference to the current {@linkplain JCheckBox check box menu item}
     * for drawing automaton borders.
     */
    protected JCheckBox automatonBorder;

    /**
     * A reference to the current {@linkplain JCheckBox check box menu item}
     * for automaton frame visibility.
     */
    protected JCheckBox automatonFrame;

    /**
     * A reference to the current {@linkplain JCheckBox check box menu item}
     * for console frame visibility.
     */
    protected JCheckBox consoleFrame;

    /**
     * A reference to the current {@linkplain JCheckBox check box menu item}
     * for state table frame visibility.
     */
    protected JCheckBox stateTableFrame;

    /**
     * A reference to the current {@linkplain JCheckBox check box menu item}
     * for transition table frame visibility.
     */
    protected JCheckBox transitionTableFrame;

    /**
     * A container for all {@linkplain JRadioButtonMenuItem radio buttons}.
     */
    protected Vector<JRadioButtonMenuItem> radioButtonMenuItems;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for the block perspective setting.
     */
    protected JRadioButtonMenuItem blockPerspective;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for the cross perspective setting.
     */
    protected JRadioButtonMenuItem crossPerspective;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for circle layouting.
     */
    protected JRadioButtonMenuItem circleLayout;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for the window perspective setting.
     */
    protected JRadioButtonMenuItem windowPerspective;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for cubic layouting.
     */
    protected JRadioButtonMenuItem cubeLayout;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for grid layouting.
     */
    protected JRadioButtonMenuItem gridLayout;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for high detail level setting.
     */
    protected JRadioButtonMenuItem highDetailLevel;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for higher detail level setting.
     */
    protected JRadioButtonMenuItem higherDetailLevel;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for highest detail level setting.
     */
    protected JRadioButtonMenuItem highestDetailLevel;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for interlock perspective setting.
     */
    protected JRadioButtonMenuItem interlockPerspective;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for line layouting.
     */
    protected JRadioButtonMenuItem lineLayout;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for low detail setting.
     */
    protected JRadioButtonMenuItem lowDetailLevel;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for lower detail level setting.
     */
    protected JRadioButtonMenuItem lowerDetailLevel;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for lowest detail level setting.
     */
    protected JRadioButtonMenuItem lowestDetailLevel;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for medium detail level setting.
     */
    protected JRadioButtonMenuItem mediumDetailLevel;

    /**
     * A reference to the current {@linkplain JRadioButtonMenuItem radio button}
     * for tree layouting.
     */
    protected JRadioButtonMenuItem treeLayout;

    /**
     * This {@linkplain javax.swing.text.JTextComponent text component} contains the total degree as text.
     */
    protected JTextField totalDegree;

    /**
     * This {@linkplain javax.swing.text.JTextComponent text component} contains the current zoom factor.
     */
    protected JTextField zoomFactor;

    /**
     * The last known size of the area available to the internal frames.
     */
    private Dimension frameSize;

    /**
     * The singleton instance of this class.
     */
    private static MainFrame singleton;

    /**
     * The x-axis.
     */
    private static final int x = 0;

    /**
     * The y-axis.
     */
    private static final int y = 1;

    /**
     * Hidden single constructor of this class.
     * This frame contains all internal frames respectively
     * the console frame, the automaton frame, the state table
     * frame, and the transition table frame.
     *
     * @see   ConsoleFrame
     * @see   AutomatonFrame
     * @see   StateTableFrame
     * @see   TransitionTableFrame
     */
    private MainFrame()
    {
        // creates a dekstop pane
        desktopPane = new JDesktopPane();

        // sets a default operation for closing
        // this JFrame
        setDefaultCloseOperation(Initialization.DEFAULT_CLOSE_OPERATION);

        // scales in this container
        setSize(Initialization.DEFAULT_FRAME_SIZE);

        // if the width of the main frame outreaches the width
        // of the screen, then the main frame has the maximum
        // screen width
        if (getWidth() > Toolkit.getDefaultToolkit().getScreenSize().width)
        {
            // The frame is clamped to the screen width before it is centred, so the x position
            // computed below is never negative.
            setSize(Toolkit.getDefaultToolkit().getScreenSize().width,getHeight());
        }

        // if the height of the main frame outreaches the height
        // of the screen, then the main frame has the maximum
        // screen height
        if (getHeight() > Toolkit.getDefaultToolkit().getScreenSize().height)
        {
            // The same clamp is applied to the height.
            setSize(getWidth(),Toolkit.getDefaultToolkit().getScreenSize().height);
        }

        // this frame is centered on the screen
        setLocation((int)((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth())*0.5),(int)((Toolkit.getDefaultToolkit().getScreenSize().height - getHeight())*0.5));

        // sets a default drag mode for the main frame
        desktopPane.setDragMode(Initialization.DEFAULT_DRAG_MODE);

        // adds the desktop pane to this frame
        add(desktopPane,BorderLayout.CENTER);

        // sets all actions to be disabled except ABOUT,
        // EXIT, NEW_AUTOMATON, and OPEN_AUTOMATON
        ActionMap.setAllDisabled();
        // Only these four actions work without an automaton. setVisible enables the rest once an
        // automaton is accepted.
        ActionMap.setEnabled(ActionMap.ABOUT_AVE);
        ActionMap.setEnabled(ActionMap.EXIT_MAIN_FRAME);
        ActionMap.setEnabled(ActionMap.OPEN_AUTOMATON);
        ActionMap.setEnabled(ActionMap.NEW_AUTOMATON);

        // initializes check boxes all disabled
        initializeCheckBoxes();

        // initializes all internal frames
        initializeInternalFrames();

        // initializes all radio button menu items all disabled
        initializeRadioButtonMenuItems();

        // initializes the text fields
        initializeTextFields();

        // initializes the menu bar
        initializeMenuBar();

        // initializes the tool bar
        initializeToolBar();
    }

    /**
     * Creates and returns the unique instance of this class.
     * Consequently, if this main frame object has not been created yet,
     * the method creates a new main frame object and returns it.
     * Otherwise, the existent main frame object is returned by this method.
     *
     * @return  the existent or unique instance of {@link MainFrame}
     */
    public static MainFrame getInstance()
    {
        // The instance is created lazily on first use. No lock is taken, so this is only reliable
        // when called from one thread, such as the event dispatch thread.
        if (singleton == null)
        {
            singleton = new MainFrame();
        }

        return singleton;
    }

    /**
     * Applies the settings of the block perspective.
     */
    public void setBlockPerspective()
    {
        // The width minus five is split into four equal columns, leaving a one-pixel gap before,
        // between and after them. With a content width of 1005, w is 250: the transition table
        // sits at 1, the automaton at 252, the console at 503 and the state table at 754.
        int w = (int)Math.round(((getContentPane().getWidth()-5)*0.25));

        AutomatonFrame.getInstance().setLocation(w+2,1);
        AutomatonFrame.getInstance().setSize(w,getContentPane().getHeight()-toolBar.getHeight()-2);
        AutomatonFrame.getInstance().setVisible(true);

        ConsoleFrame.getInstance().setLocation(w*2+3,1);
        ConsoleFrame.getInstance().setSize(w,getContentPane().getHeight()-toolBar.getHeight()-2);
        ConsoleFrame.getInstance().setVisible(true);

        StateTableFrame.getInstance().setLocation(w*3+4,1);
        // The state table takes whatever width remains up to one pixel short of the right edge, so
        // rounding in w never leaves a gap or an overlap there. In the 1005 example it gets 1005 -
        // 754 - 1 = 250.
        StateTableFrame.getInstance().setSize(getContentPane().getWidth()-StateTableFrame.getInstance().getX()-1,getContentPane().getHeight()-toolBar.getHeight()-2);
        StateTableFrame.getInstance().setVisible(true);

        // The transition table is the leftmost column. The resize listener relies on each column
        // starting exactly one pixel after the one to its left.
        TransitionTableFrame.getInstance().setLocation(1,1);
        TransitionTableFrame.getInstance().setSize(w,getContentPane().getHeight()-toolBar.getHeight()-2);
        TransitionTableFrame.getInstance().setVisible(true);
    }

    /**
     * Applies the settings of the cross perspective.
     */
    public void setCrossPerspective()
    {
        // The tool bar height is subtracted because the tool bar sits in the north of the same
        // content pane. The extra 2 leaves one pixel above and one between the two rows. With 600
        // pixels free and a 30-pixel tool bar, h is 284.
        int h = (int)Math.round(((getContentPane().getHeight()-toolBar.getHeight()-2)*0.5));
        // Two columns with a one-pixel margin on each outer side. With a content width of 1002, w
        // is 500 and the right column starts at 502.
        int w = (int)Math.round(((getContentPane().getWidth())-2)*0.5);

        AutomatonFrame.getInstance().setLocation(1,1);
        AutomatonFrame.getInstance().setSize(w,h);
        AutomatonFrame.getInstance().setVisible(true);

        ConsoleFrame.getInstance().setLocation(w+2,1);
        // The right column is sized from its own x position, so the odd pixel from rounding goes
        // to it and the right margin stays exactly one pixel.
        ConsoleFrame.getInstance().setSize(getContentPane().getWidth()-ConsoleFrame.getInstance().getX()-1,h);
        ConsoleFrame.getInstance().setVisible(true);

        StateTableFrame.getInstance().setLocation(w+2,h+2);
        // The bottom-right frame fills the rest of both axes and keeps the one-pixel margin. Its y
        // is read back after setLocation, so it must be placed before it is sized.
        StateTableFrame.getInstance().setSize(getContentPane().getWidth()-StateTableFrame.getInstance().getX()-1,getContentPane().getHeight()-toolBar.getHeight()-StateTableFrame.getInstance().getY()-1);
        StateTableFrame.getInstance().setVisible(true);

        TransitionTableFrame.getInstance().setLocation(1,h+2);
        // This uses the state table's y, which is the same h + 2 row start, so both bottom frames
        // end on the same line.
        TransitionTableFrame.getInstance().setSize(w,getContentPane().getHeight()-toolBar.getHeight()-StateTableFrame.getInstance().getY()-1);
        TransitionTableFrame.getInstance().setVisible(true);
    }

    /**
     * Applies the settings of the interlock perspective.
     */
    public void setInterlockPerspective()
    {
        // The console takes a fifth of the free height, along the bottom.
        int hC = (int)Math.round((getContentPane().getHeight()-toolBar.getHeight()-2)*(0.2));
        // The state table column takes a fifth of the width, minus the two outer pixels.
        int wS = (int)Math.round((getContentPane().getWidth()-2)*(0.2));
        // The transition table column also takes a fifth. With a content width of 1002, both side
        // columns are 200 wide.
        int wT = (int)Math.round((getContentPane().getWidth()-2)*(0.2));

        AutomatonFrame.getInstance().setLocation(wT+2,1);
        // The automaton fills the middle. Four pixels of gaps come off the width, and three come
        // off the height because the console row lies below it.
        AutomatonFrame.getInstance().setSize(getContentPane().getWidth()-wS-wT-4,getContentPane().getHeight()-toolBar.getHeight()-hC-3);
        AutomatonFrame.getInstance().setVisible(true);

        // The console starts one pixel below the automaton's bottom edge and spans under both the
        // automaton and the state table, but not under the transition table.
        ConsoleFrame.getInstance().setLocation(wT+2,getContentPane().getHeight()-toolBar.getHeight()-hC-1);
        ConsoleFrame.getInstance().setSize(getContentPane().getWidth()-wT-3,hC);
        ConsoleFrame.getInstance().setVisible(true);

        StateTableFrame.getInstance().setLocation(getContentPane().getWidth()-wS-1,1);
        StateTableFrame.getInstance().setSize(wS,getContentPane().getHeight()-toolBar.getHeight()-hC-3);
        StateTableFrame.getInstance().setVisible(true);

        // The transition table runs the full free height on the left, beside both the automaton
        // and the console.
        TransitionTableFrame.getInstance().setLocation(1,1);
        TransitionTableFrame.getInstance().setSize(wT,getContentPane().getHeight()-toolBar.getHeight()-2);
        TransitionTableFrame.getInstance().setVisible(true);
    }

    /**
     * Sets this main frame to visible, if an existing automaton
     * should be kept this automaton is loaded into the
     * {@linkplain AutomatonFrame automaton frame} and the user
     * interface is prepared for it, otherwise the existing
     * automaton is discarded.
     * 
     * @param   existing a boolean flag to
     *          be set or unset for visibility
     * @see     AutomatonHandler
     */
    public void setVisible(boolean existing)
    {
        // The flag is passed to the superclass unchanged, so it still controls visibility. The
        // dialog below only appears when the frame is being shown and an automaton already exists.
        super.setVisible(existing);

        // if the application has an existing automaton,
        // then this method asks the user, whether the existing
        // automaton should be visualized or not
        // answer YES: enable the user interface, set the interlock
        //             perspective, and center the view position
        // answer NO:  set the automaton to null
        if (existing && AutomatonHandler.getInstance().getAutomaton() != null)
        {
            // the message to be shown on this dialog
            String message = "Do you want to keep and visualize the existing automaton?";
            // Any answer other than YES, including cancelling or closing the dialog, takes the
            // else branch and discards the automaton.
            if (JOptionPane.showConfirmDialog(MainFrame.getInstance(),message) == JOptionPane.YES_OPTION)
            {
                // Read before the perspective is applied. The panel size used further down is the
                // one in effect after setInterlockPerspective has run.
                AutomatonPanel panel = AutomatonFrame.getInstance().automatonPanel;
                VisualizationHandler visual = VisualizationHandler.getInstance();

                // bounds of the graphical elements of the automaton
                double[] max = visual.getAutomatonMaximum();
                double[] min = visual.getAutomatonMinimum();

                // sets this frame to the name of the automaton
                setTitle(AutomatonHandler.getInstance().getAutomaton().getAutomatonName());

                // sets all actions appropriate for active automaton
                ActionMap.setAllEnabled();

                // sets all check boxes appropriate for active automaton
                Iterator<JCheckBox> iterator = (MainFrame.getInstance().checkBoxes.iterator());
                while (iterator.hasNext())
                {
                    iterator.next().setEnabled(true);
                }

                // sets all radio button menu items appropriate for active automaton
                Iterator<JRadioButtonMenuItem> radioButtonMenuItemIterator = (MainFrame.getInstance().radioButtonMenuItems.iterator());
                while (radioButtonMenuItemIterator.hasNext())
                {
                    radioButtonMenuItemIterator.next().setEnabled(true);
                }

                // sets interlock perspective
                setInterlockPerspective();

                // centers the view position on the automaton
                panel.viewPosition[x] = ((min[x]*visual.zoomFactor)+(max[x]*visual.zoomFactor)-panel.getWidth())*0.5;
                panel.viewPosition[y] = ((min[y]*visual.zoomFactor)+(max[y]*visual.zoomFactor)-panel.getHeight())*0.5;
            }
            else
            {
                // Clearing the automaton here leaves the user interface in its initial state, with
                // only new, open, about and exit enabled.
                AutomatonHandler.getInstance().setAutomaton(null);
            }
        }

        return;
    }

    /**
     * Applies the settings of the window perspective.
     */
    public void setWindowPerspective()
    {
        AutomatonFrame.getInstance().setLocation(1,1);
        // The window perspective cascades the frames 30 pixels apart. The automaton sits at the
        // back, and its width and height stop 90 pixels short so that each later frame sticks out
        // further.
        AutomatonFrame.getInstance().setSize(getContentPane().getWidth()-AutomatonFrame.getInstance().getX()-91,getContentPane().getHeight()-toolBar.getHeight()-AutomatonFrame.getInstance().getY()-91);
        AutomatonFrame.getInstance().setVisible(true);

        // Each frame is offset by 30 on both axes from the previous one. Each is 30 pixels shorter
        // on the far side, so every frame ends 60 pixels before the next one's far edge.
        ConsoleFrame.getInstance().setLocation(31,31);
        ConsoleFrame.getInstance().setSize(getContentPane().getWidth()-ConsoleFrame.getInstance().getX()-61,getContentPane().getHeight()-toolBar.getHeight()-ConsoleFrame.getInstance().getY()-61);
        ConsoleFrame.getInstance().setVisible(true);

        StateTableFrame.getInstance().setLocation(61,61);
        StateTableFrame.getInstance().setSize(getContentPane().getWidth()-StateTableFrame.getInstance().getX()-31,getContentPane().getHeight()-toolBar.getHeight()-StateTableFrame.getInstance().getY()-31);
        StateTableFrame.getInstance().setVisible(true);

        TransitionTableFrame.getInstance().setLocation(91,91);
        // The front frame reaches to one pixel from the right and bottom edges. Only this one
        // triggers the stretch-to-edge rule in the resize listener.
        TransitionTableFrame.getInstance().setSize(getContentPane().getWidth()-TransitionTableFrame.getInstance().getX()-1,getContentPane().getHeight()-toolBar.getHeight()-TransitionTableFrame.getInstance().getY()-1);
        TransitionTableFrame.getInstance().setVisible(true);
    }

    /**
     * This method initializes all check boxes and
     * disables them.
     */
    public void initializeCheckBoxes()
    {
        // A new Vector replaces any earlier one. Calling this again drops the old check boxes from
        // the list, but not from menus they were already added to.
        checkBoxes = new Vector<JCheckBox>();

        // gets a reference to the check box factory
        CheckBoxFactory factory = CheckBoxFactory.getInstance();

        // gets the check boxes from the factory
        checkBoxes.add(antiAliasing = factory.createAntiAliasing());
        checkBoxes.add(automatonBorder = factory.createAutomatonBorder());
        checkBoxes.add(automatonFrame = factory.createAutomatonFrame());
        checkBoxes.add(consoleFrame = factory.createConsoleFrame());
        checkBoxes.add(stateTableFrame = factory.createStateTableFrame());
        checkBoxes.add(transitionTableFrame = factory.createTransitionTableFrame());

        // disables all check boxes
        Iterator<JCheckBox> iterator = checkBoxes.iterator();

        while (iterator.hasNext())
        {
            // Disabled until an automaton is present; setVisible enables them again.
            iterator.next().setEnabled(false);
        }

        return;
    }

    /**
     * This method initializes all internal frames and
     * adds them to the desktop pane.
     */
    public void initializeInternalFrames()
    {
        // adds in the automaton frame
        desktopPane.add(AutomatonFrame.getInstance());

        // adds in the console frame
        desktopPane.add(ConsoleFrame.getInstance());

        // adds in the state table frame
        desktopPane.add(StateTableFrame.getInstance());

        // adds in the transition table frame
        desktopPane.add(TransitionTableFrame.getInstance());

        // this bounds holds the size of this frame
        frameSize = new Dimension(getWidth(),getHeight());

        // adds in a listener to this frame
        addComponentListener(new ComponentListener()
        {
            /**
             * Invoked when the component's size changes.
             */
            public void componentResized(ComponentEvent e)
            {
                // This listener reads toolBar. It is registered before initializeToolBar runs, so
                // it depends on no resize event arriving before the constructor has finished.
                Logger.getLogger("ave.visualization").info("A component event has been performed.");

                // gets a reference to all internal frames
                AutomatonFrame automaton = AutomatonFrame.getInstance();
                ConsoleFrame console = ConsoleFrame.getInstance();
                StateTableFrame states = StateTableFrame.getInstance();
                TransitionTableFrame transitions = TransitionTableFrame.getInstance();

                // this frame is currently maximized
                if (automaton.isMaximum())
                {
                    Logger.getLogger("ave.visualization").info("The automaton frame is currently maximized.");

                    // While an internal frame is maximized, its siblings are not rescaled. Only
                    // the reference size is updated, so the next resize in perspective mode scales
                    // from the current area.
                    frameSize.setSize(getContentPane().getWidth(), getContentPane().getHeight()-toolBar.getHeight());
                }
                // this frame is currently maximized
                else if (console.isMaximum())
                {
                    Logger.getLogger("ave.visualization").info("The console frame is currently maximized.");

                    frameSize.setSize(getContentPane().getWidth(), getContentPane().getHeight()-toolBar.getHeight());
                }
                // this frame is currently maximized
                else if (states.isMaximum())
                {
                    Logger.getLogger("ave.visualization").info("The state table frame is currently maximized.");

                    frameSize.setSize(getContentPane().getWidth(), getContentPane().getHeight()-toolBar.getHeight());
                }
                // this frame is currently maximized
                else if (transitions.isMaximum())
                {
                    Logger.getLogger("ave.visualization").info("The transition table frame is currently maximized.");

                    frameSize.setSize(getContentPane().getWidth(), getContentPane().getHeight()-toolBar.getHeight());
                }
                // this frame is currently in perspective mode
                else
                {
                    // bounds for locations
                    int[] locAutomaton = new int[2];
                    int[] locConsole = new int[2];
                    int[] locStateTable = new int[2];
                    int[] locTransitionTable = new int[2];

                    // bounds for sizes
                    int[] sizeAutomaton = new int[2];
                    int[] sizeConsole = new int[2];
                    int[] sizeStateTable = new int[2];
                    int[] sizeTransitionTable = new int[2];

                    // The ratio of the new free area to the last known one. frameSize starts as
                    // the outer frame size and afterwards holds the content area minus the tool
                    // bar. Going from 1000 to 1500 pixels wide gives a factor of 1.5.
                    double[] factor = new double[2];

                    // sets the newest locations
                    locAutomaton[x] = automaton.getX();
                    locAutomaton[y] = automaton.getY();

                    locConsole[x] = console.getX();
                    locConsole[y] = console.getY();

                    locStateTable[x] = states.getX();
                    locStateTable[y] = states.getY();

                    locTransitionTable[x] = transitions.getX();
                    locTransitionTable[y] = transitions.getY();

                    // sets the newest size
                    sizeAutomaton[x] = automaton.getWidth();
                    sizeAutomaton[y] = automaton.getHeight();

                    sizeConsole[x] = console.getWidth();
                    sizeConsole[y] = console.getHeight();

                    sizeStateTable[x] = states.getWidth();
                    sizeStateTable[y] = states.getHeight();

                    sizeTransitionTable[x] = transitions.getWidth();
                    sizeTransitionTable[y] = transitions.getHeight();

                    // sets the factor of width
                    factor[x] = (double)(getContentPane().getWidth()) / (double)(frameSize.width);

                    // sets the factor of height
                    factor[y] = ((double)(getContentPane().getHeight()-toolBar.getHeight())) / ((double)(frameSize.height));

                    // this frame is currently in block perspective
                    if (blockPerspective.isSelected())
                    {
                        // if the x position of the transition table frame is not
                        // the minimum x position, then a new x position
                        // is calculated
                        if (transitions.getX() != 1)
                        {
                            // Truncating with an int cast can lose up to one pixel per frame on
                            // each resize. The adjacency rules further down hide this drift
                            // between neighbours.
                            locTransitionTable[x] = (int)(locTransitionTable[x] * factor[x]);
                        }

                        // if the y position of the transition table frame is not
                        // the minimum y position, then a new y position
                        // is calculated
                        if (transitions.getY() != 1)
                        {
                            locTransitionTable[y] = (int)(locTransitionTable[y] * factor[y]);
                        }

                        // if the width of the transition table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (transitions.getX()+transitions.getWidth()+1 == frameSize.width)
                        {
                            // A right edge plus one equal to the old width means the frame touched
                            // the border. With a new width of 1500 and x at 752, the width becomes
                            // 1500 - 752 - 1 = 747.
                            sizeTransitionTable[x] = getContentPane().getWidth() - locTransitionTable[x] - 1;
                        }
                        // if the width of the transition table frame
                        // is smaller or bigger than the previous window
                        // width, then a new width is calculated
                        else
                        {
                            sizeTransitionTable[x] = (int)(sizeTransitionTable[x] * factor[x]);
                        }

                        // if the height of the transition table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (transitions.getY()+transitions.getHeight()+1 == frameSize.height)
                        {
                            sizeTransitionTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locTransitionTable[y] - 1;
                        }
                        // if the height of the transition table frame
                        // is smaller or bigger than the previous window
                        // height, then a new height is calculated
                        else
                        {
                            sizeTransitionTable[y] = (int)(sizeTransitionTable[y] * factor[y]);
                        }

                        // if the automaton frame is exactly beside the
                        // transition table frame, then a new x position is calculated
                        if (automaton.getX()-transitions.getX()-transitions.getWidth() == 1)
                        {
                            // A frame exactly one pixel right of its left neighbour is moved to
                            // follow that neighbour's new position and size. The neighbour must
                            // therefore be computed first, which sets the order of the blocks
                            // below.
                            locAutomaton[x] = locTransitionTable[x] + sizeTransitionTable[x] + 1;
                        }
                        // if the x position of the automaton frame is smaller
                        // or bigger than the previous x position, then a
                        // new x position is calculated
                        else
                        {
                            // Otherwise the old rule applies: a coordinate of 1 stays fixed, and
                            // any other coordinate is scaled.
                            if (automaton.getX() != 1)
                            {
                                locAutomaton[x] = (int)(locAutomaton[x] * factor[x]);
                            }
                        }

                        // if the y position of the automaton frame is not
                        // the minimum y position, then a new y position
                        // is calculated
                        if (automaton.getY() != 1)
                        {
                            locAutomaton[y] = (int)(locAutomaton[y] * factor[y]);
                        }

                        // if the width of the automaton frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (automaton.getX()+automaton.getWidth()+1 == frameSize.width)
                        {
                            sizeAutomaton[x] = getContentPane().getWidth() - locAutomaton[x] - 1;
                        }
                        // if the width of the automaton frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeAutomaton[x] = (int)(sizeAutomaton[x] * factor[x]);
                        }

                        // if the height of the automaton frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (automaton.getY()+automaton.getHeight()+1 == frameSize.height)
                        {
                            sizeAutomaton[y] = getContentPane().getHeight() - toolBar.getHeight() - locAutomaton[y] - 1;
                        }
                        // if the height of the automaton frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeAutomaton[y] = (int)(sizeAutomaton[y] * factor[y]);
                        }

                        // if the console frame is exactly beside the
                        // automaton frame, then a new x position is calculated
                        if (console.getX()-automaton.getX()-automaton.getWidth() == 1)
                        {
                            // The same chaining applies in the order transition table, automaton,
                            // console, state table, matching the left-to-right order used by
                            // setBlockPerspective.
                            locConsole[x] = locAutomaton[x] + sizeAutomaton[x] + 1;
                        }
                        // if the x position of the console frame is smaller
                        // or bigger than the previous x position, then a
                        // new x position is calculated
                        else
                        {
                            if (console.getX() != 1)
                            {
                                locConsole[x] = (int)(locConsole[x] * factor[x]);
                            }
                        }

                        // if the y position of the console frame is not
                        // the minimum y position, then a new y position
                        // is calculated
                        if (console.getY() != 1)
                        {
                            locConsole[y] = (int)(locConsole[y] * factor[y]);
                        }

                        // if the width of the console frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (console.getX()+console.getWidth()+1 == frameSize.width)
                        {
                            sizeConsole[x] = getContentPane().getWidth() - locConsole[x] - 1;
                        }
                        // if the width of the console frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeConsole[x] = (int)(sizeConsole[x] * factor[x]);
                        }

                        // if the height of the console frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (console.getY()+console.getHeight()+1 == frameSize.height)
                        {
                            sizeConsole[y] = getContentPane().getHeight() - toolBar.getHeight() - locConsole[y] - 1;
                        }
                        // if the height of the console frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeConsole[y] = (int)(sizeConsole[y] * factor[y]);
                        }

                        // if the state table frame is exactly beside the
                        // console frame, then a new x position is calculated
                        if (states.getX()-console.getX()-console.getWidth() == 1)
                        {
                            // The state table is computed last so it can follow the console's new
                            // right edge.
                            locStateTable[x] = locConsole[x] + sizeConsole[x] + 1;
                        }
                        // if the x position of the state table frame is smaller
                        // or bigger than the previous x position, then a
                        // new x position is calculated
                        else
                        {
                            if (states.getX() != 1)
                            {
                                locStateTable[x] = (int)(locStateTable[x] * factor[x]);
                            }
                        }

                        // if the y position of the state table frame is not
                        // the minimum y position, then a new y position
                        // is calculated
                        if (states.getY() != 1)
                        {
                            locStateTable[y] = (int)(locStateTable[y] * factor[y]);
                        }

                        // if the width of the state table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (states.getX()+states.getWidth()+1 == frameSize.width)
                        {
                            sizeStateTable[x] = getContentPane().getWidth() - locStateTable[x] - 1;
                        }
                        // if the width of the state table frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeStateTable[x] = (int)(sizeStateTable[x] * factor[x]);
                        }

                        // if the height of the state table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (states.getY()+states.getHeight()+1 == frameSize.height)
                        {
                            sizeStateTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locStateTable[y] - 1;
                        }
                        // if the height of the state table frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeStateTable[y] = (int)(sizeStateTable[y] * factor[y]);
                        }
                    }
                    // this frame is currently in cross perspective
                    else if (crossPerspective.isSelected())
                    {
                        // if the x position of the automaton frame is not
                        // the minimum x position, then a new x position is calculated
                        if (automaton.getX() != 1)
                        {
                            locAutomaton[x] = (int)(locAutomaton[x] * factor[x]);
                        }

                        // if the y position of the automaton frame is not
                        // the minimum y position, then a new y position is calculated
                        if (automaton.getY() != 1)
                        {
                            locAutomaton[y] = (int)(locAutomaton[y] * factor[y]);
                        }

                        // if the width of the automaton frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (automaton.getX()+automaton.getWidth()+1 == frameSize.width)
                        {
                            sizeAutomaton[x] = getContentPane().getWidth() - locAutomaton[x] - 1;
                        }
                        // if the width of the automaton frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeAutomaton[x] = (int)(sizeAutomaton[x] * factor[x]);
                        }

                        // if the height of the automaton frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (automaton.getY()+automaton.getHeight()+1 == frameSize.height)
                        {
                            sizeAutomaton[y] = getContentPane().getHeight() - toolBar.getHeight() - locAutomaton[y] - 1;
                        }
                        // if the height of the automaton frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeAutomaton[y] = (int)(sizeAutomaton[y] * factor[y]);
                        }

                        // if the console frame is exactly beside the
                        // automaton frame, then a new x position is calculated
                        if (console.getX()-automaton.getX()-automaton.getWidth() == 1)
                        {
                            // In the cross layout the console follows the automaton horizontally.
                            // The bottom row follows the top row vertically further down.
                            locConsole[x] = locAutomaton[x] + sizeAutomaton[x] + 1;
                        }
                        // if the x position of the console frame is not
                        // the minimum x position, then a new x position is calculated
                        else
                        {
                            if (console.getX() != 1)
                            {
                                locConsole[x] = (int)(locConsole[x] * factor[x]);
                            }
                        }

                        // if the y position of the console frame is not
                        // the minimum y position, then a new y position is calculated
                        if (console.getY() != 1)
                        {
                            locConsole[y] = (int)(locConsole[y] * factor[y]);
                        }

                        // if the width of the console frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (console.getX()+console.getWidth()+1 == frameSize.width)
                        {
                            sizeConsole[x] = getContentPane().getWidth() - locConsole[x] - 1;
                        }
                        // if the width of the console frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeConsole[x] = (int)(sizeConsole[x] * factor[x]);
                        }

                        // if the height of the console frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (console.getY()+console.getHeight()+1 == frameSize.height)
                        {
                            sizeConsole[y] = getContentPane().getHeight() - toolBar.getHeight() - locConsole[y] - 1;
                        }
                        // if the height of the console frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeConsole[y] = (int)(sizeConsole[y] * factor[y]);
                        }

                        // if the x position of the transition table frame is not
                        // the minimum x position, then a new x position is calculated
                        if (transitions.getX() != 1)
                        {
                            locTransitionTable[x] = (int)(locTransitionTable[x] * factor[x]);
                        }

                        // if the transition table frame is exactly below the
                        // automaton frame, then a new y position is calculated
                        if (transitions.getY()-automaton.getY()-automaton.getHeight() == 1)
                        {
                            // The transition table sits under the automaton, so its y follows the
                            // automaton's new bottom edge when the two touched.
                            locTransitionTable[y] = locAutomaton[y] + sizeAutomaton[y] + 1;
                        }
                        // if the y position of the transition table frame is not
                        // the minimum y position, then a new y position is calculated
                        else
                        {
                            if (transitions.getY() != 1)
                            {
                                locTransitionTable[y] = (int)(locTransitionTable[y] * factor[y]);
                            }
                        }

                        // if the width of the transition table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (transitions.getX()+transitions.getWidth()+1 == frameSize.width)
                        {
                            sizeTransitionTable[x] = getContentPane().getWidth() - locTransitionTable[x] - 1;
                        }
                        // if the width of the transition table frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeTransitionTable[x] = (int)(sizeTransitionTable[x] * factor[x]);
                        }

                        // if the height of the transition table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (transitions.getY()+transitions.getHeight()+1 == frameSize.height)
                        {
                            sizeTransitionTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locTransitionTable[y] - 1;
                        }
                        // if the height of the transition table frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeTransitionTable[y] = (int)(sizeTransitionTable[y] * factor[y]);
                        }

                        // if the state table frame is exactly beside the
                        // transition table frame, then a new x position is calculated
                        if (states.getX()-transitions.getX()-transitions.getWidth() == 1)
                        {
                            // The automaton and transition table must already be done here,
                            // because the state table's x and y follow the transition table and
                            // the console.
                            locStateTable[x] = locTransitionTable[x] + sizeTransitionTable[x] + 1;
                        }
                        // if the x position of the state table frame is not
                        // the minimum x position, then a new x position is calculated
                        else
                        {
                            if (states.getX() != 1)
                            {
                                locStateTable[x] = (int)(locStateTable[x] * factor[x]);
                            }
                        }

                        // if the state table frame is exactly below the
                        // console frame, then a new y position is calculated
                        if (states.getY()-console.getY()-console.getHeight() == 1)
                        {
                            // The y position follows the console, which lies above the state table
                            // in the cross layout.
                            locStateTable[y] = locConsole[y] + sizeConsole[y] + 1;
                        }
                        // if the y position of the state table frame is not
                        // the minimum y position, then a new y position is calculated
                        else
                        {
                            if (states.getY() != 1)
                            {
                                locStateTable[y] = (int)(locStateTable[y] * factor[y]);
                            }
                        }

                        // if the width of the state table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (states.getX()+states.getWidth()+1 == frameSize.width)
                        {
                            sizeStateTable[x] = getContentPane().getWidth() - locStateTable[x] - 1;
                        }
                        // if the width of the state table frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeStateTable[x] = (int)(sizeStateTable[x] * factor[x]);
                        }

                        // if the height of the state table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (states.getY()+states.getHeight()+1 == frameSize.height)
                        {
                            sizeStateTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locStateTable[y] - 1;
                        }
                        // if the height of the state table frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeStateTable[y] = (int)(sizeStateTable[y] * factor[y]);
                        }
                    }
                    // this frame is currently in interlock perspective
                    else if (interlockPerspective.isSelected())
                    {
                        // if the x position of the transition table frame is not
                        // the minimum x position, then a new x position is calculated
                        if (transitions.getX() != 1)
                        {
                            locTransitionTable[x] = (int)(locTransitionTable[x] * factor[x]);
                        }

                        // if the y position of the transition table frame is not
                        // the minimum y position, then a new y position is calculated
                        if (transitions.getY() != 1)
                        {
                            locTransitionTable[y] = (int)(locTransitionTable[y] * factor[y]);
                        }

                        // if the width of the transition table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (transitions.getX()+transitions.getWidth()+1 == frameSize.width)
                        {
                            sizeTransitionTable[x] = getContentPane().getWidth() - locTransitionTable[x] - 1;
                        }
                        // if the width of the transition table frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeTransitionTable[x] = (int)(sizeTransitionTable[x] * factor[x]);
                        }

                        // if the height of the transition table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (transitions.getY()+transitions.getHeight()+1 == frameSize.height)
                        {
                            sizeTransitionTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locTransitionTable[y] - 1;
                        }
                        // if the height of the transition table frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeTransitionTable[y] = (int)(sizeTransitionTable[y] * factor[y]);
                        }

                        // if the automaton frame is one pixel beyond the
                        // transition table frame, then a new x position is calculated
                        if (automaton.getX()-transitions.getX()-transitions.getWidth() == 1)
                        {
                            // The interlock order is transition table, automaton, state table,
                            // then console. The console depends on three of the others.
                            locAutomaton[x] = locTransitionTable[x] + sizeTransitionTable[x] + 1;
                        }
                        // if the x position of the automaton frame is greater
                        // or smaller than the previous x position, then a new x
                        // position is calculated
                        else
                        {
                            if (automaton.getX() != 1)
                            {
                                locAutomaton[x] = (int)(locAutomaton[x] * factor[x]);
                            }
                        }

                        // if the y position of the automaton frame is not
                        // the minimum y position, then a new y position is calculated
                        if (automaton.getY() != 1)
                        {
                            locAutomaton[y] = (int)(locAutomaton[y] * factor[y]);
                        }

                        // if the width of the automaton frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (automaton.getX()+automaton.getWidth()+1 == frameSize.width)
                        {
                            sizeAutomaton[x] = getContentPane().getWidth() - locAutomaton[x] - 1;
                        }
                        // if the width automaton frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeAutomaton[x] = (int)(sizeAutomaton[x] * factor[x]);
                        }

                        // if the height of the automaton frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (automaton.getY()+automaton.getHeight()+1 == frameSize.height)
                        {
                            sizeAutomaton[y] = getContentPane().getHeight() - toolBar.getHeight() - locAutomaton[y] - 1;
                        }
                        // if the height of the automaton frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeAutomaton[y] = (int)(sizeAutomaton[y] * factor[y]);
                        }

                        // if the states table frame is one pixel beyond the
                        // automaton frame, then a new x position is calculated
                        if (states.getX()-automaton.getX()-automaton.getWidth() == 1)
                        {
                            // The state table column follows the automaton's new right edge.
                            locStateTable[x] = locAutomaton[x] + sizeAutomaton[x] + 1;
                        }
                        // if the x position of the states table frame is greater
                        // or smaller than the previous x position, then a new x
                        // position is calculated
                        else
                        {
                            if (states.getX() != 1)
                            {
                                locStateTable[x] = (int)(locStateTable[x] * factor[x]);
                            }
                        }

                        // if the y position of the states table frame is not
                        // the minimum y position, then a new y position is calculated
                        if (states.getY() != 1)
                        {
                            locStateTable[y] = (int)(locStateTable[y] * factor[y]);
                        }

                        // if the width of the state table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (states.getX()+states.getWidth()+1 == frameSize.width)
                        {
                            sizeStateTable[x] = getContentPane().getWidth() - locStateTable[x] - 1;
                        }
                        // if the width of the state table frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeStateTable[x] = (int)(sizeStateTable[x] * factor[x]);
                        }

                        // if the height of the state table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (states.getY()+states.getHeight()+1 == frameSize.height)
                        {
                            sizeStateTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locStateTable[y] - 1;
                        }
                        // if the height of the states table frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeStateTable[y] = (int)(sizeStateTable[y] * factor[y]);
                        }

                        // if the console frame is one pixel beyond the
                        // transition table frame, then a new x position is calculated
                        if (console.getX()-transitions.getX()-transitions.getWidth() == 1)
                        {
                            // The console starts right of the transition table column, not beside
                            // the automaton.
                            locConsole[x] = locTransitionTable[x] + sizeTransitionTable[x] + 1;
                        }
                        // if the x position of the console frame is greater
                        // or smaller than the previous x position, then a new x
                        // position is calculated
                        else
                        {
                            if (console.getX() != 1)
                            {
                                locConsole[x] = (int)(locConsole[x] * factor[x]);
                            }
                        }

                        // if the console frame is one pixel beyond the
                        // automaton frame, then a new y position is calculated
                        if (console.getY()-automaton.getY()-automaton.getHeight() == 1)
                        {
                            // The console is tried below the automaton first, then below the state
                            // table. Either match keeps it attached to the row above it.
                            locConsole[y] = locAutomaton[y] + sizeAutomaton[y] + 1;
                        }
                        // if the console frame is one pixel beyond the
                        // states table frame, then a new y position is calculated
                        else if (console.getY()-states.getY()-states.getHeight() == 1)
                        {
                            locConsole[y] = locStateTable[y] + sizeStateTable[y] + 1;
                        }
                        // if the y position of the console frame is greater
                        // or smaller than the previous y position, then a new y
                        // position is calculated
                        else
                        {
                            if (console.getY() != 1)
                            {
                                locConsole[y] = (int)(locConsole[y] * factor[y]);
                            }
                        }

                        // if the width of the console frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (console.getX()+console.getWidth()+1 == frameSize.width)
                        {
                            sizeConsole[x] = getContentPane().getWidth() - locConsole[x] - 1;
                        }
                        // if the width of the console frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeConsole[x] = (int)(sizeConsole[x] * factor[x]);
                        }

                        // if the height of the console frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (console.getY()+console.getHeight()+1 == frameSize.height)
                        {
                            sizeConsole[y] = getContentPane().getHeight() - toolBar.getHeight() - locConsole[y] - 1;
                        }
                        // if the height of the console frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeConsole[y] = (int)(sizeConsole[y] * factor[y]);
                        }
                    }
                    // this frame is currently in window perspective
                    else if (windowPerspective.isSelected())
                    {
                        // if the x position of the automaton frame is not
                        // the minimum x position, then a new x position is calculated
                        if (automaton.getX() != 1)
                        {
                            // The window perspective has no adjacency, because the frames overlap.
                            // Each frame is handled on its own with the pin, stretch and scale
                            // rules.
                            locAutomaton[x] = (int)(locAutomaton[x] * factor[x]);
                        }

                        // if the y position of the automaton frame is not
                        // the minimum y position, then a new y position is calculated
                        if (automaton.getY() != 1)
                        {
                            locAutomaton[y] = (int)(locAutomaton[y] * factor[y]);
                        }

                        // if the width of the automaton frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (automaton.getX()+automaton.getWidth()+1 == frameSize.width)
                        {
                            sizeAutomaton[x] = getContentPane().getWidth() - locAutomaton[x] - 1;
                        }
                        // if the width of the automaton frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeAutomaton[x] = (int)(sizeAutomaton[x] * factor[x]);
                        }

                        // if the height of the automaton frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (automaton.getY()+automaton.getHeight()+1 == frameSize.height)
                        {
                            sizeAutomaton[y] = getContentPane().getHeight() - toolBar.getHeight() - locAutomaton[y] - 1;
                        }
                        // if the height of the automaton frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeAutomaton[y] = (int)(sizeAutomaton[y] * factor[y]);
                        }

                        // if the x position of the console frame is not
                        // the minimum x position, then a new x position is calculated
                        if (console.getX() != 1)
                        {
                            locConsole[x] = (int)(locConsole[x] * factor[x]);
                        }

                        // if the y position of the console frame is not
                        // the minimum y position, then a new y position is calculated
                        if (console.getY() != 1)
                        {
                            locConsole[y] = (int)(locConsole[y] * factor[y]);
                        }

                        // if the width of the console frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (console.getX()+console.getWidth()+1 == frameSize.width)
                        {
                            sizeConsole[x] = getContentPane().getWidth() - locConsole[x] - 1;
                        }
                        // if the width of the console frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeConsole[x] = (int)(sizeConsole[x] * factor[x]);
                        }

                        // if the height of the console frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (console.getY()+console.getHeight()+1 == frameSize.height)
                        {
                            sizeConsole[y] = getContentPane().getHeight() - toolBar.getHeight() - locConsole[y] - 1;
                        }
                        // if the height of the console frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeConsole[y] = (int)(sizeConsole[y] * factor[y]);
                        }

                        // if the x position of the state table frame is not
                        // the minimum x position, then a new x position is calculated
                        if (states.getX() != 1)
                        {
                            locStateTable[x] = (int)(locStateTable[x] * factor[x]);
                        }

                        // if the y position of the state table frame is not
                        // the minimum y position, then a new y position is calculated
                        if (states.getY() != 1)
                        {
                            locStateTable[y] = (int)(locStateTable[y] * factor[y]);
                        }

                        // if the width of the state table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (states.getX()+states.getWidth()+1 == frameSize.width)
                        {
                            sizeStateTable[x] = getContentPane().getWidth() - locStateTable[x] - 1;
                        }
                        // if the width of the state table frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeStateTable[x] = (int)(sizeStateTable[x] * factor[x]);
                        }

                        // if the height of the state table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (states.getY()+states.getHeight()+1 == frameSize.height)
                        {
                            sizeStateTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locStateTable[y] - 1;
                        }
                        // if the height of the states table frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeStateTable[y] = (int)(sizeStateTable[y] * factor[y]);
                        }

                        // if the x position of the transition table frame is not
                        // the minimum x position, then a new x position is calculated
                        if (transitions.getX() != 1)
                        {
                            locTransitionTable[x] = (int)(locTransitionTable[x] * factor[x]);
                        }

                        // if the y position of the transition table frame is not
                        // the minimum y position, then a new y position is calculated
                        if (transitions.getY() != 1)
                        {
                            locTransitionTable[y] = (int)(locTransitionTable[y] * factor[y]);
                        }

                        // if the width of the transition table frame
                        // is exactly the window width, then the maximal
                        // width is calculated
                        if (transitions.getX()+transitions.getWidth()+1 == frameSize.width)
                        {
                            sizeTransitionTable[x] = getContentPane().getWidth() - locTransitionTable[x] - 1;
                        }
                        // if the width of the transition table frame
                        // is smaller or bigger than the previous window width,
                        // then a new width is calculated
                        else
                        {
                            sizeTransitionTable[x] = (int)(sizeTransitionTable[x] * factor[x]);
                        }

                        // if the height of the transition table frame
                        // is exactly the window height, then the maximal
                        // height is calculated
                        if (transitions.getY()+transitions.getHeight()+1 == frameSize.height)
                        {
                            sizeTransitionTable[y] = getContentPane().getHeight() - toolBar.getHeight() - locTransitionTable[y] - 1;
                        }
                        // if the height of the transition table frame
                        // is smaller or bigger than the previous window height,
                        // then a new height is calculated
                        else
                        {
                            sizeTransitionTable[y] = (int)(sizeTransitionTable[y] * factor[y]);
                        }
                    }

                    // sets the again correct locations
                    automaton.setLocation(locAutomaton[x], locAutomaton[y]);
                    automaton.setSize(sizeAutomaton[x], sizeAutomaton[y]);

                    console.setLocation(locConsole[x], locConsole[y]);
                    console.setSize(sizeConsole[x], sizeConsole[y]);

                    states.setLocation(locStateTable[x], locStateTable[y]);
                    states.setSize(sizeStateTable[x], sizeStateTable[y]);

                    transitions.setLocation(locTransitionTable[x], locTransitionTable[y]);
                    transitions.setSize(sizeTransitionTable[x], sizeTransitionTable[y]);

                    // sets the new frame size
                    frameSize.setSize(getContentPane().getWidth(), getContentPane().getHeight()-toolBar.getHeight());
                }
            }

            /**
             * Invoked when the component's position changes.
             */
            public void componentMoved(ComponentEvent e)
            {
                // Moves, shows and hides are only logged and do not change the layout.
                Logger.getLogger("ave.visualization").info("A component event has been performed.");
            }

            /**
             * Invoked when the component has been made visible.
             */
            public void componentShown(ComponentEvent e)
            {
                Logger.getLogger("ave.visualization").info("A component event has been performed.");
            }

            /**
             * Invoked when the component has been made invisible.
             */
            public void componentHidden(ComponentEvent e)
            {
                Logger.getLogger("ave.visualization").info("A component event has been performed.");
            }
        });

        return;
    }

    /**
     * This method creates a menu bar for the main frame.
     */
    public void initializeMenuBar()
    {
        // creates a new menu bar
        menuBar = new JMenuBar();

        // creates all menus
        JMenu menuFile = new JMenu("File");
        JMenu menuEdit = new JMenu("Edit");
        JMenu menuNavigate = new JMenu("Navigate");
        JMenu menuView = new JMenu("View");
        JMenu menuDetailLevel = new JMenu("Detail Level");
        JMenu menuRun = new JMenu("Run");
        JMenu menuWindow = new JMenu("Window");
        JMenu menuFrames = new JMenu("Frames");
        JMenu menuHelp = new JMenu("Help");

        // ////////////////////
        // File -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuFile.setMnemonic(KeyEvent.VK_F);
        // adds all file menu actions
        menuFile.add(ActionMap.get(ActionMap.NEW_AUTOMATON));
        // The same Action objects are shared with the tool bar, so enabling one through ActionMap
        // updates both places.
        menuFile.add(ActionMap.get(ActionMap.OPEN_AUTOMATON));
        menuFile.add(ActionMap.get(ActionMap.SAVE_AUTOMATON));
        menuFile.add(ActionMap.get(ActionMap.SAVE_AUTOMATON_AS));
        menuFile.add(ActionMap.get(ActionMap.EXPORT_AUTOMATON));
        menuFile.addSeparator();
        menuFile.add(ActionMap.get(ActionMap.EXIT_MAIN_FRAME));

        // ////////////////////
        // Edit -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuEdit.setMnemonic(KeyEvent.VK_E);
        // adds all edit menu actions
        menuEdit.add(ActionMap.get(ActionMap.SELECT));
        menuEdit.addSeparator();
        menuEdit.add(ActionMap.get(ActionMap.ADD_STATE));
        menuEdit.add(ActionMap.get(ActionMap.ADD_TRANSITION));
        menuEdit.add(ActionMap.get(ActionMap.ADD_CONNECTION_POINT));
        menuEdit.addSeparator();
        menuEdit.add(ActionMap.get(ActionMap.ACCEPT_STATE));
        menuEdit.add(ActionMap.get(ActionMap.UNACCEPT_STATE));
        menuEdit.add(ActionMap.get(ActionMap.RENAME_TRANSITION));
        menuEdit.addSeparator();
        menuEdit.add(ActionMap.get(ActionMap.CLEAR_INCOMING_TRANSITIONS));
        menuEdit.add(ActionMap.get(ActionMap.CLEAR_OUTGOING_TRANSITIONS));
        menuEdit.add(ActionMap.get(ActionMap.CLEAR_TRANSITIONS));
        menuEdit.addSeparator();
        menuEdit.add(ActionMap.get(ActionMap.CLEAR_ALL_CONNECTION_POINTS));
        menuEdit.add(ActionMap.get(ActionMap.CLEAR_CONNECTION_POINTS));
        menuEdit.addSeparator();
        menuEdit.add(ActionMap.get(ActionMap.REMOVE));

        // ////////////////////
        // Navigate -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuNavigate.setMnemonic(KeyEvent.VK_N);
        // adds all navigate menu actions
        menuNavigate.add(ActionMap.get(ActionMap.FOCUS_FIRST_STATE));
        menuNavigate.add(ActionMap.get(ActionMap.FOCUS_LAST_STATE));
        menuNavigate.addSeparator();
        menuNavigate.add(ActionMap.get(ActionMap.FOCUS_NEXT_STATE));
        menuNavigate.add(ActionMap.get(ActionMap.FOCUS_PREVIOUS_STATE));
        menuNavigate.addSeparator();
        menuNavigate.add(ActionMap.get(ActionMap.FOCUS_STATE));

        // ////////////////////
        // Detail Level -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuDetailLevel.setMnemonic(KeyEvent.VK_D);
        // adds all detail level menu items
        menuDetailLevel.add(highestDetailLevel);
        // The detail items are listed from highest to lowest here, while the radio button list
        // holds them in a different order.
        menuDetailLevel.add(higherDetailLevel);
        menuDetailLevel.add(highDetailLevel);
        menuDetailLevel.add(mediumDetailLevel);
        menuDetailLevel.add(lowDetailLevel);
        menuDetailLevel.add(lowerDetailLevel);
        menuDetailLevel.add(lowestDetailLevel);

        // ////////////////////
        // View -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuView.setMnemonic(KeyEvent.VK_V);
        // adds all view menu actions
        menuView.add(circleLayout);
        menuView.add(cubeLayout);
        menuView.add(gridLayout);
        menuView.add(lineLayout);
        menuView.add(treeLayout);
        menuView.addSeparator();
        menuView.add(ActionMap.get(ActionMap.ROTATE_LEFT));
        menuView.add(ActionMap.get(ActionMap.ROTATE_NORTHWARD));
        menuView.add(ActionMap.get(ActionMap.ROTATE_RIGHT));
        menuView.addSeparator();
        menuView.add(ActionMap.get(ActionMap.ACTUAL_SIZE));
        menuView.add(ActionMap.get(ActionMap.ADJUST_SIZE));
        menuView.add(ActionMap.get(ActionMap.CENTER));
        menuView.addSeparator();
        menuView.add(ActionMap.get(ActionMap.ZOOM_IN));
        menuView.add(ActionMap.get(ActionMap.ZOOM_OUT));
        menuView.addSeparator();
        menuView.add(antiAliasing);
        menuView.add(automatonBorder);
        menuView.addSeparator();
        // The detail level menu is nested inside View rather than placed on the menu bar itself.
        menuView.add(menuDetailLevel);

        // ////////////////////
        // Run -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuRun.setMnemonic(KeyEvent.VK_R);
        // adds all run menu actions
        menuRun.add(ActionMap.get(ActionMap.REGULAR_EXPRESSION_PARSER));
        menuRun.add(ActionMap.get(ActionMap.POWERSET_CONSTRUCTION));

        // ////////////////////
        // Frames -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuFrames.setMnemonic(KeyEvent.VK_F);
        // adds all frame menu actions
        menuFrames.add(automatonFrame);
        menuFrames.add(consoleFrame);
        menuFrames.add(stateTableFrame);
        menuFrames.add(transitionTableFrame);

        // ////////////////////
        // Window -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuWindow.setMnemonic(KeyEvent.VK_W);
        // adds all window menu actions
        menuWindow.add(blockPerspective);
        menuWindow.add(crossPerspective);
        menuWindow.add(interlockPerspective);
        menuWindow.add(windowPerspective);
        menuWindow.addSeparator();
        menuWindow.add(ActionMap.get(ActionMap.OPEN_ALL_FRAMES));
        menuWindow.add(ActionMap.get(ActionMap.CLOSE_ALL_FRAMES));
        menuWindow.addSeparator();
        menuWindow.add(ActionMap.get(ActionMap.DEICONIFY_ALL_FRAMES));
        menuWindow.add(ActionMap.get(ActionMap.ICONIFY_ALL_FRAMES));
        menuWindow.addSeparator();
        // Frames is nested inside Window rather than placed on the menu bar itself.
        menuWindow.add(menuFrames);

        // ////////////////////
        // Help -- Menu
        // ////////////////////
        // sets a mnemonic to this menu
        menuHelp.setMnemonic(KeyEvent.VK_H);
        // adds the about action
        menuHelp.add(ActionMap.get(ActionMap.ABOUT_AVE));

        // ////////////////////
        // Menu Bar
        // ////////////////////
        // adds all menus to the menu bar
        menuBar.add(menuFile);
        menuBar.add(menuEdit);
        // View is placed before Navigate on the bar, although it is built after it.
        menuBar.add(menuView);
        menuBar.add(menuNavigate);
        menuBar.add(menuRun);
        menuBar.add(menuWindow);
        menuBar.add(menuHelp);

        setJMenuBar(menuBar);

        return;
    }

    /**
     * This method initializes all radio button menu items and
     * disables them.
     */
    public void initializeRadioButtonMenuItems()
    {
        // The radio button items must exist before initializeMenuBar adds them, and before the
        // first resize event, since the listener reads which perspective item is selected.
        radioButtonMenuItems = new Vector<JRadioButtonMenuItem>();

        // gets a reference to the radio button menu items factory
        RadioButtonMenuItemFactory factory = RadioButtonMenuItemFactory.getInstance();

        // gets the radio button menu items from the factory
        radioButtonMenuItems.add(blockPerspective = factory.createBlockPerspective());
        radioButtonMenuItems.add(crossPerspective = factory.createCrossPerspective());
        radioButtonMenuItems.add(circleLayout = factory.createCircleLayout());
        radioButtonMenuItems.add(cubeLayout = factory.createCubeLayout());
        radioButtonMenuItems.add(gridLayout = factory.createGridLayout());
        radioButtonMenuItems.add(highDetailLevel = factory.createHighDetailLevel());
        radioButtonMenuItems.add(higherDetailLevel = factory.createHigherDetailLevel());
        radioButtonMenuItems.add(highestDetailLevel = factory.createHighestDetailLevel());
        radioButtonMenuItems.add(interlockPerspective = factory.createInterlockPerspective());
        radioButtonMenuItems.add(lineLayout = factory.createLineLayout());
        radioButtonMenuItems.add(lowDetailLevel = factory.createLowDetailLevel());
        radioButtonMenuItems.add(lowerDetailLevel = factory.createLowerDetailLevel());
        radioButtonMenuItems.add(lowestDetailLevel = factory.createLowestDetailLevel());
        radioButtonMenuItems.add(mediumDetailLevel = factory.createMediumDetailLevel());
        radioButtonMenuItems.add(treeLayout = factory.createTreeLayout());
        radioButtonMenuItems.add(windowPerspective = factory.createWindowPerspective());

        // disables all radio button menu items
        Iterator<JRadioButtonMenuItem> iterator = radioButtonMenuItems.iterator();

        while (iterator.hasNext())
        {
            // Like the check boxes, these stay disabled until setVisible accepts an existing
            // automaton.
            iterator.next().setEnabled(false);
        }

        return;
    }

    /**
     * This method initializes all text fields and
     * makes them read-only.
     */
    public void initializeTextFields()
    {
        totalDegree = new JTextField();
        zoomFactor = new JTextField();

        totalDegree.setEditable(false);
        // The width fits the text "-XXX°" plus 4 pixels in the current font, enough for a signed
        // three-digit angle.
        totalDegree.setMaximumSize(new Dimension(totalDegree.getFontMetrics(totalDegree.getFont()).stringWidth("-XXX\u00b0")+4,totalDegree.getMaximumSize().height));
        // Setting the minimum size to the maximum keeps the tool bar from resizing the field.
        totalDegree.setMinimumSize(totalDegree.getMaximumSize());
        // The angle is rounded to a whole degree before it is displayed.
        totalDegree.setText(Long.toString(Math.round(VisualizationHandler.getInstance().graphicalElementsRotation.totalDegree))+"\u00b0");

        zoomFactor.setEditable(false);
        // The width fits "5000%", so it holds any zoom factor up to 50 shown as a percentage.
        zoomFactor.setMaximumSize(new Dimension(zoomFactor.getFontMetrics(zoomFactor.getFont()).stringWidth(Integer.toString((int)(Math.round(5000.0)))+"%")+4,zoomFactor.getMaximumSize().height));
        zoomFactor.setMinimumSize(zoomFactor.getMaximumSize());
        // A zoom factor of 1.25 is shown as 125%.
        zoomFactor.setText(Integer.toString((int)(Math.round(VisualizationHandler.getInstance().zoomFactor*100.0)))+"%");

        return;
    }

    /**
     * This method creates a tool bar for the main frame.
     */
    public void initializeToolBar()
    {
        // The tool bar must exist before any resize event and before a perspective is applied,
        // because all of those subtract its height.
        toolBar = new JToolBar();

        // A fixed tool bar keeps its height inside the content pane, which the layout arithmetic
        // subtracts on every change.
        toolBar.setFloatable(false);
        toolBar.add(ActionMap.get(ActionMap.NEW_AUTOMATON));
        toolBar.add(ActionMap.get(ActionMap.OPEN_AUTOMATON));
        toolBar.add(ActionMap.get(ActionMap.SAVE_AUTOMATON));
        toolBar.addSeparator();

        toolBar.add(ActionMap.get(ActionMap.SELECT));
        toolBar.addSeparator();

        toolBar.add(ActionMap.get(ActionMap.ADD_STATE));
        toolBar.add(ActionMap.get(ActionMap.ADD_TRANSITION));
        toolBar.add(ActionMap.get(ActionMap.ADD_CONNECTION_POINT));
        toolBar.addSeparator();

        toolBar.add(ActionMap.get(ActionMap.REMOVE));
        toolBar.addSeparator();

        toolBar.add(ActionMap.get(ActionMap.ACCEPT_STATE));
        toolBar.add(ActionMap.get(ActionMap.UNACCEPT_STATE));
        toolBar.add(ActionMap.get(ActionMap.RENAME_TRANSITION));
        toolBar.addSeparator();

        toolBar.add(ActionMap.get(ActionMap.ROTATE_LEFT));
        toolBar.add(ActionMap.get(ActionMap.ROTATE_NORTHWARD));
        toolBar.add(ActionMap.get(ActionMap.ROTATE_RIGHT));
        toolBar.addSeparator();

        toolBar.add(totalDegree);
        toolBar.addSeparator();

        toolBar.add(ActionMap.get(ActionMap.ACTUAL_SIZE));
        toolBar.add(ActionMap.get(ActionMap.ADJUST_SIZE));
        toolBar.add(ActionMap.get(ActionMap.CENTER));
        toolBar.addSeparator();

        toolBar.add(ActionMap.get(ActionMap.ZOOM_IN));
        toolBar.add(ActionMap.get(ActionMap.ZOOM_OUT));
        toolBar.addSeparator();

        toolBar.add(zoomFactor);

        // The tool bar goes in the north, above the desktop pane in the centre, so the free height
        // for internal frames is the content height minus the tool bar.
        add(toolBar,BorderLayout.NORTH);

        return;
    }
}
