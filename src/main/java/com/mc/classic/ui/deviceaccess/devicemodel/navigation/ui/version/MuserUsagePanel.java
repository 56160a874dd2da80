/*
 * Abstract panel for a MuserUsage. The create factory picks the DA or the Pro subclass from
 * StaticCustomerModel.isDA(), and callers then pass in the usage through setMuserUsage.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version;

import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version.da.MuserUsagePanelDA;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.version.pro.MuserUsagePanelPro;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.obmodel.MuserUsage;
import com.mc.studio.MainFrame;

import javax.swing.JPanel;

/**
 * This panel shows MuserUsage for DA version. For other versions,
 * Hide this component completely
 */
public abstract class MuserUsagePanel extends JPanel {
		
	protected MuserUsage m_muserUsage;
	
	/**
	 * Each call builds a new panel, and the variant is fixed when the panel is created.
	 */
	public static MuserUsagePanel create(MainFrame mainFrame) {
		return StaticCustomerModel.isDA() ? new MuserUsagePanelDA(mainFrame)
				: new MuserUsagePanelPro(mainFrame);
	}
	
	/**
	 * Subclasses override this to refresh after storing the value.
	 */
	public void setMuserUsage(MuserUsage muserUsage) {
		m_muserUsage = muserUsage;
	}
	
	
}
