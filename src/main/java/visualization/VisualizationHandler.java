/*
 * Keeps the drawing of the current automaton in step with the model and the panel view. It finds
 * which state, connection point or transition lies under a panel point, collects elements inside a
 * rectangle, marks, recolors and moves them, and reports the drawing's bounds. Positions are
 * stored at zoom 1.0 and become panel coordinates by multiplying by zoomFactor and subtracting the
 * panel's viewPosition; hit tests convert one way or the other. The bound methods read
 * outerElementPositions, which initializeOuterElementPositions must refresh after elements move.
 * Size, center, motion, rotation, scroll and zoom animations each run on their own thread, and
 * every starter first stops and joins all earlier ones.
 */
package visualization;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import model.AbstractAutomaton;
import model.AbstractAutomatonElement;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;
import model.DeterministicFiniteAutomaton;
import model.NondeterministicFiniteAutomaton;

/**
 * A single shared instance is reached through getInstance, since the constructor is private.
 */
public class VisualizationHandler {
	/**
	 * Picks between transparent and default color sets when elements are marked or unmarked; only
	 * the value HIGHEST_DETAIL selects the transparent sets.
	 */
	protected int detailLevel = Initialization.DEFAULT_DETAIL_LEVEL;
	/**
	 * Holds the graphical counterparts of the model's states and transitions plus all connection
	 * points; both create methods replace it with a fresh instance.
	 */
	public GraphicalAutomaton graphicalAutomaton = new GraphicalAutomaton();
	/**
	 * Each runnable below is reused across runs, while the matching Thread field keeps the last
	 * thread started for it so interruptAllThreads can stop and join it; a field stays non-null
	 * once set.
	 */
	protected GraphicalElementsAdjustSize graphicalElementsAdjustSize = new GraphicalElementsAdjustSize();
	protected Thread graphicalElementsAdjustSizeThread = null;
	protected GraphicalElementsCenter graphicalElementsCenter = new GraphicalElementsCenter();
	protected Thread graphicalElementsCenterThread = null;
	protected GraphicalElementsMotion graphicalElementsMotion = new GraphicalElementsMotion();
	protected Thread graphicalElementsMotionThread = null;
	protected GraphicalElementsRotation graphicalElementsRotation = new GraphicalElementsRotation();
	protected Thread graphicalElementsRotationThread = null;
	protected GraphicalElementsScroll graphicalElementsScroll = new GraphicalElementsScroll();
	protected Thread graphicalElementsScrollThread = null;
	protected GraphicalElementsZoom graphicalElementsZoom = new GraphicalElementsZoom();
	protected Thread graphicalElementsZoomThread = null;
	protected AbstractLayout layout = null;
	protected int userMode = Initialization.DEFAULT_USER_MODE;
	/**
	 * Scale from zoom-1.0 positions to panel pixels; hit tests multiply positions by it or divide
	 * panel points by it, so it must not be zero.
	 */
	protected double zoomFactor = Initialization.DEFAULT_ZOOM_FACTOR;

	/**
	 * Indices into outerElementPositions for the elements reaching furthest right, up, down and
	 * left.
	 */
	private static final int east = 0;
	private static final int north = 1;
	/**
	 * Filled only by initializeOuterElementPositions: all entries are null before the first call
	 * or for an empty drawing, otherwise all four refer to element positions; they go stale when
	 * elements move until that method runs again.
	 */
	private GraphicalElementPosition[] outerElementPositions = new GraphicalElementPosition[4];
	private static VisualizationHandler singleton = null;
	private static final int south = 2;
	private static final int west = 3;
	/**
	 * Indices into the two-element coordinate arrays used throughout.
	 */
	private static final int x = 0;
	private static final int y = 1;

	private VisualizationHandler() {
		super();
	}

	/**
	 * Builds a new vector of every element whose mark flag is set, in the order
	 * getAllGraphicalElements yields them; it is empty when nothing is marked.
	 */
	public Vector<AbstractGraphicalElement> getAllMarkedGraphicalElements() {
		final Vector<AbstractGraphicalElement> markedGraphicalElements = new Vector<AbstractGraphicalElement>();

		// Reads only the flag, so it does not depend on which color set the element currently has.
		for (final AbstractGraphicalElement graphicalElement : graphicalAutomaton.getAllGraphicalElements()) {
			if (graphicalElement.mark) {
				markedGraphicalElements.add(graphicalElement);
			}
		} // end for (<AbstractGraphicalElement>)

		return markedGraphicalElements;
	} // end getAllMarkedGraphicalElements()

	/**
	 * Returns the maximum of the currently set automaton's graphical elements positions.
	 * 
	 * @return the maximum of the currently set automaton's graphical elements positions (in zoom factor 1.0).
	 */

	public double[] getAutomatonMaximum() {
		// Each edge is the outermost element's center plus the radius for its type. A null entry
		// or an element that is neither a connection point nor a state gives 0.0. Example: a state
		// at x 300 held as east gives 300 plus DEFAULT_STATE_RADIUS.
		final double maximum[] = new double[2];

		if (outerElementPositions[east] == null) {
			maximum[0] = 0.0;
		} else if (outerElementPositions[east].graphicalElement instanceof GraphicalConnectionPoint) {
			maximum[0] = outerElementPositions[east].position[x] + Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[east].graphicalElement instanceof GraphicalState) {
			maximum[0] = outerElementPositions[east].position[x] + Initialization.DEFAULT_STATE_RADIUS;
		} else {
			maximum[0] = 0.0;
		}

		// South holds the largest y, so y grows downward and the bottom edge adds the radius.
		if (outerElementPositions[south] == null) {
			maximum[1] = 0.0;
		} else if (outerElementPositions[south].graphicalElement instanceof GraphicalConnectionPoint) {
			maximum[1] = outerElementPositions[south].position[y] + Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[south].graphicalElement instanceof GraphicalState) {
			maximum[1] = outerElementPositions[south].position[y] + Initialization.DEFAULT_STATE_RADIUS;
		} else {
			maximum[1] = 0.0;
		}

		return maximum;
	} // end getAutomatonMaximum()

	/**
	 * Returns the minimum of the currently set automaton's graphical elements positions.
	 * 
	 * @return the minimum of the currently set automaton's graphical elements positions (in zoom factor 1.0).
	 */

	public double[] getAutomatonMinimum() {
		// Mirrors getAutomatonMaximum: the left and top edges subtract the radius of the west and
		// north element's type, and null or other types give 0.0.
		final double minimum[] = new double[2];

		if (outerElementPositions[west] == null) {
			minimum[0] = 0.0;
		} else if (outerElementPositions[west].graphicalElement instanceof GraphicalConnectionPoint) {
			minimum[0] = outerElementPositions[west].position[x] - Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[west].graphicalElement instanceof GraphicalState) {
			minimum[0] = outerElementPositions[west].position[x] - Initialization.DEFAULT_STATE_RADIUS;
		} else {
			minimum[0] = 0.0;
		}

		if (outerElementPositions[north] == null) {
			minimum[1] = 0.0;
		} else if (outerElementPositions[north].graphicalElement instanceof GraphicalConnectionPoint) {
			minimum[1] = outerElementPositions[north].position[y] - Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[north].graphicalElement instanceof GraphicalState) {
			minimum[1] = outerElementPositions[north].position[y] - Initialization.DEFAULT_STATE_RADIUS;
		} else {
			minimum[1] = 0.0;
		}

		return minimum;
	} // end getAutomatonMinimum()

	/**
	 * Returns the size of the currently set automaton's graphical elements.
	 * 
	 * @return the size of the currently set automaton's graphical elements (in zoom factor 1.0).
	 */

	public double[] getAutomatonSize() {
		// Recomputes both edges inline, in the same way as getAutomatonMinimum and
		// getAutomatonMaximum, and returns their difference per axis.
		final double automatonSize[] = new double[2];
		final double maximum[] = new double[2];
		final double minimum[] = new double[2];

		if (outerElementPositions[east] == null) {
			maximum[0] = 0.0;
		} else if (outerElementPositions[east].graphicalElement instanceof GraphicalConnectionPoint) {
			maximum[0] = outerElementPositions[east].position[x] + Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[east].graphicalElement instanceof GraphicalState) {
			maximum[0] = outerElementPositions[east].position[x] + Initialization.DEFAULT_STATE_RADIUS;
		} else {
			maximum[0] = 0.0;
		}

		if (outerElementPositions[north] == null) {
			minimum[1] = 0.0;
		} else if (outerElementPositions[north].graphicalElement instanceof GraphicalConnectionPoint) {
			minimum[1] = outerElementPositions[north].position[y] - Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[north].graphicalElement instanceof GraphicalState) {
			minimum[1] = outerElementPositions[north].position[y] - Initialization.DEFAULT_STATE_RADIUS;
		} else {
			minimum[1] = 0.0;
		}

		if (outerElementPositions[south] == null) {
			maximum[1] = 0.0;
		} else if (outerElementPositions[south].graphicalElement instanceof GraphicalConnectionPoint) {
			maximum[1] = outerElementPositions[south].position[y] + Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[south].graphicalElement instanceof GraphicalState) {
			maximum[1] = outerElementPositions[south].position[y] + Initialization.DEFAULT_STATE_RADIUS;
		} else {
			maximum[1] = 0.0;
		}

		if (outerElementPositions[west] == null) {
			minimum[0] = 0.0;
		} else if (outerElementPositions[west].graphicalElement instanceof GraphicalConnectionPoint) {
			minimum[0] = outerElementPositions[west].position[x] - Initialization.DEFAULT_CONNECTION_POINT_RADIUS;
		} else if (outerElementPositions[west].graphicalElement instanceof GraphicalState) {
			minimum[0] = outerElementPositions[west].position[x] - Initialization.DEFAULT_STATE_RADIUS;
		} else {
			minimum[0] = 0.0;
		}

		// Example: a west state at x 50 and an east connection point at x 300 give a width of 250
		// plus DEFAULT_CONNECTION_POINT_RADIUS plus DEFAULT_STATE_RADIUS; an empty drawing gives 0
		// by 0.
		automatonSize[0] = maximum[0] - minimum[0];
		automatonSize[1] = maximum[1] - minimum[1];

		return automatonSize;
	} // end getAutomatonSize()

	/**
	 * Returns the first graphical element under a specified point.
	 * 
	 * @param point The specified point.
	 * @return the first graphical element under a point.
	 */

	public AbstractGraphicalElement getFirstGraphicalElement(final Point point) {
		Logger.getLogger("ave.visualization").config("Return the first graphical element at point \"" + point.x + ", " + point.y + "\".");
		// Searches in three fixed passes: states, then connection points, then transition
		// segments, so a state lying over a transition wins. Within each pass the first hit in
		// iteration order is returned.
		final AbstractAutomaton abstractAutomaton = AutomatonHandler.getInstance().getAutomaton();
		final AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		// Both radii are scaled to panel pixels because the state and point tests compare in panel
		// coordinates.
		final double connectionPointRadius = Initialization.DEFAULT_CONNECTION_POINT_RADIUS * zoomFactor;
		final HashMap<AutomatonState, GraphicalState> graphicalStates = graphicalAutomaton.graphicalStates;
		final HashMap<AutomatonTransition, GraphicalTransition> graphicalTransitions = graphicalAutomaton.graphicalTransitions;
		// The two rows of absolutePointPosition point at stored position arrays rather than copies
		// and are reassigned for every segment tested.
		final double absolutePointPosition[][] = new double[2][];
		final double pointVector[] = new double[2];
		final double transformedPoint[] = new double[2];
		final double radius = Initialization.DEFAULT_STATE_RADIUS * zoomFactor;
		GraphicalState graphicalState = null;

		// Expects every model state to have an entry in graphicalStates.
		for (final AutomatonState automatonState : abstractAutomaton.getStates()) {
			graphicalState = graphicalStates.get(automatonState);
			// Converts the state center to panel coordinates and subtracts the point; a hit is a
			// vector length within the scaled radius. Example: center (100, 80), zoom 2, view (50,
			// 0), point (150, 158) gives vector (0, 2), length 2.
			pointVector[0] = graphicalState.elementPosition[1].position[x] * zoomFactor - automatonPanel.viewPosition[x] - point.x;
			pointVector[1] = graphicalState.elementPosition[1].position[y] * zoomFactor - automatonPanel.viewPosition[y] - point.y;

			if (Math.sqrt(pointVector[0] * pointVector[0] + pointVector[1] * pointVector[1]) <= radius) {
				return graphicalState.elementPosition[1].graphicalElement;
			} // end if
		} // end for (<AutomatonState>)

		// The connection points of all transitions are tested the same way, with the connection
		// point radius.
		for (final GraphicalConnectionPoint graphicalConnectionPoint : graphicalAutomaton.connectionPoints) {
			final GraphicalElementPosition graphicalElementPosition = graphicalConnectionPoint.elementPosition[1];
			pointVector[0] = graphicalElementPosition.position[0] * zoomFactor - automatonPanel.viewPosition[x] - point.x;
			pointVector[1] = graphicalElementPosition.position[1] * zoomFactor - automatonPanel.viewPosition[y] - point.y;

			if (Math.sqrt(pointVector[0] * pointVector[0] + pointVector[1] * pointVector[1]) <= connectionPointRadius) {
				return graphicalElementPosition.graphicalElement;
			} // end if
		} // end for (<GraphicalConnectionPoint>)

		// Transitions are reached through each state's outgoing transitions and each must have an
		// entry in graphicalTransitions.
		for (final AutomatonState automatonState : abstractAutomaton.getStates()) {
			for (final AutomatonTransition automatonTransition : abstractAutomaton.getOutgoingTransitions(automatonState)) {
				final GraphicalTransition graphicalTransition = graphicalTransitions.get(automatonTransition);
				// Here the point is converted the other way, into zoom-1.0 coordinates, because
				// segment ends are stored at zoom 1.0. The 5.0 threshold is therefore in model
				// units and spans 5.0 times zoomFactor pixels on screen.
				transformedPoint[x] = (automatonPanel.viewPosition[x] + point.x) / zoomFactor;
				transformedPoint[y] = (automatonPanel.viewPosition[y] + point.y) / zoomFactor;

				// A transition without connection points is one segment from the source center to
				// the target center.
				if (graphicalTransition.connectionPoints.isEmpty()) {
					absolutePointPosition[0] = graphicalStates.get(automatonState).elementPosition[1].position;
					absolutePointPosition[1] = graphicalStates.get(abstractAutomaton.getTransitionTarget(automatonTransition)).elementPosition[1].position;

					if (distance(transformedPoint, absolutePointPosition) < 5.0) {
						// segmentMark records which segment was hit: 0 is source to first point,
						// or source to target when there are no points; k is point k-1 to point k;
						// the point count is last point to target. Example: with two points,
						// segments 0, 1 and 2 cover source to p0, p0 to p1 and p1 to target.
						graphicalTransition.segmentMark = 0;
						return graphicalTransition;
					} // end if
				} else {
					absolutePointPosition[0] = graphicalStates.get(automatonState).elementPosition[1].position;
					absolutePointPosition[1] = graphicalTransition.connectionPoints.firstElement().elementPosition[1].position;

					if (distance(transformedPoint, absolutePointPosition) < 5.0) {
						graphicalTransition.segmentMark = 0;
						return graphicalTransition;
					} else {
						// Middle segments between consecutive connection points; the loop body
						// never runs when there is exactly one point.
						for (int segmentMark = 1; segmentMark < graphicalTransition.connectionPoints.size(); segmentMark++) {
							absolutePointPosition[0] = graphicalTransition.connectionPoints.get(segmentMark - 1).elementPosition[1].position;
							absolutePointPosition[1] = graphicalTransition.connectionPoints.get(segmentMark).elementPosition[1].position;

							if (distance(transformedPoint, absolutePointPosition) < 5.0) {
								graphicalTransition.segmentMark = segmentMark;
								return graphicalTransition;
							} // end if
						} // end for

						// The final segment runs from the last connection point to the target
						// state.
						absolutePointPosition[0] = graphicalTransition.connectionPoints.lastElement().elementPosition[1].position;
						absolutePointPosition[1] = graphicalStates.get(abstractAutomaton.getTransitionTarget(automatonTransition)).elementPosition[1].position;

						if (distance(transformedPoint, absolutePointPosition) < 5.0) {
							graphicalTransition.segmentMark = graphicalTransition.connectionPoints.size();
							return graphicalTransition;
						} // end if
					} // end else
				} // end else
			} // end for (<AutomatonTransition>)
		} // end for (<AutomatonState>)

		return null; // there is no graphical element to return
	} // end getFirstGraphicalElement(<Point>)

	/**
	 * Returns the first marked graphical element under a specified point.
	 * 
	 * @param point The specified point.
	 * @return the first marked graphical element under a point.
	 */

	public AbstractGraphicalElement getFirstMarkedGraphicalElement(final Point point) {
		// Makes the same three passes as getFirstGraphicalElement but tests an element only when
		// its mark flag is set, so a marked element lying under an unmarked one can still be
		// picked.
		Logger.getLogger("ave.visualization").config("Return the first marked graphical element at point \"" + point.x + ", " + point.y + "\".");
		final AbstractAutomaton abstractAutomaton = AutomatonHandler.getInstance().getAutomaton();
		final AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		final double connectionPointRadius = Initialization.DEFAULT_CONNECTION_POINT_RADIUS * zoomFactor;
		final HashMap<AutomatonState, GraphicalState> graphicalStates = graphicalAutomaton.graphicalStates;
		final HashMap<AutomatonTransition, GraphicalTransition> graphicalTransitions = graphicalAutomaton.graphicalTransitions;
		final double absolutePointPosition[][] = new double[2][];
		final double pointVector[] = new double[2];
		final double transformedPoint[] = new double[2];
		final double radius = Initialization.DEFAULT_STATE_RADIUS * zoomFactor;
		GraphicalElementPosition graphicalElementPosition = null;
		GraphicalTransition graphicalTransition = null;

		for (final AutomatonState automatonState : abstractAutomaton.getStates()) {
			// The flag check skips the distance test entirely for unmarked states.
			graphicalElementPosition = graphicalStates.get(automatonState).elementPosition[1];

			if (graphicalElementPosition.graphicalElement.mark) {
				pointVector[0] = graphicalElementPosition.position[0] * zoomFactor - automatonPanel.viewPosition[x] - point.x;
				pointVector[1] = graphicalElementPosition.position[1] * zoomFactor - automatonPanel.viewPosition[y] - point.y;

				if (Math.sqrt(pointVector[0] * pointVector[0] + pointVector[1] * pointVector[1]) <= radius) {
					return graphicalElementPosition.graphicalElement;
				} // end if
			} // end if
		} // end for (<AutomatonState>)

		for (final GraphicalConnectionPoint graphicalConnectionPoint : graphicalAutomaton.connectionPoints) {
			graphicalElementPosition = graphicalConnectionPoint.elementPosition[1];

			if (graphicalElementPosition.graphicalElement.mark) {
				pointVector[0] = graphicalElementPosition.position[0] * zoomFactor - automatonPanel.viewPosition[x] - point.x;
				pointVector[1] = graphicalElementPosition.position[1] * zoomFactor - automatonPanel.viewPosition[y] - point.y;

				if (Math.sqrt(pointVector[0] * pointVector[0] + pointVector[1] * pointVector[1]) <= connectionPointRadius) {
					return graphicalElementPosition.graphicalElement;
				} // end if
			} // end if
		} // end for (<GraphicalConnectionPoint>)

		for (final AutomatonState automatonState : abstractAutomaton.getStates()) {
			for (final AutomatonTransition automatonTransition : abstractAutomaton.getOutgoingTransitions(automatonState)) {
				graphicalTransition = graphicalTransitions.get(automatonTransition);

				// Unmarked transitions are passed over whole; segmentMark is written only on the
				// transition that is returned.
				if (graphicalTransition.mark) {
					transformedPoint[0] = (automatonPanel.viewPosition[x] + point.x) / zoomFactor;
					transformedPoint[y] = (automatonPanel.viewPosition[y] + point.y) / zoomFactor;

					if (graphicalTransition.connectionPoints.isEmpty()) {
						absolutePointPosition[0] = graphicalStates.get(automatonState).elementPosition[1].position;
						absolutePointPosition[1] = graphicalStates.get(abstractAutomaton.getTransitionTarget(automatonTransition)).elementPosition[1].position;

						if (distance(transformedPoint, absolutePointPosition) < 5.0) {
							graphicalTransition.segmentMark = 0;
							return graphicalTransition;
						} // end if
					} else {
						absolutePointPosition[0] = graphicalStates.get(automatonState).elementPosition[1].position;
						absolutePointPosition[1] = graphicalTransition.connectionPoints.firstElement().elementPosition[1].position;

						if (distance(transformedPoint, absolutePointPosition) < 5.0) {
							graphicalTransition.segmentMark = 0;
							return graphicalTransition;
						} else {
							for (int segmentMark = 1; segmentMark < graphicalTransition.connectionPoints.size(); segmentMark++) {
								absolutePointPosition[0] = graphicalTransition.connectionPoints.get(segmentMark - 1).elementPosition[1].position;
								absolutePointPosition[1] = graphicalTransition.connectionPoints.get(segmentMark).elementPosition[1].position;

								if (distance(transformedPoint, absolutePointPosition) < 5.0) {
									graphicalTransition.segmentMark = segmentMark;
									return graphicalTransition;
								} // end if
							} // end for

							absolutePointPosition[0] = graphicalTransition.connectionPoints.lastElement().elementPosition[1].position;
							absolutePointPosition[1] = graphicalStates.get(abstractAutomaton.getTransitionTarget(automatonTransition)).elementPosition[1].position;

							if (distance(transformedPoint, absolutePointPosition) < 5.0) {
								graphicalTransition.segmentMark = graphicalTransition.connectionPoints.size();
								return graphicalTransition;
							} // end if
						} // end else
					} // end else
				} // end if
			} // end for (<AutomatonTransition>)
		} // end for (<AutomatonState>)

		return null; // there is no marked graphical element to return
	} // end getFirstMarkedGraphicalElement(<Point>)

	/**
	 * Returns the first unmarked graphical element under a specified point.
	 * 
	 * @param point The specified point.
	 * @return the first unmarked graphical element under a point.
	 */

	public AbstractGraphicalElement getFirstUnmarkedGraphicalElement(final Point point) {
		// Counterpart that considers only elements whose mark flag is clear; the passes,
		// thresholds and segmentMark numbering match getFirstGraphicalElement.
		Logger.getLogger("ave.visualization").config("Return the first unmarked graphical element at point \"" + point.x + ", " + point.y + "\".");
		final AbstractAutomaton abstractAutomaton = AutomatonHandler.getInstance().getAutomaton();
		final AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		final double connectionPointRadius = Initialization.DEFAULT_CONNECTION_POINT_RADIUS * zoomFactor;
		final HashMap<AutomatonState, GraphicalState> graphicalStates = graphicalAutomaton.graphicalStates;
		final HashMap<AutomatonTransition, GraphicalTransition> graphicalTransitions = graphicalAutomaton.graphicalTransitions;
		final double absolutePointPosition[][] = new double[2][];
		final double pointVector[] = new double[2];
		final double transformedPoint[] = new double[2];
		final double radius = Initialization.DEFAULT_STATE_RADIUS * zoomFactor;
		GraphicalElementPosition graphicalElementPosition = null;
		GraphicalTransition graphicalTransition = null;

		for (final AutomatonState automatonState : abstractAutomaton.getStates()) {
			graphicalElementPosition = graphicalStates.get(automatonState).elementPosition[1];

			if (!graphicalElementPosition.graphicalElement.mark) {
				pointVector[0] = graphicalElementPosition.position[0] * zoomFactor - automatonPanel.viewPosition[x] - point.x;
				pointVector[1] = graphicalElementPosition.position[1] * zoomFactor - automatonPanel.viewPosition[y] - point.y;

				if (Math.sqrt(pointVector[0] * pointVector[0] + pointVector[1] * pointVector[1]) <= radius) {
					return graphicalElementPosition.graphicalElement;
				} // end if
			} // end if
		} // end for (<AutomatonState>)

		for (final GraphicalConnectionPoint graphicalConnectionPoint : graphicalAutomaton.connectionPoints) {
			graphicalElementPosition = graphicalConnectionPoint.elementPosition[1];

			if (!graphicalElementPosition.graphicalElement.mark) {
				pointVector[0] = graphicalElementPosition.position[0] * zoomFactor - automatonPanel.viewPosition[x] - point.x;
				pointVector[1] = graphicalElementPosition.position[1] * zoomFactor - automatonPanel.viewPosition[y] - point.y;

				if (Math.sqrt(pointVector[0] * pointVector[0] + pointVector[1] * pointVector[1]) <= connectionPointRadius) {
					return graphicalElementPosition.graphicalElement;
				} // end if
			} // end if
		} // end for (<GraphicalConnectionPoint>)

		for (final AutomatonState automatonState : abstractAutomaton.getStates()) {
			for (final AutomatonTransition automatonTransition : abstractAutomaton.getOutgoingTransitions(automatonState)) {
				graphicalTransition = graphicalTransitions.get(automatonTransition);

				// Marked transitions are passed over whole, so their segmentMark stays unchanged.
				if (!graphicalTransition.mark) {
					transformedPoint[0] = (automatonPanel.viewPosition[x] + point.x) / zoomFactor;
					transformedPoint[y] = (automatonPanel.viewPosition[y] + point.y) / zoomFactor;

					if (graphicalTransition.connectionPoints.isEmpty()) {
						absolutePointPosition[0] = graphicalStates.get(automatonState).elementPosition[1].position;
						absolutePointPosition[1] = graphicalStates.get(abstractAutomaton.getTransitionTarget(automatonTransition)).elementPosition[1].position;

						if (distance(transformedPoint, absolutePointPosition) < 5.0) {
							graphicalTransition.segmentMark = 0;
							return graphicalTransition;
						} // end if
					} else {
						absolutePointPosition[0] = graphicalStates.get(automatonState).elementPosition[1].position;
						absolutePointPosition[1] = graphicalTransition.connectionPoints.firstElement().elementPosition[1].position;

						if (distance(transformedPoint, absolutePointPosition) < 5.0) {
							graphicalTransition.segmentMark = 0;
							return graphicalTransition;
						} else {
							for (int segmentMark = 1; segmentMark < graphicalTransition.connectionPoints.size(); segmentMark++) {
								absolutePointPosition[0] = graphicalTransition.connectionPoints.get(segmentMark - 1).elementPosition[1].position;
								absolutePointPosition[1] = graphicalTransition.connectionPoints.get(segmentMark).elementPosition[1].position;

								if (distance(transformedPoint, absolutePointPosition) < 5.0) {
									graphicalTransition.segmentMark = segmentMark;
									return graphicalTransition;
								} // end if
							} // end for

							absolutePointPosition[0] = graphicalTransition.connectionPoints.lastElement().elementPosition[1].position;
							absolutePointPosition[1] = graphicalStates.get(abstractAutomaton.getTransitionTarget(automatonTransition)).elementPosition[1].position;

							if (distance(transformedPoint, absolutePointPosition) < 5.0) {
								graphicalTransition.segmentMark = graphicalTransition.connectionPoints.size();
								return graphicalTransition;
							} // end if
						} // end else
					} // end else
				} // end if
			} // end for (<AutomatonTransition>)
		} // end for (<AutomatonState>)

		return null; // there is no unmarked graphical element to return
	} // end getFirstUnmarkedGraphicalElement(<Point>)

	/**
	 * Returns all graphical elements inside a rectangle.
	 * 
	 * @param rectangle The rectangle.
	 * @return all graphical elements inside a rectangle.
	 */

	public Vector<AbstractGraphicalElement> getGraphicalElements(final Point rectangle[]) {
		// Tests only each element's stored center, converted to panel coordinates, so an element
		// whose center lies outside the rectangle is left out even if its drawn body overlaps it.
		final Vector<AbstractGraphicalElement> graphicalElements = new Vector<AbstractGraphicalElement>();
		final double position[] = new double[2];

		for (final GraphicalElementPosition[] graphicalElementPositions : graphicalAutomaton.getAllElementPositions()) {
			final GraphicalElementPosition graphicalElementPosition = graphicalElementPositions[1];
			position[0] = graphicalElementPosition.position[x] * zoomFactor - AutomatonFrame.getInstance().automatonPanel.viewPosition[x];
			position[1] = graphicalElementPosition.position[y] * zoomFactor - AutomatonFrame.getInstance().automatonPanel.viewPosition[y];

			// Expects rectangle[0] to be the top-left and rectangle[1] the bottom-right corner,
			// with inclusive bounds; if the corners are swapped on either axis, nothing matches.
			// Example: corners (10, 10) and (100, 60) include a center at (100, 30) but not one at
			// (101, 30).
			if (rectangle[0].x <= position[x] && rectangle[1].x >= position[x] && rectangle[0].y <= position[y] && rectangle[1].y >= position[y]) {
				graphicalElements.add(graphicalElementPosition.graphicalElement);
			} // end if
		} // end for

		return graphicalElements;
	} // end getGraphicalElements(<Point[]>)

	/**
	 * Returns the instance of the singleton pattern of this class.
	 * 
	 * @return the instance of the singleton pattern of this class.
	 */

	public static VisualizationHandler getInstance() {
		// Created on the first call; every later call returns the same object.
		if (singleton == null) {
			singleton = new VisualizationHandler();
		} // end if

		return singleton;
	} // end getInstance()

	/**
	 * Returns the position of a graphical element (in zoom factor 1.0).
	 * 
	 * @param element The specified automaton element.
	 * @return the position of a graphical element (in zoom factor 1.0).
	 */

	public double[][] getPosition(final AbstractAutomatonElement element) {
		// Values are copied from the element position at index 1 in zoom-1.0 coordinates into new
		// arrays, so changing the result does not move the element.
		if (element instanceof AutomatonState) {
			final double position[][] = new double[1][2];
			position[0][x] = graphicalAutomaton.graphicalStates.get(element).elementPosition[1].position[0];
			position[0][y] = graphicalAutomaton.graphicalStates.get(element).elementPosition[1].position[1];
			return position;
		} else if (element instanceof AutomatonTransition) {
			// A transition's positions are its connection points in path order; with none, the
			// result has zero rows, and its end states are never included.
			final Vector<GraphicalConnectionPoint> connectionPoints = graphicalAutomaton.graphicalTransitions.get(element).connectionPoints;
			final double position[][] = new double[connectionPoints.size()][2];

			for (int index = 0; index < connectionPoints.size(); index++) {
				position[index][x] = connectionPoints.get(index).elementPosition[1].position[0];
				position[index][y] = connectionPoints.get(index).elementPosition[1].position[1];
			} // end for

			return position;
		} else {
			// Any other element type yields null.
			return null;
		} // end else
	} // end getPosition(<AbstractAutomatonElement>)

	/**
	 * Sets the absolute position of a graphical element (in zoom factor 1.0).
	 * 
	 * @param graphicalElement The specified graphical element.
	 * @param position The position to set (in zoom factor 1.0).
	 */

	public void setPosition(final AbstractGraphicalElement graphicalElement, final double position[]) {
		// Writes into the stored position array in place; transitions and other types are ignored.
		// outerElementPositions is not refreshed here, so the bounds follow only after
		// initializeOuterElementPositions runs.
		if (graphicalElement instanceof GraphicalConnectionPoint) {
			((GraphicalConnectionPoint) graphicalElement).elementPosition[1].position[x] = position[0];
			((GraphicalConnectionPoint) graphicalElement).elementPosition[1].position[y] = position[1];
		} else if (graphicalElement instanceof GraphicalState) {
			((GraphicalState) graphicalElement).elementPosition[1].position[x] = position[0];
			((GraphicalState) graphicalElement).elementPosition[1].position[y] = position[1];
		} // end if
	} // end setPosition(<AbstractGraphicalElement>, <double[]>)

	/**
	 * Creates a deterministic finite automaton.
	 */

	public void createDeterministicFiniteAutomaton() {
		// Installs an empty model first, then resets the view to the origin and the zoom to its
		// default, so the new drawing starts unscrolled and unzoomed.
		AutomatonHandler.getInstance().setAutomaton(new DeterministicFiniteAutomaton());
		AutomatonFrame.getInstance().automatonPanel.viewPosition[x] = 0.0;
		AutomatonFrame.getInstance().automatonPanel.viewPosition[y] = 0.0;
		zoomFactor = Initialization.DEFAULT_ZOOM_FACTOR;
		// A fresh graphical automaton and drawer drop all graphics of the previous automaton. The
		// name is set through getAutomaton, so it lands on the model installed above.
		graphicalAutomaton = new GraphicalAutomaton();
		AutomatonFrame.getInstance().automatonPanel.graphicalElementsDrawer = new GraphicalElementsDrawer();
		AutomatonHandler.getInstance().getAutomaton().setAutomatonName("Deterministic Finite Automaton");
		// Repaint and table updates come last so they read the new, empty state.
		AutomatonFrame.getInstance().automatonPanel.repaint();
		StateTableFrame.getInstance().update();
		TransitionTableFrame.getInstance().update();
	} // end createDeterministicFiniteAutomaton()

	/**
	 * Creates a nondeterministic finite automaton.
	 */

	public void createNondeterministicFiniteAutomaton() {
		// Same sequence as createDeterministicFiniteAutomaton, with a nondeterministic model and
		// its own name.
		AutomatonHandler.getInstance().setAutomaton(new NondeterministicFiniteAutomaton());
		AutomatonFrame.getInstance().automatonPanel.viewPosition[x] = 0.0;
		AutomatonFrame.getInstance().automatonPanel.viewPosition[y] = 0.0;
		zoomFactor = Initialization.DEFAULT_ZOOM_FACTOR;
		graphicalAutomaton = new GraphicalAutomaton();
		AutomatonFrame.getInstance().automatonPanel.graphicalElementsDrawer = new GraphicalElementsDrawer();
		AutomatonHandler.getInstance().getAutomaton().setAutomatonName("Nondeterministic Finite Automaton");
		AutomatonFrame.getInstance().automatonPanel.repaint();
		StateTableFrame.getInstance().update();
		TransitionTableFrame.getInstance().update();
	} // end createNondeterministicFiniteAutomaton()

	/**
	 * Initializes the array of outmost positions of the currently set automaton's graphical elements.
	 */

	public void initializeOuterElementPositions() {
		// Takes each entry's element position at index 1, which supplies both the coordinates and
		// the element type compared below.
		final Iterator<GraphicalElementPosition[]> iterator = graphicalAutomaton.getAllElementPositions().iterator();

		if (iterator.hasNext()) {
			// The first element seeds all four directions, so with a single element it is the
			// extreme on every side.
			GraphicalElementPosition graphicalElementPosition = iterator.next()[1];
			outerElementPositions[east] = graphicalElementPosition;
			outerElementPositions[north] = graphicalElementPosition;
			outerElementPositions[south] = graphicalElementPosition;
			outerElementPositions[west] = graphicalElementPosition;
			// d is applied only when the candidate and the currently held extreme differ in type;
			// its value is used as it stands.
			final int d = -12;

			while (iterator.hasNext()) {
				graphicalElementPosition = iterator.next()[1];

				// A connection point is compared plainly against a held connection point, but
				// shifted by d against a held state. Example for east: a state held at x 100 and a
				// point at x 110; 110 + d is 98, not above 100, so the state stays east.
				if (graphicalElementPosition.graphicalElement instanceof GraphicalConnectionPoint) {
					if (outerElementPositions[east].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[x] > outerElementPositions[east].position[x]) {
							outerElementPositions[east] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[east].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[x] + d > outerElementPositions[east].position[x]) {
							outerElementPositions[east] = graphicalElementPosition;
						} // end if
					} // end else if

					// North keeps the smallest y. Subtracting d raises the point's y, so a point
					// must lie more than 12 above a held state to replace it.
					if (outerElementPositions[north].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[y] < outerElementPositions[north].position[y]) {
							outerElementPositions[north] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[north].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[y] - d < outerElementPositions[north].position[y]) {
							outerElementPositions[north] = graphicalElementPosition;
						} // end if
					} // end else if

					if (outerElementPositions[south].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[y] > outerElementPositions[south].position[y]) {
							outerElementPositions[south] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[south].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[y] + d > outerElementPositions[south].position[y]) {
							outerElementPositions[south] = graphicalElementPosition;
						} // end if
					} // end else if

					if (outerElementPositions[west].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[x] < outerElementPositions[west].position[x]) {
							outerElementPositions[west] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[west].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[x] - d < outerElementPositions[west].position[x]) {
							outerElementPositions[west] = graphicalElementPosition;
						} // end if
					} // end else if
				} else if (graphicalElementPosition.graphicalElement instanceof GraphicalState) {
					if (outerElementPositions[east].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[x] > outerElementPositions[east].position[x] + d) {
							outerElementPositions[east] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[east].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[x] > outerElementPositions[east].position[x]) {
							outerElementPositions[east] = graphicalElementPosition;
						} // end if
					} // end else if

					if (outerElementPositions[north].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[y] < outerElementPositions[north].position[y] - d) {
							outerElementPositions[north] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[north].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[y] < outerElementPositions[north].position[y]) {
							outerElementPositions[north] = graphicalElementPosition;
						} // end if
					} // end else if

					if (outerElementPositions[south].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[y] > outerElementPositions[south].position[y] + d) {
							outerElementPositions[south] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[south].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[y] > outerElementPositions[south].position[y]) {
							outerElementPositions[south] = graphicalElementPosition;
						} // end if
					} // end else if

					if (outerElementPositions[west].graphicalElement instanceof GraphicalConnectionPoint) {
						if (graphicalElementPosition.position[x] < outerElementPositions[west].position[x] - d) {
							outerElementPositions[west] = graphicalElementPosition;
						} // end if
					} else if (outerElementPositions[west].graphicalElement instanceof GraphicalState) {
						if (graphicalElementPosition.position[x] < outerElementPositions[west].position[x]) {
							outerElementPositions[west] = graphicalElementPosition;
						} // end if
					} // end else if
				} // end if
			} // end while
		} else {
			// For an empty drawing, all four entries are null, which makes the bound and size
			// methods return zeros.
			outerElementPositions[east] = null;
			outerElementPositions[north] = null;
			outerElementPositions[south] = null;
			outerElementPositions[west] = null;
		} // end else
	} // end initializeOuterElementPositions()

	/**
	 * Marks a graphical element.
	 * 
	 * @param graphicalElement The graphical element.
	 */

	public void markGraphicalElement(final AbstractGraphicalElement graphicalElement) {
		// Sets the flag first; the color set is then chosen by element type and detailLevel. An
		// element of any other type only gets the flag.
		graphicalElement.mark = true;

		if (graphicalElement instanceof GraphicalConnectionPoint) {
			if (detailLevel == Initialization.HIGHEST_DETAIL) {
				graphicalElement.colors = Initialization.TRANSPARENT_MARKED_CONNECTION_POINT_COLORS;
			} else {
				graphicalElement.colors = Initialization.DEFAULT_MARKED_CONNECTION_POINT_COLORS;
			} // end else
		} else if (graphicalElement instanceof GraphicalState) {
			if (detailLevel == Initialization.HIGHEST_DETAIL) {
				graphicalElement.colors = Initialization.TRANSPARENT_MARKED_STATE_COLORS;
			} else {
				graphicalElement.colors = Initialization.DEFAULT_MARKED_STATE_COLORS;
			} // end else
		} else if (graphicalElement instanceof GraphicalTransition) {
			if (detailLevel == Initialization.HIGHEST_DETAIL) {
				graphicalElement.colors = Initialization.TRANSPARENT_MARKED_TRANSITION_COLORS;
			} else {
				graphicalElement.colors = Initialization.DEFAULT_MARKED_TRANSITION_COLORS;
			} // end else
		} // end if
	} // end markGraphicalElement(<AbstractGraphicalElement>)

	/**
	 * Shifts all marked graphical elements within the automaton panel.
	 * 
	 * @param shiftVector The shift vector.
	 */

	public void shiftAllMarkedGraphicalElements(final double shiftVector[]) {
		// Moves marked elements in zoom-1.0 units by adding shiftVector to their stored positions
		// in place. Example: a shift of (5, -3) moves (100, 80) to (105, 77).
		for (final GraphicalElementPosition[] graphicalElementPositions : graphicalAutomaton.getAllElementPositions()) {
			final GraphicalElementPosition graphicalElementPosition = graphicalElementPositions[1];

			if (graphicalElementPosition.graphicalElement.mark) {
				graphicalElementPosition.position[x] = graphicalElementPosition.position[x] + shiftVector[x];
				graphicalElementPosition.position[y] = graphicalElementPosition.position[y] + shiftVector[y];
			} // end if
		} // end for

		// Recomputed because moved elements may have become, or stopped being, the extremes, and
		// the bound methods read only that array.
		initializeOuterElementPositions();
	} // end shiftAllMarkedGraphicalElements(<double[]>)

	/**
	 * Unmarks all graphical elements.
	 */

	public void unmarkAllGraphicalElements() {
		// Goes through unmarkGraphicalElement so colors are reset along with the flag, also for
		// elements that were not marked.
		for (final AbstractGraphicalElement graphicalElement : graphicalAutomaton.getAllGraphicalElements()) {
			unmarkGraphicalElement(graphicalElement);
		} // end for (<AbstractGraphicalElement>)
	} // end unmarkAllGraphicalElements()

	/**
	 * Unmarks a graphical element.
	 * 
	 * @param graphicalElement The graphical element to unmark.
	 */

	public void unmarkGraphicalElement(final AbstractGraphicalElement graphicalElement) {
		// Mirrors markGraphicalElement using the unmarked color sets.
		graphicalElement.mark = false;

		if (graphicalElement instanceof GraphicalConnectionPoint) {
			if (detailLevel == Initialization.HIGHEST_DETAIL) {
				graphicalElement.colors = Initialization.TRANSPARENT_UNMARKED_CONNECTION_POINT_COLORS;
			} else {
				graphicalElement.colors = Initialization.DEFAULT_UNMARKED_CONNECTION_POINT_COLORS;
			} // end else
		} else if (graphicalElement instanceof GraphicalState) {
			if (detailLevel == Initialization.HIGHEST_DETAIL) {
				graphicalElement.colors = Initialization.TRANSPARENT_UNMARKED_STATE_COLORS;
			} else {
				graphicalElement.colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
			} // end else
		} else if (graphicalElement instanceof GraphicalTransition) {
			if (detailLevel == Initialization.HIGHEST_DETAIL) {
				graphicalElement.colors = Initialization.TRANSPARENT_UNMARKED_TRANSITION_COLORS;
			} else {
				graphicalElement.colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;
			} // end else
		} // end if
	} // end unmarkGraphicalElement(<AbstractGraphicalElement>)

	/**
	 * Returns the distance between two points.
	 * 
	 * @param point1 The first point position.
	 * @param point2 The second point position.
	 * @return the distance between two points.
	 */

	protected double distance(final double[] point1, final double[] point2) {
		// Euclidean distance between two positions. Example: (0, 0) and (3, 4) give 5.
		final double d[] = new double[2];
		d[0] = point2[0] - point1[0];
		d[1] = point2[1] - point1[1];
		return Math.sqrt(d[0] * d[0] + d[1] * d[1]);
	} // end distance(<double[] x 2>)

	/**
	 * Returns the distance between a point and a line.
	 * 
	 * @param point The point position.
	 * @param line The line position.
	 * @return the distance between a point and a line.
	 */

	protected double distance(final double[] point, final double[][] line) {
		// Returns a point's perpendicular distance from a segment, counting only points whose
		// projection falls on the segment. lambda runs from the segment start to the point, and d
		// is the segment direction.
		final double lambda[] = new double[2];
		final double d[] = new double[2];
		lambda[0] = point[0] - line[0][0];
		lambda[1] = point[1] - line[0][1];
		d[0] = line[1][0] - line[0][0];
		d[1] = line[1][1] - line[0][1];
		double absoluteD = Math.sqrt(d[0] * d[0] + d[1] * d[1]);

		// A zero-length segment yields MAX_VALUE, so it never passes a hit threshold, and the
		// division below never sees zero.
		if (absoluteD == 0.0) {
			return Double.MAX_VALUE;
		} // end if

		// Dot product of lambda and d; a negative value means the point projects before the
		// segment start.
		double lambda2 = lambda[0] * d[0] + lambda[1] * d[1];

		if (lambda2 < 0.0) {
			return Double.MAX_VALUE;
		} // end if

		// Dividing by the length gives the projection length along the segment; a value beyond the
		// length means the point projects past the end.
		lambda2 = lambda2 / absoluteD;

		if (lambda2 > absoluteD) {
			return Double.MAX_VALUE;
		} // end if

		// Reuses absoluteD for the length of the offset from the segment start; Pythagoras then
		// gives the perpendicular distance. For a point on the segment rounding can make the
		// difference slightly negative, which is taken as 0 rather than giving NaN.
		absoluteD = Math.sqrt(lambda[0] * lambda[0] + lambda[1] * lambda[1]);
		// Example: segment (0, 0) to (10, 0) and point (3, 4) give projection 3 and offset length
		// 5, so the distance is sqrt(25 - 9) = 4.
		return Math.sqrt(Math.max(0.0, absoluteD * absoluteD - lambda2 * lambda2));
	} // end distance(<double[]>, <double[][]>)

	/**
	 * Adjusts the size of all graphical elements.
	 */

	protected void graphicalElementsAdjustSize() {
		// Stops and joins all earlier animation threads before starting a new one, so runs started
		// by these methods never overlap and a shared runnable is never used by two threads at
		// once.
		interruptAllThreads();
        graphicalElementsAdjustSizeThread = new Thread(graphicalElementsAdjustSize);
        graphicalElementsAdjustSizeThread.start();
	} // end graphicalElementsAdjustSize()

	/**
	 * Centers all graphical elements.
	 */

	protected void graphicalElementsCenter() {
		interruptAllThreads();
        // A new Thread is built on each call, while the centering runnable itself is reused.
        graphicalElementsCenterThread = new Thread(graphicalElementsCenter);
        graphicalElementsCenterThread.start();
	} // end graphicalElementsCenter()

	/**
	 * Switches to the motion modus.
	 */

	protected void graphicalElementsMotion() {
		interruptAllThreads();
		// Resets the accumulated rotation to 0 and shows it on the main frame, rounded to whole
		// degrees with a degree sign, before motion starts.
		graphicalElementsRotation.totalDegree = 0.0;
		MainFrame.getInstance().totalDegree.setText(Integer.toString((int) Math.round(graphicalElementsRotation.totalDegree)) + "\u00B0");
        graphicalElementsMotionThread = new Thread(graphicalElementsMotion);
        graphicalElementsMotionThread.start();
	} // end graphicalElementsMotion()

	/**
	 * Rotates the currently set automaton's graphical elements for a specified degree.
	 * 
	 * @param degree The specified degree.
	 */

	protected void graphicalElementsRotation(final double degree) {
		interruptAllThreads();

		// A degree of 0.0 means undo: rotate by minus the accumulated total, so a total of 45
		// gives -45. Any other value rotates by that amount.
		if (degree == 0.0) {
			graphicalElementsRotation.degree = -graphicalElementsRotation.totalDegree;
		} else {
			graphicalElementsRotation.degree = degree;
		} // end if

        graphicalElementsRotationThread = new Thread(graphicalElementsRotation);
        graphicalElementsRotationThread.start();
	} // end graphicalElementsRotation(<double>)

	/**
	 * Scrolls the currently set automaton's graphical elements for a specified position.
	 * 
	 * @param viewPosition The specified position.
	 */

	protected void graphicalElementsScroll(final double viewPosition[]) {
		interruptAllThreads();
		// Copies both coordinates into the runnable's own array before the thread starts, so the
		// caller may reuse its array.
		graphicalElementsScroll.viewPosition[x] = viewPosition[x];
		graphicalElementsScroll.viewPosition[y] = viewPosition[y];
        graphicalElementsScrollThread = new Thread(graphicalElementsScroll);
        graphicalElementsScrollThread.start();
	} // end graphicalElementsScroll(<double[]>)
	/**
	 * Zooms the currently set automaton's graphical elements for a specified factor.
	 * 
	 * @param factor The specified factor.
	 */

	protected void graphicalElementsZoom(final double factor) {
		interruptAllThreads();
		// The factor is stored on the runnable before start, so the new thread sees it.
		graphicalElementsZoom.factor = factor;
        graphicalElementsZoomThread = new Thread(graphicalElementsZoom);
        graphicalElementsZoomThread.start();
	} // end graphicalElementsZoom(<double>)

	/**
	 * Interrupts all threads.
	 */

	protected void interruptAllThreads() {
		// Each thread is interrupted and then joined. join returns at once for a thread that has
		// already ended, so fields left from finished runs do no harm. A runnable must react to
		// the interrupt, for example by leaving its loop, or join waits until it finishes on its
		// own.
		if (graphicalElementsAdjustSizeThread != null) {
			try {
				graphicalElementsAdjustSizeThread.interrupt();
				graphicalElementsAdjustSizeThread.join();
			} catch (final InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} // end try-catch
		} // end if

		if (graphicalElementsCenterThread != null) {
			try {
				graphicalElementsCenterThread.interrupt();
				graphicalElementsCenterThread.join();
			} catch (final InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} // end try-catch
		} // end if

		if (graphicalElementsMotionThread != null) {
			try {
				graphicalElementsMotionThread.interrupt();
				graphicalElementsMotionThread.join();
			} catch (final InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} // end try-catch
		} // end if

		if (graphicalElementsRotationThread != null) {
			try {
				graphicalElementsRotationThread.interrupt();
				graphicalElementsRotationThread.join();
			} catch (final InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} // end try-catch
		} // end if

		if (graphicalElementsScrollThread != null) {
			try {
				graphicalElementsScrollThread.interrupt();
				graphicalElementsScrollThread.join();
			} catch (final InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} // end try-catch
		} // end if

		if (graphicalElementsZoomThread != null) {
			try {
				graphicalElementsZoomThread.interrupt();
				graphicalElementsZoomThread.join();
			} catch (final InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} // end try-catch
		} // end if
	} // end interruptAllThreads()
} // end class VisualizationHandler
