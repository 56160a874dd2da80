package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.list;

import com.mc.classic.ui.deviceaccess.devicemodel.globalsupport.GlobalDeviceModelSupport;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.resource.Messages;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.obmodel.PackageInstance;
import com.mc.ui.framework.UIDefines;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * One JLabel is reused for every row. The render call only records the row's model and width, and
 * paintComponent draws all the row text from those fields.
 */
public class DeviceModelNavigationListRenderer extends JLabel implements ListCellRenderer {
	private static final long serialVersionUID = 1L;
	private LegacyDeviceModel m_legacyDeviceModel;
	private PackageInstance m_packageInstance;
	private GlobalDeviceModelSupport m_globalDeviceModelSupport;

	private ImageIcon m_successIcon;
	private ImageIcon m_notDoneIcon;
	private ImageIcon m_archiveIcon;

	private static final int commonDeviceWidth = 50;
	private static final String s_EMTPY_STRING = "";
	/**
	 * Empty means no highlighting. Unlike the static fields, this is per instance.
	 */
	private String s_HIGHLITE_STRING = s_EMTPY_STRING;
	private static final Font s_FONT_DEVICE_NAME = new Font("Arial", Font.BOLD, 12);
	private static final Font s_FONT_DEVICE_STATUS = new Font("Arial", Font.PLAIN, 12);

	private static final Image s_DEVICEDETAILS_IMAGE = new ImageIcon(UIDefines.IMG_DEVICE_DETAILS12FLAT).getImage();
	private static final Border s_EXTERNAL_BORDER = BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(178, 178, 178));
	private static final Border s_EMPTY_BORDER = BorderFactory.createCompoundBorder(s_EXTERNAL_BORDER, BorderFactory
		.createEmptyBorder(6, 8, 6, 8));

	/**
	 * The insets match the unselected border, so rows keep their size when selected: 3+3 = 6 top
	 * and bottom, 2+6 = 8 left and right.
	 */
	private static final Border s_SELECTED_BORDER = BorderFactory.createCompoundBorder(s_EXTERNAL_BORDER, BorderFactory
		.createCompoundBorder(BorderFactory.createMatteBorder(3, 2, 3, 2, Color.LIGHT_GRAY),
			BorderFactory.createEmptyBorder(3, 6, 3, 6)));

	private volatile int m_visibleAreaWidth = 0;

	public DeviceModelNavigationListRenderer(GlobalDeviceModelSupport globalDeviceModelSupport, PackageInstance packageInstance) {
		m_globalDeviceModelSupport = globalDeviceModelSupport;
		m_packageInstance = packageInstance;

		// Set up the shared label's appearance.
		this.setOpaque(true);
		this.setFont(s_FONT_DEVICE_STATUS);
		this.setBorder(s_EMPTY_BORDER);
		this.setBackground(Color.WHITE);
		this.setForeground(Color.GRAY);
		this.setVerticalAlignment(SwingConstants.NORTH);
		this.setAlignmentY(Component.TOP_ALIGNMENT);
		this.setVerticalTextPosition(SwingConstants.NORTH);
	}

	/**
	 * Return a component that will be drawn for an individual device model. Our version will reuse the same JLabel for ALL
	 * and the painter will just have to paint the data on the same instance.
	 * 
	 * @param list
	 *            of type JList
	 * @param value
	 *            of type Object
	 * @param index
	 *            of type int
	 * @param isSelected
	 *            of type boolean
	 * @param cellHasFocus
	 *            of type boolean
	 * @return Component
	 */
	public Component
		getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Model to be processed.
		m_legacyDeviceModel = (LegacyDeviceModel) value;

		/*
		 * Get the visible area in the JList.
		 */
		m_visibleAreaWidth = list.getVisibleRect().width;

		// For a null value, border and icon are cleared, and paintComponent draws only the plain
		// label.
		if (m_legacyDeviceModel != null) {
			// Set the border for this item.
			this.setBorder(isSelected ? s_SELECTED_BORDER : s_EMPTY_BORDER);

			// Set the device icon for the device.
			this.setIcon(m_globalDeviceModelSupport.getDeviceImageIcon(m_legacyDeviceModel));

			// Setup the enable state.
			this.setEnabled(list.isEnabled());
		}
		else {
			this.setBorder(null);
			this.setIcon(null);
		}

		// Label text stays empty because paintComponent draws every visible string.
		this.setText((String) null);

		/* Return the shared label. */
		return this;
	}

	
	
	@Override
	public String getToolTipText() {
		return createToolTipMessage();
	}


	/**
	 * Built from the model of the most recent render call, which must be non-null. Each section is
	 * added only when present, and the literal text "null" counts as absent.
	 */
	private String createToolTipMessage() {
		
		String simcardInfo = "";
		if (m_legacyDeviceModel.getDeviceIF().isSimConnected() && m_legacyDeviceModel.getSelectedSimCard() != null) {
			simcardInfo = m_legacyDeviceModel.getCarrierName() + " - " + m_legacyDeviceModel.getSelectedSimCard().getPhoneNum();
		}
		
		String detailedStatus = m_legacyDeviceModel.getDevice().getDetailedStatus();
		if (detailedStatus != null && !detailedStatus.equals("null") && detailedStatus.trim().length()>0) {
			// The tooltip is HTML, so newlines become <br>.
			detailedStatus = Messages.MSG_COMPONENT_BRHRBNBSPDEVICE_STATUS_B + detailedStatus.replace("\n", "<br>");
		}else {
			detailedStatus  = "";
		}
		
		String alertMessage = m_legacyDeviceModel.getDevice().getAlertMessage();
		if (alertMessage != null && !alertMessage.equals("null") && alertMessage.trim().length()>0) {
			alertMessage = Messages.MSG_COMPONENT_HRBNBSPALERT_MESSAGE_B + alertMessage;
		}else {
			alertMessage  = "";
		}
		
		String waitingUsers = Integer.toString(m_legacyDeviceModel.getDeviceIF().getDeviceWaitQueueSize());
		
		// The count is shown, with its label, only when the device is online but unavailable. A
		// bare "0" is dropped at the end.
		if (m_legacyDeviceModel.getDeviceIF().getDeviceOnline() && !m_legacyDeviceModel.getDeviceIF().getDeviceAvailable()) {
			waitingUsers = Messages.MSG_COMPONENT_BRHRBNBSPNUMBER_OF_PEOPLE_WAITING_FOR_THE_DEVICE_B + waitingUsers; 
		}
		else {
			waitingUsers = "";
		}
		return "<html>&nbsp;"+
				m_legacyDeviceModel.getDeviceIF().getDeviceStatus() +
				simcardInfo +
				detailedStatus +
				alertMessage +
				(waitingUsers.equals("0") ? "" : waitingUsers)+"</html>";
		
	}

	@Override
	public void paintComponent(Graphics grp) {
		super.paintComponent(grp);
		if (m_legacyDeviceModel != null) {
			// All text starts at x = 60. Baselines are 17, 34 and 51 for the name, carrier and
			// status lines.
			int xOffset = 60;

			// Draw the device name for this entry.
			grp.setColor(Color.BLACK);
			grp.setFont(s_FONT_DEVICE_NAME);

			String indexString = "";

			String[] unHighlightText = null;

			String devicename = m_legacyDeviceModel.getSortName().toLowerCase();

			// Split the name into the parts before and after the first match of the highlight string.
			if (s_HIGHLITE_STRING != null && s_HIGHLITE_STRING.length() > 0 && devicename.indexOf(s_HIGHLITE_STRING.toLowerCase()) >= 0) {
				unHighlightText = new String[2];
				unHighlightText[0] = devicename.substring(0, devicename.indexOf(s_HIGHLITE_STRING.toLowerCase()));
				unHighlightText[1] = devicename.substring(unHighlightText[0].length() +
					s_HIGHLITE_STRING.length(), devicename.length());
			}
			else unHighlightText = new String[] { m_legacyDeviceModel.getSortName() };

			if (unHighlightText != null && unHighlightText.length == 0) unHighlightText = new String[] { "" };

			for (String text : unHighlightText) {
				FontMetrics fm = this.getFontMetrics(s_FONT_DEVICE_NAME);
				grp.setColor(Color.BLACK);

				String simpleText = m_legacyDeviceModel.getSortName().substring(indexString.length(), indexString.length() +
					text.length());
				// Each piece's x is the measured width of everything drawn before it, so the
				// pieces join without gaps.
				int startStringIndex = fm.stringWidth(indexString);
				grp.drawString(clipString(fm, simpleText, m_visibleAreaWidth - (xOffset + startStringIndex)), xOffset +
					startStringIndex, 17);

				indexString += simpleText;
				// The highlight follows a part only while name text remains. With no match, the
				// single part is the whole name and nothing is highlighted.
				if (indexString.length() < m_legacyDeviceModel.getSortName().length()) {
					grp.setColor(new Color(255, 153, 51));
					String hilightString = m_legacyDeviceModel.getSortName().substring(indexString.length(), indexString.length() +
						s_HIGHLITE_STRING.length());
					startStringIndex = fm.stringWidth(indexString);

					grp.drawString(clipString(fm, hilightString, m_visibleAreaWidth - (xOffset + startStringIndex)), xOffset +
						startStringIndex, 17);
					indexString += hilightString;
				}
			}
			// Second Line
			grp.setColor(Color.GRAY);
			grp.setFont(s_FONT_DEVICE_STATUS);

			String carrierName = m_legacyDeviceModel.getCarrierName() != null ? m_legacyDeviceModel.getCarrierName(): Messages.MSG_COMPONENT_UNKNOWN;

			grp.drawString(clipString(getFontMetrics(s_FONT_DEVICE_STATUS), carrierName, m_visibleAreaWidth - xOffset), xOffset,
				34);

			// Draw the bullet
			if (!m_legacyDeviceModel.getDeviceIF().getDeviceOnline()) {
				grp.drawImage(UIDefines.IMG_DEVICE_NOT_AVAILABLE_12FLAT, xOffset, 41, null);
				grp.drawString(clipString(getFontMetrics(s_FONT_DEVICE_STATUS), Messages.MSG_COMPONENT_OFFLINE, m_visibleAreaWidth -
					(xOffset + UIDefines.IMG_DEVICE_NOT_AVAILABLE_12FLAT.getWidth() + 5)), xOffset +
					UIDefines.IMG_DEVICE_NOT_AVAILABLE_12FLAT.getWidth() + 5, 51);
			}
			else if (m_legacyDeviceModel.getDeviceIF().getDeviceAvailable() && (m_legacyDeviceModel.getDeviceIF().getReservingUserID() == 0 || m_legacyDeviceModel.getDeviceIF().getReservingUserID() ==
				StaticCustomerModel.getMuserID()) && (StaticCustomerModel.isRoleMCSuperUser() ||
					StaticCustomerModel.getSecurityClearance() > 7999 || !m_legacyDeviceModel.getDeviceIF().isDeviceGhosted())) {
				grp.drawImage(UIDefines.IMG_DEVICE_AVAILABLE12, xOffset, 41, null);

				int iconWdith = UIDefines.IMG_DEVICE_AVAILABLE12.getWidth();
				grp.drawString(clipString(getFontMetrics(s_FONT_DEVICE_STATUS), Messages.MSG_COMPONENT_ONLINE, m_visibleAreaWidth - (xOffset +
					iconWdith + 5)), xOffset + iconWdith + 5, 51);
			}
			else {
				int iconWidth = 10;
				grp.drawImage(UIDefines.IMG_DEVICE_LOCKED12, xOffset, 41, null);
				// The green bullet is drawn over the lock icon at the same spot.
				if (m_legacyDeviceModel.getDeviceIF().isSimConnected()) grp.drawImage(UIDefines.IMG_BULLET_GREEN_10, xOffset, 41,
					null);

				iconWidth = UIDefines.IMG_DEVICE_LOCKED12.getWidth();
				String status = m_legacyDeviceModel.getDeviceIF().getBareDeviceStatus();
				// A leading " is " is stripped. " acquired" becomes the acquired-by-you message
				// when this model is locked, or plain "acquired" when the text names another user.
				if (status.startsWith(" is ")) {
					status = status.replaceFirst(" is ", "").trim();
				}
				else {
					if (status.startsWith(" acquired")) {
						if (m_legacyDeviceModel.getLocked()) status = Messages.MSG_COMPONENT_ACQUIRED_BY_YOU;
						else {
							if (status.indexOf("Another User") != -1) status = "acquired";
						}
					}
				}
				grp.drawString(clipString(getFontMetrics(s_FONT_DEVICE_STATUS), status, m_visibleAreaWidth - (xOffset + iconWidth +
					5)), xOffset + iconWidth + 5, 51);
			}

			if (m_legacyDeviceModel.getDevice().getDetailedStatus()!=null && m_legacyDeviceModel.getDevice().getDetailedStatus().length()>0) grp.drawImage(s_DEVICEDETAILS_IMAGE, 0, 65, null);
		}
	}

	/**
	 * Set the string to highlight in the device names.
	 * 
	 * @param str
	 *            of type String
	 */
	public void setHighlightString(String str) {
		// str must be non-null. It is stored as given, and that stored string is what
		// paintComponent searches for and measures.
		s_HIGHLITE_STRING = str;
		// the renderer has no Graphics while the list is not painting it; the list's repaint draws the rows
		Graphics g = getGraphics();
		if (g != null) paintComponent(g);
		this.invalidate();
		this.revalidate();

	}

	private void createPBCIcons() {
		// create archived icon image:
		m_archiveIcon = new ImageIcon(UIDefines.IMG_ARCHIVED);

		// ImageIcon keeps a reference to the BufferedImage, so drawing into the images after
		// wrapping them still shows in the icons.
		BufferedImage doneImage = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
		Graphics2D graph1 = doneImage.createGraphics();

		BufferedImage partialImage = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
		Graphics2D graph2 = partialImage.createGraphics();

		m_successIcon = new ImageIcon(doneImage);
		m_notDoneIcon = new ImageIcon(partialImage);

		// draw icons done with anti-aliasing for good visual quality
		graph1.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The background is filled first so the antialiased circle edges blend into the label
		// colour rather than black.
		graph1.setColor(this.getBackground());
		graph1.fillRect(0, 0, 12, 12);
		graph1.setColor(Color.green);
		graph1.fillOval(0, 0, 12, 12);

		graph2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graph2.setColor(this.getBackground());
		graph2.fillRect(0, 0, 12, 12);
		graph2.setColor(Color.orange);
		graph2.fillOval(0, 0, 12, 12);

	}

	/**
	 * This will force the subject text to be clipped to the measurement text.
	 * 
	 * @param fm
	 *            of type FontMetrics
	 * @param str
	 *            of type String
	 * @param textWidth
	 *            of type int
	 * @return a value of type String
	 */
	private String clipString(FontMetrics fm, String str, int textWidth) {
		// Returns str unchanged only if it fits strictly. With a width of zero or less, the whole
		// string gets "..." appended. If "..." alone is too wide, only "..." is returned.
		// Otherwise trailing characters are removed until text plus mark fits. For example, with a
		// limit of 40 and a 9 px mark, trimming stops at 31 px or less. The loop ends at the
		// latest on an empty buffer, since the mark alone fits.
		if (fm.stringWidth(str) < textWidth) return (str);

		final String clipMark = "...";
		StringBuilder buff = new StringBuilder(str);
		if (textWidth > 0) {
			int width = fm.stringWidth(clipMark);
			if (width > textWidth) return (clipMark);
			while (fm.stringWidth(buff.toString()) + width > textWidth)
				buff.deleteCharAt(buff.length() - 1);
		}
		return (buff.append(clipMark).toString());
	}
}
