/*
 * A property page that collects optional free text and, when saved, sends a feature request email
 * about the feature passed to the constructor. The constructor lays out the prompt and text area
 * through jbInit. The host then uses the IPropertyPage methods, and saveData gathers the user's
 * email, the account admin's email, the comment and the feature. It works out automation, license
 * and trial flags, picks a template number from them and sends the request over the data network.
 */
package com.mc.classic.ui.util.iframe;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.mc.classic.ui.components.property.IPropertyPage;
import com.mc.classic.ui.components.property.IPropertyPeer;
import com.mc.common.Log;
import com.mc.common.resource.Messages;
import com.mc.common.util.product.DAFeature;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.netobjects.FeatureRequestEmail;
import com.mc.obmodel.CustomerTrial;
import com.mc.obmodel.Muser;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;

import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Feature request form. Sends an email when the data is saved.
 * The email template is chosen by these if/else conditions:
 * 1. has permission, no license; 
 * 2. trialed, no permission; 
 * 3. not trialed, no license 
 * 
 **/

public class ObjectFeatureRequestForm extends JPanel implements IPropertyPage{
    private MainFrame m_mainFrame = null;
    private String m_feature;     

    XYLayout xYLayout1 = new XYLayout();
    JLabel m_labelCreateDate = new JLabel();
    JLabel m_labelModifiedDate = new JLabel();
    /**
     * Its text becomes the request's comments in saveData.
     */
    JTextArea m_textPurpose = new JTextArea();
    JButton m_sendEmail = new JButton(Messages.MSG_COMPONENT_SEND_EMAIL_2);
    JLabel m_labelEmailPrompt = new JLabel();

    public ObjectFeatureRequestForm(MainFrame mFrame, String feature) {
        m_mainFrame = mFrame;
        m_feature=feature;
        // Layout failures are only logged, so the panel can still be returned partly built.
        try {
            jbInit();
        }catch (Exception ex) {
            Log.error("ObjectFeatureRequestForm, Error: " + ex);
            ex.printStackTrace();
        }
    }
    
    private void jbInit()  throws Exception{
        m_labelEmailPrompt.setHorizontalAlignment(SwingConstants.LEFT);
        m_labelEmailPrompt.setText(Messages.MSG_COMPONENT_ENTER_EMAIL_TEXT_OPTIONAL);
        m_textPurpose.setBorder(BorderFactory.createLoweredBevelBorder());
        m_textPurpose.setLineWrap(true);
        // Line wrap plus no horizontal scrollbar makes long text wrap inside the 300-pixel-wide
        // pane.
        JScrollPane scrollPane = new JScrollPane(m_textPurpose, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        xYLayout1.setWidth(400);
        xYLayout1.setHeight(300);
        setLayout(xYLayout1);	
        add(m_labelEmailPrompt, new XYConstraints(43, 33, 181, -1));
        add(scrollPane, new XYConstraints(43, 50, 300, 145));
    }
    
	public void cleanup() {
	}

	public void setPropertyPeer(IPropertyPeer peer) {
	}

	public JPanel getJPanel() {
		return this;
	}

	public String getTabName() {
		return "Request feature";		
	}

	public URL getIconPath() {
		return UIDefines.IMG_COMMENT16;	
	}

	public void initData() {

	}

	public boolean validateData(MainFrame mainFrame) {		
		return true;
	}

	public void saveData() {		
        // All three flags start false, so a check that never runs leaves its flag false.
        Boolean feature=false;
        Boolean license=false;
        Boolean trialed=false;
        
        FeatureRequestEmail request=new FeatureRequestEmail();
        Muser user= m_mainFrame.getDataAccess().getMuser();
        request.setUserName(user.getEmail());
        request.setComments(m_textPurpose.getText());
        request.setFeature(m_feature);
        request.setAccountAdminEmail(user.getCustomer().getPrimaryContactMuser().getEmail());

        //get data client is having
        if (StaticCustomerModel.isFeatureAvailable(DAFeature.AUTOMATION))
            feature=true;
        
        license=StaticCustomerModel.isHavingDAProLicense();
        
        // With an empty trial array the loop never runs and trialed stays false.
        CustomerTrial cts[]=user.getCustomer().getCustomerTrials();
        for (CustomerTrial ct:cts) {
            // The reset matters less than the break: trialed ends true only if some trial has a
            // promotion type flagged as a DAPro trial.
            trialed=false;
            // A promotion type ID of 0 is skipped without loading anything.
            if (ct.getPromotionTypeID()!=0) {
                // The promotion type is read only after loadCollection.
                ct.loadCollection();
                if (ct.getPromotionType()!=null&&ct.getPromotionType().getIsDaproTrial()==true) {
                    trialed=true;
                    break;
                }
            }
        }
        //set email templates
        if (feature && !license)
            request.setAutomationEmailType(1);
        else if (trialed && !feature)
            request.setAutomationEmailType(2);
        else if (!trialed && !license)
            request.setAutomationEmailType(3);
        
        // Each call to saveData sends a new request.
        request.send(m_mainFrame.getDataAccess().getDataNetwork());
        

	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Read-only mode is unsupported, which matches isReadOnly always returning false.
	 */
	public void setReadOnly(boolean readOnly) {
		throw new UnsupportedOperationException("Operation not supported at this moment!");		
	}

}
