// Stand-in for the host's plug-in interface (not served by any registry): the host initializes each feature
// with its main window and uninitializes it at the end.
package com.mc.studio.features.manager;

import com.mc.studio.MainFrame;

public interface FeatureProvider
{
    void initialize(MainFrame mainFrame) throws FeatureException;

    void uninitialize();
}
