/*
 * Paints one full frame of the automaton onto the panel's shared Graphics object, reading the
 * current automaton, the graphical state and transition maps and the panel's view position. It
 * first clamps every displayed element position into the maximum automaton area, then rescales the
 * view position if the zoom factor changed since the last paint, and draws the background and
 * borders. Elements are then drawn in layers, with unmarked transitions, connection points and
 * states first and the marked ones on top. Last come the marked rectangle and any transition being
 * created.
 */
package visualization;

import java.awt.Graphics;
import java.awt.Point;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.logging.Logger;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;

/**
 * This draws all the elements of the current automaton.
 *
 */
public class GraphicalElementsDrawer
implements Runnable {

	/**
	 * This is set to <code>true</code> if the border of the displayed
	 * automaton is to be painted.
	 */
	protected boolean automatonBorder = Initialization.AUTOMATON_BORDER;
	
	/**
	 * This is the current zoom factor.
	 */
	protected double zoomFactor;
	
	/**
	 * The last painted zoom factor. If it equals <code>zoomFactor</code>,
	 * no scaling has to be made to the view position.
	 */
	private double currentZoomFactor = Initialization.DEFAULT_ZOOM_FACTOR;
	
	/** The value is <code>0</code>. */
	private static final int x = 0;
	
	/** The value is <code>1</code>. */
	private static final int y = 1;
	
	/**
	 * This only sets the initial value of <code>zoomFactor</code>.
	 */
	protected GraphicalElementsDrawer() {
		// Starting equal to currentZoomFactor means the first run does no view rescaling.
		zoomFactor = Initialization.DEFAULT_ZOOM_FACTOR;
	}
	
	/**
	 * This drawes all the elements of the automaton.
	 */
	public void run() {
		// Spacing in pixels of the cross-mark grid drawn at highest detail; with a panel 100
		// pixels wide, crosses fall at x = 30, 60 and 90.
		int borderGap = 30;
		
		AbstractAutomaton automaton;
		AutomatonPanel automatonPanel;
		Graphics graphics;
		double maximum [];
		double minimum [];
		VisualizationHandler visualizationHandler;
		HashMap<AutomatonState,GraphicalState> graphicalStates;
		HashMap<AutomatonTransition,GraphicalTransition> graphicalTransitions;
		AbstractGraphicalElement graphicalElement;
		AutomatonState state;
		AutomatonTransition transition;
		Vector<GraphicalConnectionPoint> connectionPoints;
		Vector<AutomatonTransition> outgoingTransitions;
		Point markedRectangle [];
		Point newTransition [];
		int elementIndex;
		int transitionIndex;
		int connectionPointIndex;
		double maximumAutomatonHeight;
		double maximumAutomatonWidth;
		double ratio;
		
		automaton = AutomatonHandler.getInstance().getAutomaton();
		automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		graphics = automatonPanel.graphics;
		maximumAutomatonHeight = Initialization.MAXIMUM_AUTOMATON_SIZE.height;
		maximumAutomatonWidth = Initialization.MAXIMUM_AUTOMATON_SIZE.width;
		visualizationHandler = VisualizationHandler.getInstance();
		graphicalStates = visualizationHandler.graphicalAutomaton.graphicalStates;
		graphicalTransitions = visualizationHandler.graphicalAutomaton.graphicalTransitions;
		
		// Index 1 of each position array is clamped into a box centred on the origin, reaching
		// half the maximum size in each direction; with a maximum width of 2000, an x of 1500
		// becomes 1000. This runs before the size and minimum are read, so those reflect the
		// clamped positions.
		for (GraphicalElementPosition position [] : visualizationHandler.graphicalAutomaton.getAllElementPositions()) {
			position[1].position[x] = Math.min(position[1].position[x], Initialization.MAXIMUM_AUTOMATON_SIZE.width * 0.5);
			position[1].position[x] = Math.max(position[1].position[x], -Initialization.MAXIMUM_AUTOMATON_SIZE.width * 0.5);
			position[1].position[y] = Math.min(position[1].position[y], Initialization.MAXIMUM_AUTOMATON_SIZE.height * 0.5);
			position[1].position[y] = Math.max(position[1].position[y], -Initialization.MAXIMUM_AUTOMATON_SIZE.height * 0.5);
		}
		
		// maximum is scaled to pixels here, while minimum stays in model units and is multiplied
		// by zoomFactor where it is used.
		maximum = visualizationHandler.getAutomatonSize();
		minimum = visualizationHandler.getAutomatonMinimum();
		maximum[x] *= zoomFactor;
		maximum[y] *= zoomFactor;
		maximumAutomatonHeight *= zoomFactor;
		maximumAutomatonWidth *= zoomFactor;
		// Keeps the model point under the panel centre fixed across a zoom change. Example: width
		// 800, view x 100, zoom from 1 to 2 gives ratio 2 and new x = 100*2 + 800*1*0.5 = 600; the
		// centre point was (100+400)/1 = 500 and is now (600+400)/2 = 500.
		if (currentZoomFactor != zoomFactor) {
			ratio = zoomFactor / currentZoomFactor;
			currentZoomFactor = zoomFactor;
			automatonPanel.viewPosition[x] = automatonPanel.viewPosition[x] * ratio + automatonPanel.getWidth() * (ratio - 1) * 0.5;
			automatonPanel.viewPosition[y] = automatonPanel.viewPosition[y] * ratio + automatonPanel.getHeight() * (ratio - 1) * 0.5;
		}
		
		// The border layout is drawn only when borders are enabled and at least one state exists;
		// otherwise the panel gets a plain background and just the outline of the maximum area.
		if (automatonBorder && !graphicalStates.isEmpty()) {
			graphics.setColor(Initialization.DEFAULT_OUTER_BORDER_COLORS[0]);
			// Fill order matters: outer colour over the whole panel, then the maximum area, then
			// the occupied area, with outlines drawn after the fills so no fill covers them.
			graphics.fillRect(0, 0, automatonPanel.getWidth(), automatonPanel.getHeight());
			
			if (visualizationHandler.detailLevel == Initialization.HIGHEST_DETAIL) {
				graphics.setColor(Initialization.DEFAULT_OUTER_BORDER_COLORS[2]);
				for (int counter1 = borderGap; counter1 < automatonPanel.getWidth(); counter1 += borderGap) {
					for (int counter2 = borderGap; counter2 < automatonPanel.getHeight(); counter2 += borderGap) {
						// Each cross is two short diagonals centred on a grid point.
						graphics.drawLine(counter1 - 1, counter2 - 1, counter1 + 1, counter2 + 1);
						graphics.drawLine(counter1 - 1, counter2 + 1, counter1 + 1, counter2 - 1);
					}
				}
			}
			
			graphics.setColor(Initialization.DEFAULT_INNER_BORDER_COLORS[0]);
			// The maximum area is centred on the model origin, so its screen corner is minus half
			// the scaled size, shifted by the view position.
			graphics.fillRect((int)Math.round(-maximumAutomatonWidth * 0.5 - automatonPanel.viewPosition[x]), (int)Math.round(-maximumAutomatonHeight * 0.5 - automatonPanel.viewPosition[y]),
					(int)Math.round(maximumAutomatonWidth), (int)Math.round(maximumAutomatonHeight));
			
			graphics.setColor(Initialization.DEFAULT_BACKGROUND_COLOR);
			// The occupied area is padded by 5 model units on every side, which is why 10 scaled
			// units are added to the width and height.
			graphics.fillRect((int)Math.round((minimum[x] - 5) * zoomFactor - automatonPanel.viewPosition[x]), (int)Math.round((minimum[y] - 5) * zoomFactor - automatonPanel.viewPosition[y]),
					(int)Math.round(maximum[x] + 10 * zoomFactor), (int)Math.round(maximum[y] + 10 * zoomFactor));
			
			graphics.setColor(Initialization.DEFAULT_OUTER_BORDER_COLORS[1]);
			graphics.drawRect((int)Math.round(-maximumAutomatonWidth * 0.5 - automatonPanel.viewPosition[x]), (int)Math.round(-maximumAutomatonHeight * 0.5 - automatonPanel.viewPosition[y]),
					(int)Math.round(maximumAutomatonWidth), (int)Math.round(maximumAutomatonHeight));
			
			graphics.setColor(Initialization.DEFAULT_INNER_BORDER_COLORS[1]);
			graphics.drawRect((int)Math.round((minimum[x] - 5) * zoomFactor - automatonPanel.viewPosition[x]), (int)Math.round((minimum[y] - 5) * zoomFactor - automatonPanel.viewPosition[y]),
					(int)Math.round(maximum[x] + 10 * zoomFactor), (int)Math.round(maximum[y] + 10 * zoomFactor));
		}
		else {
			graphics.setColor(Initialization.DEFAULT_BACKGROUND_COLOR);
			graphics.fillRect(0, 0, automatonPanel.getWidth(), automatonPanel.getHeight());
			
			graphics.setColor(Initialization.DEFAULT_OUTER_BORDER_COLORS[1]);
			graphics.drawRect((int)Math.round(-maximumAutomatonWidth * 0.5 - automatonPanel.viewPosition[x]), (int)Math.round(-maximumAutomatonHeight * 0.5 - automatonPanel.viewPosition[y]),
					(int)Math.round(maximumAutomatonWidth), (int)Math.round(maximumAutomatonHeight));
		}
		
		// Each pass walks states and their transitions from the last index to the first, so lower
		// indices are painted over higher ones. Transitions come before connection points and
		// states within each group, and the three marked passes come after the three unmarked ones
		// so marked elements always appear on top.
		try {
			for (elementIndex = automaton.getStates().size() - 1; elementIndex >= 0; elementIndex--) {
				state = automaton.getState(elementIndex);
				
				outgoingTransitions = automaton.getOutgoingTransitions(state);
				for (transitionIndex = outgoingTransitions.size() - 1; transitionIndex >= 0; transitionIndex--) {
					transition = outgoingTransitions.get(transitionIndex);
					
					// Every outgoing transition needs an entry in graphicalTransitions, and every
					// state one in graphicalStates; a missing entry throws NullPointerException
					// and ends the frame through the handler below.
					graphicalElement = graphicalTransitions.get(transition);
					if (!graphicalElement.mark) {
						graphicalElement.draw(zoomFactor);
					}
				}
			}
			
			for (elementIndex = automaton.getStates().size() - 1; elementIndex >= 0; elementIndex--) {
				state = automaton.getState(elementIndex);
				
				outgoingTransitions = automaton.getOutgoingTransitions(state);
				for (transitionIndex = outgoingTransitions.size() - 1; transitionIndex >= 0; transitionIndex--) {
					transition = outgoingTransitions.get(transitionIndex);
					
					// Connection points are reached through their transition, so they are drawn
					// only for transitions that are currently outgoing from some state.
					connectionPoints = graphicalTransitions.get(transition).connectionPoints;
					for (connectionPointIndex = connectionPoints.size() - 1; connectionPointIndex >= 0; connectionPointIndex--) {
						graphicalElement = connectionPoints.get(connectionPointIndex);
						if (!graphicalElement.mark) {
							graphicalElement.draw(zoomFactor);
						}
					}
				}
			}
			
			for (elementIndex = automaton.getStates().size() - 1; elementIndex >= 0; elementIndex--) {
				state = automaton.getState(elementIndex);
				
				graphicalElement = graphicalStates.get(state);
				if (!graphicalElement.mark) {
					graphicalElement.draw(zoomFactor);
				}
			}
			
			for (elementIndex = automaton.getStates().size() - 1; elementIndex >= 0; elementIndex--) {
				state = automaton.getState(elementIndex);
				
				outgoingTransitions = automaton.getOutgoingTransitions(state);
				for (transitionIndex = outgoingTransitions.size() - 1; transitionIndex >= 0; transitionIndex--) {
					transition = outgoingTransitions.get(transitionIndex);
					
					graphicalElement = graphicalTransitions.get(transition);
					// Only marked transitions are drawn here, over every unmarked element drawn
					// above.
					if (graphicalElement.mark) {
						graphicalElement.draw(zoomFactor);
					}
				}
			}
			
			for (elementIndex = automaton.getStates().size() - 1; elementIndex >= 0; elementIndex--) {
				state = automaton.getState(elementIndex);
				
				outgoingTransitions = automaton.getOutgoingTransitions(state);
				for (transitionIndex = outgoingTransitions.size() - 1; transitionIndex >= 0; transitionIndex--) {
					transition = outgoingTransitions.get(transitionIndex);
					
					connectionPoints = graphicalTransitions.get(transition).connectionPoints;
					for (connectionPointIndex = connectionPoints.size() - 1; connectionPointIndex >= 0; connectionPointIndex--) {
						graphicalElement = connectionPoints.get(connectionPointIndex);
						if (graphicalElement.mark) {
							graphicalElement.draw(zoomFactor);
						}
					}
				}
			}
			
			for (elementIndex = automaton.getStates().size() - 1; elementIndex >= 0; elementIndex--) {
				state = automaton.getState(elementIndex);
				
				graphicalElement = graphicalStates.get(state);
				if (graphicalElement.mark) {
					graphicalElement.draw(zoomFactor);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// After logging, each handler returns at once, so the marked rectangle and the new
			// transition below are not drawn for this frame.
			Logger.getLogger("ave.visualization").severe("Array index out of bounds exception was thrown.");
			return;
		} catch (NoSuchElementException e) {
			Logger.getLogger("ave.visualization").severe("No such element exception was thrown.");
			return;
		} catch (NullPointerException e) {
			Logger.getLogger("ave.visualization").severe("Null pointer exception was thrown.");
			return;
		}
		
		// Width and height are corner 1 minus corner 0, so corner 0 must be the upper-left corner
		// for anything to appear.
		markedRectangle = automatonPanel.markedRectangle;
		if (markedRectangle != null) {
			// The translucent-style fill is only drawn at HIGH_DETAIL or above; the outline is
			// drawn at every detail level.
			if (visualizationHandler.detailLevel >= Initialization.HIGH_DETAIL) {
				graphics.setColor(Initialization.DEFAULT_MARKED_RECTANGLE_COLORS[0]);
				graphics.fillRect(markedRectangle[0].x, markedRectangle[0].y, markedRectangle[1].x - markedRectangle[0].x, markedRectangle[1].y - markedRectangle[0].y);
			}
			
			graphics.setColor(Initialization.DEFAULT_MARKED_RECTANGLE_COLORS[1]);
			graphics.drawRect(markedRectangle[0].x, markedRectangle[0].y, markedRectangle[1].x - markedRectangle[0].x, markedRectangle[1].y - markedRectangle[0].y);
		}
		
		// Draws the line of a transition being created, with 4-pixel dots centred on both ends,
		// hence the offset of 2, half the diameter.
		newTransition = automatonPanel.newTransition;
		if (newTransition != null) {
			graphics.setColor(Initialization.DEFAULT_MARKED_TRANSITION_COLORS[1]);
			graphics.drawLine(newTransition[0].x, newTransition[0].y, newTransition[1].x, newTransition[1].y);
			graphics.fillOval(newTransition[0].x - 2, newTransition[0].y - 2, 4, 4);
			graphics.fillOval(newTransition[1].x - 2, newTransition[1].y - 2, 4, 4);
		}
	}
	
}
