/*
 * Base for feature providers: initialize sets up the shared ClassicUICommons from the main frame's
 * data access, and uninitialize does nothing.
 */
package com.mc.classic.ui;

import com.mc.studio.MainFrame;
import com.mc.studio.features.manager.FeatureException;
import com.mc.studio.features.manager.FeatureProvider;

public abstract class ClassicUIFeatureProviderBase implements FeatureProvider
{

	public ClassicUIFeatureProviderBase()
	{
	}

	
	@Override
	public void initialize(MainFrame mainFrame) throws FeatureException
	{
		ClassicUICommons.initialize( mainFrame.getDataAccess(), mainFrame);
	}

	
	@Override
	public void uninitialize()
	{
	}

	
}
