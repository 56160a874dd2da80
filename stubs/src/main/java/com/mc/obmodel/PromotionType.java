// Stand-in for the host's data object PromotionType (not served by any registry): the kind of a trial.
package com.mc.obmodel;

public class PromotionType extends DataObject {
	public boolean getIsDaproTrial() {
		return b("IsDaproTrial");
	}
}
