package com.mc.classic.ui.components.model.range;

import javax.swing.DefaultBoundedRangeModel;

/**
 * A bounded range model whose value can also be set with a forced change event. Values are
 * clamped to minimum..maximum-extent as in DefaultBoundedRangeModel.
 */
public class ExtendedBoundedRangeModel extends DefaultBoundedRangeModel
{
	public ExtendedBoundedRangeModel(int value, int extent, int min, int max)
	{
		super(value, extent, min, max);
	}

	/**
	 * Sets the value like setValue(int). With forceChange, listeners are told even when the
	 * clamped value equals the current one.
	 */
	public void setValue(int value, boolean forceChange)
	{
		int oldValue = getValue();
		setValue(value);
		if (forceChange && getValue() == oldValue)
			fireStateChanged();
	}
}
