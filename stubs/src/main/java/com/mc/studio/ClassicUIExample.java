// Start example (main class run by the pom's exec): does the host program's part with the stand-ins and no
// more. It starts the in-process stand-in server's session, builds the host window, initializes the classic
// UI module and opens its Device Access editor (navigation, My Devices and device panels) in the window.
package com.mc.studio;

import com.mc.classic.ui.ClassicUIFeatureProviderBase;
import com.mc.classic.ui.deviceaccess.MonitorEditor;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.device.access.DeviceAccessContext;
import com.mc.net.NetSession;
import com.mc.obmodel.DataAccess;
import com.mc.studio.features.manager.FeatureException;
import com.mc.studio.listeners.DAStudioEditorChangeListener.AvailableEditorsChangedEvent;

import java.util.Arrays;

import javax.swing.SwingUtilities;

public final class ClassicUIExample
{
    /** The module's provider base does all the work; the host only needs a concrete class. */
    private static final class ClassicUIFeatureProvider extends ClassicUIFeatureProviderBase
    {
    }

    private ClassicUIExample()
    {
    }

    public static void main(String[] args) throws Exception
    {
        NetSession session = new NetSession();
        DataAccess da = new DataAccess(session);
        EnsembleManager em = new EnsembleManager(da);
        SwingUtilities.invokeAndWait(() -> {
            MainFrame frame = new MainFrame(da, em);
            DeviceAccessContext.createDefaultContext(frame);
            try
            {
                new ClassicUIFeatureProvider().initialize(frame);
            }
            catch (FeatureException e)
            {
                throw new IllegalStateException(e);
            }

            MonitorEditor editor = new MonitorEditor(frame.getPanelSelect(), frame.getPanelSelect());
            frame.getPanelSelect().addEditor(editor);
            frame.availableEditorsChanged(new AvailableEditorsChangedEvent(editor, editor.getID(), Arrays.asList(editor.getChildActions())));
            editor.getPanelSelectTestDisplay().selectPanel("DEVICEACCESS_ADHOCPANEL");

            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
            // The editor builds its split with the navigation collapsed; open it at the configured width.
            editor.loadConfig();
            editor.toggleLeftComponent(true);
        });
    }
}
