// Stand-in for the host's data-model listener (not served by any registry): objects changed or deleted.
package com.mc.obmodel.callback;

import com.mc.obmodel.DataObject;

public interface IDataInterest {
	void eventObjectDeleted(DataObject dataObject);

	void eventObjectDataChange(DataObject oldObject, DataObject newObject);
}
