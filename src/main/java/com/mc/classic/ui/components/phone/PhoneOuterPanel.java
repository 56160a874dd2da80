/*
 * Shows a device's phone skin, always an open image and optionally a closed one, and swaps them by
 * the device's hardware orientation. The constructor picks a layout by device type (BorderLayout
 * with resize-driven scaling, or TableLayout), creates the images and registers them on display
 * slots, then measures the open and closed panel sizes by packing this panel into a throwaway
 * frame. Visibility calls select or deselect the device and show only the image that matches the
 * current orientation. The panel also takes wait-slot drops, shows a pulsing border, and disables
 * toolbar buttons while a cleanup script runs.
 */
package com.mc.classic.ui.components.phone;

import com.mc.classic.ui.ClassicUICommons;
import com.mc.classic.ui.components.borders.PulsatingBorder;
import com.mc.classic.ui.deviceaccess.AdHocPanel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.AcquireDevicePanel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.VideoInactiveDialogPanel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.WaitSlotPanel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.dnd.DragAndDropLock;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.dnd.WaitSlotTransferHandler;
import com.mc.classic.ui.deviceaccess.devicemodel.ui.menu.actions.ActionAccelOrientation;
import com.mc.common.Log;
import com.mc.common.device_bridge.Orientation;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.ensemble.FlipStateListener;
import com.mc.common.ensemble.ImageWrapper;
import com.mc.common.ensemble.TivoControlManager;
import com.mc.common.event.callback.ICleanupScriptsEvent;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceControllerUtils;
import com.mc.device.access.views.device.PhonePanel;
import com.mc.netobjects.RequestAvailableCleanupScripts;
import com.mc.netobjects.ResponseAvailableCleanupScripts;
import com.mc.obmodel.DeviceType;
import com.mc.studio.MainFrame;
import com.mc.studio.views.frame.panes.GhostGlassPane;
import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class PhoneOuterPanel
	extends JPanel
	implements PhonePanel, FlipStateListener, ComponentListener, DropTargetListener, ICleanupScriptsEvent
{
	//--------------------------------------------------------------------------------------------------
	// Instance variables
	//--------------------------------------------------------------------------------------------------
	// Device interface
	private DeviceIF m_deviceIF;

	// The open phone image
	private PhoneImage m_phoneImage = null;

	// The closed phone image
	private PhoneImage m_phoneImageClosed = null;

	// Record whether the outer panel is currently visible.
	// Used to make sure only the correct phone image is visible.
	private boolean m_outerPanelVisible = true;

	// the status panel that appears beneath it
	private PhoneStatus m_phoneStatus = null;

	private PhoneVericalToolBar m_phoneVertTool = null;

	/**
	 * Buttons disabled at the last cleanup-script start; the end event re-enables this list.
	 */
	private ArrayList<JButton> m_phoneVertToolbarStatus = new ArrayList<JButton>();

	/**
	 * Outer size of the panel laid out with the open image, set by initPhonePanel during
	 * construction.
	 */
	private Dimension m_storedDimensionOpen;

	/**
	 * Outer size with the closed image; stays an empty Dimension when the device type has no
	 * closed image.
	 */
	private Dimension m_storedDimensionClosed;

	private JPanel m_phonePanel;

	private DeviceModel m_deviceModel;

	private MainFrame m_mainFrame;

	private TivoControlManager m_phoneScoutTivoControl;

	private boolean m_isDiscoverySecondaryDisplay;

	/**
	 * A set, so adding the same listener twice keeps one entry.
	 */
	private Set<VirtualModeListener> m_virtualModeListeners = new HashSet<VirtualModeListener>();

	// for pulsing border
	private CompoundBorder compoundBorder;

	/**
	 * Started and stopped by startPulsating and stopPulsating; the compound border wraps it inside
	 * a 1-pixel green line.
	 */
	private PulsatingBorder border;

	private JPanel m_toolBarPanel;

	private VideoInactiveDialogPanel m_videoInactiveDialogPanel;

	private Color m_bgColor = new Color(232, 237, 233);

	//----------------------------------------------------------------------------
	public PhoneOuterPanel(MainFrame mainFrame, DeviceModel deviceModel, boolean showStatus, boolean forMonitor)
	//----------------------------------------------------------------------------
	{
		// The status flag also drives the sidebar flag, and this panel is not made a drop target.
		this(mainFrame, deviceModel, showStatus, showStatus, forMonitor, false);
	}

	//--------------------------------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------------------------------
	public PhoneOuterPanel(MainFrame mainFrame, DeviceModel deviceModel, boolean showStatus,
			boolean showSidebar, boolean forMonitor, boolean isDropTarget)
	{
		m_mainFrame = mainFrame;
		m_deviceModel = deviceModel;
		m_deviceIF = deviceModel.getDeviceIF();
		m_phonePanel = new JPanel();
		m_phonePanel.setBackground(m_bgColor);
		m_storedDimensionClosed = new Dimension();
		m_storedDimensionOpen = new Dimension();
		border = new PulsatingBorder(this, Color.GREEN);
		compoundBorder = new CompoundBorder(new LineBorder(Color.GREEN, 1), border);
		setAutoscrolls(true);

		if (isDropTarget)
		{
			// Accepts only move drops, and this panel handles them as its own listener.
			setDropTarget(new DropTarget(this, DnDConstants.ACTION_MOVE, this));
		}

		// Any failure below is logged and leaves the panel partly built, possibly without images.
		try
		{
			setBackground(m_bgColor);
			setBorder(null);
			JPanel phoneScoutPanel = null;
			DeviceType deviceType = m_deviceIF.getDevice().getDeviceType();

			RequestAvailableCleanupScripts request = new RequestAvailableCleanupScripts();
			request.setDeviceID(m_deviceIF.getDeviceID());
			request.setIsAvailableTest(true);
			request.setIsAdmin(false);
			// Sends a synchronous cleanup-scripts availability request for this device as a
			// non-admin test, so construction waits for the reply.
			ResponseAvailableCleanupScripts.factory(request.sendSync(m_mainFrame.getDataAccess().getDataNetwork(), 5));

			// Resizable types scale the image to the panel's size; other types get a fixed
			// TableLayout.
			if (deviceType.getIsResizeable())
			{
				setLayout(new BorderLayout());

				if (phoneScoutPanel != null)
				{
					add(phoneScoutPanel, BorderLayout.NORTH);
				}

				add(m_phonePanel, BorderLayout.CENTER);
				m_phoneImage = new ResizeablePhoneImage(mainFrame, this, m_deviceModel, deviceType,
						false, forMonitor, ActionAccelOrientation.s_ORIENTATION_STATE_OPEN);
				// A resize of this panel rescales the phone (componentResized).
				addComponentListener(this);
			}
			else
			{
				// one preferred-width column; a preferred row and a filling row
				double[][] size = { { -2.0 },
						{ -2.0, -1.0 } };

				setLayout(new TableLayout(size));

				if (phoneScoutPanel != null)
				{
					add(phoneScoutPanel, "0, 0");
				}

				add(m_phonePanel, "0, 1");

				m_phoneImage = new PhoneImage(mainFrame, this, m_deviceModel, deviceType, false,
						forMonitor, ActionAccelOrientation.s_ORIENTATION_STATE_OPEN);
			}

			// Listen on display slot 0, and also slot 1 for simultaneous displays
			m_deviceIF.addTivoListener(m_phoneImage, 0);

			if (m_deviceIF.getDevice().getIsSimulDisplay())
			{
				m_deviceIF.addTivoListener(m_phoneImage, 1);
			}

			// The closed image is built only when the type has one and the panel is not for a
			// monitor; otherwise m_phoneImageClosed stays null and the open image is used
			// everywhere.
			if (deviceType.getIsClosedImage() && ((forMonitor == false)))
			{
				m_phoneImageClosed = new PhoneImage(mainFrame, this, m_deviceModel, deviceType, true,
						forMonitor, ActionAccelOrientation.s_ORIENTATION_STATE_CLOSED_VERTICAL);

				// Slot 1 for dual displays, otherwise slot 0
				m_deviceIF.addTivoListener(m_phoneImageClosed, m_deviceIF.getDevice().getIsDualDisplay() ? 1 : 0);

				// Simultaneous displays also feed slot 0 to the closed image, so a dual,
				// simultaneous device sends both slots to it.
				if (m_deviceIF.getDevice().getIsSimulDisplay())
				{
					m_deviceIF.addTivoListener(m_phoneImageClosed, 0);
				}
			}

			// Measure the stored sizes of the open and closed layouts
			JFrame tempSizeFrame = new JFrame();
			// The orientation is read once, so both measurements below use the same state.
			final boolean closed = isDeviceClosed();

			// The image for the state not currently shown is measured first, so the second call
			// leaves m_phonePanel holding the current image and m_phoneStatus bound to it. For
			// example, when the device is open, the closed image is measured into
			// m_storedDimensionClosed, then the open image into m_storedDimensionOpen and kept.
			if (!closed)
			{
				initPhonePanel(m_phoneImageClosed, showStatus, showSidebar, !closed, tempSizeFrame);
			}
			else
			{
				initPhonePanel(m_phoneImage, showStatus, showSidebar, !closed, tempSizeFrame);
			}

			if (closed)
			{
				initPhonePanel(m_phoneImageClosed, showStatus, showSidebar, closed, tempSizeFrame);
			}
			else
			{
				initPhonePanel(m_phoneImage, showStatus, showSidebar, closed, tempSizeFrame);
			}

			// The temporary frame is disposed directly on the event thread, otherwise through a
			// task queued to it.
			if (SwingUtilities.isEventDispatchThread())
			{
				tempSizeFrame.dispose();
			}
			else
			{
				try
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							tempSizeFrame.dispose();
						}
					});
				}
				catch (Exception exc)
				{
				}
			}

		}
		catch (Exception exc)
		{
			Log.error("Unable to create PhoneOuterPanel", exc);
		}

	}

	/**
	 * The null checks let this run before the constructor has created the inner panel or the
	 * image; the closed image does not receive the colour here.
	 */
	@Override
	public void setBackground(Color bg)
	{
		m_bgColor = bg;
		super.setBackground(bg);
		if (m_phonePanel != null)
			m_phonePanel.setBackground(m_bgColor);
		if (m_phoneImage != null)
			m_phoneImage.setBackground(m_bgColor);
	}

	/**
	 * Rebuilds m_phonePanel around one image, packs this panel into tempSizeFrame, and records the
	 * result as the closed or open stored size. A null image, such as a missing closed image, is
	 * skipped and its stored size is left unchanged.
	 */
	private void initPhonePanel(PhoneImage image, boolean showStatus, boolean showSidebar,
			boolean closed, JFrame tempSizeFrame)
	{
		// Do not try to init null images
		if (image == null)
		{
			return;
		}

		// Regenerate the phone panel

		if (m_phonePanel != null)
		{
			m_phonePanel.removeAll();
		}

		// Clears the frame so the pack below measures only this panel.
		tempSizeFrame.getContentPane().removeAll();
		m_phonePanel.add(image, BorderLayout.CENTER);

		// Put in a status panel if required
		m_phonePanel.setLayout(showStatus ? new MigLayout("",
				"7[center]5[left]5[left]25", "5[top]5[top]5") : new MigLayout("",
				"7[]7", "10[]10"));
		// With status shown, the columns have 7, 5, 5 and 25 pixel gaps and the rows 5-pixel gaps;
		// without status, the single cell gets 7-pixel side and 10-pixel top and bottom gaps.
		m_phonePanel.setBackground(m_bgColor);

		if (showStatus && showSidebar)
		{
			// A new status panel is made on each call, bound to the image being laid out.
			m_phoneStatus = new PhoneStatus(m_deviceIF, image);
			m_phonePanel.add(image, "cell 0 0");
			m_phonePanel.add(m_phoneStatus, "cell 0 1");
		}
		else if (showStatus)
		{
			m_phoneStatus = new PhoneStatus(m_deviceIF, image);
			m_phonePanel.add(image, "cell 0 0");
			m_phonePanel.add(m_phoneStatus, "cell 0 1");
		}
		else
		{
			m_phonePanel.add(image, "cell 0 0");
		}

		// Adding this panel to the frame moves it under the frame's content pane, and pack sizes
		// it to its preferred size.
		tempSizeFrame.getContentPane().add(this);
		tempSizeFrame.pack();
		Dimension size = getSize();
		Insets insets = getInsets();

		if (closed)
		{
			// Insets are added to the packed size; for a 300×500 size with 2-pixel insets on every
			// side, the stored size is 304×504.
			m_storedDimensionClosed = new Dimension(size.width + insets.left + insets.right, size.height
					+ insets.top + insets.bottom);
		}
		else
		{
			m_storedDimensionOpen = new Dimension(size.width + insets.left + insets.right, size.height
					+ insets.top + insets.bottom);
		}
	}

	/**
	 * Returns the closed size only when the device is closed and a closed image exists; otherwise
	 * it returns the open size.
	 */
	public Dimension getStoredSize()
	{
		return (isDeviceClosed() && m_phoneImageClosed != null) ? m_storedDimensionClosed
				: m_storedDimensionOpen;
	}

	/**
	 * Shows the closed phone image, if available.
	 */
	public void showPhoneClosed()
	{
		// Does nothing on devices without a closed image. Uses m_phonePanel, so it must not be
		// called after phoneCleanup.
		if (m_phoneImageClosed != null)
		{
			//disable the open phone panel
			m_phonePanel.remove(m_phoneImage);
			//add the closed phone
			m_phonePanel.add(m_phoneImageClosed, "cell 0 0");
			// The closed image becomes visible only if the outer panel is visible, and the open
			// one is always hidden.
			m_phoneImageClosed.setPhoneVisible(m_outerPanelVisible);
			m_phoneImage.setPhoneVisible(false);

			if (m_phoneStatus != null)
			{
				// The status panel keeps the image it was built with, and only its width follows
				// the panel.
				m_phoneStatus.resetWidth(getWidth());
			}
			m_phonePanel.revalidate();
			this.revalidate();
		}
	}

	/**
	 * Shows the open phone image.
	 */
	public void showPhoneOpen()
	{
		if (m_phoneImageClosed != null)
		{
			//disable the closed phone panel
			m_phonePanel.remove(m_phoneImageClosed);
			//add the open phone
			m_phonePanel.add(m_phoneImage, "cell 0 0");
			m_phoneImage.setPhoneVisible(m_outerPanelVisible);
			m_phoneImageClosed.setPhoneVisible(false);

			if (m_phoneStatus != null)
			{
				m_phoneStatus.resetWidth(getWidth());
			}
			m_phonePanel.revalidate();
			this.revalidate();
		}
	}

	public void setPhoneVisible(boolean panelVisible)
	{
		// NO-OP
	}

	public void setVirtualModeListener(VirtualModeListener listener)
	{
		m_virtualModeListeners.add(listener);
	}

	public void setIsDiscoverySecondaryDisplay(boolean isDiscoverySecondaryDisplay)
	{
		this.m_isDiscoverySecondaryDisplay = isDiscoverySecondaryDisplay;
	}

	/**
	 * Marks the panel visible, selects the device, and shows one image. The open image is chosen
	 * when the device is open and this is not a secondary discovery display, or when no closed
	 * image exists. For example, a secondary discovery display with a closed image shows the
	 * closed image even while the device is open.
	 */
	public void phoneVisible()
	{
		boolean diff = false;
		m_outerPanelVisible = true;
		m_deviceIF.selectDevice();
		if (m_phoneStatus != null)
		{
			if (diff)
				System.err.println("PhoneOuterPanel - phoneVisible -- Started Phone Status");
			// The same play-button handler is called from phoneInvisible, so each visibility
			// change passes through it.
			m_phoneStatus.m_btnPlay_actionPerformed(null);
		}

		// For the main display.
		PhoneImage targetImage = ((!isDeviceClosed()) && (!m_isDiscoverySecondaryDisplay))
				|| m_phoneImageClosed == null ? m_phoneImage
				: m_phoneImageClosed;

		if ((!isDeviceClosed() && !m_isDiscoverySecondaryDisplay) || m_phoneImageClosed == null)
		{
			if (m_phoneImage != null)
				m_phoneImage.setPhoneVisible(m_outerPanelVisible);

			if (m_phoneImageClosed != null)
			{
				m_phoneImageClosed.setPhoneVisible(false);
			}
		}
		else
		{
			m_phoneImageClosed.setPhoneVisible(m_outerPanelVisible);
			m_phoneImage.setPhoneVisible(false);
		}

		if (targetImage == null)
		{
			if (diff)
				System.err.println("PhoneOuterPanel - phoneVisible -- PhoneImage is null");
			return;
		}

		if (diff && targetImage == m_phoneImageClosed)
			System.err.println("PhoneOuterPanel - phoneVisible -- targetImage == phoneImageClosed");
		if (diff && targetImage == m_phoneImage)
			System.err.println("PhoneOuterPanel - phoneVisible -- targetImage == phoneImage");

		//if the phone panel is visible, then select the phone controller
		DeviceController controller = DeviceControllerUtils.retrieveDeviceController(m_deviceModel);
		if (controller != null)
			DeviceAccessContext.getDefaultContext().fireControllerSelected(this, controller);
	}

	/**
	 * Mirrors phoneVisible, but only orientation chooses between the images. m_outerPanelVisible
	 * is false by then, so both images end hidden.
	 */
	public void phoneInvisible()
	{
		m_outerPanelVisible = false;

		// For the main display.
		if (isDeviceClosed() && m_phoneImageClosed != null)
		{
			m_phoneImageClosed.setPhoneVisible(m_outerPanelVisible);
			m_phoneImage.setPhoneVisible(false);
		}
		else
		{
			if (m_phoneImage != null)
				m_phoneImage.setPhoneVisible(m_outerPanelVisible);

			if (m_phoneImageClosed != null)
			{
				m_phoneImageClosed.setPhoneVisible(false);
			}
		}

		m_deviceIF.deselectDevice();
		if (m_phoneStatus != null)
		{
			m_phoneStatus.m_btnPlay_actionPerformed(null);
		}
	}

	/**
	 * Unlike clearLCDScreen, this also calls cleanup on the images and toolbar and removes
	 * m_phonePanel, leaving it null. After this, methods that use m_phonePanel without a check
	 * (showPhoneClosed, showPhoneOpen, startPulsating, stopPulsating) must not be called.
	 */
	public void phoneCleanup()
	{

		if (m_phoneImageClosed != null)
		{
			m_deviceIF.removeImageListener(m_phoneImageClosed);
			m_phoneImageClosed.clearImage();
			m_phoneImageClosed.cleanup();
		}

		if (m_phoneImage != null)
		{
			m_deviceIF.removeImageListener(m_phoneImage);
			m_phoneImage.clearImage();
			m_phoneImage.cleanup();
		}

		if (m_phoneVertTool != null)
		{
			m_phoneVertTool.cleanup();
		}

		if (m_phonePanel != null)
		{
			remove(m_phonePanel);
			m_phonePanel = null;
		}

	}

	/**
	 * Removes the images as image listeners and clears them, but keeps them in the panel for later
	 * use.
	 */
	public void clearLCDScreen()
	{
		if (m_phoneImageClosed != null)
		{
			m_deviceIF.removeImageListener(m_phoneImageClosed);
			m_phoneImageClosed.clearImage();
		}

		if (m_phoneImage != null)
		{
			m_deviceIF.removeImageListener(m_phoneImage);
			m_phoneImage.clearImage();
		}
	}

	public PhoneImage getPhoneImage()
	{
		return m_phoneImage;
	}

	public PhoneImage getPhoneImageClosed()
	{
		return m_phoneImageClosed;
	}

	/**
	 * Writes the new orientation into the device's hardware state, sends it, then issues the
	 * global orientation command for open or closed-vertical.
	 */
	public void handleFlipState(boolean isOpen)
	{
		if (isOpen)
		{
			m_deviceIF.getHardwareState().setOrientationState(Orientation.OPEN.getNetID());
		}
		else
		{
			m_deviceIF.getHardwareState().setOrientationState(Orientation.CLOSED_VERTICAL.getNetID());
		}

		m_deviceIF.sendHardwareState();

		if (isOpen)
		{
			ClassicUICommons.getInstance().getGlobalDeviceModelSupport()
			.globalDeviceModelCommand(m_deviceIF,
					2,
					ActionAccelOrientation.s_ORIENTATION_STATE_OPEN);
		}
		else
		{
			ClassicUICommons.getInstance().getGlobalDeviceModelSupport()
			.globalDeviceModelCommand(m_deviceIF,
					1,
					ActionAccelOrientation.s_ORIENTATION_STATE_CLOSED_VERTICAL);
		}
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public void componentMoved(ComponentEvent e)
	{

	}

	/**
	 * Registered only for resizable types, but it checks again from the current device type. The
	 * scale is the smaller of the width and height fits. For example, a width of 600 over screen
	 * width 300 gives 2.0, and a height of 700 minus image height 100 over screen height 400 gives
	 * 1.5, so the scale is 1.5.
	 */
	public void componentResized(ComponentEvent e)
	{
		DeviceType dt = m_deviceIF.getDevice().getDeviceType();
		if (dt.getIsResizeable())
		{
			double width = (double) e.getComponent().getWidth() / dt.getScreenWidth();
			double height = (double) (e.getComponent().getHeight() - dt.getImageHeight())
					/ dt.getScreenHeight();

			((ResizeablePhoneImage) m_phoneImage).setScalingFactor(Math.min(width, height));
			m_phoneImage.repaint();
		}
	}

	public void componentShown(ComponentEvent e)
	{
	}

	public void dragEnter(DropTargetDragEvent dtde)
	{

	}

	public void dragExit(DropTargetEvent dte)
	{

	}

	public void dragOver(DropTargetDragEvent dtde)
	{

	}

	public void dropActionChanged(DropTargetDragEvent dtde)
	{

	}

	/**
	 * Handles a wait slot dropped on this panel. The drag lock is released first, so it is freed
	 * on rejection and failure as well.
	 */
	public void drop(DropTargetDropEvent ev)
	{
		DragAndDropLock.setLocked(false);
		try
		{
			DropTargetContext targetContext = ev.getDropTargetContext();
			// The target is the drop target's component cast to this class, and the source panel
			// is read from the first supported flavour. A failed cast or read goes to the catch
			// and reports the drop as failed.
			PhoneOuterPanel target = (PhoneOuterPanel) targetContext.getDropTarget().getComponent();
			Transferable transferable = ev.getTransferable();
			WaitSlotPanel source = (WaitSlotPanel) transferable
					.getTransferData(WaitSlotTransferHandler.supportedFlavors[0]);
			DeviceModel sourceModel = source.getDeviceModel().getDeviceModel();

			// disallow dropping on the same slot
			if (target.m_deviceModel.equals(sourceModel))
			{
				// A rejected drop returns before dropComplete is called.
				ev.rejectDrop();
				return;
			}

			ev.acceptDrop(ev.getDropAction());

			// Walks up from this panel to the nearest AdHocPanel ancestor, and if one exists,
			// walks up from the source to its nearest AcquireDevicePanel.
			Container container = PhoneOuterPanel.this;
			do
			{
				container = container.getParent();
			}
			while (!(container instanceof AdHocPanel) && container != null);

			if (container != null)
			{
				container = source.getParent();

				while (container != null)
				{
					if (container instanceof AcquireDevicePanel)
					{
						break;
					}
					else
					{
						container = container.getParent();
					}
				}

			}

			// A glass pane that is not a GhostGlassPane throws here, and the drop is then reported
			// as failed.
			GhostGlassPane glassPane = (GhostGlassPane) m_mainFrame.getGlassPane();
			glassPane.startAnimation(SwingUtilities.convertRectangle(this.getParent(),
					((JComponent) this.getParent()).getVisibleRect(), glassPane));

		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			ev.dropComplete(false);
			return;
		}
		// This is reached only when the try block completed without a rejection.
		ev.dropComplete(true);
	}

	/**
	 * Requires m_phonePanel to exist, so it is not valid after phoneCleanup.
	 */
	public void startPulsating()
	{
		m_phonePanel.setBorder(compoundBorder);
		border.start();
	}

	public void stopPulsating()
	{
		border.stop();
		m_phonePanel.setBorder(null);
	}

	public interface VirtualModeListener
	{
		public void notifyVirtualModeState(boolean isVirtualModeOn);
	}

	public DeviceModel getDeviceModel()
	{
		return m_deviceModel;
	}

	/**
	 * Disables the buttons from the last script start without asking the toolbar again; before any
	 * start the list is empty.
	 */
	public void updateVerticalButtonStatus()
	{
		for (JButton jb : m_phoneVertToolbarStatus)
		{
			jb.setEnabled(false);
		}
	}

	/**
	 * Re-enables exactly the buttons saved at the last start event.
	 */
	public void cleanupScriptEndedEvent(DeviceIF deviceIF)
	{
		for (JButton jb : m_phoneVertToolbarStatus)
		{
			jb.setEnabled(true);
		}

	}

	/**
	 * The buttons active at script start are kept so the end event re-enables exactly those. An
	 * end event with no start before it acts on the empty initial list. Without a vertical toolbar
	 * there are no buttons to disable, and the list stays as it is.
	 */
	public void cleanupScriptStartedEvent(DeviceIF deviceIF)
	{
		if (m_phoneVertTool == null)
		{
			return;
		}
		m_phoneVertToolbarStatus = m_phoneVertTool.getActiveButtons();

		for (JButton jb : m_phoneVertToolbarStatus)
		{
			jb.setEnabled(false);
		}
	}

	public PhoneOuterPanel getPhoneOuterPanel()
	{
		return this;
	}

	public VideoInactiveDialogPanel getVideoInactiveDialogPanel()
	{
		return m_videoInactiveDialogPanel;
	}

	/**
	 * Sends the manager's visible image only to the image that matches the current orientation,
	 * and does nothing when there is no visible image or that image is null.
	 */
	public void updateVisibleImage()
	{
		ImageWrapper visibleImage = m_deviceIF.getTivoControlManager().getVisibleImage();

		if (visibleImage != null)
		{
			if (!isDeviceClosed())
			{
				if (m_phoneImage != null)
					m_phoneImage.eventImageData(visibleImage, true);
			}
			else
			{
				if (m_phoneImageClosed != null)
				{
					m_phoneImageClosed.eventImageData(visibleImage, true);
				}
			}
		}
	}

	/**
	 * Is the device being displayed in the "Closed" state that the user is
	 * seeing. This is determined by whether the device orientation is not OPEN.
	 * 
	 * @return true if the device orientation is not OPEN
	 */
	private boolean isDeviceClosed()
	{
		// Any orientation other than OPEN counts as closed.
		return m_deviceModel.getHardwareState().orientation != Orientation.OPEN;
	}
}
