package visualization;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;

/**
 * Custom table data model for {@code StateTableFrame} class.
 */
public class StateTableModel extends AbstractTableModel
{
	/**
	 * Names of the table columns.
	 */
	protected String[] columnNames = new String[2];
	
	/**
	 * Data of the first column.
	 */
	protected Vector<AutomatonState> stateColumn = new Vector<AutomatonState>();
	
	/**
	 * Data of the second column.
	 */
	protected Vector<Boolean> acceptedColumn = new Vector<Boolean>();
	
	/**
	 * Version id for serialization.
	 */
	public static final long serialVersionUID = Initialization.STATE_TABLE_MODEL;
	
	/**
	 * Data of the table.
	 */
	protected String[][] values;
	
	/**
	 * Constructor.
	 */
	protected StateTableModel()
	{
		columnNames[0] = "Index";
		columnNames[1] = "Accepted";
		
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		
		// With no automaton, stateColumn stays empty and values stays null; getRowCount then
		// returns 0, so getValueAt is not reached.
		if (automaton == null)
			return;
		
		Iterator<AutomatonState> stateIterator = automaton.getStates().iterator();
		
		while (stateIterator.hasNext())
		{
			AutomatonState state = stateIterator.next();
			
			// stateColumn and acceptedColumn grow together, so index i in both describes the same
			// row.
			stateColumn.add(state);
			acceptedColumn.add(automaton.isStateAccepted(state));
		}
		
		values = new String[stateColumn.size()][2];
		
		for (int i = 0; i < stateColumn.size(); i++)
		{
			// The Index column shows the state's position in getStates(), e.g. the third state
			// shows "2".
			values[i][0] = Integer.toString(automaton.getStates().indexOf(stateColumn.get(i)));
			values[i][1] = Boolean.toString(acceptedColumn.get(i));
		}
	}
	
	@Override
	public int getColumnCount()
	{
		return 2;
	}

	@Override
	public String getColumnName(int column)
	{
		return columnNames[column];
	}
	
	@Override
	public int getRowCount()
	{
		return stateColumn.size();
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return values[row][column];
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
