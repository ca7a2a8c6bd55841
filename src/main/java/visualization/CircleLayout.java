package visualization;

import java.util.HashMap;
import java.util.Iterator;

import model.AutomatonHandler;
import model.AutomatonState;

/**
 * CircleLayout displays the states in a circle.
 *
 */
public class CircleLayout extends AbstractLayout
{
 /**************************************************************************
  * CLASS ATTRIBUTES
  **************************************************************************/

 /** Short name for the X coordinate */
 private static final int x = 0;
 /** Short name for the Y coordinate */
 private static final int y = 1;


 /**************************************************************************
  * METHODS
  **************************************************************************/

 /**
  * Constructor.
  */
 protected CircleLayout()
 {
 }


 /**
  * Does the layout of the visible automaton and all its graphical elements. The
  * determined positions are stored in the attribute elementPosition.
  *
  * The automatic layout arranges all states in a circle.
  */
 protected void doLayout()
 {
  // Get the graphical states of the represented automaton
  HashMap<AutomatonState, GraphicalState> graphicalStates =
   VisualizationHandler.getInstance().graphicalAutomaton.graphicalStates;
  
  // Compute the number of states
  int number =
   AutomatonHandler.getInstance().getAutomaton().getStates().size();

  // The first state is placed straight above the origin, at (0, -radius).
  double lastPosition[] = new double[2];
  lastPosition[x] = 0.0;
  // Compute the radius of the circle the states are placed on
  lastPosition[y] = -number * Initialization.DEFAULT_STATE_RADIUS * 2.5 / Math.PI;
  // Compute the degree step between two states in the circle
  double    degree = 2 * Math.PI / number;
  // Sine and cosine are computed once. Each state then rotates the previous position by the same
  // angle.
  double sinDegree = Math.sin(degree);
  double cosDegree = Math.cos(degree);

  // Old bend points are removed, since they would not fit the new state positions.
  VisualizationHandler.getInstance().graphicalAutomaton
                      .clearAllConnectionPoints();
  // Compute position of the states by rotating the starting position along the
  // circle
  Iterator<AutomatonState> iterator =
   AutomatonHandler.getInstance().getAutomaton().getStates().iterator();
  while (iterator.hasNext())
  {
   GraphicalState graphicalState =
    graphicalStates.get
    (
     iterator.next()
    );
   // Set the position of the inner element of the state
   graphicalState.elementPosition[2]
                .position[x]= lastPosition[x];
   // Index 2 of elementPosition is set as the state's inner element position.
   graphicalState.elementPosition[2]
                 .position[y] = lastPosition[y];

   // Rotate the starting position
   double temp = lastPosition[x];
   // Standard 2D rotation. The old x is saved in temp because it is overwritten before the y
   // update needs it.
   lastPosition[x] = cosDegree * lastPosition[x] - sinDegree * lastPosition[y];
   lastPosition[y] = sinDegree * temp            + cosDegree * lastPosition[y];
  }
 }
}
