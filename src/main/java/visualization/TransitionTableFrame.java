/*
 * Shows the automaton's transitions in a table inside a single, reusable internal window, and lets
 * a left click on a row highlight that transition in the automaton panel and scroll to it. The
 * frame keeps one shared instance from getInstance, and its table reads a TransitionTableModel
 * built from the current automaton. A click's vertical position gives a row index, which selects
 * the same entry in the model's parallel transition, source and target vectors. Those entries are
 * looked up in the VisualizationHandler's graphical automaton to find the shapes to mark and the
 * point to scroll to.
 */
package visualization;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Subclass of {@code JInternalFrame} representing the transition table of the automaton. Singleton class.
 */
public class TransitionTableFrame extends JInternalFrame
{
	/**
	 * Version id for serialization.
	 */
	public static final long serialVersionUID = Initialization.TRANSITION_TABLE_FRAME;
	
	/**
	 * Scrolling capability for viewport.
	 */
	protected JScrollPane scrollPane;
	
	/**
	 * Data to be displayed.
	 */
	protected JTable table = new JTable(new TransitionTableModel());
	
	/**
	 * Singleton object.
	 * Only to be used by {@code getInstance()} method!
	 */
	private static TransitionTableFrame singleton;
	
	/**
	 * Index of X-axis.
	 */
	private static final int x = 0;
	
	/**
	 * Index of Y-axis.
	 */
	private static final int y = 1;
	
	/**
	 * Private constructor
	 */
	private TransitionTableFrame()
	{
		// The four flags make the window resizable, closable, maximizable and iconifiable.
		super("Transition Table Frame", true, true, true, true);
		scrollPane = new JScrollPane(table);
		// Hiding instead of disposing keeps the single instance alive, so getInstance can return
		// it and show it again.
		setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		add(scrollPane);
		addInternalFrameListener(new InternalFrameListener()
		{
			@Override
			public void internalFrameActivated(InternalFrameEvent internalFrameEvent) {}

			@Override
			public void internalFrameClosed(InternalFrameEvent internalFrameEvent) {}

			@Override
			public void internalFrameClosing(InternalFrameEvent internalFrameEvent)
			{
				// On close, the main frame's transitionTableFrame member is set to unselected so
				// it matches the hidden window.
				MainFrame.getInstance().transitionTableFrame.setSelected(false);
			}

			@Override
			public void internalFrameDeactivated(InternalFrameEvent internalFrameEvent)
			{
				// Clears the highlighted row when another window becomes active.
				table.clearSelection();
			}

			@Override
			public void internalFrameDeiconified(InternalFrameEvent internalFrameEvent) {}

			@Override
			public void internalFrameIconified(InternalFrameEvent internalFrameEvent) {}

			@Override
			public void internalFrameOpened(InternalFrameEvent internalFrameEvent) {}
		});
		
		table.setFocusable(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new MouseListener()
		{
			@Override
			public void mouseClicked(MouseEvent e) {}

			@Override
			public void mouseEntered(MouseEvent e) {}

			@Override
			public void mouseExited(MouseEvent e) {}

			@Override
			public void mousePressed(MouseEvent e)
			{
				// Only the primary button marks a transition; other buttons are ignored.
				if (e.getButton() == MouseEvent.BUTTON1)
					markGraphicalTransition(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {}
		});
	}
	
	/**
	 * Returns the singleton instance, creating it on first use.
	 * @return the singleton instance
	 */
	public static TransitionTableFrame getInstance()
	{
		// The first call builds the frame, and with it a model of whatever automaton is loaded at
		// that moment.
		if (singleton == null)
			singleton = new TransitionTableFrame();
		return singleton;
	}
	
	/**
	 * Marks the transition selected in the table and scrolls to present it in the viewport.
	 * @param e the mouse event on the table
	 */
	protected void markGraphicalTransition(MouseEvent e)
	{
		AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		// Assumes every row has the same height: with a row height of 16, a click at y = 40 gives
		// row 2.
		int row = e.getY() / table.getRowHeight();
		double[] scrollCoordinates = new double[2];
		VisualizationHandler visualizationHandler = VisualizationHandler.getInstance();
		// Clearing all marks first leaves the clicked transition as the only highlighted element.
		visualizationHandler.unmarkAllGraphicalElements();
		// transitionColumn, sourceColumn and targetColumn are parallel, so one row index yields the
		// transition, its source and its target.
		GraphicalTransition graphicalTransition = visualizationHandler.graphicalAutomaton.graphicalTransitions.get(((TransitionTableModel) table.getModel()).transitionColumn.get(row));
		visualizationHandler.markGraphicalElement(graphicalTransition);
		automatonPanel.repaint();
		GraphicalState graphicalSourceState = visualizationHandler.graphicalAutomaton.graphicalStates.get(((TransitionTableModel) table.getModel()).sourceColumn.get(row));
		GraphicalState graphicalTargetState = visualizationHandler.graphicalAutomaton.graphicalStates.get(((TransitionTableModel) table.getModel()).targetColumn.get(row));
		// With no connection points the target is the midpoint between source and target;
		// otherwise it is the midpoint between the last connection point and the target, so the
		// part that enters the target state is shown. Example: endpoint x values of 100 and 300
		// with zoom 2 give a midpoint of 400, and a panel 600 wide gives a scroll x of 400 - 300 =
		// 100, because the two view-position terms cancel.
		if (graphicalTransition.connectionPoints.isEmpty())
		{
			scrollCoordinates[x] = 0.5 * (graphicalSourceState.elementPosition[1].position[x] * visualizationHandler.zoomFactor + graphicalTargetState.elementPosition[1].position[x] * visualizationHandler.zoomFactor) - automatonPanel.viewPosition[x] + automatonPanel.viewPosition[x] - 0.5 * automatonPanel.getWidth();
			scrollCoordinates[y] = 0.5 * (graphicalSourceState.elementPosition[1].position[y] * visualizationHandler.zoomFactor + graphicalTargetState.elementPosition[1].position[y] * visualizationHandler.zoomFactor) - automatonPanel.viewPosition[y] + automatonPanel.viewPosition[y] - 0.5 * automatonPanel.getHeight();
		}
		else
		{
			scrollCoordinates[x] = 0.5 * (graphicalTransition.connectionPoints.lastElement().elementPosition[1].position[x] * visualizationHandler.zoomFactor + graphicalTargetState.elementPosition[1].position[x] * visualizationHandler.zoomFactor) - automatonPanel.viewPosition[x] + automatonPanel.viewPosition[x] - 0.5 * automatonPanel.getWidth();
			scrollCoordinates[y] = 0.5 * (graphicalTransition.connectionPoints.lastElement().elementPosition[1].position[y] * visualizationHandler.zoomFactor + graphicalTargetState.elementPosition[1].position[y] * visualizationHandler.zoomFactor) - automatonPanel.viewPosition[y] + automatonPanel.viewPosition[y] - 0.5 * automatonPanel.getHeight();
		}
		visualizationHandler.graphicalElementsScroll(scrollCoordinates);
	}
	
	/**
	 * Updates the table.
	 */
	public void update()
	{
		// The model is a snapshot taken when it is built, so this must be called after the
		// automaton changes for the table to show the change.
		table.setModel(new TransitionTableModel());
	}
}
