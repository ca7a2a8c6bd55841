/*
 * Provides a modal dialog where the user types a regular expression and sees the matching
 * automaton drawn live on the automaton panel. Each key release strips whitespace from the text
 * and, if the text changed, hands it to AutomatonHandler's regularExpressionParser. The dialog
 * listens for automaton events; when one comes from a RegularExpressionParser, eventPerformed
 * appends the result to the current automaton, lays out the new states and transitions, marks
 * them, then centers them in the view and zooms to fit. Marked elements act as the pending
 * preview: each new parse and discardRegularExpression remove all marked elements. Hiding the
 * dialog discards the preview unless applyRegularExpression set the apply flag first.
 */
package visualization;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

import model.AbstractAutomaton;
import model.AutomatonEvent;
import model.AutomatonHandler;
import model.AutomatonListener;
import model.AutomatonState;
import model.AutomatonTransition;
import model.RegularExpressionParser;
import model.StateLayoutData;
import model.TransitionLayoutData;

/**
 * Implementation of the Regular Expression Parser dialog.
 */
public class RegularExpressionParserDialog extends JDialog implements AutomatonListener {
    /**
     * The Regular Expression Parser dialog has been apply or discarded when this value is true.<br>
     * When this value is true, have been applied, otherwise it has been discarded.
     */
    private boolean apply = false;
    
    /** Holds the states that have been added for the parsed regular expression. */
    private Vector<AutomatonState> automatonStates;
    
    /** Holds the previous parsed regular expression. */
    private String expression;
    
    /** Holds state layout orientation information */
    private HashMap<AutomatonState, StateLayoutData> stateLayoutData;
    
    /** Holds transition layout orientation information */
    private HashMap<AutomatonTransition, TransitionLayoutData> transitionLayoutData;
    
    /** Serial version UID field for java serialization. */
    public static final long serialVersionUID = Initialization.REGULAR_EXPRESSION_PARSER_DIALOG;
    
    /** A light gray color field for dialog elements. */
    private static final Color LIGHT_GRAY = new Color(245, 245, 245);
    
    /** A light green color field for dialog elements. */
    private static final Color LIGHT_GREEN = new Color(155, 255, 155);
    
    /** A light red color field for dialog elements. */
    private static final Color LIGHT_RED = new Color(255, 155, 155);
    
    /** The distance between elements when creating the automaton. */
    protected int distance = 75;
    
    /** The x-coordinate. */
    private static final int x = 0;
    
    /** The y-coordinate. */
    private static final int y = 1;
    
    /** The singleton instance. */
    private static RegularExpressionParserDialog singleton;
    
    // -----------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------
    
    /** The menu bar that shall be assigned to the frame. */
    protected JMenuBar menuBar;
    
    /** The tool bar that shall be assigned to the frame. */
    protected JToolBar toolBar;
    
    /** The text field that shows the parsing status. */
    protected JTextField textField;
    
    /** The text pane that is used for editing regular expressions. */
    protected JTextPane textPane;
    
    /** The scroll pane for the text pane. */
    protected JScrollPane scrollPane;
    
    // -----------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------
    
    /**
     * Default constructor.
     */
    private RegularExpressionParserDialog() {
        // Starting from the empty string means text that is empty after stripping counts as
        // unchanged, so parseRegularExpression returns early and never calls the parser for it.
        this.expression = "";
        
        this.textField = new JTextField();
        this.textPane = new JTextPane();
        this.scrollPane = new JScrollPane(textPane);
        
        // Being modal, showing the dialog blocks input to the other windows until it is hidden
        // again by apply, discard-and-close or the window's close button.
        this.setModal(true);
        this.setSize(320, 480);
        this.setTitle("Regular Expression Parser");
        
        // The text pane fills the center and the status field sits at the bottom;
        // initializeToolBar later adds the tool bar to the north region.
        this.add(scrollPane, BorderLayout.CENTER);
        this.add(textField, BorderLayout.SOUTH);
        
        // Register the dialog to listen for automaton events.
        AutomatonHandler.getInstance().addAutomatonListener(this);
        
        // Adding component listener to the dialog.
        this.addComponentListener(new ComponentListener() {
            // Runs for every hide, whether from applyRegularExpression or from closing the window.
            // The apply flag separates the two cases and is reset to false after use, so it covers
            // only one hide and a later plain close discards again.
            public void componentHidden(ComponentEvent componentEvent) {
                Logger.getLogger("ave.visualization").info("A component event has been performed.");
                
                /*
                 * Discard changes to the automaton, if the assigned regular
                 * expression has not been applied directly before the dialog has
                 * been closed. Otherwise do not discard any changes to the
                 * automaton.
                 */
                if (apply == false) {
                    discardRegularExpression();
                } else {
                    apply = false;
                }
            }
            
            // The remaining callbacks only log; moving, resizing or showing the dialog changes no
            // state.
            public void componentMoved(ComponentEvent componentEvent) {
                Logger.getLogger("ave.visualization").info("A component event has been performed.");
            }
            
            public void componentResized(ComponentEvent componentEvent) {
                Logger.getLogger("ave.visualization").info("A component event has been performed.");
            }
            
            public void componentShown(ComponentEvent componentEvent) {
                Logger.getLogger("ave.visualization").info("A component event has been performed.");
            }
        });
        
        // Setting the appearance and behavior of the text field.
        this.textField.setBackground(LIGHT_GRAY);
        this.textField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        // The status field is read-only and is written only by this class: gray and empty when
        // idle, green with "Parsing ready!" on success, red with "Parsing error!" on failure.
        this.textField.setEditable(false);
        
        // Setting the appearance and behavior of the text pane.
        this.textPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        
        // Adding key listener to the text pane.
        this.textPane.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent keyEvent) {
            }
            
            // The whole text is re-read on every key release. Keys that do not change the text,
            // such as arrows, still call the parser method, but its equality check with the last
            // stripped expression makes them return at once.
            public void keyReleased(KeyEvent keyEvent) {
                parseRegularExpression();
            }
            
            public void keyTyped(KeyEvent keyEvent) {
            }
        });
        
        // The menu bar and the tool bar are built from the same ActionMap entries, so both offer
        // the same apply, discard and insert actions.
        this.initializeMenuBar();
        this.initializeToolBar();
    }
    
    // -----------------------------------------------------------------
    // Methods
    // -----------------------------------------------------------------
    /**
     * Returns the single instance of RegularExpressionParserDialog.
     *
     * @return The RegularExpressionParserDialog instance.
     */
    public static RegularExpressionParserDialog getInstance() {
        // The first call builds the dialog, which also registers it as an automaton listener.
        // Later calls return that same instance, so the registration happens once.
        if (singleton == null)
            singleton = new RegularExpressionParserDialog();
        
        return singleton;
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean visible) {
        // Existing marks are cleared before showing because discardRegularExpression and each new
        // parse delete every marked element. Without this, elements the user had selected before
        // opening the dialog would be removed with the preview.
        if (visible == true) {
            VisualizationHandler.getInstance().unmarkAllGraphicalElements();
            AutomatonFrame.getInstance().automatonPanel.repaint();
            
            // Centers the dialog over the main frame. Example: main frame at x 100 and 1000 wide,
            // dialog 320 wide, gives x = 100 + (1000 - 320) * 0.5 = 440.
            this.setLocation(
                    (int) ((MainFrame.getInstance().getX() + (MainFrame.getInstance().getWidth() - this.getWidth()) * 0.5)),
                    (int) ((MainFrame.getInstance().getY() + (MainFrame.getInstance().getHeight() - this.getHeight()) * 0.5)));
        }
        
        // For this modal dialog, calling this with true does not return until the dialog is hidden
        // again.
        super.setVisible(visible);
    }
    
    /**
     * Applies the regular expression from the text pane and closes the dialog.
     */
    public void applyRegularExpression() {
        // Discard the current regular expression.
        this.expression = "";
        // The text and the stored expression are reset so the dialog opens empty next time, and
        // retyping the same expression is parsed again instead of being skipped as unchanged.
        this.textPane.setText("");
        this.textField.setBackground(LIGHT_GRAY);
        this.textField.setText("");
        
        // The flag must be true by the time componentHidden handles the hide caused by the next
        // line; otherwise that handler would discard the elements just applied.
        this.apply = true;
        this.setVisible(false);
        
        // The tables are refreshed so the states and transitions appended during parsing appear in
        // them.
        StateTableFrame.getInstance().update();
        TransitionTableFrame.getInstance().update();
    }
    
    /**
     * Discards the current regular expression.
     */
    public void discardRegularExpression() {
        // Discard the current regular expression.
        this.expression = "";
        // Clears the text, the stored expression and the status, mirroring applyRegularExpression,
        // then deletes every marked element, which at this point is the preview of the last parse.
        this.textPane.setText("");
        this.textField.setBackground(LIGHT_GRAY);
        this.textField.setText("");
        
        // Remove current regular expression visualization elements from the automaton panel.
        VisualizationHandler.getInstance().graphicalAutomaton.removeGraphicalElements(VisualizationHandler.getInstance().getAllMarkedGraphicalElements());
        VisualizationHandler.getInstance().initializeOuterElementPositions();
        // Repainting shows the panel without the removed preview elements.
        AutomatonFrame.getInstance().automatonPanel.repaint();
    }
    
    /**
     * Parses the regular expression from the text area and add the according automaton.
     */
    public void parseRegularExpression() {
        // Get all lines form the text pane.
        String expression = this.textPane.getText();
        
        // Eliminate space, new line, carriage return and tabulator characters.
        expression = expression.replaceAll(" ", "");
        // Only spaces, line feeds, carriage returns and tabs are removed, and removal happens
        // everywhere in the text. Example: "a | b\n" becomes "a|b".
        expression = expression.replaceAll("\n", "");
        expression = expression.replaceAll("\r", "");
        expression = expression.replaceAll("\t", "");
        
        // Do not parse the same expression multiple times.
        if (this.expression.equals(expression) == true)
            return;
        
        // The expression is stored before parsing, so an expression that fails to parse is also
        // not parsed again until the text changes.
        this.expression = expression;
        
        // If the expression is empty remove the visualization elements.
        if (expression.length() == 0) {
            // An empty expression clears the status and removes the marked preview elements
            // without calling the parser.
            this.textField.setBackground(LIGHT_GRAY);
            this.textField.setText("");
            
            VisualizationHandler.getInstance().graphicalAutomaton.removeGraphicalElements(VisualizationHandler.getInstance().getAllMarkedGraphicalElements());
            AutomatonFrame.getInstance().automatonPanel.repaint();
        } else {
            // This method does not read a result; the parsed automaton or the failure is handled
            // in eventPerformed, which receives the parser's event because the dialog is a
            // registered listener.
            AutomatonHandler.getInstance().regularExpressionParser(expression);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see model.AutomatonListener#eventPerformed(model.AutomatonEvent)
     */
    public void eventPerformed(AutomatonEvent automatonEvent) {
        // Only events whose source is a RegularExpressionParser are handled; all other automaton
        // events are ignored.
        if (automatonEvent.getSource() instanceof RegularExpressionParser) {
            RegularExpressionParser regularExpressionParser;
            AbstractAutomaton automaton;
            AutomatonPanel automatonPanel;
            VisualizationHandler visualizationHandler;
            
            // A fresh list per parse; initializeGraphicalStates fills it in visit order, so its
            // first entry is the first appended state.
            this.automatonStates = new Vector<AutomatonState>();
            
            regularExpressionParser = (RegularExpressionParser) automatonEvent.getSource();
            // Both layout maps must be set before the layout helpers run:
            // initializeGraphicalStates reads stateOffset and initializeGraphicalTransitions
            // iterates the stateLayoutData keys and reads transitionLayoutData.
            this.stateLayoutData = regularExpressionParser.getStateLayoutData();
            this.transitionLayoutData = regularExpressionParser.getTransitionLayoutData();
            
            // A null result marks a parse failure and leads to the red status branch below.
            automaton = regularExpressionParser.getResult();
            automatonPanel = AutomatonFrame.getInstance().automatonPanel;
            visualizationHandler = VisualizationHandler.getInstance();
            
            // Remove current regular expression visualization elements from the automaton panel.
            visualizationHandler.graphicalAutomaton.removeGraphicalElements(visualizationHandler.getAllMarkedGraphicalElements());
            
            // The previous preview was removed just above in both branches, so a failed parse
            // leaves no preview on the panel.
            if (automaton != null) {
                this.textField.setBackground(LIGHT_GREEN);
                this.textField.setText("Parsing ready!");
                
                // Retrieving necessary data.
                AutomatonHandler automatonHandler = AutomatonHandler.getInstance();
                double[] automatonSize = new double[2];
                // Fixed adjustment used when a bound held by a state is compared with a connection
                // point, or the other way round; it is never used when both elements are of the
                // same kind.
                int compare = -12;
                HashMap<AutomatonState, GraphicalState> graphicalStates =
                        visualizationHandler.graphicalAutomaton.graphicalStates;
                // The state count before appending is used as the index of the first appended
                // state, which is where the layout walk starts.
                int offset = automatonHandler.getAutomaton().getStates().size();
                double[] minimum = new double[2];
                double[] maximum = new double[2];
                double[] position = new double[2];
                double[] translation = new double[2];
                
                // The layout is built around the origin; the translation computed below moves it
                // into the visible area.
                position[x] = 0;
                position[y] = 0;
                
                // Appending the automaton.
                automatonHandler.appendAutomaton(automaton);
                
                // Initialize graphical state elements based on the automaton states and structure.
                this.initializeGraphicalStates(automatonHandler.getAutomaton().getState(offset), position);
                
                // Initialize graphical transition elements based on automaton's transitions.
                this.initializeGraphicalTransitions();
                
                // Iterates the newly placed states in the order the layout walk added them.
                Iterator<AutomatonState> apparentStatesIterator = this.automatonStates.iterator();
                
                // If the walk placed no state, nothing is marked, shifted or zoomed.
                if (apparentStatesIterator.hasNext() == true) {
                    // Retrieving necessary data.
                    Vector<AutomatonTransition> outgoingTransitions;
                    // Each bound is a GraphicalElementPosition whose graphicalElement tells
                    // whether a state or a connection point holds it. That kind picks the
                    // comparison rule here and the radius added later.
                    GraphicalElementPosition minimumX, minimumY, maximumX, maximumY;
                    GraphicalState graphicalState;
                    GraphicalTransition graphicalTransition;
                    
                    // The first state seeds all four bounds, so every bound starts out held by a
                    // state.
                    graphicalState = graphicalStates.get(apparentStatesIterator.next());
                    
                    // Forcing first state to be marked.
                    visualizationHandler.markGraphicalElement(graphicalState);
                    
                    // Setting default occupied auto inserted graphical elements state boundaries.
                    maximumY = minimumX = minimumY = maximumX = graphicalState.elementPosition[1];
                    
                    // Retrieving all outgoing automaton transitions.
                    outgoingTransitions = automatonHandler.getAutomaton().getOutgoingTransitions(visualizationHandler.graphicalAutomaton.automatonStates.get(graphicalState));
                    
                    // Iterating through all outgoing automaton transitions.
                    for (AutomatonTransition automatonTransition : outgoingTransitions) {
                        // Retrieving necessary data.
                        Iterator<GraphicalConnectionPoint> graphicalConnectionPointIterator;
                        GraphicalConnectionPoint graphicalConnectionPoint;
                        
                        // Every outgoing transition of the state is marked along with its
                        // connection points, so it is part of the preview that is shifted, zoomed,
                        // and removed on discard.
                        graphicalTransition = visualizationHandler.graphicalAutomaton.graphicalTransitions.get(automatonTransition);
                        
                        // Forcing transition to be marked.
                        visualizationHandler.markGraphicalElement(graphicalTransition);
                        
                        // Retrieving transition's connection points.
                        graphicalConnectionPointIterator = graphicalTransition.connectionPoints.iterator();
                        
                        // Iterating through transition's connection points.
                        while (graphicalConnectionPointIterator.hasNext() == true) {
                            // Retrieving necessary data.
                            graphicalConnectionPoint = graphicalConnectionPointIterator.next();
                            
                            // Forcing connection points to be marked.
                            visualizationHandler.markGraphicalElement(graphicalConnectionPoint);
                            
                            // Bound rule between kinds: a connection point replaces a state's
                            // maximum x only if point x - 12 > state x. Example: state bound at
                            // 100; a point at 110 gives 98 and the state stays; a point at 115
                            // gives 103 and the point takes the bound. Two points compare plainly.
                            if (maximumX.graphicalElement instanceof GraphicalConnectionPoint) {
                                if (graphicalConnectionPoint.elementPosition[1].position[x] > maximumX.position[x])
                                    maximumX = graphicalConnectionPoint.elementPosition[1];
                            } else if (maximumX.graphicalElement instanceof GraphicalState) {
                                if (graphicalConnectionPoint.elementPosition[1].position[x] + compare > maximumX.position[x])
                                    maximumX = graphicalConnectionPoint.elementPosition[1];
                            }
                            
                            // For a minimum the adjustment works the other way: a point replaces a
                            // state's minimum y only if point y + 12 < state y. Example: state at
                            // 50, a point at 40 gives 52 and the state stays; a point at 30 gives
                            // 42 and the point wins.
                            if (minimumY.graphicalElement instanceof GraphicalConnectionPoint) {
                                if (graphicalConnectionPoint.elementPosition[1].position[y] < minimumY.position[y])
                                    minimumY = graphicalConnectionPoint.elementPosition[1];
                            } else if (minimumY.graphicalElement instanceof GraphicalState) {
                                if (graphicalConnectionPoint.elementPosition[1].position[y] - compare < minimumY.position[y])
                                    minimumY = graphicalConnectionPoint.elementPosition[1];
                            }
                            
                            // Same rule as maximum x, applied to the y axis.
                            if (maximumY.graphicalElement instanceof GraphicalConnectionPoint) {
                                if (graphicalConnectionPoint.elementPosition[1].position[y] > maximumY.position[y])
                                    maximumY = graphicalConnectionPoint.elementPosition[1];
                            } else if (maximumY.graphicalElement instanceof GraphicalState) {
                                if (graphicalConnectionPoint.elementPosition[1].position[y] + compare > maximumY.position[y])
                                    maximumY = graphicalConnectionPoint.elementPosition[1];
                            }
                            
                            // Same rule as minimum y, applied to the x axis.
                            if (minimumX.graphicalElement instanceof GraphicalConnectionPoint) {
                                if (graphicalConnectionPoint.elementPosition[1].position[x] < minimumX.position[x])
                                    minimumX = graphicalConnectionPoint.elementPosition[1];
                            } else if (minimumX.graphicalElement instanceof GraphicalState) {
                                if (graphicalConnectionPoint.elementPosition[1].position[x] - compare < minimumX.position[x])
                                    minimumX = graphicalConnectionPoint.elementPosition[1];
                            }
                        }
                    }
                    
                    // Iterating through all automaton states.
                    while (apparentStatesIterator.hasNext() == true) {
                        // Retrieving necessary data.
                        GraphicalState currentGraphicalState = graphicalStates.get(apparentStatesIterator.next());
                        
                        // Forcing apparently added states to be marked.
                        visualizationHandler.markGraphicalElement(currentGraphicalState);
                        
                        // Updating automaton dimension occupied bounds.
                        if (maximumX.graphicalElement instanceof GraphicalConnectionPoint) {
                            // The mirror of the point rule: a state replaces a point's maximum x
                            // when state x > point x - 12. Both rules agree that between a state
                            // and a point, the state holds the bound unless the point goes beyond
                            // it by more than 12. Example: point at 110, state at 100 gives 100 >
                            // 98, so the state takes the bound.
                            if (currentGraphicalState.elementPosition[1].position[x] > maximumX.position[x] + compare)
                                maximumX = currentGraphicalState.elementPosition[1];
                        } else if (maximumX.graphicalElement instanceof GraphicalState) {
                            if (currentGraphicalState.elementPosition[1].position[x] > maximumX.position[x])
                                maximumX = currentGraphicalState.elementPosition[1];
                        }
                        
                        if (minimumY.graphicalElement instanceof GraphicalConnectionPoint) {
                            // State replaces a point's minimum y when state y < point y + 12.
                            // Example: point at 40, state at 50 gives 50 < 52, so the state holds
                            // the bound.
                            if (currentGraphicalState.elementPosition[1].position[y] < minimumY.position[y] - compare)
                                minimumY = currentGraphicalState.elementPosition[1];
                        } else if (minimumY.graphicalElement instanceof GraphicalState) {
                            if (currentGraphicalState.elementPosition[1].position[y] < minimumY.position[y])
                                minimumY = currentGraphicalState.elementPosition[1];
                        }
                        
                        // Same state rule as maximum x, on the y axis.
                        if (maximumY.graphicalElement instanceof GraphicalConnectionPoint) {
                            if (currentGraphicalState.elementPosition[1].position[y] > maximumY.position[y] + compare)
                                maximumY = currentGraphicalState.elementPosition[1];
                        } else if (maximumY.graphicalElement instanceof GraphicalState) {
                            if (currentGraphicalState.elementPosition[1].position[y] > maximumY.position[y])
                                maximumY = currentGraphicalState.elementPosition[1];
                        }
                        
                        // Same state rule as minimum y, on the x axis.
                        if (minimumX.graphicalElement instanceof GraphicalConnectionPoint) {
                            if (currentGraphicalState.elementPosition[1].position[x] < minimumX.position[x] - compare)
                                minimumX = currentGraphicalState.elementPosition[1];
                        } else if (minimumX.graphicalElement instanceof GraphicalState) {
                            if (currentGraphicalState.elementPosition[1].position[x] < minimumX.position[x])
                                minimumX = currentGraphicalState.elementPosition[1];
                        }
                        
                        // Get all outgoing automaton transitions from the current state.
                        outgoingTransitions = automatonHandler.getAutomaton().getOutgoingTransitions(visualizationHandler.graphicalAutomaton.automatonStates.get(currentGraphicalState));
                        
                        // Iterating through all outgoing automaton transitions.
                        for (AutomatonTransition automatonTransition : outgoingTransitions) {
                            // Retrieving necessary data.
                            Iterator<GraphicalConnectionPoint> graphicalConnectionPointIterator;
                            // Each later state gets the same treatment as the first: its outgoing
                            // transitions and their connection points are marked and folded into
                            // the bounds.
                            GraphicalConnectionPoint graphicalConnectionPoint;
                            
                            graphicalTransition = visualizationHandler.graphicalAutomaton.graphicalTransitions.get(automatonTransition);
                            
                            // Forcing transition to be marked.
                            visualizationHandler.markGraphicalElement(graphicalTransition);
                            
                            // Retrieving transition's connection points.
                            graphicalConnectionPointIterator = graphicalTransition.connectionPoints.iterator();
                            
                            // Iterating through transition's connection points.
                            while (graphicalConnectionPointIterator.hasNext() == true) {
                                // Retrieving necessary data.
                                graphicalConnectionPoint = graphicalConnectionPointIterator.next();
                                
                                // Forcing connection points to be marked.
                                visualizationHandler.markGraphicalElement(graphicalConnectionPoint);
                                
                                // Same point rules as in the loop for the first state.
                                if (maximumX.graphicalElement instanceof GraphicalConnectionPoint) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[x] > maximumX.position[x])
                                        maximumX = graphicalConnectionPoint.elementPosition[1];
                                } else if (maximumX.graphicalElement instanceof GraphicalState) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[x] + compare > maximumX.position[x])
                                        maximumX = graphicalConnectionPoint.elementPosition[1];
                                }
                                
                                if (minimumY.graphicalElement instanceof GraphicalConnectionPoint) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[y] < minimumY.position[y])
                                        minimumY = graphicalConnectionPoint.elementPosition[1];
                                } else if (minimumY.graphicalElement instanceof GraphicalState) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[y] - compare < minimumY.position[y])
                                        minimumY = graphicalConnectionPoint.elementPosition[1];
                                }
                                
                                if (maximumY.graphicalElement instanceof GraphicalConnectionPoint) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[y] > maximumY.position[y])
                                        maximumY = graphicalConnectionPoint.elementPosition[1];
                                } else if (maximumY.graphicalElement instanceof GraphicalState) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[y] + compare > maximumY.position[y])
                                        maximumY = graphicalConnectionPoint.elementPosition[1];
                                }
                                
                                if (minimumX.graphicalElement instanceof GraphicalConnectionPoint) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[x] < minimumX.position[x])
                                        minimumX = graphicalConnectionPoint.elementPosition[1];
                                } else if (minimumX.graphicalElement instanceof GraphicalState) {
                                    if (graphicalConnectionPoint.elementPosition[1].position[x] - compare < minimumX.position[x])
                                        minimumX = graphicalConnectionPoint.elementPosition[1];
                                }
                            }
                        }
                    }
                    
                    // Each bound is widened by the radius of the element kind holding it, so the
                    // extent covers whole circles rather than centers. It falls back to 0 if the
                    // element is neither kind.
                    if (maximumX.graphicalElement instanceof GraphicalConnectionPoint)
                        maximum[x] = maximumX.position[x] + Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
                    else if (maximumX.graphicalElement instanceof GraphicalState)
                        maximum[x] = maximumX.position[x] + Initialization.DEFAULT_STATE_RADIUS;
                    else
                        maximum[x] = 0;
                    
                    // Minimums subtract the radius and maximums add it. Example: a state holding
                    // minimum y at 40 with state radius R gives minimum[y] = 40 - R.
                    if (minimumY.graphicalElement instanceof GraphicalConnectionPoint)
                        minimum[y] = minimumY.position[y] - Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
                    else if (minimumY.graphicalElement instanceof GraphicalState)
                        minimum[y] = minimumY.position[y] - Initialization.DEFAULT_STATE_RADIUS;
                    else
                        minimum[y] = 0;
                    
                    // Same widening for the maximum y bound.
                    if (maximumY.graphicalElement instanceof GraphicalConnectionPoint)
                        maximum[y] = maximumY.position[y] + Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
                    else if (maximumY.graphicalElement instanceof GraphicalState)
                        maximum[y] = maximumY.position[y] + Initialization.DEFAULT_STATE_RADIUS;
                    else
                        maximum[y] = 0;
                    
                    // Same widening for the minimum x bound.
                    if (minimumX.graphicalElement instanceof GraphicalConnectionPoint)
                        minimum[x] = minimumX.position[x] - Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
                    else if (minimumX.graphicalElement instanceof GraphicalState)
                        minimum[x] = minimumX.position[x] - Initialization.DEFAULT_STATE_RADIUS;
                    else
                        minimum[x] = 0;
                    
                    // Extent of the new elements including radii. Example: minimum x state at 0
                    // and maximum x state at 150 give 150 + 2R.
                    automatonSize[x] = maximum[x] - minimum[x];
                    automatonSize[y] = maximum[y] - minimum[y];
                    
                    // Moves the left edge of the extent to the visible left edge plus half the
                    // free width, all in model units (pixels divided by zoom). Example: view at 0,
                    // zoom 1, panel 800 wide, size 200, minimum x state at 50: translation = -50 +
                    // 300 + R, and the edge 50 - R lands at 300. If neither branch applies, the
                    // translation stays 0.
                    if (minimumX.graphicalElement instanceof GraphicalConnectionPoint)
                        translation[x] = (automatonPanel.viewPosition[x] / visualizationHandler.zoomFactor - minimumX.position[x] + (automatonPanel.getWidth() / visualizationHandler.zoomFactor - automatonSize[x]) * 0.5 + Initialization.DEFAULT_CONNECTION_POINT_RADIUS);
                    else if (minimumX.graphicalElement instanceof GraphicalState)
                        translation[x] = (automatonPanel.viewPosition[x] / visualizationHandler.zoomFactor - minimumX.position[x] + (automatonPanel.getWidth() / visualizationHandler.zoomFactor - automatonSize[x]) * 0.5 + Initialization.DEFAULT_STATE_RADIUS);
                    
                    // Same centering on the y axis, using the panel height.
                    if (minimumY.graphicalElement instanceof GraphicalConnectionPoint)
                        translation[y] = (automatonPanel.viewPosition[y] / visualizationHandler.zoomFactor - minimumY.position[y] + (automatonPanel.getHeight() / visualizationHandler.zoomFactor - automatonSize[y]) * 0.5 + Initialization.DEFAULT_CONNECTION_POINT_RADIUS);
                    else if (minimumY.graphicalElement instanceof GraphicalState)
                        translation[y] = (automatonPanel.viewPosition[y] / visualizationHandler.zoomFactor - minimumY.position[y] + (automatonPanel.getHeight() / visualizationHandler.zoomFactor - automatonSize[y]) * 0.5 + Initialization.DEFAULT_STATE_RADIUS);
                    
                    // Only marked elements move. These are exactly the new ones, because other
                    // marks were cleared when the dialog was shown and the previous preview was
                    // removed at the start of this handler.
                    visualizationHandler.shiftAllMarkedGraphicalElements(translation);
                    automatonPanel.repaint();
                    
                    // Picks the zoom that fits the extent into the panel less 8 pixels per axis,
                    // using the tighter axis. Size is scaled by the current zoom, so the factor is
                    // relative. Example: panel 808 by 608, size 200 by 300, zoom 1 gives min(4, 2)
                    // = 2.
                    double factor = Math.min((automatonPanel.getWidth() - 8) / (automatonSize[x] * visualizationHandler.zoomFactor), (automatonPanel.getHeight() - 8) / (automatonSize[y] * visualizationHandler.zoomFactor));
                    
                    // The zoom is applied after the shift, so it scales the already centered
                    // layout.
                    visualizationHandler.graphicalElementsZoom(factor);
                }
            } else {
                // On failure the status turns red; the repaint shows the panel with the old
                // preview already removed.
                this.textField.setBackground(LIGHT_RED);
                this.textField.setText("Parsing error!");
                
                automatonPanel.repaint();
            }
        }
    }
    
    /**
     * Initializes the menu bar.
     */
    protected void initializeMenuBar() {
        // The Options menu only gets a mnemonic and no items.
        menuBar = new JMenuBar();
        
        // Creating menus.
        JMenu file = new JMenu("File");
        JMenu edit = new JMenu("Edit");
        JMenu options = new JMenu("Options");
        
        file.setMnemonic(KeyEvent.VK_F);
        // The menu items reuse the tool bar's Action objects, so Swing keeps their enabled state
        // and labels in sync across both.
        file.add(ActionMap.get(ActionMap.APPLY_REGULAR_EXPRESSION));
        file.add(ActionMap.get(ActionMap.DISCARD_REGULAR_EXPRESSION));
        file.addSeparator();
        file.add(ActionMap.get(ActionMap.EXIT_REGULAR_EXPRESSION_PARSER_FRAME));
        
        edit.setMnemonic(KeyEvent.VK_E);
        edit.add(ActionMap.get(ActionMap.INSERT_LEFT_BRACKET));
        edit.add(ActionMap.get(ActionMap.INSERT_RIGHT_BRACKET));
        edit.add(ActionMap.get(ActionMap.INSERT_BRACKETS));
        edit.addSeparator();
        edit.add(ActionMap.get(ActionMap.INSERT_ALTERNATION));
        edit.add(ActionMap.get(ActionMap.INSERT_COMMA));
        edit.addSeparator();
        edit.add(ActionMap.get(ActionMap.INSERT_ASTERISK));
        edit.add(ActionMap.get(ActionMap.INSERT_PLUS));
        edit.add(ActionMap.get(ActionMap.INSERT_QUESTION_MARK));
        
        options.setMnemonic(KeyEvent.VK_O);
        
        menuBar.add(file);
        menuBar.add(edit);
        menuBar.add(options);
        
        setJMenuBar(menuBar);
    }
    
    /**
     * Initializes the tool bar.
     */
    protected void initializeToolBar() {
        // A non-floatable tool bar stays docked in the north region where it is added below.
        toolBar = new JToolBar();
        
        // Setting up the tool bar.
        toolBar.setFloatable(false);
        
        toolBar.add(ActionMap.get(ActionMap.APPLY_REGULAR_EXPRESSION));
        toolBar.add(ActionMap.get(ActionMap.DISCARD_REGULAR_EXPRESSION));
        toolBar.addSeparator();
        toolBar.add(ActionMap.get(ActionMap.INSERT_LEFT_BRACKET));
        toolBar.add(ActionMap.get(ActionMap.INSERT_RIGHT_BRACKET));
        toolBar.add(ActionMap.get(ActionMap.INSERT_BRACKETS));
        toolBar.addSeparator();
        toolBar.add(ActionMap.get(ActionMap.INSERT_ALTERNATION));
        toolBar.add(ActionMap.get(ActionMap.INSERT_COMMA));
        toolBar.addSeparator();
        toolBar.add(ActionMap.get(ActionMap.INSERT_ASTERISK));
        toolBar.add(ActionMap.get(ActionMap.INSERT_PLUS));
        toolBar.add(ActionMap.get(ActionMap.INSERT_QUESTION_MARK));
        
        add(toolBar, BorderLayout.NORTH);
    }
    
    // -----------------------------------------------------------------
    // Private Methods
    // -----------------------------------------------------------------
    
    /**
     * Initializes graphical state elements based on the automaton states and structure.
     * 
     * @param state The first state that is added to the graphical automaton.
     * @param position The position to add the state.
     */
    private void initializeGraphicalStates(AutomatonState state, double[] position) {
        // Depth-first walk without recursion. parentStates stores each state's parent so the walk
        // can climb back, and the loop ends when it climbs above the start state, whose parent is
        // null. The shared position array moves by distance on each step: plus x going down, minus
        // x going back. So a state's x equals its depth times distance, for example 75, 150, 225
        // along a chain.
        AutomatonState currentState = state;
        AutomatonState target;
        Vector<AutomatonTransition> outgoingTransitions;
        
        AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
        GraphicalAutomaton graphicalAutomaton = VisualizationHandler.getInstance().graphicalAutomaton;
        HashMap<AutomatonState, GraphicalState> graphicalStates = graphicalAutomaton.graphicalStates;
        
        // States and according parent states.
        HashMap<AutomatonState, AutomatonState> parentStates = new HashMap<AutomatonState, AutomatonState>();
        
        // The null parent of the start state is what ends the while loop once the walk returns
        // past it.
        parentStates.put(state, null);
        
        while (currentState != null) {
            // States are revisited while climbing back, and this check keeps each state from
            // getting a second graphical state. Vector.contains is a linear search, so each check
            // costs time in proportion to the states placed so far.
            if (this.automatonStates.contains(currentState) == false) {
                graphicalAutomaton.addGraphicalState(currentState, position);
                this.automatonStates.add(currentState);
            }
            
            // Get the outgoing transitions for the current state.
            outgoingTransitions = automaton.getOutgoingTransitions(currentState);
            
            // The state has no outgoing transitions.
            if (outgoingTransitions.isEmpty() == true) {
                // A state without outgoing transitions is a leaf: climb to the parent and undo the
                // x step.
                currentState = parentStates.get(currentState);
                position[x] -= distance;
            }
            
            // The only target state has already been added.
            else if (outgoingTransitions.size() == 1 && this.automatonStates.contains(automaton.getTransitionTarget(outgoingTransitions.get(0))) == true) {
                // A single transition whose target is already placed, for example a loop back, is
                // not followed again; the walk climbs back.
                currentState = parentStates.get(currentState);
                position[x] -= distance;
            }
            
            else if (outgoingTransitions.size() == 1) {
                // An unvisited single target is entered one distance to the right, with the
                // current state recorded as its parent.
                target = automaton.getTransitionTarget(outgoingTransitions.get(0));
                parentStates.put(target, currentState);
                currentState = target;
                position[x] += distance;
            }
            
            else if (outgoingTransitions.size() == 2 && this.automatonStates.contains(automaton.getTransitionTarget(outgoingTransitions.get(0))) == true && this.automatonStates.contains(automaton.getTransitionTarget(outgoingTransitions.get(1))) == true) {
                // A branching state whose two targets are both placed is finished, so the walk
                // climbs back.
                currentState = parentStates.get(currentState);
                position[x] -= distance;
            }
            
            else if (outgoingTransitions.size() == 2 && this.automatonStates.contains(automaton.getTransitionTarget(outgoingTransitions.get(0))) == true) {
                // The second branch starts below or above the branching state: y = branching y +
                // stateOffset * distance. Example: branching state at y 0, stateOffset 1, distance
                // 75 gives y 75. x equals the branching x at this point, so both branches start
                // one distance to its right.
                position[y] = graphicalStates.get(currentState).elementPosition[1].position[y] + this.stateLayoutData.get(currentState).stateOffset * distance;
                target = automaton.getTransitionTarget(outgoingTransitions.get(1));
                parentStates.put(target, currentState);
                currentState = target;
                position[x] += distance;
            }
            
            else if (outgoingTransitions.size() == 2) {
                // With neither target placed, the first transition's target is explored first,
                // staying on the current y.
                target = automaton.getTransitionTarget(outgoingTransitions.get(0));
                parentStates.put(target, currentState);
                currentState = target;
                position[x] += distance;
            }
        }
    }
    
    /**
     * Initializes graphical transition elements based on automaton's transitions.
     */
    private void initializeGraphicalTransitions() {
        // Retrieving necessary data.
        AutomatonTransition automatonTransition;
        AutomatonState currentState;
        AutomatonState target;
        Iterator<AutomatonTransition> outgoingTransitionIterator;
        
        // Adds a graphical transition for each outgoing transition of every state that has layout
        // data, in HashMap key order. Transitions flagged as jump also get four connection points
        // forming a detour away from the source's y. The graphical states of source and target
        // must already exist, so this runs after initializeGraphicalStates.
        AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
        GraphicalAutomaton graphicalAutomaton = VisualizationHandler.getInstance().graphicalAutomaton;
        HashMap<AutomatonState, GraphicalState> graphicalStates = graphicalAutomaton.graphicalStates;
        double[] offset = new double[2];
        double[] pos = new double[2];
        
        // define connection point offset (1/8 of state distance offset)
        offset[x] = distance * 0.125;
        // Connection points sit an eighth of the state distance from their states: with distance
        // 75, both offsets are 9.375.
        offset[y] = distance * 0.125;
        
        // For each automaton state do.
        Iterator<AutomatonState> stateIterator = this.stateLayoutData.keySet().iterator();
        while (stateIterator.hasNext() == true) {
            // Retrieving current automaton state.
            currentState = stateIterator.next();
            
            // Retrieving current state outgoing transitions.
            outgoingTransitionIterator = automaton.getOutgoingTransitions(currentState).iterator();
            
            // For each outgoing transition for the current state do.
            while (outgoingTransitionIterator.hasNext() == true) {
                // Retrieving current outgoing transition and target state.
                automatonTransition = (AutomatonTransition) outgoingTransitionIterator.next();
                // The target is needed only for jump transitions, to place the two points next to
                // it.
                target = automaton.getTransitionTarget(automatonTransition);
                
                // Adding graphical transition to the automaton.
                graphicalAutomaton.addGraphicalTransition(automatonTransition);
                
                // Transitions without the jump flag get no connection points from this method.
                if (this.transitionLayoutData.get(automatonTransition).jump == true) {
                    int direction;
                    
                    // direction is +1 when the target lies to the right of the source and -1
                    // otherwise, so the points step from the source toward the target.
                    if (graphicalStates.get(currentState).elementPosition[1].position[x] < graphicalStates.get(target).elementPosition[1].position[x])
                        direction = 1;
                    else
                        direction = -1;
                    
                    // Worked example: source at (0, 0), target at (150, 0), transitionOffset 1,
                    // distance 75. The points are (9.375, -65.625), (18.75, -75), (131.25, -75)
                    // and (140.625, -65.625), indices 0 to 3 in order along the path.
                    pos[x] = graphicalStates.get(currentState).elementPosition[1].position[x] + (direction * offset[x]);
                    pos[y] = graphicalStates.get(currentState).elementPosition[1].position[y] - (this.stateLayoutData.get(currentState).transitionOffset * distance) + offset[y];
                    graphicalAutomaton.addConnectionPoint(graphicalAutomaton.graphicalTransitions.get(automatonTransition), 0, pos);
                    
                    pos[x] = graphicalStates.get(currentState).elementPosition[1].position[x] + (2 * direction * offset[x]);
                    pos[y] = graphicalStates.get(currentState).elementPosition[1].position[y] - (this.stateLayoutData.get(currentState).transitionOffset * distance);
                    graphicalAutomaton.addConnectionPoint(graphicalAutomaton.graphicalTransitions.get(automatonTransition), 1, pos);
                    
                    pos[x] = graphicalStates.get(target).elementPosition[1].position[x] - (2 * direction * offset[x]);
                    // The points near the target still use the source's y, so the middle segment
                    // is level at source y - transitionOffset * distance.
                    pos[y] = graphicalStates.get(currentState).elementPosition[1].position[y] - (this.stateLayoutData.get(currentState).transitionOffset * distance);
                    graphicalAutomaton.addConnectionPoint(graphicalAutomaton.graphicalTransitions.get(automatonTransition), 2, pos);
                    
                    pos[x] = graphicalStates.get(target).elementPosition[1].position[x] - (direction * offset[x]);
                    pos[y] = graphicalStates.get(currentState).elementPosition[1].position[y] - (this.stateLayoutData.get(currentState).transitionOffset * distance) + offset[y];
                    graphicalAutomaton.addConnectionPoint(graphicalAutomaton.graphicalTransitions.get(automatonTransition), 3, pos);
                }
            }
        }
    }
}
