// Stand-in for the host's object list (not served by any registry): a Vector of objects that answers null
// past its end.
package com.mc.common;

import java.util.Collection;
import java.util.Vector;

public class Objectvector extends Vector<Object> {
    private static final long serialVersionUID = 1L;

    public Objectvector() {
    }

    public Objectvector(Collection<?> c) {
        super(c);
    }

    /** Past the last element there is none: null, which callers reading one past the end take as the end. */
    @Override
    public synchronized Object elementAt(int index) {
        return index < elementCount ? super.elementAt(index) : null;
    }
}
