/*
 * Builds a fixed, read-only snapshot of the automaton's transitions for the transition table. Rows
 * are grouped by source state, taking the states in their getStates order and each state's
 * outgoing transitions in order. Three parallel vectors keep the transition, source and target
 * objects, so the frame can map a row back to them. A string matrix holds the text shown in each
 * cell.
 */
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
	protected Vector<AutomatonTransition> transitionColumn = new Vector<AutomatonTransition>();
	
	/**
	 * Data of the second column.
	 */
	protected Vector<AutomatonState> sourceColumn = new Vector<AutomatonState>();
	
	/**
	 * Data of the third column.
	 */
	protected Vector<AutomatonState> targetColumn = new Vector<AutomatonState>();
	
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
		// returns 0, so getValueAt is never reached.
		if (automaton == null)
			return;
		
		Iterator<AutomatonState> stateIterator = automaton.getStates().iterator();
		
		while (stateIterator.hasNext())
		{
			AutomatonState state = stateIterator.next();
			Iterator<AutomatonTransition> transitionIterator = automaton.getOutgoingTransitions(state).iterator();
			
			while (transitionIterator.hasNext())
			{
				AutomatonTransition transition = transitionIterator.next();
				
				transitionColumn.add(transition);
				sourceColumn.add(state);
				// The target is looked up once here and kept at the same index as its transition
				// and source.
				targetColumn.add(automaton.getTransitionTarget(transition));
			}
		}
		
		// The matrix is sized only after every transition has been gathered, so its row count
		// equals the vector sizes.
		values = new String[transitionColumn.size()][3];
		
		for (int i = 0; i < transitionColumn.size(); i++)
		{
			values[i][0] = automaton.getTransitionName(transitionColumn.get(i));
			// Source and target are shown as positions in the state list, not as names: a source
			// that is the third state appears as "2".
			values[i][1] = Integer.toString(automaton.getStates().indexOf(sourceColumn.get(i)));
			values[i][2] = Integer.toString(automaton.getStates().indexOf(targetColumn.get(i)));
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
		return transitionColumn.size();
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return values[row][column];
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// All cells are read-only, so the values matrix is never written after construction.
		return false;
	}
}
