// Stand-in for the host's object list (not served by any registry): a Vector of objects.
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
}
