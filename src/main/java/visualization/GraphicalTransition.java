/*
 * Draws one automaton transition on the automaton panel's shared Graphics. The path runs from the
 * source state through an ordered list of connection points to the target state, ends in an
 * arrowhead, and is labelled with the transition's name. draw finds the model transition for this
 * element, converts model positions to screen positions with the zoom factor and view offset, and
 * then picks one rendering style by comparing the handler's detail level against Initialization
 * thresholds, highest first. Each segment is drawn only when it passes a view test against the
 * panel center and half-diagonal, and lines, arrowheads and labels are skipped on segments shorter
 * than fixed model-unit lengths.
 */
package visualization;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Vector;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonTransition;

/**
 * Graphical counterpart of a single transition, drawn from the owning graphical automaton's maps
 * and its own bend list. The inherited colors array is read by index: 0 fills label boxes and
 * arrowheads, 1 strokes lines, box outlines and arrowhead outlines, and 2 paints the name text.
 */
public class GraphicalTransition extends AbstractGraphicalElement {

	/**
	 * Bend points in path order. n points split the transition into n + 1 straight segments:
	 * source to the first point, each consecutive pair of points, and the last point to the
	 * target. An empty vector makes draw use a single straight segment from source center to
	 * target center.
	 */
	protected Vector<GraphicalConnectionPoint> connectionPoints;
	/**
	 * Owner whose maps are read on every draw: automatonTransitions is keyed by this element to
	 * reach the model transition, and graphicalStates is keyed by model states to reach the source
	 * and target drawings.
	 */
	protected GraphicalAutomaton graphicalAutomaton;
	protected int segmentMark;

	/**
	 * Index constants for the two components of every coordinate pair in this class, so
	 * position[x] is the horizontal and position[y] the vertical component of both model and
	 * screen positions.
	 */
	private static final int x = 0;
	private static final int y = 1;

	/**
	 * Protected, so instances come from subclasses or from code in the visualization package. A
	 * new transition has no bend points and therefore draws as one straight segment until
	 * connection points are added to the vector.
	 */
	protected GraphicalTransition(GraphicalAutomaton graphicalAutomaton) {

		this.graphicalAutomaton = graphicalAutomaton;
		// The colors field is inherited; the unmarked default array is assigned here, and draw
		// reads entries 0, 1 and 2 from whatever array this field holds at draw time.
		colors = Initialization.DEFAULT_UNMARKED_TRANSITION_COLORS;

		// Starts empty rather than null, so the isEmpty checks in draw work on a freshly built
		// transition.
		connectionPoints = new Vector<GraphicalConnectionPoint>();

		segmentMark = 0;

	}

	/**
	 * Renders the transition for one zoom factor, where a screen coordinate is model coordinate *
	 * zoomFactor - viewPosition on each axis. Every input is read afresh on each call, so moving
	 * states or bends only needs a redraw. The method returns early only in the straight-line
	 * cases when the source-to-target distance is at most 30 model units. It leaves the shared
	 * Graphics with whatever color and font it set last.
	 */
	@Override
	protected void draw(double zoomFactor) {

		// Both singletons are fetched on each call; the automaton answers source, target and name
		// queries, and the panel supplies the Graphics, the view offset and the panel size.
		AbstractAutomaton abstractAutomaton = AutomatonHandler.getInstance().getAutomaton();
		AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		// This element is the map key; source state, target state and name below are all looked up
		// through the transition found here.
		AutomatonTransition automatonTransition = graphicalAutomaton.automatonTransitions.get(this);

		int i;
		double[] sourceElementPosition;
		double[] targetElementPosition;
		double sourceElementRadius;

		double[] viewPosition;
		double viewRadius;

		double zoomFactorMult3;
		double zoomFactorMult7;
		double zoomFactorMult9;

		VisualizationHandler visualizationHandler;
		int detailLevel;
		int stringWidth, stringHeight;
		String transitionName;
		Font font;
		Graphics graphics;

		// index of the segment that ends at the target state
		int endSegmentIndex;

		double[][] elementPosition;
		double[] center;

		double[][] segmentVector;
		double[] segmentVectorLength;
		double[] stringPosition;

		GraphicalState sourceGraphicalState;
		GraphicalState targetGraphicalState;

		// Font size is zoom times 11, rounded to whole points: zoom 1.0 gives 11, zoom 0.5 gives
		// round(5.5) = 6, and zoom 2.0 gives 22. Labels in every branch use this one font.
		font = new Font("SansSerif", Font.PLAIN, (int) Math.round(zoomFactor * 11.0));
		// The panel's Graphics is shared with other drawing code; this method changes its color
		// and font and does not restore them.
		graphics = automatonPanel.graphics;

		// Equals the bend count, so with 3 connection points the segments are 0 (source to point
		// 0), 1 and 2 (between points), and 3 (point 2 to target).
		endSegmentIndex = connectionPoints.size();

		// Working slots for model positions: 0 source center, 1 target center, 2 first bend, 3
		// last bend, 4 and 5 the two ends of the middle segment being drawn.
		elementPosition = new double[6][];
		// The arrays are sized n + 1 so that every segment index from 0 to endSegmentIndex
		// has its own entry.
		segmentVectorLength = new double[connectionPoints.size() + 1];
		// One direction vector per segment. The first and end entries are divided by their length
		// before being used as offsets; middle entries keep their raw length because only that
		// length is read.
		segmentVector = new double[connectionPoints.size() + 1][2];
		center = new double[2];

		// Model source state mapped to its graphical state; its position is read unconditionally
		// below, so the source must have an entry in graphicalStates.
		sourceGraphicalState = graphicalAutomaton.graphicalStates.get(abstractAutomaton.getTransitionSource(automatonTransition));
		sourceElementPosition = new double[2];
		// Screen-space state radius, the model default times zoom. The same value offsets the line
		// start from the source center and places the arrow tip short of the target center, so
		// both ends sit at the state edges.
		sourceElementRadius = Initialization.DEFAULT_STATE_RADIUS * zoomFactor;
		// Label height and width are measured once with the zoomed font, so every label box in
		// every branch has the same size for this call.
		stringHeight = graphics.getFontMetrics(font).getHeight();
		stringPosition = new double[2];

		// Target state mapped the same way as the source; its position is likewise read
		// unconditionally.
		targetGraphicalState = graphicalAutomaton.graphicalStates.get(abstractAutomaton.getTransitionTarget(automatonTransition));
		targetElementPosition = new double[2];

		transitionName = abstractAutomaton.getTransitionName(automatonTransition);
		// Width of the name in the zoomed font, in pixels; it widens the label box and shifts the
		// label left by half of it to center it.
		stringWidth = graphics.getFontMetrics(font).stringWidth(transitionName);

		// Same array the panel holds; screen conversions below subtract it from zoomed model
		// positions.
		viewPosition = automatonPanel.viewPosition;
		// Half the panel diagonal, converted to model units by dividing by zoom. E.g. an 800x600
		// panel has a 1000-pixel diagonal, so at zoom 2 viewRadius is 250 model units, matching
		// the units of center and the element positions.
		viewRadius = 0.5 * Math.sqrt(automatonPanel.getWidth() * automatonPanel.getWidth() + automatonPanel.getHeight() * automatonPanel.getHeight()) / zoomFactor;
		visualizationHandler = VisualizationHandler.getInstance();
		// Read once per call so a single draw uses one style throughout, even if the level changes
		// elsewhere meanwhile.
		detailLevel = visualizationHandler.detailLevel;
		// Arrowhead offsets scaled to zoom, all measured back from the tip or sideways from the
		// axis: 3 is the sideways offset of each wing, 7 the depth of the triangle base or the
		// notch, 9 the depth of the wide wings.
		zoomFactorMult3 = 3.0 * zoomFactor;
		zoomFactorMult7 = 7.0 * zoomFactor;
		zoomFactorMult9 = 9.0 * zoomFactor;

		// Model-space point at the panel's center: view offset plus half the panel size, divided
		// by zoom. E.g. viewPosition (200, 100), an 800x600 panel and zoom 2 give (300, 200).
		center[x] = (automatonPanel.viewPosition[x] + 0.5 * automatonPanel.getWidth()) / zoomFactor;
		center[y] = (automatonPanel.viewPosition[y] + 0.5 * automatonPanel.getHeight()) / zoomFactor;

		// Index 1 of each element's elementPosition array supplies its model position, both for
		// the two states here and for every connection point below.
		elementPosition[0] = sourceGraphicalState.elementPosition[1].position;
		elementPosition[1] = targetGraphicalState.elementPosition[1].position;

		// Screen positions of the two state centers. E.g. model x 150 at zoom 2 with view x 200
		// gives screen x 100.
		sourceElementPosition[x] = elementPosition[0][x] * zoomFactor - viewPosition[x];
		sourceElementPosition[y] = elementPosition[0][y] * zoomFactor - viewPosition[y];
		targetElementPosition[x] = elementPosition[1][x] * zoomFactor - viewPosition[x];
		targetElementPosition[y] = elementPosition[1][y] * zoomFactor - viewPosition[y];

		// The chain is tested from the highest threshold down, so exactly one style runs per call;
		// any level at or below LOWEST_DETAIL reaches the final else. Each branch has the same two
		// shapes: a bent path when bend points exist, a single straight segment otherwise.
		if (detailLevel > Initialization.HIGH_DETAIL) {
			/*
			 * DetailLevel 2 and above:
			 * 
			 * Name in filled box, filled wide arrowhead
			 */
			if (!connectionPoints.isEmpty()) {

				// First and last bend. With a single bend both slots hold the same point, the
				// middle loop runs zero times, and only the first and end segments are drawn.
				elementPosition[2] = connectionPoints.firstElement().elementPosition[1].position;
				elementPosition[3] = connectionPoints.lastElement().elementPosition[1].position;

				// View test in model units: the segment is drawn when any of the three distance
				// values VisualizationHandler reports from the panel center, for the segment pair,
				// its start and its end, is within viewRadius. A failed test skips only this
				// segment; later segments are still tested.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[2] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[2]) <= viewRadius) {

					// Direction from source center to the first bend in model units; its length
					// decides whether the line and label are drawn.
					segmentVector[0][x] = elementPosition[2][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[2][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					// A first segment of 15 model units or less gets no line at all, and this
					// check also keeps the division below from using a zero length.
					if (segmentVectorLength[0] > 15.0) {

						// Normalised to unit length so that multiplying by the screen radius moves
						// the line start exactly one radius out from the source center.
						segmentVector[0][x] /= segmentVectorLength[0];
						segmentVector[0][y] /= segmentVectorLength[0];

						graphics.setColor(colors[1]);
						// Starts on the source's edge and ends exactly on the bend, so it meets
						// the next segment at the bend without a gap.
						graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
								* sourceElementRadius), (int) Math.round(elementPosition[2][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[2][y] * zoomFactor - viewPosition[y]));

						// Drawing name at first segment
						if (segmentVectorLength[0] > 39.0) {

							// Centers the label box on the segment's screen midpoint as start +
							// (end - start - size) / 2. E.g. start (0, 0), end (100, 40), width 30
							// and height 14 give (35, 13). The start used is the source center,
							// not its edge.
							stringPosition[x] = sourceElementPosition[x] + 0.5 * (elementPosition[2][x] * zoomFactor - viewPosition[x] - sourceElementPosition[x] - stringWidth);
							stringPosition[y] = sourceElementPosition[y] + 0.5 * (elementPosition[2][y] * zoomFactor - viewPosition[y] - sourceElementPosition[y] - stringHeight);
							graphics.setColor(colors[0]);
							// Fill, outline, then text, in that order, so the text stays on top of
							// the box. The box reaches 1 pixel past the text on each side, hence x
							// - 1 and width + 2.
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							// Text begins 1 pixel inside the box, with its baseline at three
							// quarters of the box height; in the example the baseline is round(13
							// + 10.5) = round(23.5) = 24.
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

						}
					}
				}

				// Drawing middle-segments

				for (i = 1; i < connectionPoints.size(); ++i) {

					// Middle segment i runs from bend i - 1 to bend i, for i from 1 to size - 1;
					// with fewer than two bends the loop body never runs.
					elementPosition[4] = connectionPoints.get(i - 1).elementPosition[1].position;
					elementPosition[5] = connectionPoints.get(i).elementPosition[1].position;

					// Same view test as the first segment, applied to this pair of bends, so
					// off-screen middle segments of a long path cost no drawing.
					if (visualizationHandler.distance(center, new double[][] { elementPosition[4], elementPosition[5] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[4]) <= viewRadius
							|| visualizationHandler.distance(center, elementPosition[5]) <= viewRadius) {

						// Only the length of a middle segment is used, for the label threshold;
						// the vector is left unnormalised because middle lines run exactly bend to
						// bend with no radius offset.
						segmentVector[i][x] = elementPosition[5][x] - elementPosition[4][x];
						segmentVector[i][y] = elementPosition[5][y] - elementPosition[4][y];
						segmentVectorLength[i] = Math.sqrt(segmentVector[i][x] * segmentVector[i][x] + segmentVector[i][y] * segmentVector[i][y]);

						graphics.setColor(colors[1]);
						// Unlike the first and end segments, a middle line is drawn whatever its
						// length, so even a zero-length segment between coincident bends is drawn.
						graphics.drawLine((int) Math.round(elementPosition[4][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[4][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(elementPosition[5][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[5][y] * zoomFactor - viewPosition[y]));

						// Drawing name at middle-segments
						if (segmentVectorLength[i] > 27.0) {

							// Screen midpoint of the middle segment minus half the label size,
							// with the model difference scaled by zoom. E.g. bends at screen (10,
							// 10) and (70, 10), width 20, height 12 give (30, 4).
							stringPosition[x] = elementPosition[4][x] * zoomFactor - viewPosition[x] +
									0.5 * ((elementPosition[5][x] - elementPosition[4][x]) * zoomFactor - stringWidth);
							stringPosition[y] = elementPosition[4][y] * zoomFactor - viewPosition[y] +
									0.5 * ((elementPosition[5][y] - elementPosition[4][y]) * zoomFactor - stringHeight);

							graphics.setColor(colors[0]);
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

						}
					}
				}

				// Same view test for the end segment, from the last bend to the target center; it
				// is tested even when earlier segments were skipped.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[3], elementPosition[1] }) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[3]) <= viewRadius || visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Direction from the last bend to the target center; after normalising it
					// places both the line end and every arrowhead point along this axis.
					segmentVector[endSegmentIndex][x] = elementPosition[1][x] - elementPosition[3][x];
					segmentVector[endSegmentIndex][y] = elementPosition[1][y] - elementPosition[3][y];
					segmentVectorLength[endSegmentIndex] = Math.sqrt(segmentVector[endSegmentIndex][x] * segmentVector[endSegmentIndex][x] + segmentVector[endSegmentIndex][y]
							* segmentVector[endSegmentIndex][y]);

					// An end segment of 15 model units or less gets no line, arrowhead or label,
					// and the check keeps the normalisation from dividing by zero.
					if (segmentVectorLength[endSegmentIndex] > 15.0) {

						segmentVector[endSegmentIndex][x] /= segmentVectorLength[endSegmentIndex];
						segmentVector[endSegmentIndex][y] /= segmentVectorLength[endSegmentIndex];

						graphics.setColor(colors[1]);
						// The line stops radius + 7 * zoom short of the target center, at the
						// arrowhead's notch, so it ends where the head begins instead of crossing
						// it.
						graphics.drawLine((int) Math.round(elementPosition[3][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[3][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult7)),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7)));

						// Wide four-point head, added in order: tip on the target's edge, first
						// wing 9 * zoom back and 3 * zoom to one side, notch 7 * zoom back on the
						// axis, second wing. With unit direction (1, 0), target (100, 50), zoom 1
						// and radius r the points are (100 - r, 50), (91 - r, 53), (93 - r, 50),
						// (91 - r, 47).
						Polygon polygon = new Polygon();

						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * sourceElementRadius),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * sourceElementRadius));
						// The sideways offset is the perpendicular (-uy, ux) scaled by 3 * zoom;
						// subtracting uy from x and adding ux to y picks one side, and the fourth
						// point flips both signs for the other.
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult9) - segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult9) + segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult7)),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7)));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult9)
								+ segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult9) - segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						// Filled in colors[0] first and outlined in colors[1] afterwards, so the
						// outline is painted over the fill's edge.
						graphics.setColor(colors[0]);
						graphics.fillPolygon(polygon);
						graphics.setColor(colors[1]);
						graphics.drawPolygon(polygon);

						// Drawing name at end-segment
						if (segmentVectorLength[endSegmentIndex] > 53.0) {

							// Label centered between the last bend and the target center; adding
							// viewPosition inside the parentheses cancels the screen conversion.
							// E.g. bend at screen (0, 0), target at (120, 0), width 30 and height
							// 14 give (45, -7).
							stringPosition[x] = elementPosition[3][x] * zoomFactor - viewPosition[x] + 0.5
									* (targetElementPosition[x] - elementPosition[3][x] * zoomFactor + viewPosition[x] - stringWidth);
							stringPosition[y] = elementPosition[3][y] * zoomFactor - viewPosition[y] + 0.5
									* (targetElementPosition[y] - elementPosition[3][y] * zoomFactor + viewPosition[y] - stringHeight);
							graphics.setColor(colors[0]);
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

						}
					}
				}
			}

			else {

				// Without bends the transition is a single segment from source center to target
				// center, using the same view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[1] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Length in model units; a transition whose source and target are the same
					// state gets length 0 here.
					segmentVector[0][x] = elementPosition[1][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[1][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					// Returning ends draw, since nothing follows this branch. Transitions of 30
					// model units or less get no line, arrowhead or label, including one whose
					// source and target are the same state, and the division below never sees a
					// zero length.
					if (segmentVectorLength[0] <= 30.0) {
						return;
					}

					// Unit direction from source to target, used for the start offset, the line
					// end and every arrowhead point.
					segmentVector[0][x] /= segmentVectorLength[0];
					segmentVector[0][y] /= segmentVectorLength[0];

					graphics.setColor(colors[1]);
					// Runs from the source's edge to the arrowhead notch, radius + 7 * zoom before
					// the target center.
					graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
							* sourceElementRadius), (int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7)), (int) Math.round(targetElementPosition[y]
							- segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7)));

					// Same four-point wide head as the end segment of the bent path, built from
					// this single segment's direction.
					Polygon polygon = new Polygon();
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * sourceElementRadius), (int) Math.round(targetElementPosition[y] - segmentVector[0][y]
							* sourceElementRadius));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult9) - segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult9) + segmentVector[0][x] * (zoomFactorMult3)));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7)), (int) Math.round(targetElementPosition[y]
							- segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7)));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult9) + segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult9) - segmentVector[0][x] * (zoomFactorMult3)));
					// Fill then outline, as for the bent path's arrowhead.
					graphics.setColor(colors[0]);
					graphics.fillPolygon(polygon);
					graphics.setColor(colors[1]);
					graphics.drawPolygon(polygon);

					// Drawing name at the only segment
					if (segmentVectorLength[0] > 51.0) {

						// Label centered on the midpoint between the two state centers; shown only
						// above 51 model units. E.g. centers (0, 0) and (200, 0), width 40 and
						// height 14 give (80, -7).
						stringPosition[x] = sourceElementPosition[x] + 0.5 * (targetElementPosition[x] - sourceElementPosition[x] - stringWidth);
						stringPosition[y] = sourceElementPosition[y] + 0.5 * (targetElementPosition[y] - sourceElementPosition[y] - stringHeight);
						graphics.setColor(colors[0]);
						graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
						graphics.setColor(colors[1]);
						graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
						graphics.setColor(colors[2]);
						graphics.setFont(font);
						graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

					}
				}
			}
		} else if (detailLevel > Initialization.MEDIUM_DETAIL) {
			/*
			 * DetailLevel 1:
			 * 
			 * Name in filled box (zoom at least 0.5), filled arrowhead
			 */
			if (!connectionPoints.isEmpty()) {

				// From here the structure follows the branch above; the differences are that
				// labels also need zoomFactor >= 0.5 and the arrowhead is a three-point triangle.
				elementPosition[2] = connectionPoints.firstElement().elementPosition[1].position;
				elementPosition[3] = connectionPoints.lastElement().elementPosition[1].position;

				// View test for the first segment, evaluated exactly as in the higher-detail
				// branch.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[2] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[2]) <= viewRadius) {

					// Direction from the source center to the first bend; its length gates the
					// line at 15 and the label at 39 model units.
					segmentVector[0][x] = elementPosition[2][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[2][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					if (segmentVectorLength[0] > 15.0) {

						// Normalised before use so the line start lands on the source's edge.
						segmentVector[0][x] /= segmentVectorLength[0];
						segmentVector[0][y] /= segmentVectorLength[0];

						graphics.setColor(colors[1]);
						// Line from the source's edge to the first bend, in colors[1].
						graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
								* sourceElementRadius), (int) Math.round(elementPosition[2][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[2][y] * zoomFactor - viewPosition[y]));

						// Drawing name at first segment
						if (segmentVectorLength[0] > 39.0 && zoomFactor >= 0.5) {

							// Labels here also need zoomFactor >= 0.5, so at zoom 0.4 a 100-unit
							// segment shows its line but no name; the placement is the same
							// midpoint formula as above.
							stringPosition[x] = sourceElementPosition[x] + 0.5 * (elementPosition[2][x] * zoomFactor - viewPosition[x] - sourceElementPosition[x] - stringWidth);
							stringPosition[y] = sourceElementPosition[y] + 0.5 * (elementPosition[2][y] * zoomFactor - viewPosition[y] - sourceElementPosition[y] - stringHeight);
							graphics.setColor(colors[0]);
							// Filled box, outline, then text, the same layering as in the highest
							// branch.
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

						}
					}
				}

				// Drawing middle-segments

				for (i = 1; i < connectionPoints.size(); ++i) {

					// Middle segments again run bend i - 1 to bend i for i from 1 to size - 1.
					elementPosition[4] = connectionPoints.get(i - 1).elementPosition[1].position;
					elementPosition[5] = connectionPoints.get(i).elementPosition[1].position;

					if (visualizationHandler.distance(center, new double[][] { elementPosition[4], elementPosition[5] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[4]) <= viewRadius
							|| visualizationHandler.distance(center, elementPosition[5]) <= viewRadius) {

						// Raw length for the label gate of more than 27 model units, combined with
						// the zoom gate.
						segmentVector[i][x] = elementPosition[5][x] - elementPosition[4][x];
						segmentVector[i][y] = elementPosition[5][y] - elementPosition[4][y];
						segmentVectorLength[i] = Math.sqrt(segmentVector[i][x] * segmentVector[i][x] + segmentVector[i][y] * segmentVector[i][y]);

						graphics.setColor(colors[1]);
						// Drawn at any length, as in the branch above.
						graphics.drawLine((int) Math.round(elementPosition[4][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[4][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(elementPosition[5][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[5][y] * zoomFactor - viewPosition[y]));

						// Drawing name at middle-segments
						if (segmentVectorLength[i] > 27.0 && zoomFactor >= 0.5) {

							// Midpoint placement for a middle label, identical to the highest
							// branch.
							stringPosition[x] = elementPosition[4][x] * zoomFactor - viewPosition[x] +
									0.5 * ((elementPosition[5][x] - elementPosition[4][x]) * zoomFactor - stringWidth);
							stringPosition[y] = elementPosition[4][y] * zoomFactor - viewPosition[y] +
									0.5 * ((elementPosition[5][y] - elementPosition[4][y]) * zoomFactor - stringHeight);

							graphics.setColor(colors[0]);
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

						}
					}
				}

				// View test for the end segment from the last bend to the target.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[3], elementPosition[1] }) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[3]) <= viewRadius || visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Direction from the last bend to the target center, normalised below once it
					// exceeds 15 model units.
					segmentVector[endSegmentIndex][x] = elementPosition[1][x] - elementPosition[3][x];
					segmentVector[endSegmentIndex][y] = elementPosition[1][y] - elementPosition[3][y];
					segmentVectorLength[endSegmentIndex] = Math.sqrt(segmentVector[endSegmentIndex][x] * segmentVector[endSegmentIndex][x] + segmentVector[endSegmentIndex][y]
							* segmentVector[endSegmentIndex][y]);

					if (segmentVectorLength[endSegmentIndex] > 15.0) {

						segmentVector[endSegmentIndex][x] /= segmentVectorLength[endSegmentIndex];
						segmentVector[endSegmentIndex][y] /= segmentVectorLength[endSegmentIndex];

						graphics.setColor(colors[1]);
						// Line ends at radius + 7 * zoom before the target center, which here is
						// the base of the triangle.
						graphics.drawLine((int) Math.round(elementPosition[3][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[3][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult7)),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7)));

						// Three-point triangle: tip on the target's edge and two corners 7 * zoom
						// back and 3 * zoom to each side. With direction (1, 0), target (100, 50),
						// zoom 1 and radius r the points are (100 - r, 50), (93 - r, 53), (93 - r,
						// 47), and the line meets the base's midpoint.
						Polygon polygon = new Polygon();
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * sourceElementRadius),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * sourceElementRadius));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						// Filled in colors[0], then outlined in colors[1].
						graphics.setColor(colors[0]);
						graphics.fillPolygon(polygon);
						graphics.setColor(colors[1]);
						graphics.drawPolygon(polygon);

						// Drawing name at end-segment
						if (segmentVectorLength[endSegmentIndex] > 53.0 && zoomFactor >= 0.5) {

							// Midpoint between the last bend and the target center, computed as in
							// the highest branch.
							stringPosition[x] = elementPosition[3][x] * zoomFactor - viewPosition[x] + 0.5
									* (targetElementPosition[x] - elementPosition[3][x] * zoomFactor + viewPosition[x] - stringWidth);
							stringPosition[y] = elementPosition[3][y] * zoomFactor - viewPosition[y] + 0.5
									* (targetElementPosition[y] - elementPosition[3][y] * zoomFactor + viewPosition[y] - stringHeight);
							graphics.setColor(colors[0]);
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

						}
					}
				}
			}

			else {

				// Straight case for this level, with the same view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[1] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Source-to-target direction in model units.
					segmentVector[0][x] = elementPosition[1][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[1][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					// Ends draw for transitions of 30 model units or less, as in the straight case
					// above.
					if (segmentVectorLength[0] <= 30.0) {
						return;
					}

					segmentVector[0][x] /= segmentVectorLength[0];
					segmentVector[0][y] /= segmentVectorLength[0];

					graphics.setColor(colors[1]);
					// Line from the source's edge to the triangle base.
					graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
							* sourceElementRadius), (int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7)), (int) Math.round(targetElementPosition[y]
							- segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7)));

					// Same three-point triangle as the end segment, built from the single
					// direction.
					Polygon polygon = new Polygon();
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * sourceElementRadius), (int) Math.round(targetElementPosition[y] - segmentVector[0][y]
							* sourceElementRadius));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][x] * (zoomFactorMult3)));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][x] * (zoomFactorMult3)));
					// Fill and then outline the triangle.
					graphics.setColor(colors[0]);
					graphics.fillPolygon(polygon);
					graphics.setColor(colors[1]);
					graphics.drawPolygon(polygon);

					// Drawing name at the only segment
					if (segmentVectorLength[0] > 51.0 && zoomFactor >= 0.5) {

						// Label at the midpoint of the two state centers, shown above 51 model
						// units and at zoom 0.5 or more.
						stringPosition[x] = sourceElementPosition[x] + 0.5 * (targetElementPosition[x] - sourceElementPosition[x] - stringWidth);
						stringPosition[y] = sourceElementPosition[y] + 0.5 * (targetElementPosition[y] - sourceElementPosition[y] - stringHeight);
						graphics.setColor(colors[0]);
						graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
						graphics.setColor(colors[1]);
						graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
						graphics.setColor(colors[2]);
						graphics.setFont(font);
						graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

					}
				}
			}
		} else if (detailLevel > Initialization.LOW_DETAIL) {
			/*
			 * DetailLevel 0:
			 * 
			 * Name in filled box (zoom at least 0.5), outlined arrowhead
			 */
			if (!connectionPoints.isEmpty()) {

				// Same path and labels as the branch above; the arrowheads here are only outlined,
				// with no fill.
				elementPosition[2] = connectionPoints.firstElement().elementPosition[1].position;
				elementPosition[3] = connectionPoints.lastElement().elementPosition[1].position;

				// First-segment view test, unchanged.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[2] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[2]) <= viewRadius) {

					// Direction from the source center to the first bend.
					segmentVector[0][x] = elementPosition[2][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[2][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					if (segmentVectorLength[0] > 15.0) {

						segmentVector[0][x] /= segmentVectorLength[0];
						segmentVector[0][y] /= segmentVectorLength[0];

						graphics.setColor(colors[1]);
						// Line from the source's edge to the first bend.
						graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
								* sourceElementRadius), (int) Math.round(elementPosition[2][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[2][y] * zoomFactor - viewPosition[y]));

						// Drawing name at first segment
						if (segmentVectorLength[0] > 39.0 && zoomFactor >= 0.5) {

							// Label placement unchanged; the box is still filled in colors[0]
							// before its outline.
							stringPosition[x] = sourceElementPosition[x] + 0.5 * (elementPosition[2][x] * zoomFactor - viewPosition[x] - sourceElementPosition[x] - stringWidth);
							stringPosition[y] = sourceElementPosition[y] + 0.5 * (elementPosition[2][y] * zoomFactor - viewPosition[y] - sourceElementPosition[y] - stringHeight);

							graphics.setColor(colors[0]);
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}

				// Drawing middle-segments

				for (i = 1; i < connectionPoints.size(); ++i) {

					// Middle segment endpoints, bend i - 1 and bend i.
					elementPosition[4] = connectionPoints.get(i - 1).elementPosition[1].position;
					elementPosition[5] = connectionPoints.get(i).elementPosition[1].position;

					if (visualizationHandler.distance(center, new double[][] { elementPosition[4], elementPosition[5] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[4]) <= viewRadius
							|| visualizationHandler.distance(center, elementPosition[5]) <= viewRadius) {

						// Raw middle length, read only by the label gate.
						segmentVector[i][x] = elementPosition[5][x] - elementPosition[4][x];
						segmentVector[i][y] = elementPosition[5][y] - elementPosition[4][y];
						segmentVectorLength[i] = Math.sqrt(segmentVector[i][x] * segmentVector[i][x] + segmentVector[i][y] * segmentVector[i][y]);

						graphics.setColor(colors[1]);
						// Middle line drawn at any length.
						graphics.drawLine((int) Math.round(elementPosition[4][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[4][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(elementPosition[5][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[5][y] * zoomFactor - viewPosition[y]));

						// Drawing name at middle-segments
						if (segmentVectorLength[i] > 27.0 && zoomFactor >= 0.5) {

							// Middle label centered on the segment's screen midpoint.
							stringPosition[x] = elementPosition[4][x] * zoomFactor - viewPosition[x] +
									0.5 * ((elementPosition[5][x] - elementPosition[4][x]) * zoomFactor - stringWidth);
							stringPosition[y] = elementPosition[4][y] * zoomFactor - viewPosition[y] +
									0.5 * ((elementPosition[5][y] - elementPosition[4][y]) * zoomFactor - stringHeight);

							graphics.setColor(colors[0]);
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}

				// End-segment view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[3], elementPosition[1] }) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[3]) <= viewRadius || visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Direction from the last bend to the target center.
					segmentVector[endSegmentIndex][x] = elementPosition[1][x] - elementPosition[3][x];
					segmentVector[endSegmentIndex][y] = elementPosition[1][y] - elementPosition[3][y];
					segmentVectorLength[endSegmentIndex] = Math.sqrt(segmentVector[endSegmentIndex][x] * segmentVector[endSegmentIndex][x] + segmentVector[endSegmentIndex][y]
							* segmentVector[endSegmentIndex][y]);

					if (segmentVectorLength[endSegmentIndex] > 15.0) {

						segmentVector[endSegmentIndex][x] /= segmentVectorLength[endSegmentIndex];
						segmentVector[endSegmentIndex][y] /= segmentVectorLength[endSegmentIndex];

						graphics.setColor(colors[1]);
						// Line to the triangle base, radius + 7 * zoom before the target center.
						graphics.drawLine((int) Math.round(elementPosition[3][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[3][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult7)),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7)));

						// Outline-only triangle with the same three points as the filled one in
						// the branch above.
						Polygon polygon = new Polygon();
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * sourceElementRadius),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * sourceElementRadius));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						// No setColor precedes this call, so the triangle is stroked in colors[1],
						// still current from the drawLine above; adding a color change between the
						// two would recolor the arrowhead.
						graphics.drawPolygon(polygon);

						// Drawing name at end-segment
						if (segmentVectorLength[endSegmentIndex] > 53.0 && zoomFactor >= 0.5) {

							// End-segment label centered between the last bend and the target.
							stringPosition[x] = elementPosition[3][x] * zoomFactor - viewPosition[x] + 0.5
									* (targetElementPosition[x] - elementPosition[3][x] * zoomFactor + viewPosition[x] - stringWidth);
							stringPosition[y] = elementPosition[3][y] * zoomFactor - viewPosition[y] + 0.5
									* (targetElementPosition[y] - elementPosition[3][y] * zoomFactor + viewPosition[y] - stringHeight);
							graphics.setColor(colors[0]);
							graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[1]);
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}
			}

			else {

				// Straight case at this level, same view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[1] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Source-to-target direction in model units.
					segmentVector[0][x] = elementPosition[1][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[1][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					// Ends draw at 30 model units or less, as in the other straight cases.
					if (segmentVectorLength[0] <= 30.0) {
						return;
					}

					segmentVector[0][x] /= segmentVectorLength[0];
					segmentVector[0][y] /= segmentVectorLength[0];

					graphics.setColor(colors[1]);
					// Line from the source's edge to the triangle base.
					graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
							* sourceElementRadius), (int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7)), (int) Math.round(targetElementPosition[y]
							- segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7)));

					// Three-point triangle from the single direction.
					Polygon polygon = new Polygon();
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * sourceElementRadius), (int) Math.round(targetElementPosition[y] - segmentVector[0][y]
							* sourceElementRadius));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][x] * (zoomFactorMult3)));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][x] * (zoomFactorMult3)));
					// Stroked in colors[1], left current by the line drawn just before.
					graphics.drawPolygon(polygon);

					// Drawing name at the only segment
					if (segmentVectorLength[0] > 51.0 && zoomFactor >= 0.5) {

						// Midpoint label for the single segment.
						stringPosition[x] = sourceElementPosition[x] + 0.5 * (targetElementPosition[x] - sourceElementPosition[x] - stringWidth);
						stringPosition[y] = sourceElementPosition[y] + 0.5 * (targetElementPosition[y] - sourceElementPosition[y] - stringHeight);
						graphics.setColor(colors[0]);
						graphics.fillRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
						graphics.setColor(colors[1]);
						graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
						graphics.setColor(colors[2]);
						graphics.setFont(font);
						graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

					}
				}
			}
		} else if (detailLevel > Initialization.LOWER_DETAIL) {
			/*
			 * DetailLevel -1:
			 * 
			 * Name in outlined box (zoom at least 0.5), outlined arrowhead
			 */
			if (!connectionPoints.isEmpty()) {

				// Same path as the branch above, but label boxes are outlined only, with no fill.
				elementPosition[2] = connectionPoints.firstElement().elementPosition[1].position;
				elementPosition[3] = connectionPoints.lastElement().elementPosition[1].position;

				// First-segment view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[2] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[2]) <= viewRadius) {

					// Direction from the source center to the first bend.
					segmentVector[0][x] = elementPosition[2][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[2][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					if (segmentVectorLength[0] > 15.0) {

						segmentVector[0][x] /= segmentVectorLength[0];
						segmentVector[0][y] /= segmentVectorLength[0];

						graphics.setColor(colors[1]);
						// Line from the source's edge to the first bend in colors[1].
						graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
								* sourceElementRadius), (int) Math.round(elementPosition[2][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[2][y] * zoomFactor - viewPosition[y]));

						// Drawing name at first segment
						if (segmentVectorLength[0] > 39.0 && zoomFactor >= 0.5) {

							// Same midpoint placement as in the filled-box branches.
							stringPosition[x] = sourceElementPosition[x] + 0.5 * (elementPosition[2][x] * zoomFactor - viewPosition[x] - sourceElementPosition[x] - stringWidth);
							stringPosition[y] = sourceElementPosition[y] + 0.5 * (elementPosition[2][y] * zoomFactor - viewPosition[y] - sourceElementPosition[y] - stringHeight);
							// No setColor precedes this box, so its outline takes colors[1] from
							// the drawLine just above; reordering these calls or inserting another
							// color change would change the box color.
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

						}
					}
				}

				// Drawing middle-segments

				for (i = 1; i < connectionPoints.size(); ++i) {

					// Middle segment endpoints.
					elementPosition[4] = connectionPoints.get(i - 1).elementPosition[1].position;
					elementPosition[5] = connectionPoints.get(i).elementPosition[1].position;

					if (visualizationHandler.distance(center, new double[][] { elementPosition[4], elementPosition[5] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[4]) <= viewRadius
							|| visualizationHandler.distance(center, elementPosition[5]) <= viewRadius) {

						// Raw middle length for the label gate.
						segmentVector[i][x] = elementPosition[5][x] - elementPosition[4][x];
						segmentVector[i][y] = elementPosition[5][y] - elementPosition[4][y];
						segmentVectorLength[i] = Math.sqrt(segmentVector[i][x] * segmentVector[i][x] + segmentVector[i][y] * segmentVector[i][y]);

						graphics.setColor(colors[1]);
						// Each iteration sets colors[1] before its line, so a box drawn after the
						// previous label's colors[2] text still gets colors[1].
						graphics.drawLine((int) Math.round(elementPosition[4][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[4][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(elementPosition[5][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[5][y] * zoomFactor - viewPosition[y]));

						// Drawing name at middle-segments
						if (segmentVectorLength[i] > 27.0 && zoomFactor >= 0.5) {

							// Middle label midpoint placement.
							stringPosition[x] = elementPosition[4][x] * zoomFactor - viewPosition[x] +
									0.5 * ((elementPosition[5][x] - elementPosition[4][x]) * zoomFactor - stringWidth);
							stringPosition[y] = elementPosition[4][y] * zoomFactor - viewPosition[y] +
									0.5 * ((elementPosition[5][y] - elementPosition[4][y]) * zoomFactor - stringHeight);

							// Outline in the colors[1] set for this iteration's line, then text in
							// colors[2].
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}

				// End-segment view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[3], elementPosition[1] }) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[3]) <= viewRadius || visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Direction from the last bend to the target center.
					segmentVector[endSegmentIndex][x] = elementPosition[1][x] - elementPosition[3][x];
					segmentVector[endSegmentIndex][y] = elementPosition[1][y] - elementPosition[3][y];
					segmentVectorLength[endSegmentIndex] = Math.sqrt(segmentVector[endSegmentIndex][x] * segmentVector[endSegmentIndex][x] + segmentVector[endSegmentIndex][y]
							* segmentVector[endSegmentIndex][y]);

					if (segmentVectorLength[endSegmentIndex] > 15.0) {

						segmentVector[endSegmentIndex][x] /= segmentVectorLength[endSegmentIndex];
						segmentVector[endSegmentIndex][y] /= segmentVectorLength[endSegmentIndex];

						graphics.setColor(colors[1]);
						// Line to the triangle base.
						graphics.drawLine((int) Math.round(elementPosition[3][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[3][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult7)),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7)));

						// Outline-only triangle, same points as the branches above.
						Polygon polygon = new Polygon();
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * sourceElementRadius),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * sourceElementRadius));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						// Stroked in colors[1], left current by the line above.
						graphics.drawPolygon(polygon);

						// Drawing name at end-segment
						if (segmentVectorLength[endSegmentIndex] > 53.0 && zoomFactor >= 0.5) {

							// End label centered between the last bend and the target.
							stringPosition[x] = elementPosition[3][x] * zoomFactor - viewPosition[x] + 0.5
									* (targetElementPosition[x] - elementPosition[3][x] * zoomFactor + viewPosition[x] - stringWidth);
							stringPosition[y] = elementPosition[3][y] * zoomFactor - viewPosition[y] + 0.5
									* (targetElementPosition[y] - elementPosition[3][y] * zoomFactor + viewPosition[y] - stringHeight);
							// Outline in colors[1], still current after the drawPolygon above.
							graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}
			}

			else {
				// Straight case at this level.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[1] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Source-to-target direction in model units.
					segmentVector[0][x] = elementPosition[1][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[1][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					// Ends draw at 30 model units or less.
					if (segmentVectorLength[0] <= 30.0) {
						return;
					}

					segmentVector[0][x] /= segmentVectorLength[0];
					segmentVector[0][y] /= segmentVectorLength[0];

					graphics.setColor(colors[1]);
					// Line from the source's edge to the triangle base.
					graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
							* sourceElementRadius), (int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7)), (int) Math.round(targetElementPosition[y]
							- segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7)));

					// Three-point triangle from the single direction.
					Polygon polygon = new Polygon();
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * sourceElementRadius), (int) Math.round(targetElementPosition[y] - segmentVector[0][y]
							* sourceElementRadius));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][x] * (zoomFactorMult3)));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][x] * (zoomFactorMult3)));
					// Stroked in colors[1] from the line just drawn.
					graphics.drawPolygon(polygon);

					// Drawing name at the only segment
					if (segmentVectorLength[0] > 51.0 && zoomFactor >= 0.5) {

						// Midpoint label for the single segment.
						stringPosition[x] = sourceElementPosition[x] + 0.5 * (targetElementPosition[x] - sourceElementPosition[x] - stringWidth);
						stringPosition[y] = sourceElementPosition[y] + 0.5 * (targetElementPosition[y] - sourceElementPosition[y] - stringHeight);
						// The unfilled box takes colors[1], still current after the polygon
						// outline.
						graphics.drawRect((int) Math.round(stringPosition[x] - 1.0), (int) Math.round(stringPosition[y]), stringWidth + 2, stringHeight);
						graphics.setColor(colors[2]);
						graphics.setFont(font);
						graphics.drawString(transitionName, (int) Math.round(stringPosition[x] + 1.0), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

					}
				}
			}
		} else if (detailLevel > Initialization.LOWEST_DETAIL) {
			/*
			 * DetailLevel -2:
			 * 
			 * Name only (zoom at least 0.5), outlined arrowhead
			 */
			if (!connectionPoints.isEmpty()) {

				// Same path as the branch above; labels are bare text with no box.
				elementPosition[2] = connectionPoints.firstElement().elementPosition[1].position;
				elementPosition[3] = connectionPoints.lastElement().elementPosition[1].position;

				// First-segment view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[2] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[2]) <= viewRadius) {

					// Direction from the source center to the first bend.
					segmentVector[0][x] = elementPosition[2][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[2][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					if (segmentVectorLength[0] > 15.0) {

						segmentVector[0][x] /= segmentVectorLength[0];
						segmentVector[0][y] /= segmentVectorLength[0];

						graphics.setColor(colors[1]);
						// Line from the source's edge to the first bend.
						graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
								* sourceElementRadius), (int) Math.round(elementPosition[2][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[2][y] * zoomFactor - viewPosition[y]));

						// Drawing name at first segment
						if (segmentVectorLength[0] > 39.0 && zoomFactor >= 0.5) {

							// The box position is still computed, but only its corner is used to
							// place the text.
							stringPosition[x] = sourceElementPosition[x] + 0.5 * (elementPosition[2][x] * zoomFactor - viewPosition[x] - sourceElementPosition[x] - stringWidth);
							stringPosition[y] = sourceElementPosition[y] + 0.5 * (elementPosition[2][y] * zoomFactor - viewPosition[y] - sourceElementPosition[y] - stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							// Without a box the text starts at the computed x rather than 1 pixel
							// inside it; the baseline offset stays at three quarters of the
							// height.
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x]), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}

				// Drawing middle-segments

				for (i = 1; i < connectionPoints.size(); ++i) {

					// Middle segment endpoints.
					elementPosition[4] = connectionPoints.get(i - 1).elementPosition[1].position;
					elementPosition[5] = connectionPoints.get(i).elementPosition[1].position;

					if (visualizationHandler.distance(center, new double[][] { elementPosition[4], elementPosition[5] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[4]) <= viewRadius
							|| visualizationHandler.distance(center, elementPosition[5]) <= viewRadius) {

						// Raw middle length for the label gate.
						segmentVector[i][x] = elementPosition[5][x] - elementPosition[4][x];
						segmentVector[i][y] = elementPosition[5][y] - elementPosition[4][y];
						segmentVectorLength[i] = Math.sqrt(segmentVector[i][x] * segmentVector[i][x] + segmentVector[i][y] * segmentVector[i][y]);

						graphics.setColor(colors[1]);
						// Middle line drawn at any length.
						graphics.drawLine((int) Math.round(elementPosition[4][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[4][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(elementPosition[5][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[5][y] * zoomFactor - viewPosition[y]));

						// Drawing name at middle-segments
						if (segmentVectorLength[i] > 27.0 && zoomFactor >= 0.5) {

							// Text corner at the segment's screen midpoint minus half the label
							// size.
							stringPosition[x] = elementPosition[4][x] * zoomFactor - viewPosition[x] +
									0.5 * ((elementPosition[5][x] - elementPosition[4][x]) * zoomFactor - stringWidth);
							stringPosition[y] = elementPosition[4][y] * zoomFactor - viewPosition[y] +
									0.5 * ((elementPosition[5][y] - elementPosition[4][y]) * zoomFactor - stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							// Text only, in colors[2], no box.
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x]), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}

				// End-segment view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[3], elementPosition[1] }) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[3]) <= viewRadius || visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Direction from the last bend to the target center.
					segmentVector[endSegmentIndex][x] = elementPosition[1][x] - elementPosition[3][x];
					segmentVector[endSegmentIndex][y] = elementPosition[1][y] - elementPosition[3][y];
					segmentVectorLength[endSegmentIndex] = Math.sqrt(segmentVector[endSegmentIndex][x] * segmentVector[endSegmentIndex][x] + segmentVector[endSegmentIndex][y]
							* segmentVector[endSegmentIndex][y]);

					if (segmentVectorLength[endSegmentIndex] > 15.0) {

						segmentVector[endSegmentIndex][x] /= segmentVectorLength[endSegmentIndex];
						segmentVector[endSegmentIndex][y] /= segmentVectorLength[endSegmentIndex];

						graphics.setColor(colors[1]);
						// Line to the triangle base.
						graphics.drawLine((int) Math.round(elementPosition[3][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[3][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult7)),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7)));

						// Outline-only triangle, same points as above.
						Polygon polygon = new Polygon();
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * sourceElementRadius),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * sourceElementRadius));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						// Stroked in colors[1] from the line above.
						graphics.drawPolygon(polygon);

						// Drawing name at end-segment
						if (segmentVectorLength[endSegmentIndex] > 53.0 && zoomFactor >= 0.5) {

							// End label corner centered between the last bend and the target.
							stringPosition[x] = elementPosition[3][x] * zoomFactor - viewPosition[x] + 0.5
									* (targetElementPosition[x] - elementPosition[3][x] * zoomFactor + viewPosition[x] - stringWidth);
							stringPosition[y] = elementPosition[3][y] * zoomFactor - viewPosition[y] + 0.5
									* (targetElementPosition[y] - elementPosition[3][y] * zoomFactor + viewPosition[y] - stringHeight);
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							// Text only, placed without the 1-pixel inset.
							graphics.drawString(transitionName, (int) Math.round(stringPosition[x]), (int) Math.round(stringPosition[y] + stringHeight * 0.75));
						}
					}
				}
			}

			else {
				// Straight case at this level.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[1] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Source-to-target direction in model units.
					segmentVector[0][x] = elementPosition[1][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[1][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					// Ends draw at 30 model units or less.
					if (segmentVectorLength[0] <= 30.0) {
						return;
					}

					segmentVector[0][x] /= segmentVectorLength[0];
					segmentVector[0][y] /= segmentVectorLength[0];

					graphics.setColor(colors[1]);
					// Line from the source's edge to the triangle base.
					graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
							* sourceElementRadius), (int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7)), (int) Math.round(targetElementPosition[y]
							- segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7)));

					// Three-point triangle from the single direction.
					Polygon polygon = new Polygon();
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * sourceElementRadius), (int) Math.round(targetElementPosition[y] - segmentVector[0][y]
							* sourceElementRadius));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][x] * (zoomFactorMult3)));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][x] * (zoomFactorMult3)));
					// Stroked in colors[1] from the line just drawn.
					graphics.drawPolygon(polygon);

					// Drawing name at the only segment
					if (segmentVectorLength[0] > 51.0 && zoomFactor >= 0.5) {

						// Text corner at the midpoint of the two state centers.
						stringPosition[x] = sourceElementPosition[x] + 0.5 * (targetElementPosition[x] - sourceElementPosition[x] - stringWidth);
						stringPosition[y] = sourceElementPosition[y] + 0.5 * (targetElementPosition[y] - sourceElementPosition[y] - stringHeight);
						graphics.setColor(colors[2]);
						graphics.setFont(font);
						// Text only, drawn above 51 model units at zoom 0.5 or more.
						graphics.drawString(transitionName, (int) Math.round(stringPosition[x]), (int) Math.round(stringPosition[y] + stringHeight * 0.75));

					}
				}
			}
		} else {
			/*
			 * Lower detail levels: lines and outlined arrowhead only
			 */
			if (!connectionPoints.isEmpty()) {

				// Lines and outlined arrowheads only; the font and string metrics computed above
				// are not used in this branch.
				elementPosition[2] = connectionPoints.firstElement().elementPosition[1].position;
				elementPosition[3] = connectionPoints.lastElement().elementPosition[1].position;

				// First-segment view test, unchanged.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[2] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[2]) <= viewRadius) {

					// Direction from the source center to the first bend; here its length only
					// gates the line.
					segmentVector[0][x] = elementPosition[2][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[2][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					if (segmentVectorLength[0] > 15.0) {

						segmentVector[0][x] /= segmentVectorLength[0];
						segmentVector[0][y] /= segmentVectorLength[0];

						graphics.setColor(colors[1]);
						// Line from the source's edge to the first bend, skipped when the segment
						// is 15 model units or less.
						graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
								* sourceElementRadius), (int) Math.round(elementPosition[2][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[2][y] * zoomFactor - viewPosition[y]));
					}
				}

				// Drawing middle-segments

				for (i = 1; i < connectionPoints.size(); ++i) {

					// Middle segment endpoints, bend i - 1 and bend i.
					elementPosition[4] = connectionPoints.get(i - 1).elementPosition[1].position;
					elementPosition[5] = connectionPoints.get(i).elementPosition[1].position;

					// Middle segments skip the length computation entirely, since no label needs
					// it.
					if (visualizationHandler.distance(center, new double[][] { elementPosition[4], elementPosition[5] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[4]) <= viewRadius
							|| visualizationHandler.distance(center, elementPosition[5]) <= viewRadius) {

						graphics.setColor(colors[1]);
						// Middle line drawn at any length.
						graphics.drawLine((int) Math.round(elementPosition[4][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[4][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(elementPosition[5][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[5][y] * zoomFactor - viewPosition[y]));
					}
				}

				// End-segment view test.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[3], elementPosition[1] }) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[3]) <= viewRadius || visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Direction from the last bend to the target center, normalised below.
					segmentVector[endSegmentIndex][x] = elementPosition[1][x] - elementPosition[3][x];
					segmentVector[endSegmentIndex][y] = elementPosition[1][y] - elementPosition[3][y];
					segmentVectorLength[endSegmentIndex] = Math.sqrt(segmentVector[endSegmentIndex][x] * segmentVector[endSegmentIndex][x] + segmentVector[endSegmentIndex][y]
							* segmentVector[endSegmentIndex][y]);

					if (segmentVectorLength[endSegmentIndex] > 15.0) {

						segmentVector[endSegmentIndex][x] /= segmentVectorLength[endSegmentIndex];
						segmentVector[endSegmentIndex][y] /= segmentVectorLength[endSegmentIndex];

						graphics.setColor(colors[1]);
						// Line to the triangle base, radius + 7 * zoom before the target center.
						graphics.drawLine((int) Math.round(elementPosition[3][x] * zoomFactor - viewPosition[x]), (int) Math.round(elementPosition[3][y] * zoomFactor - viewPosition[y]),
								(int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * (sourceElementRadius + zoomFactorMult7)),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7)));

						// Outline-only triangle, same three points as in the branches above.
						Polygon polygon = new Polygon();
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x] * sourceElementRadius),
								(int) Math.round(targetElementPosition[y] - segmentVector[endSegmentIndex][y] * sourceElementRadius));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[endSegmentIndex][x]
								* (sourceElementRadius + zoomFactorMult7) + segmentVector[endSegmentIndex][y] * zoomFactorMult3), (int) Math.round(targetElementPosition[y]
								- segmentVector[endSegmentIndex][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[endSegmentIndex][x] * zoomFactorMult3));
						// Stroked in colors[1], left current by the line above.
						graphics.drawPolygon(polygon);

					}
				}
			}

			else {
				// Straight case at the lowest levels.
				if (visualizationHandler.distance(center, new double[][] { elementPosition[0], elementPosition[1] }) <= viewRadius || visualizationHandler.distance(center, elementPosition[0]) <= viewRadius
						|| visualizationHandler.distance(center, elementPosition[1]) <= viewRadius) {

					// Source-to-target direction in model units.
					segmentVector[0][x] = elementPosition[1][x] - elementPosition[0][x];
					segmentVector[0][y] = elementPosition[1][y] - elementPosition[0][y];
					segmentVectorLength[0] = Math.sqrt(segmentVector[0][x] * segmentVector[0][x] + segmentVector[0][y] * segmentVector[0][y]);

					// Ends draw at 30 model units or less, including a transition whose source and
					// target are the same state.
					if (segmentVectorLength[0] <= 30.0) {
						return;
					}

					segmentVector[0][x] /= segmentVectorLength[0];
					segmentVector[0][y] /= segmentVectorLength[0];

					graphics.setColor(colors[1]);
					// Line from the source's edge to the triangle base.
					graphics.drawLine((int) Math.round(sourceElementPosition[x] + segmentVector[0][x] * sourceElementRadius), (int) Math.round(sourceElementPosition[y] + segmentVector[0][y]
							* sourceElementRadius), (int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7)), (int) Math.round(targetElementPosition[y]
							- segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7)));

					// Three-point triangle from the single direction.
					Polygon polygon = new Polygon();
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * sourceElementRadius), (int) Math.round(targetElementPosition[y] - segmentVector[0][y]
							* sourceElementRadius));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][x] * (zoomFactorMult3)));
					polygon.addPoint((int) Math.round(targetElementPosition[x] - segmentVector[0][x] * (sourceElementRadius + zoomFactorMult7) + segmentVector[0][y] * (zoomFactorMult3)),
							(int) Math.round(targetElementPosition[y] - segmentVector[0][y] * (sourceElementRadius + zoomFactorMult7) - segmentVector[0][x] * (zoomFactorMult3)));
					// Stroked in colors[1], the color set for the line just drawn.
					graphics.drawPolygon(polygon);

				}
			}
		}
	}
}
