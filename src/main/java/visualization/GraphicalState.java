/*
 * Draws one automaton state as a circle on the automaton panel at the current zoom. The circle's
 * centre comes from the second of three element positions, scaled by the zoom and shifted by the
 * panel's view position. States whose circle lies fully outside the panel are skipped. The global
 * detail level then decides whether the circle is filled, whether a label is shown and from which
 * zoom onwards; accepting states get a second, inset ring. The label is the state's index in the
 * automaton's state list, and its font shrinks as the index gets longer.
 */
package visualization;

import java.awt.Font;
import java.awt.Graphics;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;

/**
 * This is a visualization of a state.
 */
public class GraphicalState extends AbstractGraphicalElement {
	
	/**
	 * Three positions owned by this state; draw reads only index 1, while the grid layout in this
	 * package writes index 2.
	 */
	protected GraphicalElementPosition[] elementPosition;
	
	/**
	 * Used in draw to look up the model state that this graphical element represents.
	 */
	protected GraphicalAutomaton graphicalAutomaton;

	/**
	 * Array indexes for the horizontal and vertical coordinate, used both with the local position
	 * array and with the stored element positions.
	 */
	private static final int x = 0;

	private static final int y = 1;

	protected GraphicalState(GraphicalAutomaton graphicalAutomaton) {
		this.graphicalAutomaton = graphicalAutomaton;
		// colors is indexed as 0 for the fill, 1 for the outline and inner ring, and 2 for the
		// label text.
		colors = Initialization.DEFAULT_UNMARKED_STATE_COLORS;
		elementPosition = new GraphicalElementPosition[3];
		elementPosition[0] = new GraphicalElementPosition(this);
		elementPosition[1] = new GraphicalElementPosition(this);
		elementPosition[2] = new GraphicalElementPosition(this);
	}// GraphicalState

	/**
	 * This method paints a state.
	 */
	@Override
	protected void draw(double zoomFactor) {
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		// The model state is found through the automaton's map from graphical to model states; its
		// list index later becomes the label, and List.indexOf gives -1 for a state missing from
		// the list.
		AutomatonState state = graphicalAutomaton.automatonStates.get(this);
		int detailLevel = VisualizationHandler.getInstance().detailLevel;
		Graphics graphics = automatonPanel.graphics;
		double[] position = new double[2];
		// The radius is in panel pixels, so it grows with the zoom just as the position does.
		double radius = Initialization.DEFAULT_STATE_RADIUS * zoomFactor;
		Font font;
		String stateIndex;
		int fontSize = 11;
		
		// World coordinates become panel coordinates: a stored x of 100 at zoom 1.5 with view x 20
		// gives 100 * 1.5 - 20 = 130.
		position[x] = elementPosition[1].position[x] * zoomFactor - automatonPanel.viewPosition[x];
		position[y] = elementPosition[1].position[y] * zoomFactor - automatonPanel.viewPosition[y];
		
		// states outside the visible area are not drawn
		if (position[x] + radius < 0) return;
		// Culling compares the circle's bounding box with the panel edges, so a state that is only
		// partly visible is still drawn.
		if (position[x] - radius > automatonPanel.getWidth()) return;
		if (position[y] + radius < 0) return;
		if (position[y] - radius > automatonPanel.getHeight()) return;
		
		// The chain tests the detail thresholds from highest to lowest, so exactly one branch
		// runs; only this top branch labels states at any zoom.
		if (detailLevel > Initialization.HIGH_DETAIL) {
			// 2 lines draw the inside of the state.
			graphics.setColor(colors[0]);
			graphics.fillOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
                             (int)Math.round(radius * 2), (int)Math.round(radius * 2));
			// 2 lines draw the outside of the state.
			graphics.setColor(colors[1]);
			graphics.drawOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
                              (int)Math.round(radius * 2), (int)Math.round(radius * 2));
			// The inner ring is inset by 2 pixels on every side, so its diameter is 4 pixels less
			// than the outer circle's.
			if (automaton.isStateAccepted(state)) {
				graphics.drawOval((int)Math.round(position[x] - radius + 2), (int)Math.round(position[y] - radius + 2),
                                  (int)Math.round(radius * 2 - 4), (int)Math.round(radius * 2 - 4));
			}// if
			stateIndex = Integer.toString(automaton.getStates().indexOf(state));
			// Index strings longer than five characters become an ellipsis at the default size 11;
			// five digits such as 12345 use size 7 and four digits such as 1234 use size 9.
			if (stateIndex.length() > 5) {
				stateIndex = "...";
			}// if
			else {
				if (stateIndex.length() > 4) {
					fontSize = 7;
				}// if
				else {
					if (stateIndex.length() > 3) {
						fontSize = 9;
					}// if
				}// else
			}// else
			// The chosen size is scaled by the zoom and rounded: size 7 at zoom 0.5 gives
			// round(3.5) = 4.
			font = new Font("SansSerif", Font.PLAIN, (int)Math.round(fontSize * zoomFactor));
			graphics.setColor(colors[2]);
			graphics.setFont(font);
			// For centring, half the text width is subtracted from x, and a quarter of the font
			// height is added to y, because drawString places the baseline rather than the middle
			// of the text.
			graphics.drawString(stateIndex,
					(int)Math.round(position[x] - graphics.getFontMetrics(font).stringWidth(stateIndex) / 2.0),
					(int)Math.round(position[y] + graphics.getFontMetrics(font).getHeight() / 4.0));
		}// if
		else {
			// From here on labels appear only above a minimum zoom, so small zooms show bare
			// circles; at medium detail the limit is 0.1.
			if (detailLevel > Initialization.MEDIUM_DETAIL) {
				// 2 lines draw the inside of the state.
				graphics.setColor(colors[0]);
				graphics.fillOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
	                             (int)Math.round(radius * 2), (int)Math.round(radius * 2));
				// 2 lines draw the outside of the state.
				graphics.setColor(colors[1]);
				graphics.drawOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
	                              (int)Math.round(radius * 2), (int)Math.round(radius * 2));
				if (automaton.isStateAccepted(state)) {
					graphics.drawOval((int)Math.round(position[x] - radius + 2), (int)Math.round(position[y] - radius + 2),
	                                  (int)Math.round(radius * 2 - 4), (int)Math.round(radius * 2 - 4));
				}// if
				if (zoomFactor >= 0.1) {
					stateIndex = Integer.toString(automaton.getStates().indexOf(state));
					if (stateIndex.length() > 5) {
						stateIndex = "...";
					}// if
					else {
						if (stateIndex.length() > 4) {
							fontSize = 7;
						}// if
						else {
							if (stateIndex.length() > 3) {
								fontSize = 9;
							}// if
						}// else
					}// else
					font = new Font("SansSerif", Font.PLAIN, (int)Math.round(fontSize * zoomFactor));
					graphics.setColor(colors[2]);
					graphics.setFont(font);
					graphics.drawString(stateIndex,
							(int)Math.round(position[x] - graphics.getFontMetrics(font).stringWidth(stateIndex) / 2.0),
							(int)Math.round(position[y] + graphics.getFontMetrics(font).getHeight() / 4.0));
				}// if
			}// if
			else {
				if (detailLevel > Initialization.LOW_DETAIL) {
					// 2 lines draw the inside of the state.
					graphics.setColor(colors[0]);
					graphics.fillOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
		                             (int)Math.round(radius * 2), (int)Math.round(radius * 2));
					// 2 lines draw the outside of the state.
					graphics.setColor(colors[1]);
					graphics.drawOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
		                              (int)Math.round(radius * 2), (int)Math.round(radius * 2));
					if (automaton.isStateAccepted(state)) {
						graphics.drawOval((int)Math.round(position[x] - radius + 2), (int)Math.round(position[y] - radius + 2),
		                                  (int)Math.round(radius * 2 - 4), (int)Math.round(radius * 2 - 4));
					}// if
					// At low detail the zoom must reach 0.25 before labels are drawn.
					if (zoomFactor >= 0.25) {
						stateIndex = Integer.toString(automaton.getStates().indexOf(state));
						if (stateIndex.length() > 5) {
							stateIndex = "...";
						}// if
						else {
							if (stateIndex.length() > 4) {
								fontSize = 7;
							}// if
							else {
								if (stateIndex.length() > 3) {
									fontSize = 9;
								}// if
							}// else
						}// else
						font = new Font("SansSerif", Font.PLAIN, (int)Math.round(fontSize * zoomFactor));
						graphics.setColor(colors[2]);
						graphics.setFont(font);
						graphics.drawString(stateIndex,
								(int)Math.round(position[x] - graphics.getFontMetrics(font).stringWidth(stateIndex) / 2.0),
								(int)Math.round(position[y] + graphics.getFontMetrics(font).getHeight() / 4.0));
					}// if
				}// if
				else {
					if (detailLevel > Initialization.LOWER_DETAIL) {
						// 2 lines draw the inside of the state.
						graphics.setColor(colors[0]);
						graphics.fillOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
			                             (int)Math.round(radius * 2), (int)Math.round(radius * 2));
						// 2 lines draw the outside of the state.
						graphics.setColor(colors[1]);
						graphics.drawOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
			                              (int)Math.round(radius * 2), (int)Math.round(radius * 2));
						if (automaton.isStateAccepted(state)) {
							graphics.drawOval((int)Math.round(position[x] - radius + 2), (int)Math.round(position[y] - radius + 2),
			                                  (int)Math.round(radius * 2 - 4), (int)Math.round(radius * 2 - 4));
						}// if
						// At lower detail the circle is still filled, but labels appear only from
						// zoom 0.5.
						if (zoomFactor >= 0.5) {
							stateIndex = Integer.toString(automaton.getStates().indexOf(state));
							if (stateIndex.length() > 5) {
								stateIndex = "...";
							}// if
							else {
								if (stateIndex.length() > 4) {
									fontSize = 7;
								}// if
								else {
									if (stateIndex.length() > 3) {
										fontSize = 9;
									}// if
								}// else
							}// else
							font = new Font("SansSerif", Font.PLAIN, (int)Math.round(fontSize * zoomFactor));
							graphics.setColor(colors[2]);
							graphics.setFont(font);
							graphics.drawString(stateIndex,
									(int)Math.round(position[x] - graphics.getFontMetrics(font).stringWidth(stateIndex) / 2.0),
									(int)Math.round(position[y] + graphics.getFontMetrics(font).getHeight() / 4.0));
						}// if
					}// if
					else {
						// Just above the lowest detail the fill is skipped, leaving the outline,
						// the ring and a label from zoom 0.5.
						if (detailLevel > Initialization.LOWEST_DETAIL) {
							// 2 lines draw the outside of the state.
							graphics.setColor(colors[1]);
							graphics.drawOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
				                              (int)Math.round(radius * 2), (int)Math.round(radius * 2));
							if (automaton.isStateAccepted(state)) {
								graphics.drawOval((int)Math.round(position[x] - radius + 2), (int)Math.round(position[y] - radius + 2),
				                                  (int)Math.round(radius * 2 - 4), (int)Math.round(radius * 2 - 4));
							}// if
							if (zoomFactor >= 0.5) {
								stateIndex = Integer.toString(automaton.getStates().indexOf(state));
								if (stateIndex.length() > 5) {
									stateIndex = "...";
								}// if
								else {
									if (stateIndex.length() > 4) {
										fontSize = 7;
									}// if
									else {
										if (stateIndex.length() > 3) {
											fontSize = 9;
										}// if
									}// else
								}// else
								font = new Font("SansSerif", Font.PLAIN, (int)Math.round(fontSize * zoomFactor));
								graphics.setColor(colors[2]);
								graphics.setFont(font);
								graphics.drawString(stateIndex,
										(int)Math.round(position[x] - graphics.getFontMetrics(font).stringWidth(stateIndex) / 2.0),
										(int)Math.round(position[y] + graphics.getFontMetrics(font).getHeight() / 4.0));
							}// if
						}// if
						else {
							// 2 lines draw the outside of the state.
							graphics.setColor(colors[1]);
							// At the lowest detail only the outline and, for accepting states, the
							// inner ring are drawn, with no label at any zoom.
							graphics.drawOval((int)Math.round(position[x] - radius), (int)Math.round(position[y] - radius),
				                              (int)Math.round(radius * 2), (int)Math.round(radius * 2));
							if (automaton.isStateAccepted(state)) {
								graphics.drawOval((int)Math.round(position[x] - radius + 2), (int)Math.round(position[y] - radius + 2),
				                                  (int)Math.round(radius * 2 - 4), (int)Math.round(radius * 2 - 4));
							}// if
						}// else
					}// else
				}// else
			}// else
		}// else
	}// draw

}// GraphicalState
