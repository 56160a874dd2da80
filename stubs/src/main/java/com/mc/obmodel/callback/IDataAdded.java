// Stand-in for the host's data-model listener (not served by any registry): objects added to the store.
package com.mc.obmodel.callback;

import com.mc.obmodel.DataObject;

public interface IDataAdded {
	void eventObjectAdded(DataObject dataObject);
}
