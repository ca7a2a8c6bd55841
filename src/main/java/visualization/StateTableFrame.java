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
 * Subclass of {@code JInternalFrame} representing the state table of the automaton. Singleton class.
 */
public class StateTableFrame extends JInternalFrame
{
	/**
	 * Version id for serialization.
	 */
	public static final long serialVersionUID = Initialization.STATE_TABLE_FRAME;
	
	/**
	 * Scrolling capability for viewport.
	 */
	protected JScrollPane scrollPane;
	
	/**
	 * Data to be displayed.
	 */
	protected JTable table = new JTable(new StateTableModel());
	
	/**
	 * Singleton object.
	 * Only to be used by {@code getInstance()} method!
	 */
	private static StateTableFrame singleton;
	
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
	private StateTableFrame()
	{
		// Arguments after the title make the frame resizable, closable, maximizable and
		// iconifiable.
		super("State Table Frame", true, true, true, true);
		scrollPane = new JScrollPane(table);
		// Closing only hides the frame, so the instance held by getInstance stays usable and can
		// be shown again.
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
				// Closing only hides this frame, so the main frame's stateTableFrame entry is
				// deselected here to stay in step.
				MainFrame.getInstance().stateTableFrame.setSelected(false);
			}

			@Override
			public void internalFrameDeactivated(InternalFrameEvent internalFrameEvent)
			{
				// Drops the row highlight when another frame becomes active, so no stale selection
				// stays visible.
				table.clearSelection();
			}

			@Override
			public void internalFrameDeiconified(InternalFrameEvent internalFrameEvent) {}

			@Override
			public void internalFrameIconified(InternalFrameEvent internalFrameEvent) {}

			@Override
			public void internalFrameOpened(InternalFrameEvent internalFrameEvent) {}
		});
		
		// The table never takes keyboard focus, so rows are chosen only through the mouse presses
		// handled below.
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
				// Only the left button marks a state; other buttons are ignored.
				if (e.getButton() == MouseEvent.BUTTON1)
					markGraphicalState(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {}
		});
	}
	
	/**
	 * Returns the singleton instance, creating it on first use.
	 * @return the singleton instance
	 */
	public static StateTableFrame getInstance()
	{
		if (singleton == null)
			singleton = new StateTableFrame();
		return singleton;
	}
	
	/**
	 * Marks the state selected in the table and scrolls to present it in the viewport.
	 * @param e the mouse event on the table
	 */
	protected void markGraphicalState(MouseEvent e)
	{
		AutomatonPanel automatonPanel = AutomatonFrame.getInstance().automatonPanel;
		// The row is derived from the press position and assumes equal row heights, e.g. y 40 with
		// row height 16 gives row 2.
		int row = e.getY() / table.getRowHeight();
		double[] scrollCoordinates = new double[2];
		VisualizationHandler visualizationHandler = VisualizationHandler.getInstance();
		// Unmarks everything first so only the chosen state stays marked.
		visualizationHandler.unmarkAllGraphicalElements();
		// Row i of the table is element i of stateColumn, so the row index maps straight back to
		// its state.
		GraphicalState graphicalState = visualizationHandler.graphicalAutomaton.graphicalStates.get(((StateTableModel) table.getModel()).stateColumn.get(row));
		visualizationHandler.markGraphicalElement(graphicalState);
		automatonPanel.repaint();
		// The two viewPosition terms cancel, so the scroll target is the zoomed state position
		// minus half the panel size, e.g. x 200 at zoom 1.5 in a 400 wide panel gives 300 - 200 =
		// 100, which centres the state.
		scrollCoordinates[x] = graphicalState.elementPosition[1].position[x] * visualizationHandler.zoomFactor - automatonPanel.viewPosition[x] + automatonPanel.viewPosition[x] - 0.5 * automatonPanel.getWidth();
		scrollCoordinates[y] = graphicalState.elementPosition[1].position[y] * visualizationHandler.zoomFactor - automatonPanel.viewPosition[y] + automatonPanel.viewPosition[y] - 0.5 * automatonPanel.getHeight();
		visualizationHandler.graphicalElementsScroll(scrollCoordinates);
	}
	
	/**
	 * Updates the table.
	 */
	public void update()
	{
		// The model reads the automaton only when constructed, so a fresh model is needed to show
		// later changes.
		table.setModel(new StateTableModel());
	}
}
