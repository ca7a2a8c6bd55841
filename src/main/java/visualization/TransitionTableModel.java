package visualization;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;

/**
 * Custom table data model for {@code TransitionTableFrame} class.
 */
public class TransitionTableModel extends AbstractTableModel
{
	/**
	 * Names of the table columns.
	 */
	protected String[] columnNames = new String[3];
	
	/**
	 * Data of the first column.
	 */
	protected Vector<AutomatonTransition> column_1 = new Vector<AutomatonTransition>();
	
	/**
	 * Data of the second column.
	 */
	protected Vector<AutomatonState> column_2 = new Vector<AutomatonState>();
	
	/**
	 * Data of the third column.
	 */
	protected Vector<AutomatonState> column_3 = new Vector<AutomatonState>();
	
	/**
	 * Version id for serialization.
	 */
	public static final long serialVersionUID = Initialization.TRANSITION_TABLE_MODEL;
	
	/**
	 * Data of the table.
	 */
	protected String[][] values;
	
	/**
	 * Constructor.
	 */
	protected TransitionTableModel()
	{
		columnNames[0] = "Name";
		columnNames[1] = "Source";
		columnNames[2] = "Target";
		
		AbstractAutomaton automaton = AutomatonHandler.getInstance().getAutomaton();
		
		// With no automaton, the vectors stay empty and values stays null; getRowCount then
		// returns 0, so getValueAt is not reached.
		if (automaton == null)
			return;
		
		// Rows are grouped by source state in getStates() order, then in the order of that state's
		// outgoing transitions.
		Iterator<AutomatonState> stateIterator = automaton.getStates().iterator();
		
		while (stateIterator.hasNext())
		{
			AutomatonState state = stateIterator.next();
			Iterator<AutomatonTransition> transitionIterator = automaton.getOutgoingTransitions(state).iterator();
			
			while (transitionIterator.hasNext())
			{
				AutomatonTransition transition = transitionIterator.next();
				
				// All three vectors grow together, so index i in each describes the same row.
				column_1.add(transition);
				column_2.add(state);
				column_3.add(automaton.getTransitionTarget(transition));
			}
		}
		
		values = new String[column_1.size()][3];
		
		for (int i = 0; i < column_1.size(); i++)
		{
			values[i][0] = automaton.getTransitionName(column_1.get(i));
			// Source and target are shown as positions in getStates(), matching the Index column
			// of the state table.
			values[i][1] = Integer.toString(automaton.getStates().indexOf(column_2.get(i)));
			values[i][2] = Integer.toString(automaton.getStates().indexOf(column_3.get(i)));
		}
	}

	@Override
	public int getColumnCount()
	{
		return 3;
	}

	@Override
	public String getColumnName(int column)
	{
		return columnNames[column];
	}
	
	@Override
	public int getRowCount()
	{
		return column_1.size();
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
