// Stand-in for the host's data object CustomerTrial (not served by any registry): a trial given to a customer
// (minutes and an expiry date).
package com.mc.obmodel;

import java.util.Date;

public class CustomerTrial extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public int getPromotionTypeID() {
		return i("PromotionTypeID");
	}

	public PromotionType getPromotionType() {
		return ref(PromotionType.class, "PromotionTypeID");
	}

	public int getTrialMinutes() {
		return i("TrialMinutes");
	}

	public int getMinutesUsed() {
		return i("MinutesUsed");
	}

	public Date getExpirationDate() {
		return date("ExpirationDate");
	}
}
