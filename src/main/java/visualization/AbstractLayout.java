/*
 * Base for layouts: subclasses place elements in doLayout, and centerGraphicalElements moves the
 * whole drawing so its bounding box is centred on a given point. The box is measured from entry 2
 * of the position of each state and connection point. It is widened by half of 30 for states and
 * half of 6 for connection points. Afterwards entry 2 of every element position in the graphical
 * automaton is shifted by the same vector.
 */
package visualization;

import java.util.Iterator;

public abstract class AbstractLayout {

    // members

    private static final int x = 0;

    /**
     * Indexes into two-element coordinate arrays: 0 is x, 1 is y.
     */
    private static final int y = 1;

    // operations

    protected abstract void doLayout();

    protected void centerGraphicalElements( double[] center )
    {
        double[] maximum;
        double[] minimum;
        double[] shiftVector;
        AbstractGraphicalElement graphicalElement;
        Iterator< AbstractGraphicalElement > graphicalElementsIterator;
        Iterator< GraphicalElementPosition[] > elementPositionsIterator;
        double[] position;

        // initialize values

        maximum = new double[2];
        minimum = new double[2];
        shiftVector = new double[2];
        // Extremes start at the opposite ends of the double range so the first counted element
        // replaces them; with none counted, minimum plus maximum is 0 and the shift equals center.
        maximum[x] = -Double.MAX_VALUE;
        maximum[y] = -Double.MAX_VALUE;
        minimum[x] = +Double.MAX_VALUE;
        minimum[y] = +Double.MAX_VALUE;

        // iterate all automaton elements

        graphicalElementsIterator = VisualizationHandler.getInstance().graphicalAutomaton.getAllGraphicalElements().iterator();

        // Elements that are neither connection points nor states are skipped and do not widen the
        // box.
        while ( graphicalElementsIterator.hasNext() )
        {
            // get next graphical element

            graphicalElement = graphicalElementsIterator.next();

            // get element maximum

            if ( graphicalElement instanceof GraphicalConnectionPoint )
                maximum[x] = Math.max( maximum[x], ( (GraphicalConnectionPoint)graphicalElement ).elementPosition[2].position[x] + 0.5 *  6.0 );
            else if ( graphicalElement instanceof GraphicalState )
                maximum[x] = Math.max( maximum[x], ( (GraphicalState)graphicalElement ).elementPosition[2].position[x] + 0.5 * 30.0 );

            if ( graphicalElement instanceof GraphicalConnectionPoint )
                maximum[y] = Math.max( maximum[y], ( (GraphicalConnectionPoint)graphicalElement ).elementPosition[2].position[y] + 0.5 *  6.0 );
            else if ( graphicalElement instanceof GraphicalState )
                maximum[y] = Math.max( maximum[y], ( (GraphicalState)graphicalElement ).elementPosition[2].position[y] + 0.5 * 30.0 );

            // get element minimum

            if ( graphicalElement instanceof GraphicalConnectionPoint )
                minimum[x] = Math.min( minimum[x], ( (GraphicalConnectionPoint)graphicalElement ).elementPosition[2].position[x] - 0.5 *  6.0 );
            else if ( graphicalElement instanceof GraphicalState )
                minimum[x] = Math.min( minimum[x], ( (GraphicalState)graphicalElement ).elementPosition[2].position[x] - 0.5 * 30.0 );

            if ( graphicalElement instanceof GraphicalConnectionPoint )
                minimum[y] = Math.min( minimum[y], ( (GraphicalConnectionPoint)graphicalElement ).elementPosition[2].position[y] - 0.5 *  6.0 );
            else if ( graphicalElement instanceof GraphicalState )
                minimum[y] = Math.min( minimum[y], ( (GraphicalState)graphicalElement ).elementPosition[2].position[y] - 0.5 * 30.0 );
        }

        // get vector to center the whole automaton

        shiftVector[x] = center[x] - 0.5 * ( minimum[x] + maximum[x] );
        // Example: with center (200, 150) and a box from x 10 to 90 and y 20 to 60, the box centre
        // is (50, 40) and the shift is (150, 110).
        shiftVector[y] = center[y] - 0.5 * ( minimum[y] + maximum[y] );

        // iterate all element positions

        elementPositionsIterator = VisualizationHandler.getInstance().graphicalAutomaton.getAllElementPositions().iterator();

        while ( elementPositionsIterator.hasNext() )
        {
            // get element position to change

            position = elementPositionsIterator.next()[2].position;

            // The position array is changed in place, so whatever holds this element position sees
            // the new coordinates.
            position[x] += shiftVector[x];
            position[y] += shiftVector[y];
        }
    }
}
