package visualization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * CheckBoxFactory holds and creates objects of the checkboxes belonging to the
 * checkbox menu of the menubar. It is implemented as a singleton.
 *
 */
public class CheckBoxFactory
{
 /**************************************************************************
  * INSTANCE ATTRIBUTES
  **************************************************************************/

 /** Toggling anti aliasing */
 private JCheckBox antiAliasing;
 /** Toggling automaton borders */
 private JCheckBox automatonBorder;
 /** Toggling the automaton frame */
 private JCheckBox automatonFrame;
 /** Toggling the console frame */
 private JCheckBox consoleFrame;
 /** The single instance of this class */
 private static CheckBoxFactory singleton;
 /** Toggling the state table frame */
 private JCheckBox stateTableFrame;
 /** Toggling the transition table frame */
 private JCheckBox transitionTableFrame;


 /**************************************************************************
  * METHODS
  **************************************************************************/

 /**
  * Private constructor of the singleton.
  */
 private CheckBoxFactory()
 {
 }


 /**
  * Gets the singleton object.
  *
  * @return the singleton object
  */
 public static CheckBoxFactory getInstance()
 {
  // Created lazily on first request.
  if (singleton == null)
   singleton = new CheckBoxFactory();
  return singleton;
 }


 /**
  * Creates a new checkbox and return it.
  *
  * @return the new checkbox
  */
 protected JCheckBox createAntiAliasing()
 {
  // Each checkbox is built only once. Later calls return null, so callers must add the result to a
  // menu only on the first call.
  if (this.antiAliasing != null)
  {
   return null;
  }

  // Create a toggle button which switches anti aliasing on and off
  this.antiAliasing = new JCheckBox("Anti Aliasing", Initialization.ANTI_ALIASING);

  // Add an action listener to the menu item
  this.antiAliasing.addActionListener
  (
   new ActionListener() 
   {
    /**
     * Toggles anti aliasing.
     *
     * @param actionEvent the action event object
     */
    public void actionPerformed(ActionEvent actionEvent) 
    {
     // Copies the checkbox state into the panel and repaints, so the new rendering hint takes
     // effect at once.
     AutomatonFrame.getInstance().automatonPanel.antiAliasing =
      CheckBoxFactory.this.antiAliasing.isSelected();
     AutomatonFrame.getInstance().automatonPanel.repaint();
    }
   }
  );

  return this.antiAliasing;
 }


 /**
  * Creates a new checkbox and return it.
  *
  * @return the new checkbox
  */
 protected JCheckBox createAutomatonBorder()
 {
  if (this.automatonBorder != null)
  {
   return null;
  }

  // Create a toggle button which shows and hides the automaton border
  this.automatonBorder = new JCheckBox("Automaton Border", Initialization.AUTOMATON_BORDER);

  // Add an action listener to the menu item
  this.automatonBorder.addActionListener
  (
   new ActionListener() 
   {
    /**
     * Toggles automaton borders.
     *
     * @param actionEvent the action event object
     */
    public void actionPerformed(ActionEvent actionEvent) 
    {
     // The border flag lives in the panel's drawer, which reads it on the next repaint.
     AutomatonFrame.getInstance().automatonPanel.graphicalElementsDrawer
                           .automatonBorder =
      CheckBoxFactory.this.automatonBorder.isSelected();
     AutomatonFrame.getInstance().automatonPanel.repaint();
    }
   }
  );

  return this.automatonBorder;
 }


 /**
  * Creates a new checkbox and return it.
  *
  * @return the new checkbox
  */
 protected JCheckBox createAutomatonFrame()
 {
  if (this.automatonFrame != null)
  {
   return null;
  }

  // Create a toggle button which shows and hides the automaton frame
  this.automatonFrame = new JCheckBox("Automaton Frame", true);

  // Add an action listener to the menu item
  this.automatonFrame.addActionListener
  (
   new ActionListener() 
   {
    /**
     * Renders the automaton frame visible or hides it.
     *
     * @param actionEvent the action event object
     */
    public void actionPerformed(ActionEvent actionEvent) 
    {
     // Renders the automaton frame visible
     if (CheckBoxFactory.this.automatonFrame.isSelected())
     {
      AutomatonFrame.getInstance().setVisible(true);
     }
     // Hides the automaton frame
     else
     {
      AutomatonFrame.getInstance().setVisible(false);
      // The main frame is repainted after hiding, so the area the frame covered is redrawn.
      MainFrame.getInstance().repaint();
     }
    }
   }
  );

  return this.automatonFrame;
 }


 /**
  * Creates a new checkbox and return it.
  *
  * @return the new checkbox
  */
 protected JCheckBox createConsoleFrame()
 {
  if (this.consoleFrame != null)
  {
   return null;
  }

  // Create a toggle button which shows and hides the console frame
  this.consoleFrame = new JCheckBox("Console Frame", true);

  // Add an action listener to the menu item
  this.consoleFrame.addActionListener
  (
   new ActionListener() 
   {
    /**
     * Renders the console frame visible or hides it.
     *
     * @param actionEvent the action event object
     */
    public void actionPerformed(ActionEvent actionEvent) 
    {
     // Renders the console frame visible
     if (CheckBoxFactory.this.consoleFrame.isSelected())
     {
      ConsoleFrame.getInstance().setVisible(true);
     }
     // Hides the console frame
     else
     {
      ConsoleFrame.getInstance().setVisible(false);
      MainFrame.getInstance().repaint();
     }
    }
   }
  );

  return this.consoleFrame;
 }


 /**
  * Creates a new checkbox and return it.
  *
  * @return the new checkbox
  */
 protected JCheckBox createStateTableFrame()
 {
  if (this.stateTableFrame != null)
  {
   return null;
  }

  // Create a toggle button which shows and hides the state table frame
  this.stateTableFrame = new JCheckBox("State Table Frame", true);

  // Add an action listener to the menu item
  this.stateTableFrame.addActionListener
  (
   new ActionListener() 
   {
    /**
     * Renders the state table frame visible or hides it.
     *
     * @param actionEvent the action event object
     */
    public void actionPerformed(ActionEvent actionEvent) 
    {
     // Renders the state table frame visible
     if (CheckBoxFactory.this.stateTableFrame.isSelected())
     {
      StateTableFrame.getInstance().setVisible(true);
     }
     // Hides the state table frame
     else
     {
      StateTableFrame.getInstance().setVisible(false);
      // The table selection is cleared when the frame is hidden, so no selection remains while it
      // is invisible.
      StateTableFrame.getInstance().table.clearSelection();
      MainFrame.getInstance().repaint();
     }
    }
   }
  );

  return this.stateTableFrame;
 }


 /**
  * Creates a new checkbox and return it.
  *
  * @return the new checkbox
  */
 protected JCheckBox createTransitionTableFrame()
 {
  if (this.transitionTableFrame != null)
  {
   return null;
  }

  // Create a toggle button which shows and hides the transition table frame
  this.transitionTableFrame = new JCheckBox("Transition Table Frame", true);

  // Add an action listener to the menu item
  this.transitionTableFrame.addActionListener
  (
   new ActionListener() 
   {
    /**
     * Renders the transition table frame visible or hides it.
     *
     * @param actionEvent the action event object
     */
    public void actionPerformed(ActionEvent actionEvent) 
    {
     // Renders the transition table frame visible
     if (CheckBoxFactory.this.transitionTableFrame.isSelected())
     {
      TransitionTableFrame.getInstance().setVisible(true);
     }
     // Hides the transition table frame
     else
     {
      TransitionTableFrame.getInstance().setVisible(false);
      // The table selection is cleared when the frame is hidden, so no selection remains while it
      // is invisible.
      TransitionTableFrame.getInstance().table.clearSelection();
      MainFrame.getInstance().repaint();
     }
    }
   }
  );

  return this.transitionTableFrame;
 }
}
