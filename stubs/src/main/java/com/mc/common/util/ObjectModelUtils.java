// Stand-in for the host's object model helpers (not served by any registry): stores pasted copies.
package com.mc.common.util;

import com.mc.common.RollbackException;
import com.mc.obmodel.DataCollection;
import com.mc.obmodel.DataObject;
import java.util.Vector;

public class ObjectModelUtils {
    /**
     * Commits the copied data objects (made by cloneDataObject) of a paste into the target collection; true
     * when there were any, so the view must be redrawn. A failed commit is rolled back and thrown.
     */
    public static boolean realizeCopiedObjects(DataCollection target, Vector<?> copies) {
        for (Object o : copies)
            if (o instanceof DataObject d && d.getDataAccess() != null) {
                try {
                    d.getDataAccess().commit();
                } catch (RuntimeException e) {
                    d.getDataAccess().rollback();
                    throw new RollbackException("The paste was rolled back", e);
                }
                return true;
            }
        return false;
    }
}
