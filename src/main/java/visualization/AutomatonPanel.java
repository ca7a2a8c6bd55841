package visualization;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * AutomatonPanel shows a graphical representation of an automaton and the
 * corresponding user input.
 * 
 */
public class AutomatonPanel extends JPanel
{
 /**
  * Only used by Java serialization to check that a saved panel matches this class.
  */
 public static final long serialVersionUID = Initialization.AUTOMATON_PANEL;


 /**************************************************************************
  * CLASS ATTRIBUTES
  **************************************************************************/

 /** Short name for the X coordinate */
 private static final int x = 0;
 /** Short name for the Y coordinate */
 private static final int y = 1;


 /**************************************************************************
  * INSTANCE ATTRIBUTES
  **************************************************************************/

 /** Denotes the use of anti aliasing */
 protected boolean antiAliasing = Initialization.ANTI_ALIASING;
 /** Denotes the visibility of the marked rectangle */
 protected boolean drawMarkedRectangle = false;
 /** Denotes the visibility of the new transition selection */
 protected boolean drawNewTransition = false;
 /** Handles the drawing of the graphical elements */
 protected GraphicalElementsDrawer graphicalElementsDrawer =
  new GraphicalElementsDrawer();
 /** Thread which performs the drawing of the graphical elements */
 protected Thread graphicalElementsDrawerThread;
 /** Graphics context of the last paint */
 protected Graphics graphics;
 /** Coordinates of the marked rectangle */
 protected Point[] markedRectangle = null;
 /** Last known position of the mouse */
 protected Point mousePosition = new Point();
 /** Holds the coordinates of the new transition */
 protected Point[] newTransition = null;
 /** Pop up menu for adding various graphical elements */
 protected JPopupMenu popupMenu;
 /** Denotes the visibility of the pop up menu */
 protected boolean showPopupMenu = false;
 /** Denotes the shifting of the automaton view */
 protected boolean updateViewPosition = false;
 /** Position of the automaton view */
 protected double[] viewPosition =
    new double[2];


 /**************************************************************************
  * ATTRIBUTES
  **************************************************************************/

 /** Denotes the position of the last mouse press */
 private Point mousePressedPosition = new Point();


 /**************************************************************************
  * METHODS
  **************************************************************************/

 /**
  * Constructor of AutomatonPanel.
  */
 protected AutomatonPanel()
 {
  // The view position is in zoomed screen pixels, not automaton units. Presses turn it into
  // automaton coordinates as (view + mouse) / zoomFactor.
  this.viewPosition[x] = 0;
  this.viewPosition[y] = 0;
  this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
  // Painting goes straight into the supplied graphics context, with no Swing back buffer.
  this.setDoubleBuffered(Initialization.DOUBLE_BUFFERED);

  initializePopupMenu();

  // Add a mouse listener to handle mouse click events
  this.addMouseListener
   (
    new MouseListener()
    {
     /**
      * Handles mouse clicks.
      *
      * @param mouseEvent the mouse event object
      */
     public void mouseClicked(MouseEvent mouseEvent)
     {
      // Do nothing
     }


     /**
      * Handles mouse drags from outside to inside the panel.
      *
      * @param mouseEvent the mouse event object
      */
     public void mouseEntered(MouseEvent mouseEvent)
     {
      // Do nothing
     }


     /**
      * Handles mouse drags from inside to outside the panel.
      *
      * @param mouseEvent the mouse event object
      */
     public void mouseExited(MouseEvent mouseEvent)
     {
      // Do nothing
     }


     /**
      * Handles pressing one of the mouse buttons.
      *
      * @param mouseEvent the mouse event object
      */
     public void mousePressed(MouseEvent mouseEvent)
     {
      // Save that position
      AutomatonPanel.this.mousePressedPosition.x = mouseEvent.getX();
      // The press position is kept in panel pixels. Release and drag handlers look up elements
      // there again, so it must be stored before any mode branch.
      AutomatonPanel.this.mousePressedPosition.y = mouseEvent.getY();

      VisualizationHandler visualizationHandler =
       VisualizationHandler.getInstance();

      // Handle middle mouse button
      if (mouseEvent.getButton() == MouseEvent.BUTTON2)
      {
       // Update the position of the visible automaton
       AutomatonPanel.this.setCursor(new Cursor(Cursor.MOVE_CURSOR));
       // Panning lasts from a middle press to a middle release. Drags check this flag before any
       // mode handling.
       AutomatonPanel.this.updateViewPosition = true;
      }
      // Handle right mouse button
      else if (mouseEvent.getButton() == MouseEvent.BUTTON3)
      {
       // Show the popup menu
       AutomatonPanel.this.popupMenu.show(mouseEvent.getComponent(),
                                          mouseEvent.getX(),
                                          mouseEvent.getY());
       // While the menu is shown, drags are ignored in every mode, until the right button is
       // released.
       AutomatonPanel.this.showPopupMenu = true;
      }
      // Handle add connection point mode
      else if (visualizationHandler.userMode == Initialization.ADD_CONNECTION_POINT_MODE)
      {
       // Save that current position
       double[] currentPosition = new double[2];
       // Worked example: view 100, mouse 50, zoom 2 gives (100 + 50) / 2 = 75 in automaton units.
       double zoomFactor = visualizationHandler.zoomFactor;
       currentPosition[x] =
        (AutomatonPanel.this.viewPosition[x] + mouseEvent.getX()) / zoomFactor;
       currentPosition[y] =
        (AutomatonPanel.this.viewPosition[y] + mouseEvent.getY()) / zoomFactor;

       // Search for a marked or unmarked graphical element
       AbstractGraphicalElement graphicalElement =
        visualizationHandler.getFirstGraphicalElement(mouseEvent.getPoint());

       // A hit transition gets a new bend point on its marked segment at the press position. Any
       // other hit, or empty space, only clears the selection.
       if (graphicalElement instanceof GraphicalTransition)
       {
        // Add a connection point to the selected transition
        GraphicalConnectionPoint connectionPoint =
         visualizationHandler.graphicalAutomaton.addConnectionPoint
         (
          (GraphicalTransition)graphicalElement,
          ((GraphicalTransition)graphicalElement).segmentMark,
          currentPosition
         );
        // Mark the selected connection point
        visualizationHandler.unmarkAllGraphicalElements();
        visualizationHandler.markGraphicalElement(connectionPoint);
        // Called after the new point is marked, so it can start from the current selection.
        visualizationHandler.initializeOuterElementPositions();
       }
       else
       {
        visualizationHandler.unmarkAllGraphicalElements();
       }
       AutomatonPanel.this.repaint();
      }
      // Handle add state mode
      else if (visualizationHandler.userMode == Initialization.ADD_STATE_MODE)
      {
       // Save that current position
       double[] currentPosition = new double[2];
       // Same conversion as in select mode. The new state is placed in automaton units,
       // independent of the zoom.
       double zoomFactor = visualizationHandler.zoomFactor;
       currentPosition[x] =
        (AutomatonPanel.this.viewPosition[x] + mouseEvent.getX()) / zoomFactor;
       currentPosition[y] =
        (AutomatonPanel.this.viewPosition[y] + mouseEvent.getY()) / zoomFactor;

       // Add a state to the visible automaton
       GraphicalState graphicalState =
        visualizationHandler.graphicalAutomaton.addState(currentPosition);
       // Handle a successful addition
       if (graphicalState != null)
       {
        // Mark the new state
        visualizationHandler.unmarkAllGraphicalElements();
        // The new state becomes the only marked element.
        visualizationHandler.markGraphicalElement(graphicalState);
        visualizationHandler.initializeOuterElementPositions();

        // The table is refreshed only when a state was really added.
        StateTableFrame.getInstance().update();
       }
       else
       {
        // A null result means the automaton refused the state. The selection is still cleared
        // before the message is shown.
        visualizationHandler.unmarkAllGraphicalElements();

        String message = "A state cannot be added!";
        JOptionPane.showMessageDialog
        (
         MainFrame.getInstance(),
         message
        );
       }
       AutomatonPanel.this.repaint();
      }
      // Handle add transition mode
      else if (visualizationHandler.userMode == Initialization.ADD_TRANSITION_MODE)
      {
       // Get the selected graphical element
       AbstractGraphicalElement graphicalElement =
        visualizationHandler.getFirstGraphicalElement(mouseEvent.getPoint());

       // A rubber-band line is drawn only when the press lands on a state. Pressing in empty space
       // just clears the selection.
       AutomatonPanel.this.drawNewTransition =
        (graphicalElement instanceof GraphicalState);
       // Mark the selected state
       visualizationHandler.unmarkAllGraphicalElements();
       if (AutomatonPanel.this.drawNewTransition)
       {
        visualizationHandler.markGraphicalElement(graphicalElement);
       }
       AutomatonPanel.this.repaint();
      }
      // Handle select mode
      else if (visualizationHandler.userMode == Initialization.SELECT_MODE)
      {
       // Search for a marked or unmarked graphical element
       AbstractGraphicalElement graphicalElement =
        visualizationHandler.getFirstMarkedGraphicalElement
        (mouseEvent.getPoint());
       
       // Marked elements take priority, so pressing on any element of an existing selection drags
       // the whole selection.
       if (graphicalElement == null)
       {
        graphicalElement =
         visualizationHandler.getFirstUnmarkedGraphicalElement
         (mouseEvent.getPoint());
       }
       else if (graphicalElement instanceof GraphicalTransition)
       {
        // Store the marked transition
        GraphicalTransition graphicalTransition =
         (GraphicalTransition)graphicalElement;

        // Get another graphical element below the mouse position
        graphicalElement =
         visualizationHandler.getFirstUnmarkedGraphicalElement
         (mouseEvent.getPoint());

        // A marked transition gives way to an unmarked non-transition element under it, such as a
        // state. The transition is kept if nothing else is there or only another transition is.
        if ((graphicalElement == null) ||
            (graphicalElement instanceof GraphicalTransition))
        {
         // Take the graphical transition element
         graphicalElement = graphicalTransition;
        }
        // Otherwise take this below the mouse position
       }

       // Check if an element has been marked
       AutomatonPanel.this.drawMarkedRectangle =
        (graphicalElement == null);
       // Pressing on empty space starts a selection rectangle instead of a shift.
       if (AutomatonPanel.this.drawMarkedRectangle)
       {
        // Unmark all graphical elements
        visualizationHandler.unmarkAllGraphicalElements();
        AutomatonPanel.this.repaint();
       }
       else if(!graphicalElement.mark)
       {
        // Unmark all graphical elements
        visualizationHandler.unmarkAllGraphicalElements();

        // Mark the selected element
        visualizationHandler.markGraphicalElement(graphicalElement);
        AutomatonPanel.this.repaint();
       }
      }
     }


     /**
      * Handles releasing one of the mouse buttons.
      *
      * @param mouseEvent the mouse event object
      */
     public void mouseReleased(MouseEvent mouseEvent)
     {
      // Buttons are checked before the mode, so middle and right releases never trigger mode
      // actions.
      VisualizationHandler visualizationHandler =
       VisualizationHandler.getInstance();

      // Handle middle mouse button
      if (mouseEvent.getButton() == MouseEvent.BUTTON2)
      {
       // Update the position of the visible automaton
       AutomatonPanel.this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
       AutomatonPanel.this.updateViewPosition = false;
      }
      // Handle right mouse button
      else if (mouseEvent.getButton() == MouseEvent.BUTTON3)
      {
       // Hide the popup menu
       AutomatonPanel.this.showPopupMenu = false;
      }
      // Handle add transition mode
      else if (visualizationHandler.userMode == Initialization.ADD_TRANSITION_MODE)
      {
       // The drag line and marks are reset first, so every early return below leaves no half-drawn
       // transition.
       AutomatonPanel.this.drawNewTransition = false;
       AutomatonPanel.this.newTransition = null;
       visualizationHandler.unmarkAllGraphicalElements();

       // The source is looked up again at the press position, not taken from the drag state. Both
       // ends must be states, otherwise nothing is added.
       AbstractGraphicalElement sourceGraphicalState =
        visualizationHandler.getFirstGraphicalElement
        (
         AutomatonPanel.this.mousePressedPosition
        );
       if (!(sourceGraphicalState instanceof GraphicalState))
       {
        AutomatonPanel.this.repaint();
        return;
       }
       
       AbstractGraphicalElement targetGraphicalState =
        visualizationHandler.getFirstGraphicalElement(mouseEvent.getPoint());
       if (!(targetGraphicalState instanceof GraphicalState))
       {
        AutomatonPanel.this.repaint();
        return;
       }

       // Add a transition to the visible automaton
       GraphicalTransition graphicalTransition =
        visualizationHandler.graphicalAutomaton.addTransition
        (
         "Unnamed",
         (GraphicalState)sourceGraphicalState,
         (GraphicalState)targetGraphicalState
        );
       // Handle a successful addition
       if (graphicalTransition != null)
       {
        // Mark the new transition
        visualizationHandler.markGraphicalElement(graphicalTransition);

        // Every new transition gets the fixed name "Unnamed". A null result means a transition
        // with that name cannot be added between the two states.
        TransitionTableFrame.getInstance().update();
       }
       else
       {
        String message =
         "A transition with this name cannot be added between these states!";
        JOptionPane.showMessageDialog
        (
         MainFrame.getInstance(),
         message
        );
       }
       AutomatonPanel.this.repaint();
      }
      // Handle select mode
      else if (visualizationHandler.userMode == Initialization.SELECT_MODE)
      {
       // The rectangle stays null when the press was followed by no drag. In that case nothing is
       // marked by area.
       AutomatonPanel.this.drawMarkedRectangle = false;
       if (AutomatonPanel.this.markedRectangle != null)
       {
        // Mark all graphical elements under that rectangle
        Iterator<AbstractGraphicalElement> iterator =
         visualizationHandler.getGraphicalElements
         (
          AutomatonPanel.this.markedRectangle
         ).iterator();
        while (iterator.hasNext())
        {
         // Marking adds to the current selection. The press already cleared it when the rectangle
         // started.
         visualizationHandler.markGraphicalElement
         (
          iterator.next()
         );
        }

        // Unmark the marked rectangle
        AutomatonPanel.this.markedRectangle = null;
        // Update the label for the mouse position information
        AutomatonFrame.getInstance().automatonPanelInformation.setText
        (
         new StringBuilder()
         .append("P.x = [")
         .append(AutomatonPanel.this.mousePosition.x)
         .append("]")
         .append(", P.y = [")
         .append(AutomatonPanel.this.mousePosition.y)
         .append("]")
         .toString()
        );
       }
       // Repaints in every case, to remove the rectangle outline.
       AutomatonPanel.this.repaint();
      }
     }
    }
   );

  this.addMouseMotionListener
  (
   new MouseMotionListener()
   {
    /**
     * Handles mouse drags.
     *
     * @param mouseEvent the mouse event object
     */
    public void mouseDragged(MouseEvent mouseEvent)
    {
     // Each branch uses the difference from the last known position, which is updated at the end
     // of this method. The branches therefore must run before that update.
     VisualizationHandler visualizationHandler =
      VisualizationHandler.getInstance();

     if ((AutomatonPanel.this.updateViewPosition) &&
         (!AutomatonPanel.this.showPopupMenu))
     {
      // Update the position of the visible automaton
      AutomatonPanel.this.viewPosition[x] +=
       mouseEvent.getX() - AutomatonPanel.this.mousePosition.x;
      // Dragging right by 10 pixels adds 10 to the view position.
      AutomatonPanel.this.viewPosition[y] +=
       mouseEvent.getY() - AutomatonPanel.this.mousePosition.y;
      AutomatonPanel.this.repaint();
     }
     else if ((visualizationHandler.userMode == Initialization.ADD_TRANSITION_MODE) &&
              (!AutomatonPanel.this.showPopupMenu))
     {
      // Initialize the new transition line
      AutomatonPanel.this.newTransition = new Point[2];
      // The line is rebuilt on every drag, from the fixed press point to the current pointer.
      AutomatonPanel.this.newTransition[0] = new Point
      (
       AutomatonPanel.this.mousePressedPosition.x,
       AutomatonPanel.this.mousePressedPosition.y
      );
      AutomatonPanel.this.newTransition[1] = new Point
      (
       mouseEvent.getX(),
       mouseEvent.getY()
      );

      // Unmark all graphical elements
      visualizationHandler.unmarkAllGraphicalElements();
      // Check if a state is underneath the newTransition start point
      AbstractGraphicalElement graphicalElement =
       visualizationHandler.getFirstGraphicalElement
       (
        AutomatonPanel.this.mousePressedPosition
       );
      // Mark the found graphical state
      if (graphicalElement instanceof GraphicalState)
      {
       // Both ends are marked as the user drags, which shows which states the transition would
       // connect.
       visualizationHandler.markGraphicalElement(graphicalElement);
      }
      // Check if a state is underneath the newTransition end point
      graphicalElement =
       visualizationHandler.getFirstGraphicalElement
       (
        mouseEvent.getPoint()
       );
      // Mark the found graphical state
      if (graphicalElement instanceof GraphicalState)
      {
       visualizationHandler.markGraphicalElement(graphicalElement);
      }
      AutomatonPanel.this.repaint();
     }
     else if ((visualizationHandler.userMode == Initialization.SELECT_MODE) &&
              (!AutomatonPanel.this.showPopupMenu))
     {
      if (AutomatonPanel.this.drawMarkedRectangle)
      {
       // Corners are normalized, so [0] is always the top-left and [1] the bottom-right, whatever
       // the drag direction. For example, press (50,80) and drag to (20,100) gives (20,80) and
       // (50,100).
       AutomatonPanel.this.markedRectangle = new Point[2];
       AutomatonPanel.this.markedRectangle[0] = new Point
       (
        Math.min
        (
         AutomatonPanel.this.mousePressedPosition.x,
         mouseEvent.getX()
        ),
        Math.min
        (
         AutomatonPanel.this.mousePressedPosition.y,
         mouseEvent.getY()
        )
       );
       AutomatonPanel.this.markedRectangle[1] = new Point
       (
        Math.max
        (
         AutomatonPanel.this.mousePressedPosition.x,
         mouseEvent.getX()
        ),
        Math.max
        (
         AutomatonPanel.this.mousePressedPosition.y,
         mouseEvent.getY()
        )
       );
      }
      else
      {
       // Save the relative shift movement
       double[] shiftVector = new double[2];
       // Pixel movement is divided by the zoom to get automaton units. A 10 pixel drag at zoom 2
       // moves the elements by 5.
       shiftVector[x] = (mouseEvent.getX()
        - AutomatonPanel.this.mousePosition.x) / visualizationHandler.zoomFactor;
       shiftVector[y] = (mouseEvent.getY()
        - AutomatonPanel.this.mousePosition.y) / visualizationHandler.zoomFactor;

       // Shift all marked graphical elements
       visualizationHandler.shiftAllMarkedGraphicalElements(shiftVector);
      }
      AutomatonPanel.this.repaint();
     }

     // Store the new last mouse position
     AutomatonPanel.this.mousePosition.x = mouseEvent.getX();
     AutomatonPanel.this.mousePosition.y = mouseEvent.getY();

     // Update the label for the mouse position information
     if (AutomatonPanel.this.drawMarkedRectangle)
     {
      // Shows the rectangle as origin plus width and height, derived from the normalized corners.
      AutomatonFrame.getInstance().automatonPanelInformation.setText
      (
       new StringBuilder()
       .append("R.x = [")
       .append(AutomatonPanel.this.markedRectangle[0].x)
       .append("]")
       .append(", R.y = [")
       .append(AutomatonPanel.this.markedRectangle[0].y)
       .append("]")
       .append(", R.w = [")
       .append(AutomatonPanel.this.markedRectangle[1].x - AutomatonPanel.this.markedRectangle[0].x)
       .append("]")
       .append(", R.h = [")
       .append(AutomatonPanel.this.markedRectangle[1].y - AutomatonPanel.this.markedRectangle[0].y)
       .append("]")
       .toString()
      );
     }
     else
     {
      AutomatonFrame.getInstance().automatonPanelInformation.setText
      (
       new StringBuilder()
       .append("P.x = [")
       .append(AutomatonPanel.this.mousePosition.x)
       .append("]")
       .append(", P.y = [")
       .append(AutomatonPanel.this.mousePosition.y)
       .append("]")
       .toString()
      );
     }
    }


    /**
     * Handles mouse movements.
     *
     * @param mouseEvent the mouse event object
     */
    public void mouseMoved(MouseEvent mouseEvent)
    {
     // Store the new last mouse position
     AutomatonPanel.this.mousePosition.x = mouseEvent.getX();
     AutomatonPanel.this.mousePosition.y = mouseEvent.getY();

     // Update the label for the mouse position information
     AutomatonFrame.getInstance().automatonPanelInformation.setText
     (
      new StringBuilder()
      .append("P.x = [")
      .append(AutomatonPanel.this.mousePosition.x)
      .append("]")
      .append(", P.y = [")
      .append(AutomatonPanel.this.mousePosition.y)
      .append("]")
      .toString()
     );
    }
   }
  );

  // Add a mouse wheel listener to handle mouse wheel events
  this.addMouseWheelListener
  (
   new MouseWheelListener()
   {
    /**
     * Handles the moving of the mouse wheel.
     *
     * @param mouseWheelEvent the mouse wheel event object
     */
    public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent)
    {
     // A negative rotation (wheel away from the user) zooms in by 1.6. Anything else zooms out by
     // 0.625, which is 1 / 1.6, so one step each way restores the zoom.
     if (mouseWheelEvent.getWheelRotation() < 0)
     {
      VisualizationHandler.getInstance().graphicalElementsZoom(1.6d);
     }
     else
     {
      VisualizationHandler.getInstance().graphicalElementsZoom(0.625d);
     }
    }
   }
  );
 }


 /**
  * Initializes the pop up menu.
  */
 protected void initializePopupMenu()
 {
  // The menu is rebuilt from scratch. The actions come from the shared ActionMap, so enabling them
  // elsewhere is reflected here.
  this.popupMenu = new JPopupMenu();

  // Add some useful tools
  this.popupMenu.add(ActionMap.get(ActionMap.SELECT));
  this.popupMenu.addSeparator();
  this.popupMenu.add(ActionMap.get(ActionMap.ADD_STATE));
  this.popupMenu.add(ActionMap.get(ActionMap.ADD_TRANSITION));
  this.popupMenu.add(ActionMap.get(ActionMap.ADD_CONNECTION_POINT));
  this.popupMenu.addSeparator();
  // Add some tools for changing properties
  this.popupMenu.add(ActionMap.get(ActionMap.ACCEPT_STATE));
  this.popupMenu.add(ActionMap.get(ActionMap.UNACCEPT_STATE));
  this.popupMenu.add(ActionMap.get(ActionMap.RENAME_TRANSITION));
  this.popupMenu.addSeparator();
  // Add some tools for deleting transitions
  this.popupMenu.add(ActionMap.get(ActionMap.CLEAR_INCOMING_TRANSITIONS));
  this.popupMenu.add(ActionMap.get(ActionMap.CLEAR_OUTGOING_TRANSITIONS));
  this.popupMenu.add(ActionMap.get(ActionMap.CLEAR_TRANSITIONS));
  this.popupMenu.addSeparator();
  // Add some tools for deleting connection points
  this.popupMenu.add(ActionMap.get(ActionMap.CLEAR_ALL_CONNECTION_POINTS));
  this.popupMenu.add(ActionMap.get(ActionMap.CLEAR_CONNECTION_POINTS));
  this.popupMenu.addSeparator();
  // Add some tools for deleting states, transitions and connection points
  this.popupMenu.add(ActionMap.get(ActionMap.REMOVE));
 }


 /**
  * Paints this component.
  *
  * @param graphics the reference to the new graphics
  */
 protected void paintComponent(Graphics graphics)
 {
  // The context of the last paint is kept in a field, so it outlives this call.
  this.graphics = graphics;
  VisualizationHandler visualizationHandler =
   VisualizationHandler.getInstance();
  // Get recent borders of the automaton
  double[] automatonMaximum     = visualizationHandler.getAutomatonMaximum();
  double[] automatonMinimum     = visualizationHandler.getAutomatonMinimum();
  double[] automatonSize        = visualizationHandler.getAutomatonSize();
  double   zoomFactor           = visualizationHandler.zoomFactor;
  // Scaled to pixels, so it uses the same units as the view position.
  automatonSize[x] *= zoomFactor;
  automatonSize[y] *= zoomFactor;

  // Set the preferred size of the component
  this.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
  // Reset the clipping area of the graphical context
  graphics.setClip(0, 0, this.getWidth(), this.getHeight());

  // If anti aliasing is active
  if (this.antiAliasing)
  {
   // Use anti aliasing
   ((Graphics2D)graphics).setRenderingHint
                          (
                           RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON
                          );
  }
  else
  {
   // Don't use anti aliasing
   ((Graphics2D)graphics).setRenderingHint
                          (
                           RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_OFF
                          );
  }

  // Initialize graphical elements drawer
  this.graphicalElementsDrawer.zoomFactor = zoomFactor;
  // Initialize the graphical elements drawer thread
  this.graphicalElementsDrawerThread =
   new Thread(this.graphicalElementsDrawer);
  // Run the graphical elements drawer thread
  this.graphicalElementsDrawerThread.start();
  // Wait for the graphical elements drawer thread to finish
  try
  {
   // The join blocks until drawing finishes, so painting still completes inside this call even
   // though it runs on another thread.
   this.graphicalElementsDrawerThread.join();
  }
  catch (InterruptedException interruptedException)
  {
   interruptedException.printStackTrace();
  }

  // The setValues calls below fire adjustment events. The flag is cleared around them so those
  // events can be told apart from user scrolling, and it must be restored afterwards.
  AutomatonFrame.acceptAdjustmentEvent = false;

  // Update the horizontal scroll bar
  AutomatonFrame.getInstance().scrollBarHorizontal.setValues
  (
   (int)Math.round(this.viewPosition[x]),
   Math.round(this.getWidth()),
   (int)Math.round
   (
    Math.min
    (
     this.viewPosition[x],
     automatonMinimum[x] * zoomFactor
    )
   ),
   (int)Math.round
   (
    Math.max
    (
     this.viewPosition[x] + this.getWidth(),
     automatonMaximum[x] * zoomFactor
    )
   )
  );

  // Update the vertical scroll bar
  AutomatonFrame.getInstance().scrollBarVertical.setValues
  (
   (int)Math.round(this.viewPosition[y]),
   Math.round(this.getHeight()),
   (int)Math.round
   (
    Math.min
    (
     this.viewPosition[y],
     automatonMinimum[y] * zoomFactor
    )
   ),
   (int)Math.round
   (
    Math.max
    (
     this.viewPosition[y] + this.getHeight(),
     automatonMaximum[y] * zoomFactor
    )
   )
  );

  AutomatonFrame.acceptAdjustmentEvent = true;
 }
}
