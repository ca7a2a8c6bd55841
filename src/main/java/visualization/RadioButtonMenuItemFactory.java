/*
 * Builds the radio menu items that pick a window perspective, an automaton layout and a rendering
 * detail level, and wires each item to a listener that acts on the program's shared singletons.
 * Each create method builds its item once, adds it to one of three ButtonGroups so that selecting
 * it deselects the rest of that group, and returns it only on that first call. Perspective
 * listeners show and restore the four tool frames, set four MainFrame members selected, then call
 * the matching MainFrame perspective method. Layout listeners install a fresh layout on the
 * VisualizationHandler and recentre it on the automaton's old bounding box. Detail listeners set
 * the handler's detail level, recolour every connection point, state and transition by its mark
 * flag, and repaint the automaton panel.
 */
package visualization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JRadioButtonMenuItem;

/**
 * Reached only through getInstance, since the constructor is private; the create methods are
 * protected, so only this package or a subclass can build items.
 */
public class RadioButtonMenuItemFactory {
    /**
     * Each item field also records whether its item exists: it stays null until its create method
     * runs, and from then on that method returns null instead of building a second item.
     */
    private JRadioButtonMenuItem blockPerspective;
    private JRadioButtonMenuItem crossPerspective;
    private JRadioButtonMenuItem circleLayout;
    private JRadioButtonMenuItem cubeLayout;
    /**
     * Holds the seven detail items, lowest through highest; as a Swing ButtonGroup it keeps at
     * most one of them selected.
     */
    private ButtonGroup detailLevelButtonGroup = new ButtonGroup();
    private JRadioButtonMenuItem gridLayout;
    private JRadioButtonMenuItem highDetailLevel;
    private JRadioButtonMenuItem higherDetailLevel;
    private JRadioButtonMenuItem highestDetailLevel;
    private JRadioButtonMenuItem interlockPerspective;
    /**
     * Holds the five layout items, circle, cube, grid, line and tree, so only one layout shows as
     * chosen at a time.
     */
    private ButtonGroup layoutButtonGroup = new ButtonGroup();
    private JRadioButtonMenuItem lineLayout;
    private JRadioButtonMenuItem lowDetailLevel;
    private JRadioButtonMenuItem lowerDetailLevel;
    private JRadioButtonMenuItem lowestDetailLevel;
    private JRadioButtonMenuItem mediumDetailLevel;
    /**
     * Holds the four perspective items, block, cross, interlock and window.
     */
    private ButtonGroup perspectiveButtonGroup = new ButtonGroup();
    /**
     * Filled on the first getInstance call; keeping the one instance here lets the groups and item
     * fields persist between callers.
     */
    private static RadioButtonMenuItemFactory singleton;
    private JRadioButtonMenuItem treeLayout;
    private JRadioButtonMenuItem windowPerspective;

    /**
     * Index constants for the two-element minimum, maximum and centre arrays used by the layout
     * listeners: slot 0 is the x component, slot 1 the y component.
     */
    private static final int x = 0;
    private static final int y = 1;

    /**
     * Private, so getInstance is the only source of an instance.
     */
    private RadioButtonMenuItemFactory() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * create call sees the same item fields and groups.
     */
    public static RadioButtonMenuItemFactory getInstance() {
        if (singleton == null)
            singleton = new RadioButtonMenuItemFactory();
        return singleton;
    }

    /**
     * Returns a new unselected block perspective item on the first call and null on every later
     * call, so a caller must keep the first result; building it twice would otherwise add a second
     * item with a second listener to the perspective group.
     */
    protected JRadioButtonMenuItem createBlockPerspective() {
        if (blockPerspective != null)
            return null;

        // The icon path is looked up through this class's class loader, so ICON_BLOCK_PERSPECTIVE
        // must resolve as a class-path resource.
        blockPerspective = new JRadioButtonMenuItem(
                "Block Perspective",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_BLOCK_PERSPECTIVE)), false);

        // The listener shows the four tool frames, restores them, sets four MainFrame members
        // selected, and only then switches perspective; the other perspective listeners repeat
        // these steps and differ only in their last call.
        blockPerspective.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Making each frame visible first means a frame that was hidden is back on screen
                // before the setIcon step runs on it.
                AutomatonFrame.getInstance().setVisible(true);
                ConsoleFrame.getInstance().setVisible(true);
                StateTableFrame.getInstance().setVisible(true);
                TransitionTableFrame.getInstance().setVisible(true);

                // The four setIcon(false) calls share one try block: if one frame throws
                // PropertyVetoException, the frames after it in this list keep their current
                // state, the trace is printed, and the listener carries on.
                try {
                    AutomatonFrame.getInstance().setIcon(false);
                    ConsoleFrame.getInstance().setIcon(false);
                    StateTableFrame.getInstance().setIcon(false);
                    TransitionTableFrame.getInstance().setIcon(false);
                }
                catch (PropertyVetoException propertyVetoException) {
                    propertyVetoException.printStackTrace();
                }

                // These four selections run whether or not the setIcon step threw, and they come
                // before the perspective switch.
                MainFrame.getInstance().automatonFrame.setSelected(true);
                MainFrame.getInstance().consoleFrame.setSelected(true);
                MainFrame.getInstance().stateTableFrame.setSelected(true);
                MainFrame.getInstance().transitionTableFrame.setSelected(true);
                // The block arrangement itself is left to MainFrame; this call is the only step
                // that differs from the other perspective items.
                MainFrame.getInstance().setBlockPerspective();
            }
        });

        // Joining the perspective group means selecting this item clears whichever perspective
        // item was selected before.
        perspectiveButtonGroup.add(blockPerspective);

        return blockPerspective;
    }

    /**
     * Same once-only rule as the block item: the first call returns an unselected cross
     * perspective item, every later call returns null.
     */
    protected JRadioButtonMenuItem createCrossPerspective() {
        if (crossPerspective != null)
            return null;

        // The icon comes from ICON_CROSS_PERSPECTIVE through the class loader, in the same way as
        // the other icon items.
        crossPerspective = new JRadioButtonMenuItem(
                "Cross Perspective",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_CROSS_PERSPECTIVE)), false);

        // Shows and restores the four frames, sets the MainFrame members selected, then hands over
        // to setCrossPerspective.
        crossPerspective.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AutomatonFrame.getInstance().setVisible(true);
                ConsoleFrame.getInstance().setVisible(true);
                StateTableFrame.getInstance().setVisible(true);
                TransitionTableFrame.getInstance().setVisible(true);

                // A veto from any one frame skips the setIcon calls listed after it, but not the
                // selections and perspective call below the catch.
                try {
                    AutomatonFrame.getInstance().setIcon(false);
                    ConsoleFrame.getInstance().setIcon(false);
                    StateTableFrame.getInstance().setIcon(false);
                    TransitionTableFrame.getInstance().setIcon(false);
                }
                catch (PropertyVetoException propertyVetoException) {
                    propertyVetoException.printStackTrace();
                }

                MainFrame.getInstance().automatonFrame.setSelected(true);
                MainFrame.getInstance().consoleFrame.setSelected(true);
                MainFrame.getInstance().stateTableFrame.setSelected(true);
                MainFrame.getInstance().transitionTableFrame.setSelected(true);
                // Last step, so it runs after all four frames have been made visible.
                MainFrame.getInstance().setCrossPerspective();
            }
        });

        // Placed in the perspective group, so choosing cross deselects block, interlock or window.
        perspectiveButtonGroup.add(crossPerspective);

        return crossPerspective;
    }

    /**
     * Returns an unselected circle layout item on the first call and null afterwards; no default
     * layout item is preselected, since every layout item is built with false.
     */
    protected JRadioButtonMenuItem createCircleLayout() {
        if (circleLayout != null)
            return null;

        circleLayout = new JRadioButtonMenuItem("Circle Layout",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_CIRCLE_LAYOUT)), false);

        // Each click builds a new CircleLayout, so no layout state carries over from an earlier
        // click or from another layout item.
        circleLayout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Fresh array each time; it takes the centre of the automaton's current bounding
                // box so the new arrangement stays where the automaton was.
                double[] center = new double[2];
                VisualizationHandler visualizationHandler = VisualizationHandler
                        .getInstance();
                double[] maximum = visualizationHandler.getAutomatonMaximum();
                double[] minimum = visualizationHandler.getAutomatonMinimum();

                // The centre is the midpoint of minimum and maximum per axis; with minimum {10,
                // 20} and maximum {110, 60}, centre becomes {(10+110)*.5, (20+60)*.5} = {60, 40}.
                center[x] = (minimum[x] + maximum[x]) * .5;
                center[y] = (minimum[y] + maximum[y]) * .5;

                // The extents were read above, before the new layout replaces the old one and
                // runs, so the centre reflects the placement before this click.
                visualizationHandler.layout = new CircleLayout();
                // doLayout runs before centerGraphicalElements, so the elements are arranged first
                // and then shifted to the saved centre.
                visualizationHandler.layout.doLayout();
                visualizationHandler.layout.centerGraphicalElements(center);
                // Called only after the layout and centring steps, so it works on the final target
                // arrangement.
                visualizationHandler.graphicalElementsMotion();
            }
        });

        // Joining the layout group deselects the previously chosen layout item.
        layoutButtonGroup.add(circleLayout);

        return circleLayout;
    }

    /**
     * First call returns an unselected cube layout item, later calls return null.
     */
    protected JRadioButtonMenuItem createCubeLayout() {
        if (cubeLayout != null)
            return null;

        cubeLayout = new JRadioButtonMenuItem("Cube Layout",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_CUBE_LAYOUT)), false);

        // Same sequence as the circle listener: save the bounding-box centre, install a new
        // CubeLayout, run it, recentre, then call graphicalElementsMotion.
        cubeLayout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                double[] center = new double[2];
                VisualizationHandler visualizationHandler = VisualizationHandler
                        .getInstance();
                double[] maximum = visualizationHandler.getAutomatonMaximum();
                double[] minimum = visualizationHandler.getAutomatonMinimum();

                // Example with negative coordinates: minimum {-50, -30} and maximum {50, 10} give
                // centre {0, -10}.
                center[x] = (minimum[x] + maximum[x]) * .5;
                center[y] = (minimum[y] + maximum[y]) * .5;

                // The handler's layout field is replaced outright, so later reads of
                // visualizationHandler.layout see the cube layout.
                visualizationHandler.layout = new CubeLayout();
                visualizationHandler.layout.doLayout();
                visualizationHandler.layout.centerGraphicalElements(center);
                visualizationHandler.graphicalElementsMotion();
            }
        });

        // In the layout group with the other four layout items.
        layoutButtonGroup.add(cubeLayout);

        return cubeLayout;
    }

    /**
     * First call returns an unselected grid layout item, later calls return null.
     */
    protected JRadioButtonMenuItem createGridLayout() {
        if (gridLayout != null)
            return null;

        gridLayout = new JRadioButtonMenuItem("Grid Layout",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_GRID_LAYOUT)), false);

        // Saves the current bounding-box centre, runs a new GridLayout, recentres on that point,
        // then calls graphicalElementsMotion.
        gridLayout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                double[] center = new double[2];
                VisualizationHandler visualizationHandler = VisualizationHandler
                        .getInstance();
                double[] maximum = visualizationHandler.getAutomatonMaximum();
                double[] minimum = visualizationHandler.getAutomatonMinimum();

                // If minimum and maximum are equal on an axis, for instance both 40, the centre on
                // that axis is simply 40.
                center[x] = (minimum[x] + maximum[x]) * .5;
                center[y] = (minimum[y] + maximum[y]) * .5;

                // The grid layout is built fresh on each click, like the other layout items.
                visualizationHandler.layout = new GridLayout();
                visualizationHandler.layout.doLayout();
                visualizationHandler.layout.centerGraphicalElements(center);
                visualizationHandler.graphicalElementsMotion();
            }
        });

        // Added to the layout group so only one layout item shows as chosen.
        layoutButtonGroup.add(gridLayout);

        return gridLayout;
    }

    /**
     * First call returns an unselected "High Detail" item, later calls return null; this item has
     * no icon.
     */
    protected JRadioButtonMenuItem createHighDetailLevel() {
        if (highDetailLevel != null)
            return null;

        highDetailLevel = new JRadioButtonMenuItem("High Detail", false);

        // On selection, sets the handler's detail level, then reassigns colours to every
        // connection point, state and transition, and repaints only after all three passes.
        highDetailLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The level is stored before any recolouring, so it is already updated when the
                // repaint below draws the panel.
                VisualizationHandler.getInstance().detailLevel = Initialization.HIGH_DETAIL;

                // connectionPoints is iterated directly, while states and transitions below are
                // walked through values(), so those two are maps keyed by something other than the
                // element.
                for (Iterator<GraphicalConnectionPoint> connectionPointIterator =
                             VisualizationHandler
                                     .getInstance().graphicalAutomaton.connectionPoints
                        .iterator(); connectionPointIterator.hasNext();) {
                    // Each element is handled through AbstractGraphicalElement, the type that
                    // holds the mark flag and colors field used below.
                    AbstractGraphicalElement graphicalElement = connectionPointIterator
                            .next();

                    // The mark flag picks between the marked and unmarked palette; every element
                    // gets one of the two, so colours left by an earlier level are overwritten.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_CONNECTION_POINT_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
                }

                // States get the state palettes; the DEFAULT pair is used here, as in every detail
                // level except highest.
                for (Iterator<GraphicalState> stateIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates
                        .values().iterator(); stateIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = stateIterator
                            .next();

                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_STATE_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
                }

                // Transitions get their own marked and unmarked palettes in the same way.
                for (Iterator<GraphicalTransition> transitionIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalTransitions
                        .values().iterator(); transitionIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = transitionIterator
                            .next();

                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_TRANSITION_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;
                }
                // One repaint after all three loops, so the panel is redrawn once with the full
                // new colouring.
                AutomatonFrame.getInstance().automatonPanel.repaint();
            }
        });

        detailLevelButtonGroup.add(highDetailLevel);

        return highDetailLevel;
    }

    /**
     * First call returns an unselected "Higher Detail" item, later calls return null.
     */
    protected JRadioButtonMenuItem createHigherDetailLevel() {
        if (higherDetailLevel != null)
            return null;

        higherDetailLevel = new JRadioButtonMenuItem("Higher Detail", false);

        // Colours with the same DEFAULT palettes as the high level; only the stored detail level
        // differs.
        higherDetailLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // HIGHER_DETAIL is stored before recolouring, as in the other detail listeners.
                VisualizationHandler.getInstance().detailLevel = Initialization.HIGHER_DETAIL;

                for (Iterator<GraphicalConnectionPoint> connectionPointIterator =
                             VisualizationHandler
                                     .getInstance().graphicalAutomaton.connectionPoints
                        .iterator(); connectionPointIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = connectionPointIterator
                            .next();

                    // Marked elements take the marked connection-point palette, all others the
                    // unmarked one.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_CONNECTION_POINT_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
                }

                for (Iterator<GraphicalState> stateIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates
                        .values().iterator(); stateIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = stateIterator
                            .next();

                    // States are recoloured from the DEFAULT state palettes.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_STATE_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
                }

                for (Iterator<GraphicalTransition> transitionIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalTransitions
                        .values().iterator(); transitionIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = transitionIterator
                            .next();

                    // Transitions are recoloured from the DEFAULT transition palettes.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_TRANSITION_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;
                }
                // Repaints once the three passes are finished.
                AutomatonFrame.getInstance().automatonPanel.repaint();
            }
        });

        detailLevelButtonGroup.add(higherDetailLevel);

        return higherDetailLevel;
    }

    /**
     * First call returns an unselected "Highest Detail" item, later calls return null.
     */
    protected JRadioButtonMenuItem createHighestDetailLevel() {
        if (highestDetailLevel != null)
            return null;

        highestDetailLevel = new JRadioButtonMenuItem("Highest Detail", false);

        // The one detail level that uses the TRANSPARENT palettes for every element kind; picking
        // any other level afterwards reassigns the DEFAULT palettes, so the transparent colouring
        // does not linger.
        highestDetailLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // HIGHEST_DETAIL is stored before the colours change.
                VisualizationHandler.getInstance().detailLevel = Initialization.HIGHEST_DETAIL;

                for (Iterator<GraphicalConnectionPoint> connectionPointIterator =
                             VisualizationHandler
                                     .getInstance().graphicalAutomaton.connectionPoints
                        .iterator(); connectionPointIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = connectionPointIterator
                            .next();

                    // Connection points take the TRANSPARENT marked or unmarked palette depending
                    // on mark.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.TRANSPARENT_MARKED_CONNECTION_POINT_COLORS;
                    else
                        graphicalElement.colors = Initialization.TRANSPARENT_UNMARKED_CONNECTION_POINT_COLORS;
                }

                for (Iterator<GraphicalState> stateIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates
                        .values().iterator(); stateIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = stateIterator
                            .next();

                    // States switch to the TRANSPARENT state palettes on the same mark test.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.TRANSPARENT_MARKED_STATE_COLORS;
                    else
                        graphicalElement.colors = Initialization.TRANSPARENT_UNMARKED_STATE_COLORS;
                }

                for (Iterator<GraphicalTransition> transitionIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalTransitions
                        .values().iterator(); transitionIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = transitionIterator
                            .next();

                    // Transitions switch to the TRANSPARENT transition palettes.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.TRANSPARENT_MARKED_TRANSITION_COLORS;
                    else
                        graphicalElement.colors = Initialization.TRANSPARENT_UNMARKED_TRANSITION_COLORS;
                }
                // Repaints so the transparent colouring shows at once.
                AutomatonFrame.getInstance().automatonPanel.repaint();
            }
        });

        detailLevelButtonGroup.add(highestDetailLevel);

        return highestDetailLevel;
    }

    /**
     * The only perspective item built selected, so interlock is the perspective shown as chosen
     * when the menu first appears; constructing it selected does not fire its action listener, so
     * setInterlockPerspective is not called by creating it.
     */
    protected JRadioButtonMenuItem createInterlockPerspective() {
        if (interlockPerspective != null)
            return null;

        // Uses ICON_INTERLOCK_PERSPECTIVE through the class loader, and the final true argument
        // marks it selected.
        interlockPerspective = new JRadioButtonMenuItem(
                "Interlock Perspective",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_INTERLOCK_PERSPECTIVE)), true);

        // Same show, restore and select sequence as the other perspective items, ending in
        // setInterlockPerspective.
        interlockPerspective.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AutomatonFrame.getInstance().setVisible(true);
                ConsoleFrame.getInstance().setVisible(true);
                StateTableFrame.getInstance().setVisible(true);
                TransitionTableFrame.getInstance().setVisible(true);

                // As in the other perspective listeners, one veto stops the remaining setIcon
                // calls in this block only.
                try {
                    AutomatonFrame.getInstance().setIcon(false);
                    ConsoleFrame.getInstance().setIcon(false);
                    StateTableFrame.getInstance().setIcon(false);
                    TransitionTableFrame.getInstance().setIcon(false);
                }
                catch (PropertyVetoException propertyVetoException) {
                    propertyVetoException.printStackTrace();
                }

                MainFrame.getInstance().automatonFrame.setSelected(true);
                MainFrame.getInstance().consoleFrame.setSelected(true);
                MainFrame.getInstance().stateTableFrame.setSelected(true);
                MainFrame.getInstance().transitionTableFrame.setSelected(true);
                // Runs after the frames are shown and the MainFrame members selected.
                MainFrame.getInstance().setInterlockPerspective();
            }
        });

        // Since this item joins the group already selected, it is the group's initial selection,
        // and selecting another perspective clears it.
        perspectiveButtonGroup.add(interlockPerspective);

        return interlockPerspective;
    }

    /**
     * First call returns an unselected line layout item, later calls return null.
     */
    protected JRadioButtonMenuItem createLineLayout() {
        if (lineLayout != null)
            return null;

        lineLayout = new JRadioButtonMenuItem("Line Layout",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_LINE_LAYOUT)), false);

        // Saves the bounding-box centre, runs a new LineLayout, recentres, then calls
        // graphicalElementsMotion.
        lineLayout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                double[] center = new double[2];
                VisualizationHandler visualizationHandler = VisualizationHandler
                        .getInstance();
                double[] maximum = visualizationHandler.getAutomatonMaximum();
                double[] minimum = visualizationHandler.getAutomatonMinimum();

                // Centre per axis is the mean of minimum and maximum, e.g. minimum x 0 and maximum
                // x 200 give centre x 100.
                center[x] = (minimum[x] + maximum[x]) * .5;
                center[y] = (minimum[y] + maximum[y]) * .5;

                // A new LineLayout replaces whatever layout the handler held before.
                visualizationHandler.layout = new LineLayout();
                visualizationHandler.layout.doLayout();
                visualizationHandler.layout.centerGraphicalElements(center);
                visualizationHandler.graphicalElementsMotion();
            }
        });

        // Joins the layout group with the other layout items.
        layoutButtonGroup.add(lineLayout);

        return lineLayout;
    }

    /**
     * First call returns an unselected "Low Detail" item, later calls return null.
     */
    protected JRadioButtonMenuItem createLowDetailLevel() {
        if (lowDetailLevel != null)
            return null;

        lowDetailLevel = new JRadioButtonMenuItem("Low Detail", false);

        // Colours with the DEFAULT palettes like the other non-highest levels; only LOW_DETAIL as
        // the stored level sets it apart.
        lowDetailLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                VisualizationHandler.getInstance().detailLevel = Initialization.LOW_DETAIL;

                for (Iterator<GraphicalConnectionPoint> connectionPointIterator =
                             VisualizationHandler
                                     .getInstance().graphicalAutomaton.connectionPoints
                        .iterator(); connectionPointIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = connectionPointIterator
                            .next();

                    // Picks the marked or unmarked connection-point palette from each element's
                    // mark flag.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_CONNECTION_POINT_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
                }

                for (Iterator<GraphicalState> stateIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates
                        .values().iterator(); stateIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = stateIterator
                            .next();

                    // States get the DEFAULT state palettes.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_STATE_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
                }

                for (Iterator<GraphicalTransition> transitionIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalTransitions
                        .values().iterator(); transitionIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = transitionIterator
                            .next();

                    // Transitions get the DEFAULT transition palettes.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_TRANSITION_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;
                }
                // Repaints after all elements have been recoloured.
                AutomatonFrame.getInstance().automatonPanel.repaint();
            }
        });

        detailLevelButtonGroup.add(lowDetailLevel);

        return lowDetailLevel;
    }

    /**
     * First call returns an unselected "Lower Detail" item, later calls return null.
     */
    protected JRadioButtonMenuItem createLowerDetailLevel() {
        if (lowerDetailLevel != null)
            return null;

        lowerDetailLevel = new JRadioButtonMenuItem("Lower Detail", false);

        // Stores LOWER_DETAIL, recolours with the DEFAULT palettes, then repaints.
        lowerDetailLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                VisualizationHandler.getInstance().detailLevel = Initialization.LOWER_DETAIL;

                for (Iterator<GraphicalConnectionPoint> connectionPointIterator =
                             VisualizationHandler
                                     .getInstance().graphicalAutomaton.connectionPoints
                        .iterator(); connectionPointIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = connectionPointIterator
                            .next();

                    // Connection points are recoloured from their mark flag.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_CONNECTION_POINT_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
                }

                for (Iterator<GraphicalState> stateIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates
                        .values().iterator(); stateIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = stateIterator
                            .next();

                    // States are recoloured from their mark flag.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_STATE_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
                }

                for (Iterator<GraphicalTransition> transitionIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalTransitions
                        .values().iterator(); transitionIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = transitionIterator
                            .next();

                    // Transitions are recoloured from their mark flag.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_TRANSITION_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;
                }
                // One repaint covers all three passes.
                AutomatonFrame.getInstance().automatonPanel.repaint();
            }
        });

        detailLevelButtonGroup.add(lowerDetailLevel);

        return lowerDetailLevel;
    }

    /**
     * First call returns an unselected "Lowest Detail" item, later calls return null.
     */
    protected JRadioButtonMenuItem createLowestDetailLevel() {
        if (lowestDetailLevel != null)
            return null;

        lowestDetailLevel = new JRadioButtonMenuItem("Lowest Detail", false);

        // Stores LOWEST_DETAIL, then resets every element to the DEFAULT palettes and repaints.
        lowestDetailLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                VisualizationHandler.getInstance().detailLevel = Initialization.LOWEST_DETAIL;

                for (Iterator<GraphicalConnectionPoint> connectionPointIterator =
                             VisualizationHandler
                                     .getInstance().graphicalAutomaton.connectionPoints
                        .iterator(); connectionPointIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = connectionPointIterator
                            .next();

                    // Marked connection points get the marked palette, unmarked ones the unmarked
                    // palette.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_CONNECTION_POINT_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
                }

                for (Iterator<GraphicalState> stateIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates
                        .values().iterator(); stateIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = stateIterator
                            .next();

                    // Same mark test for states.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_STATE_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
                }

                for (Iterator<GraphicalTransition> transitionIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalTransitions
                        .values().iterator(); transitionIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = transitionIterator
                            .next();

                    // Same mark test for transitions.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_TRANSITION_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;
                }
                // Repaint comes after every colour is set.
                AutomatonFrame.getInstance().automatonPanel.repaint();
            }
        });

        detailLevelButtonGroup.add(lowestDetailLevel);

        return lowestDetailLevel;
    }

    /**
     * The detail item built selected, so medium is the detail level shown as chosen at first; as
     * with any selected-at-construction item, its listener does not run on creation, so the
     * handler's detail level is not set by building it.
     */
    protected JRadioButtonMenuItem createMediumDetailLevel() {
        if (mediumDetailLevel != null)
            return null;

        mediumDetailLevel = new JRadioButtonMenuItem("Medium Detail", true);

        // Stores MEDIUM_DETAIL, recolours with the DEFAULT palettes, then repaints.
        mediumDetailLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                VisualizationHandler.getInstance().detailLevel = Initialization.MEDIUM_DETAIL;

                for (Iterator<GraphicalConnectionPoint> connectionPointIterator =
                             VisualizationHandler
                                     .getInstance().graphicalAutomaton.connectionPoints
                        .iterator(); connectionPointIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = connectionPointIterator
                            .next();

                    // Connection points take the DEFAULT marked or unmarked palette.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_CONNECTION_POINT_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
                }

                for (Iterator<GraphicalState> stateIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates
                        .values().iterator(); stateIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = stateIterator
                            .next();

                    // States take the DEFAULT marked or unmarked palette.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_STATE_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
                }

                for (Iterator<GraphicalTransition> transitionIterator =
                             VisualizationHandler.getInstance().graphicalAutomaton.graphicalTransitions
                        .values().iterator(); transitionIterator.hasNext();) {
                    AbstractGraphicalElement graphicalElement = transitionIterator
                            .next();

                    // Transitions take the DEFAULT marked or unmarked palette.
                    if (graphicalElement.mark)
                        graphicalElement.colors = Initialization.DEFAULT_MARKED_TRANSITION_COLORS;
                    else
                        graphicalElement.colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;
                }
                // Repaints the automaton panel once recolouring is done.
                AutomatonFrame.getInstance().automatonPanel.repaint();
            }
        });

        // Added already selected, so it is the detail group's initial selection.
        detailLevelButtonGroup.add(mediumDetailLevel);

        return mediumDetailLevel;
    }

    /**
     * First call returns an unselected tree layout item, later calls return null.
     */
    protected JRadioButtonMenuItem createTreeLayout() {
        if (treeLayout != null)
            return null;

        treeLayout = new JRadioButtonMenuItem("Tree Layout", new ImageIcon(
                getClass().getClassLoader().getResource(
                        Initialization.ICON_TREE_LAYOUT)), false);

        // Saves the bounding-box centre, runs a new TreeLayout, recentres on that point, then
        // calls graphicalElementsMotion.
        treeLayout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                double[] center = new double[2];
                VisualizationHandler visualizationHandler = VisualizationHandler
                        .getInstance();
                double[] maximum = visualizationHandler.getAutomatonMaximum();
                double[] minimum = visualizationHandler.getAutomatonMinimum();

                // Midpoint per axis, e.g. minimum y 20 and maximum y 80 give centre y 50.
                center[x] = (minimum[x] + maximum[x]) * .5;
                center[y] = (minimum[y] + maximum[y]) * .5;

                // A new TreeLayout replaces the handler's previous layout.
                visualizationHandler.layout = new TreeLayout();
                visualizationHandler.layout.doLayout();
                visualizationHandler.layout.centerGraphicalElements(center);
                visualizationHandler.graphicalElementsMotion();
            }
        });

        // Last of the five layout items in the layout group.
        layoutButtonGroup.add(treeLayout);

        return treeLayout;
    }

    /**
     * First call returns an unselected window perspective item, later calls return null.
     */
    protected JRadioButtonMenuItem createWindowPerspective() {
        if (windowPerspective != null)
            return null;

        windowPerspective = new JRadioButtonMenuItem(
                "Window Perspective",
                new ImageIcon(getClass().getClassLoader().getResource(
                        Initialization.ICON_WINDOW_PERSPECTIVE)), false);

        // Shows and restores the four frames, sets the MainFrame members selected, then calls
        // setWindowPerspective.
        windowPerspective.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AutomatonFrame.getInstance().setVisible(true);
                ConsoleFrame.getInstance().setVisible(true);
                StateTableFrame.getInstance().setVisible(true);
                TransitionTableFrame.getInstance().setVisible(true);

                // A veto from one frame leaves the frames after it in this block as they were,
                // while the steps after the catch still run.
                try {
                    AutomatonFrame.getInstance().setIcon(false);
                    ConsoleFrame.getInstance().setIcon(false);
                    StateTableFrame.getInstance().setIcon(false);
                    TransitionTableFrame.getInstance().setIcon(false);
                }
                catch (PropertyVetoException propertyVetoException) {
                    propertyVetoException.printStackTrace();
                }

                MainFrame.getInstance().automatonFrame.setSelected(true);
                MainFrame.getInstance().consoleFrame.setSelected(true);
                MainFrame.getInstance().stateTableFrame.setSelected(true);
                MainFrame.getInstance().transitionTableFrame.setSelected(true);
                // The final call that differs between the four perspective items.
                MainFrame.getInstance().setWindowPerspective();
            }
        });

        // Joins the perspective group, so selecting it clears the other perspective items.
        perspectiveButtonGroup.add(windowPerspective);

        return windowPerspective;
    }
}
