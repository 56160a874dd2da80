// Stand-in for the host's data-model listener (not served by any registry): a transaction ended.
package com.mc.obmodel.callback;

public interface IDataTransaction {
	void xactCompleteEvent();
}
