/*
 * Sidebar panel that shows a remote HTML page about device access in a read-only editor pane. The
 * address is built once in the constructor from the marketing site base and a configurable path.
 * It is checked by verifyUrl and loaded by showPage at construction and again each time the panel
 * becomes visible. An address that fails the check and a page that fails to load are only logged,
 * leaving the pane as it was.
 */
package com.mc.classic.ui.deviceaccess.marketing;

import com.mc.common.Config;
import com.mc.common.Log;
import com.mc.common.resource.Messages;
import com.mc.common.util.CommonUtils;
import com.mc.obmodel.DataAccess;
import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.studio.views.sidebar.panels.PanelSelect;
import com.mc.ui.framework.UIDefines;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.net.URL;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DeviceAccessIframeEditor extends PanelEditor
{

  private static final String STATE_ID = "DEVICE_ACCESS";

  private JEditorPane displayEditorPane;
  
  private DataAccess m_dataAccessManager = null;
  
  private String url;
  
  public DeviceAccessIframeEditor(PanelParent parentPanel, PanelSelect parentSelection)
  {
    super(parentPanel, parentSelection, STATE_ID);

    m_dataAccessManager = getMainFrame().getDataAccess();


    displayEditorPane = new JEditorPane();
    displayEditorPane.setContentType("text/html");
    displayEditorPane.setEditable(false);
    
    JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonsPanel.setOpaque(false);

    this.add(new JScrollPane(displayEditorPane), BorderLayout.CENTER);
    
    // The configured path is appended straight to the base, and the built-in fallback path begins
    // with a slash.
    url = CommonUtils.getDAMktSiteUrl() + 
    		Config.get("harmony.marketingGettingStartedProofCenterOnlyUrl", "/DA_Studio_Pages/DA_Welcome/da_product_proof_center_only.html");
    
    URL verifiedUrl = verifyUrl(url);
    if (verifiedUrl != null)
    {
      showPage(verifiedUrl, true);
    } else
    {
      showError("Invalid URL");
    }
    
  }
  

  public void panelVisible()
  {
    // The same stored url is reloaded on each show, so server-side changes appear without
    // recreating the panel.
    URL verifiedUrl = verifyUrl(url);
    if (verifiedUrl != null)
    {
      showPage(verifiedUrl, true);
    } else
    {
      showError("Invalid URL");
    }
  }


  public void panelInvisible()
  {
  }
  

  private URL verifyUrl(String url)
  { 
    if (url == null)
    {
      return null;
    }

    // Verify format of URL
    if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
    {
      return null;
    }

    // Verify the URL can be parsed
    URL verifiedUrl = null;
    try
    {
      verifiedUrl = new URL(url);
    } catch (Exception e)
    {
      return null;
    }

    return verifiedUrl;
  }

  
  private void showPage(URL pageUrl, boolean addToList)
  {
    // The finally block restores the default cursor even when setPage throws.
    setCursor(Cursor.getPredefinedCursor((Cursor.WAIT_CURSOR)));	    
    try
    {
      displayEditorPane.setPage(pageUrl);
    }
    catch (Exception e)
    {
      Log.error("Unable to load marketing information page (Device Access)", e);
     
    } finally
    {
      setCursor(Cursor.getDefaultCursor());
    }
  }
  
  private void showError(String errorMessage)
  {
    Log.error(errorMessage);
  }

  public String getButtonText()
  {
    return Messages.MSG_COMPONENT_HTMLP_ALIGNCENTERDEVICEBRACCESSPHTML;
  }

  public String getMenuText()
  {
    return Messages.MSG_COMPONENT_DEVICE_ACCESS;
  }

  public String getIconTooltip()
  {
    return Messages.MSG_COMPONENT_DEVICE_ACCESS_AND_COLLABORATION;
  }

  public URL getIcon32()
  {
    return UIDefines.SIMG_DEVICE_ACCESS;
  }

  public URL getIcon16()
  {
   return UIDefines.IMG_VIEW_DEVICE_ACCESS;
  }

  public Action[] getChildActions()
  {
    return null; // no child actions for this panel
  }
}
