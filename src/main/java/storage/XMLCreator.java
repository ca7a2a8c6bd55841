/*
 * Serializes the automaton held by AutomatonHandler into XML text and writes it as UTF-8 to the
 * path in URL. StorageHandler.saveAutomaton sets URL, runs this object on a new thread and joins
 * it, so URL must be set before run starts. States are numbered by their position in the state
 * list, and each transition names its target by that same number. Positions come from
 * VisualizationHandler. Write failures are logged, not thrown.
 */
package storage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.logging.Logger;

import model.AbstractAutomaton;
import model.AutomatonHandler;
import model.AutomatonState;
import model.AutomatonTransition;

import visualization.VisualizationHandler;

/**
 * Builds an XML description of the current automaton and writes it to the file named by URL.
 */
public class XMLCreator
                       implements
                       Runnable {

    // members

    private static final int x = 0;

    /**
     * Column indexes into each row of a position array: column 0 is x, column 1 is y.
     */
    private static final int y = 1;

    /**
     * Path of the output file, assigned by StorageHandler before each run.
     */
    protected String URL;

    // operations

    protected XMLCreator()
    {
        // nothing to be done here
    }

    /**
     * The whole document is built in memory first, so the file is opened, and truncated, only
     * after every state and transition has been read.
     */
    public void run()
    {
        AbstractAutomaton abstractAutomaton;
        StringBuffer stringBuffer;
        Iterator< AutomatonState > statesIterator;
        AutomatonState automatonState;
        Iterator< AutomatonTransition > transitionsIterator;
        AutomatonTransition automatonTransition;
        double[][] position;
        int index;

        // get automaton to be saved

        abstractAutomaton = AutomatonHandler.getInstance().getAutomaton();

        // initialize data stream

        stringBuffer = new StringBuffer( "<" +
                                         "automaton name=\"" +
                                         escape( abstractAutomaton.getAutomatonName() ) +
                                         "\">\n" );

        // write all states

        statesIterator = abstractAutomaton.getStates().iterator();

        // Example: one accepting state at (10, 20) with one outgoing transition named a to itself
        // and one connection point gives a state index 0 element. It holds accept true, position x
        // 10.0 y 20.0, and a transition index 0 element with name a, target index 0 and one
        // position element.
        while ( statesIterator.hasNext() )
        {
            automatonState = statesIterator.next();

            stringBuffer.append( " <" +
                                 "state index=\"" +
                                 abstractAutomaton.getStates().indexOf( automatonState ) +
                                 "\">\n" );

            stringBuffer.append( "  <" +
                                 "attribute accept=\"" +
                                 abstractAutomaton.isStateAccepted( automatonState ) +
                                 "\"/>\n" );

            // Only row 0 of a state's position array is written.
            position = VisualizationHandler.getInstance().getPosition( automatonState );

            stringBuffer.append( "  <" +
                                 "position x=\"" +
                                 position[0][x] +
                                 "\" y=\"" +
                                 position[0][y] +
                                 "\"/>\n" );

            // write all transitions

            transitionsIterator = abstractAutomaton.getOutgoingTransitions( automatonState ).iterator();

            while ( transitionsIterator.hasNext() )
            {
                automatonTransition = transitionsIterator.next();

                // This index counts among the state's own outgoing transitions, so it restarts at
                // 0 for every state.
                stringBuffer.append( "  <" +
                                     "transition index=\"" +
                                     abstractAutomaton.getOutgoingTransitions( automatonState ).indexOf( automatonTransition ) +
                                     "\">\n" );

                stringBuffer.append( "   <" +
                                      "attribute name=\"" +
                                      escape( abstractAutomaton.getTransitionName( automatonTransition ) ) +
                                      "\"/>\n" );

                // The target is stored as its index in the state list, matching the state index
                // attributes.
                stringBuffer.append( "   <" +
                                      "target index=\"" +
                                      abstractAutomaton.getStates().indexOf( abstractAutomaton.getTransitionTarget( automatonTransition ) ) +
                                      "\"/>\n" );

                // Each row is one connection point, written in order; an empty array writes no
                // position elements.
                position = VisualizationHandler.getInstance().getPosition( automatonTransition );

                // write connection points

                for ( index = 0; index < position.length; index++ )
                {
                    stringBuffer.append( "   <" +
                                         "position x=\"" +
                                         position[index][x] +
                                         "\" y=\"" +
                                         position[index][y] +
                                         "\"/>\n" );
                }

                stringBuffer.append( "  </" +
                                     "transition>\n" );
            }

            stringBuffer.append( " </" +
                                 "state>\n" );
            }

            stringBuffer.append( "</" +
                                 "automaton>" );

        try ( Writer writer = new OutputStreamWriter( new FileOutputStream( this.URL ), StandardCharsets.UTF_8 ) )
        {
            writer.write( stringBuffer.toString() );
        }
        catch ( IOException iOException )
        {
            // The failure is only logged, so run ends normally and saveAutomaton returns as it
            // does on success.
            Logger.getLogger( "ave.storage" ).warning( "The automaton could not be saved to \"" + this.URL + "\": " + iOException );
        }
    }

    /**
     * Names are written inside quoted attributes, so the XML special characters are escaped.
     */
    private static String escape( String name )
    {
        // Ampersands are replaced first so that the ampersands added by the later entities are not
        // escaped again; for example a<b"c becomes a&lt;b&quot;c.
        return name.replace( "&", "&amp;" ).replace( "\"", "&quot;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }
}
