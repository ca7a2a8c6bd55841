/*
 * Base for drawable elements: colors start null and mark false, and subclasses draw themselves at
 * a given zoom.
 */
package visualization;

import java.awt.Color;

public abstract class AbstractGraphicalElement {

    // members

    protected Color[] colors;

    protected boolean mark;

    // operations

    protected AbstractGraphicalElement()
    {
        this.colors = null;
        this.mark = false;
    }

    protected abstract void draw( double zoom );
}
