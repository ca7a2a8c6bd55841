/*
 * Provides the single internal frame that shows the automaton panel, with a read-only information
 * field above it and scroll bars below and to the right. Moving a scroll bar copies its value into
 * the panel's viewPosition and repaints the panel. The shared static acceptAdjustmentEvent flag,
 * when false, suppresses this, which lets code set scroll bar values without moving the view.
 * Closing the frame only hides it and clears the selection of MainFrame's automatonFrame item, so
 * the same instance from getInstance can be shown again.
 */
package visualization;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JInternalFrame;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class AutomatonFrame
                           extends
                           JInternalFrame {

    // constants

    public static final long serialVersionUID = Initialization.AUTOMATON_FRAME;

    // members

    protected static boolean acceptAdjustmentEvent;

    /**
     * The drawing area; the scroll bar listeners write its viewPosition and repaint it.
     */
    public AutomatonPanel automatonPanel;

    /**
     * Placed above the panel and made non-editable, so it only displays text.
     */
    protected JTextField automatonPanelInformation;

    protected JScrollBar scrollBarHorizontal;

    protected JScrollBar scrollBarVertical;

    private static AutomatonFrame singleton;

    private static final int x = 0;

    /**
     * Indexes into viewPosition: 0 is horizontal, 1 is vertical.
     */
    private static final int y = 1;

    // operations

    private AutomatonFrame()
    {
        super( "Automaton Frame",
               true,  //resizable
               true,  //closable
               true,  //maximizable
               true );//iconifiable

        // set initial values

        acceptAdjustmentEvent = true;

        // create appropriate elements

        this.automatonPanel              = new AutomatonPanel();
        this.automatonPanelInformation   = new JTextField();
        this.scrollBarHorizontal         = new JScrollBar( JScrollBar.HORIZONTAL );
        this.scrollBarVertical           = new JScrollBar( JScrollBar.VERTICAL );

        // initialize appearance

        this.setDefaultCloseOperation( AutomatonFrame.HIDE_ON_CLOSE );
        // Added without a constraint, the panel takes the centre of the border layout and fills
        // the space left by the north, south and east components.
        this.add( this.automatonPanel );
        this.add( this.automatonPanelInformation,
                  BorderLayout.NORTH );
        this.add( this.scrollBarHorizontal,
                  BorderLayout.SOUTH );
        this.add( this.scrollBarVertical,
                  BorderLayout.EAST );

        // add internal frame listener to keep menu up-to-date

        this.addInternalFrameListener( new InternalFrameListener()
            {

                // The listener interface requires all seven handlers; only the closing handler
                // does any work.
                @Override
                public void internalFrameActivated( InternalFrameEvent internalFrameEvent )
                {
                    // do nothing for this event
                }

                @Override
                public void internalFrameClosed( InternalFrameEvent internalFrameEvent )
                {
                    // do nothing for this event
                }

                // Runs before the frame is hidden, so the menu item no longer shows the frame as
                // open.
                @Override
                public void internalFrameClosing( InternalFrameEvent internalFrameEvent )
                {
                    // uncheck automaton menu item

                    MainFrame.getInstance().automatonFrame.setSelected( false );
                }

                @Override
                public void internalFrameDeactivated( InternalFrameEvent internalFrameEvent )
                {
                    // do nothing for this event
                }

                @Override
                public void internalFrameDeiconified( InternalFrameEvent internalFrameEvent )
                {
                    // do nothing for this event
                }

                @Override
                public void internalFrameIconified( InternalFrameEvent internalFrameEvent )
                {
                    // do nothing for this event
                }

                @Override
                public void internalFrameOpened( InternalFrameEvent internalFrameEvent )
                {
                    // do nothing for this event
                }
            } );

        // format automaton panel information

        this.automatonPanelInformation.setBackground( Initialization.DEFAULT_BACKGROUND_COLOR );
        this.automatonPanelInformation.setEditable( false );

        // add adjustment listener to keep automaton panel up-to-date

        this.scrollBarHorizontal.addAdjustmentListener( new AdjustmentListener()
            {

                @Override
                public void adjustmentValueChanged( AdjustmentEvent adjustmentEvent )
                {
                    // While the flag is false the scroll value is ignored and the view stays where
                    // it is.
                    if ( !acceptAdjustmentEvent )
                        return;

                    // set position vector

                    AutomatonFrame.this.automatonPanel.viewPosition[x] = adjustmentEvent.getValue();

                    // repaint panel

                    AutomatonFrame.this.automatonPanel.repaint();
                }
            } );

        // add adjustment listener to keep automaton panel up-to-date

        this.scrollBarVertical.addAdjustmentListener( new AdjustmentListener()
            {

                // Same as the horizontal listener, but it writes viewPosition entry 1.
                @Override
                public void adjustmentValueChanged( AdjustmentEvent adjustmentEvent )
                {
                    if ( !acceptAdjustmentEvent )
                        return;

                    // set position vector

                    AutomatonFrame.this.automatonPanel.viewPosition[y] = adjustmentEvent.getValue();

                    // repaint panel

                    AutomatonFrame.this.automatonPanel.repaint();
                }
            } );
    }

    /**
     * Creates the frame on the first call and returns that same frame on every later call; the
     * constructor is private, so this is the only way to get one.
     */
    public static AutomatonFrame getInstance()
    {
        if ( singleton == null )
            singleton = new AutomatonFrame();

        return singleton;
    }
}
