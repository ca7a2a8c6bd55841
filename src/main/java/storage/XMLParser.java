/*
 * Loads an automaton from the XML file at URL. The file is parsed to a DOM tree first, and the
 * root must be an automaton element; only then is a fresh nondeterministic automaton created
 * through VisualizationHandler and filled. A first pass builds the states with their positions and
 * accept flags. A second pass adds the transitions once every target exists, each with its
 * connection points in order. The views are refreshed at the end, and any exception on the way is
 * logged as a warning instead of reaching the caller, since run cannot throw checked exceptions.
 */
package storage;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import model.AbstractAutomaton;
import model.AutomatonHandler;

import visualization.AutomatonFrame;
import visualization.GraphicalAutomaton;
import visualization.GraphicalState;
import visualization.GraphicalTransition;
import visualization.StateTableFrame;
import visualization.TransitionTableFrame;
import visualization.VisualizationHandler;

/**
 * Reads the XML description that XMLCreator writes from the file named by URL and makes it the
 * current automaton; a file that cannot be read or parsed leaves the current automaton as it was.
 */
public class XMLParser
                      implements
                      Runnable {

    // members

    protected String URL;

    // operations

    protected XMLParser()
    {
        // nothing to be done here
    }

    /**
     * States are read in file order, so the first state stays the first; transitions are added
     * once every state exists, as their targets are state indices.
     */
    public void run()
    {
        Element automatonElement;
        NodeList stateElements;
        NodeList transitionElements;
        NodeList positionElements;
        Element stateElement;
        Element transitionElement;
        VisualizationHandler visualizationHandler;
        GraphicalAutomaton graphicalAutomaton;
        AbstractAutomaton abstractAutomaton;
        GraphicalState[] graphicalStates;
        GraphicalTransition graphicalTransition;
        int index;

        // Catching Exception also takes runtime failures, such as a missing child element, a
        // failed cast or a bad number, so each of them ends in the log below.
        try
        {
            // read the whole file before the current automaton is replaced

            automatonElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new File( this.URL ) ).getDocumentElement();

            // A wrong root throws before createNondeterministicFiniteAutomaton is called, so up to
            // here nothing has been changed.
            if ( !automatonElement.getTagName().equals( "automaton" ) )
                throw new IOException( "There is no automaton in the file." );

            // getElementsByTagName returns every descendant state element in document order, and
            // that order gives the state indices that transition targets refer to.
            stateElements = automatonElement.getElementsByTagName( "state" );

            visualizationHandler = VisualizationHandler.getInstance();
            visualizationHandler.createNondeterministicFiniteAutomaton();
            // Both automata are fetched after the creation call, so the states and transitions
            // below go into the new automaton.
            graphicalAutomaton = visualizationHandler.graphicalAutomaton;
            abstractAutomaton = AutomatonHandler.getInstance().getAutomaton();
            abstractAutomaton.setAutomatonName( automatonElement.getAttribute( "name" ) );

            // read all states; a state's own attribute and position come before its transitions

            graphicalStates = new GraphicalState[ stateElements.getLength() ];

            for ( index = 0; index < graphicalStates.length; index++ )
            {
                stateElement = (Element) stateElements.item( index );
                // The state is created at an all-zero placeholder position and moved to its stored
                // position on the next line.
                graphicalStates[ index ] = graphicalAutomaton.addState( new double[ 2 ] );
                visualizationHandler.setPosition( graphicalStates[ index ], position( stateElement.getElementsByTagName( "position" ).item( 0 ) ) );
                // The loop index also names the model state, because the automaton was empty
                // before the loop and each pass adds one state. parseBoolean gives false for any
                // value other than "true", with case ignored.
                abstractAutomaton.setStateAccepted( abstractAutomaton.getState( index ),
                                                    Boolean.parseBoolean( ( (Element) stateElement.getElementsByTagName( "attribute" ).item( 0 ) ).getAttribute( "accept" ) ) );
            }

            // read all transitions with their connection points

            for ( index = 0; index < graphicalStates.length; index++ )
            {
                transitionElements = ( (Element) stateElements.item( index ) ).getElementsByTagName( "transition" );

                for ( int transition = 0; transition < transitionElements.getLength(); transition++ )
                {
                    transitionElement = (Element) transitionElements.item( transition );
                    // A target index that is not a number, or that lies outside 0 to states - 1,
                    // throws, and the load ends in the catch.
                    graphicalTransition = graphicalAutomaton.addTransition( ( (Element) transitionElement.getElementsByTagName( "attribute" ).item( 0 ) ).getAttribute( "name" ),
                                                                            graphicalStates[ index ],
                                                                            graphicalStates[ Integer.parseInt( ( (Element) transitionElement.getElementsByTagName( "target" ).item( 0 ) ).getAttribute( "index" ) ) ] );
                    positionElements = transitionElement.getElementsByTagName( "position" );

                    // Points are added with their file index, so of two position elements the
                    // first becomes point 0 and the second point 1.
                    for ( int point = 0; point < positionElements.getLength(); point++ )
                        graphicalAutomaton.addConnectionPoint( graphicalTransition, point, position( positionElements.item( point ) ) );
                }
            }

            // This runs only once all elements exist; the drawing and both tables are then
            // refreshed to show the loaded automaton.
            visualizationHandler.initializeOuterElementPositions();
            AutomatonFrame.getInstance().automatonPanel.repaint();
            StateTableFrame.getInstance().update();
            TransitionTableFrame.getInstance().update();
        }
        catch ( Exception exception )
        {
            Logger.getLogger( "ave.storage" ).warning( "The automaton could not be opened from \"" + this.URL + "\": " + exception );
        }
    }

    /**
     * Builds {x, y} from the element's attributes; a null node, or an attribute that
     * Double.parseDouble rejects, throws into run's catch.
     */
    private static double[] position( Node positionElement )
    {
        return new double[] { Double.parseDouble( ( (Element) positionElement ).getAttribute( "x" ) ),
                              Double.parseDouble( ( (Element) positionElement ).getAttribute( "y" ) ) };
    }
}
