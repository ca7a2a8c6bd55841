package visualization;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * A single internal frame that echoes each line typed into the bottom field into a read-only text
 * pane above it.
 */
public class ConsoleFrame extends JInternalFrame
	{
	protected JScrollPane scrollPane;
	protected JTextField    textField = new JTextField( );
	protected JTextPane    textPane = new JTextPane();
	public static final long serialVersionUID = Initialization.CONSOLE_FRAME;
	
	private static ConsoleFrame singleton;

	/**
	 * Lazily creates the one instance; the check is unsynchronized, so it must only be reached
	 * from one thread, normally the Swing event thread.
	 */
	public static ConsoleFrame getInstance( )
		{
		if ( singleton == null ) { singleton = new ConsoleFrame( ); }
		return singleton;
		}

	private ConsoleFrame( )
		{
		// Set "title" = "Console Frame", "isResizable" = true, "isClosable"= true, "isMaximizable" = true, "isIconifiable" = true
		super( "Console Frame", true, true, true, true );

		this.scrollPane = new JScrollPane(textPane);
		
		// Define the behaviour when the user closes this window
		this.setDefaultCloseOperation( JInternalFrame.HIDE_ON_CLOSE );

		// Add graphical components
		this.add( textField, BorderLayout.SOUTH );
		this.add( scrollPane );

		// "addInternalFrameListener" adds the interface (or equivalently the listener) "InternalFrameListener"
		this.addInternalFrameListener(
			new InternalFrameListener( )
				{
				public void internalFrameActivated( InternalFrameEvent internalFrameEvent ) {}

				public void internalFrameClosed( InternalFrameEvent internalFrameEvent ) {}

				// Define effects when the user closes the internal frame
				public void internalFrameClosing( InternalFrameEvent internalFrameEvent )
					{
					// Reaches the frame through MainFrame rather than this, so MainFrame must
					// already hold this instance when the user closes it.
					MainFrame.getInstance( ).consoleFrame.setSelected( false );
					}

				public void internalFrameDeactivated( InternalFrameEvent internalFrameEvent ) {}

				public void internalFrameDeiconified( InternalFrameEvent internalFrameEvent ) {}

				public void internalFrameIconified( InternalFrameEvent internalFrameEvent ) {}

				public void internalFrameOpened( InternalFrameEvent internalFrameEvent ) {}
				}
			);

		textField.setCursor( new Cursor( Cursor.TEXT_CURSOR ) );

		textField.addActionListener(
			new ActionListener( )
				{
				// Append the entered text to the console output and clear the input field
				public void actionPerformed( ActionEvent actionEvent )
					{
					// Rebuilds the whole pane text on every entry, so each line costs time
					// proportional to everything logged so far.
					textPane.setText( textPane.getText( ) + textField.getText( ) + "\n" );
					textField.setText( "" );
					}
				}
			);
		textPane.setCursor( new Cursor( Cursor.TEXT_CURSOR ) );
		// The pane shows output only; input goes through the text field.
		textPane.setEditable( false );
		}
	}
