// Stand-in for the host program's main window (not served by any registry): holds the session's DataAccess
// and EnsembleManager, the settings, the message boxes, a desktop pane with the editor area (PanelSelect)
// and a modal pane, the glass pane and a status line; its "Panels" menu lists each open editor's welcome
// action and the display panels the editor reports.
package com.mc.studio;

import com.mc.api.device.helper.KeyMode;
import com.mc.common.Config;
import com.mc.common.ensemble.EnsembleManager;
import com.mc.obmodel.Customer;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.Muser;
import com.mc.studio.listeners.DAStudioEditorChangeListener;
import com.mc.studio.views.frame.panes.DCModalPane;
import com.mc.studio.views.frame.panes.GhostGlassPane;
import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelSelect;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MainFrame extends JFrame implements DAStudioEditorChangeListener
{
    private static final long serialVersionUID = 1L;
    private static final String MUTE_VIDEO_WARNING = "MuteInactiveVideoWarning";

    private final DataAccess m_dataAccess;
    private final EnsembleManager m_ensembleManager;
    private final Config m_config = new Config();
    private final DialogCommon m_dialogCommon = new DialogCommon(this);
    private final JDesktopPane m_desktopPane = new JDesktopPane();
    private final DCModalPane m_modalPane = new DCModalPane(m_desktopPane);
    private final PanelSelect m_panelSelect = new PanelSelect(this);
    private final JLabel m_status = new JLabel(" ");
    private final JMenu m_panelsMenu = new JMenu("Panels");
    private final Map<String, List<Action>> m_editorActions = new LinkedHashMap<String, List<Action>>();
    private OptionsDialog m_optionsDialog;
    private volatile KeyMode m_keyMode = KeyMode.ALPHA;

    public MainFrame(DataAccess dataAccess, EnsembleManager ensembleManager)
    {
        super("Device Access");
        m_dataAccess = dataAccess;
        m_ensembleManager = ensembleManager;
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setGlassPane(new GhostGlassPane());

        m_desktopPane.add(m_panelSelect, JLayeredPane.FRAME_CONTENT_LAYER);
        m_desktopPane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                m_panelSelect.setBounds(0, 0, m_desktopPane.getWidth(), m_desktopPane.getHeight());
                m_panelSelect.revalidate();
            }
        });
        m_status.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        getContentPane().add(m_desktopPane, BorderLayout.CENTER);
        getContentPane().add(m_status, BorderLayout.SOUTH);

        JMenu file = new JMenu("File");
        JMenuItem options = new JMenuItem("Options...");
        options.addActionListener(e -> getOptionsDialog().setVisible(true));
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(e -> dispose());
        file.add(options);
        file.addSeparator();
        file.add(exit);
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(m_panelsMenu);
        setJMenuBar(bar);
        setSize(1200, 800);
    }

    public DataAccess getDataAccess()
    {
        return m_dataAccess;
    }

    public EnsembleManager getEnsembleManager()
    {
        return m_ensembleManager;
    }

    /** The keyboard mode in which text typed into a device view goes to the device. */
    public KeyMode getKeyMode()
    {
        return m_keyMode;
    }

    public void setKeyMode(KeyMode keyMode)
    {
        m_keyMode = keyMode;
    }

    public Config getConfig()
    {
        return m_config;
    }

    public Customer getCustomer()
    {
        return m_dataAccess.getCustomer();
    }

    public Muser getMuser()
    {
        return m_dataAccess.getMuser();
    }

    public DialogCommon getDialogCommon()
    {
        return m_dialogCommon;
    }

    public JDesktopPane getDesktopPane()
    {
        return m_desktopPane;
    }

    public DCModalPane getModalPane()
    {
        return m_modalPane;
    }

    /** The editor area: editors are added to it as cards. */
    public PanelSelect getPanelSelect()
    {
        return m_panelSelect;
    }

    public void setStatusMessage(String message)
    {
        SwingUtilities.invokeLater(() -> m_status.setText(message == null || message.isEmpty() ? " " : message));
    }

    public synchronized OptionsDialog getOptionsDialog()
    {
        if (m_optionsDialog == null)
            m_optionsDialog = new OptionsDialog();
        return m_optionsDialog;
    }

    /**
     * Replaces the editor's entries in the "Panels" menu, keeping the editor's welcome action first; choosing one
     * shows the editor and runs the action.
     */
    @Override
    public void availableEditorsChanged(AvailableEditorsChangedEvent event)
    {
        List<Action> actions = new ArrayList<Action>(event.getActions());
        Action welcome = ((PanelEditor) event.getSource()).getWelcomeAction();
        if (welcome != null)
            actions.add(0, welcome);
        synchronized (m_editorActions)
        {
            m_editorActions.put(event.getEditorID(), actions);
        }
        SwingUtilities.invokeLater(this::rebuildPanelsMenu);
    }

    private void rebuildPanelsMenu()
    {
        m_panelsMenu.removeAll();
        synchronized (m_editorActions)
        {
            for (Map.Entry<String, List<Action>> entry : m_editorActions.entrySet())
            {
                if (m_panelsMenu.getMenuComponentCount() > 0)
                    m_panelsMenu.addSeparator();
                for (Action action : entry.getValue())
                {
                    JMenuItem item = new JMenuItem(String.valueOf(action.getValue(Action.NAME)));
                    item.addActionListener(e -> {
                        m_panelSelect.selectEditor(entry.getKey());
                        action.actionPerformed(e);
                    });
                    m_panelsMenu.add(item);
                }
            }
        }
    }

    /** The program options: whether the "device video inactive" warning is muted (setting MuteInactiveVideoWarning). */
    public class OptionsDialog extends DialogBase
    {
        private static final long serialVersionUID = 1L;

        private final JCheckBox m_muteWakeUpWarning = new JCheckBox("Do not warn when the device video is inactive");

        OptionsDialog()
        {
            super(MainFrame.this, "Options", true, true);
            m_muteWakeUpWarning.setSelected(Config.get(MUTE_VIDEO_WARNING, false));
            JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
            ok.addActionListener(e -> {
                try
                {
                    Config.put(MUTE_VIDEO_WARNING, m_muteWakeUpWarning.isSelected());
                    Config.save();
                }
                catch (Exception ex)
                {
                    m_dialogCommon.errorMessage("Options", "The options could not be saved: " + ex.getMessage());
                }
                setVisible(false);
            });
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(ok);
            m_muteWakeUpWarning.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
            getContentPane().add(m_muteWakeUpWarning, BorderLayout.CENTER);
            getContentPane().add(buttons, BorderLayout.SOUTH);
            setDefaultCloseOperation(HIDE_ON_CLOSE);
            pack();
            setLocationRelativeTo(MainFrame.this);
        }

        public void setMuteWakeUpWarningSelected(boolean selected)
        {
            SwingUtilities.invokeLater(() -> m_muteWakeUpWarning.setSelected(selected));
        }
    }
}
