/*
 * Shows one device slot as a fixed-size tile with an optional jumper-position label above the
 * device icon, and lets such tiles be dragged onto one another. A drag starts in
 * dragGestureRecognized, which takes the shared DragAndDropLock, hides the native drag image and
 * draws a ghost on the main frame's GhostGlassPane. dragMouseMoved then moves that ghost with the
 * pointer. The slot under the pointer receives drop, which asks the nearest AcquireDevicePanel
 * ancestor to allow and perform the swap. If the drop fails, dragDropEnd animates the ghost back
 * to the source slot, and the lock is released only when that animation ends or a drop succeeds.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui;

import com.mc.classic.ui.components.borders.PulsatingBorder;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.dnd.DragAndDropLock;
import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.dnd.WaitSlotTransferHandler;
import com.mc.classic.ui.util.ObjectMother;
import com.mc.device.access.utils.DeviceControllerUtils;
import com.mc.device.access.views.device.DeviceIcon;
import com.mc.studio.MainFrame;
import com.mc.studio.views.frame.panes.GhostGlassPane;
import com.mc.ui.framework.UIDefines;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class WaitSlotPanel extends JPanel implements MouseListener, DragSourceListener, DropTargetListener, DragGestureListener, DragSourceMotionListener,
		MouseMotionListener {

	private DeviceIcon deviceIcon;
	private JLabel deviceName;
	private JLabel imageLabel;
	/**
	 * Null for slots built with the one-argument constructor; with a model it supplies the icon,
	 * the label text and the right-click popup.
	 */
	private LegacyDeviceModel legacyDeviceModel;
	private boolean selected;
	/**
	 * True only for slots built without a model; the model constructor sets it to false.
	 */
	private boolean empty;
	private boolean m_isDraggable;
	private DragSource dragSource;
	private Border defaultBorder;
	private CompoundBorder compoundBorder;
	/**
	 * Animated inner part of compoundBorder, started and stopped by startPulsating and
	 * stopPulsating.
	 */
	private PulsatingBorder border;
	/**
	 * A LinkedHashSet, so listeners are notified in registration order and registering the same
	 * listener twice still notifies it once.
	 */
	private Set<ActionListener> listeners = new LinkedHashSet<ActionListener>();
	private MainFrame mainFrame = ObjectMother.getInstance().getMainFrame();
	Toolkit openHandToolkit;
	Toolkit closedHandToolkit;

	Image openHandImage;
	Image closedHandImage;

	/**
	 * With m_isDropable the panel becomes a DropTarget that accepts moves only and reports to this
	 * object's DropTargetListener methods.
	 */
	public WaitSlotPanel(boolean m_isDropable) {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(new Color(232, 237, 233));
		defaultBorder = new LineBorder(Color.LIGHT_GRAY, 1);
		setBorder(defaultBorder);
		border = new PulsatingBorder(this, Color.GREEN);
		compoundBorder = new CompoundBorder(new LineBorder(Color.GREEN, 1), border);
		setPreferredSize(new Dimension(40, 70));
		setMinimumSize(new Dimension(40, 70));
		setMaximumSize(new Dimension(40, 70));
		empty = true;
		if (m_isDropable)
			setDropTarget(new DropTarget(this, DnDConstants.ACTION_MOVE, this));
	}

	public WaitSlotPanel(final LegacyDeviceModel legacyDeviceModel, MainFrame mainframe, boolean showName, boolean m_isDraggable, boolean m_isDropable) {
		// Runs the base setup first, so size, background, borders and the drop target exist before
		// empty is cleared and the content is added.
		this(m_isDropable);

		openHandToolkit = Toolkit.getDefaultToolkit();
		openHandImage = openHandToolkit.getImage(UIDefines.IMG_HANDOPENED);

		closedHandToolkit = Toolkit.getDefaultToolkit();
		closedHandImage = closedHandToolkit.getImage(UIDefines.IMG_HANDCLOSED);

		empty = false;
		this.m_isDraggable = m_isDraggable;
		this.legacyDeviceModel = legacyDeviceModel;

		// Because empty was just set to false, this reduces to the draggable flag, so only
		// draggable slots get the popup and hover feedback.
		if (!empty && this.m_isDraggable) {

			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {

					if (SwingUtilities.isRightMouseButton(e))
						legacyDeviceModel.showPopup(WaitSlotPanel.this, e.getPoint().x, e.getPoint().y);

				}

				@Override
				public void mouseEntered(MouseEvent arg0) {
					// Hover feedback swaps in the open-hand cursor and an orange border;
					// mouseExited restores the default cursor and defaultBorder.
					if (!empty && WaitSlotPanel.this.m_isDraggable) {

						Point hotSpot = new Point(0, 0);
						Cursor cursor = openHandToolkit.createCustomCursor(openHandImage, hotSpot, "Grab");
						setCursor(cursor);
						changeBorderColorToOrange();
					}
				}

				@Override
				public void mouseExited(MouseEvent arg0) {
					if (!empty && WaitSlotPanel.this.m_isDraggable) {
						Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
						setCursor(normalCursor);
						changeBorderToDefaultBorder();
					}
				}

			});
		}

		this.legacyDeviceModel = legacyDeviceModel;
		// Without a model deviceIcon stays null, and imageLabel is then created with no icon.
		if (legacyDeviceModel != null)
			deviceIcon = DeviceControllerUtils.retrieveDeviceController(legacyDeviceModel.getDeviceModel()).getDeviceIcon();

		if (showName) {
			// showName requires a non-null model, since the label text is read from the device's
			// jumper position.
			deviceName = new JLabel(Integer.toString(this.legacyDeviceModel.getDevice().getJumperPosition()), SwingConstants.CENTER);
			deviceName.setFont(new Font("Century Gothic", Font.BOLD, 9));
			deviceName.setMaximumSize(new Dimension(46, 10));
			deviceName.setAlignmentX(0.5f);
			add(deviceName);
			setPreferredSize(new Dimension(48, 80));
		}

		if (m_isDraggable) {
			dragSource = DragSource.getDefaultDragSource();
			// Copy and move gestures both start a drag, but drop targets created by the first
			// constructor accept ACTION_MOVE only.
			dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
		}

		imageLabel = new JLabel(deviceIcon);
		imageLabel.setAlignmentX(0.5f);
		imageLabel.setBackground(new Color(232, 237, 233));
		add(imageLabel);

		// Non-draggable slots act like buttons: a press notifies every registered ActionListener.
		if (!m_isDraggable) {
			addMouseListener(new MouseAdapter() {

				public void mousePressed(MouseEvent e) {
					fireActionListeners();
				}

			});

		}
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The default DragSource is shared, so this panel subscribes to its motion events only
		// while it is displayed; removeNotify unsubscribes in the reverse order.
		if (dragSource != null)
			dragSource.addDragSourceMotionListener(this);
	}

	@Override
	public void removeNotify() {
		if (dragSource != null)
			dragSource.removeDragSourceMotionListener(this);
		super.removeNotify();
	}

	public boolean isEmpty() {
		return empty;
	}

	public void changeBorderColorToOrange() {
		setBorder(new LineBorder(SystemColor.ORANGE, 2));
	}

	public void changeBorderToDefaultBorder() {
		setBorder(defaultBorder);
	}

	private void fireActionListeners() {
		// Every notification carries this panel as source, id 0 and an empty command string.
		ActionEvent event = new ActionEvent(this, 0, "");

		for (ActionListener listener : listeners) {
			listener.actionPerformed(event);
		}
	}

	public void registerListener(ActionListener listener) {
		listeners.add(listener);
	}

	public JLabel getImageLabel() {
		return imageLabel;
	}

	public LegacyDeviceModel getDeviceModel() {
		return legacyDeviceModel;
	}

	public void setDeviceModel(LegacyDeviceModel deviceModel) {
		legacyDeviceModel = deviceModel;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Selection replaces whatever border is showing: red and 2 px when selected, light gray and 1
	 * px when not.
	 */
	public void toggelSelected() {
		selected = !selected;

		Color borderColor;
		int thickness;

		if (selected) {
			borderColor = Color.RED;
			thickness = 2;
		} else {
			borderColor = Color.LIGHT_GRAY;
			thickness = 1;
		}

		setBorder(new LineBorder(borderColor, thickness));
		repaint();
	}

	public DeviceIcon getDeviceIcon() {
		return deviceIcon;
	}

	public void startPulsating() {
		// Installs the green line plus pulsating border before starting the animation;
		// stopPulsating stops it first and then restores defaultBorder.
		setBorder(compoundBorder);
		border.start();
	}

	public void stopPulsating() {
		border.stop();
		setBorder(defaultBorder);
	}

	/**
	 * Drag-source feedback needs no handling here; the ghost image follows the pointer through
	 * dragMouseMoved.
	 */
	@Override
	public void dragOver(DragSourceDragEvent ev) {
	}

	@Override
	public void dragDropEnd(DragSourceDropEvent dsde) {
		// Also called for drags that never set the started flag, and these are ignored; only the
		// started flag is cleared here, because the lock is released by drop or by
		// TravelBackToOrigin.
		if (!DragAndDropLock.isDragAndDropStarted())
			return;

		DragAndDropLock.setDragAndDropStarted(false);
		Container container = this;
		do {
			container = container.getParent();
		} while (!(container instanceof AcquireDevicePanel) && container != null);

		if (container != null) {
			AcquireDevicePanel panel = (AcquireDevicePanel) container;
			panel.stopPulsating(this);
		}
		GhostGlassPane glassPane = (GhostGlassPane) mainFrame.getGlassPane();

		// Cloned because the SwingUtilities conversions rewrite the point in place.
		Point p = (Point) dsde.getLocation().clone();

		SwingUtilities.convertPointFromScreen(p, glassPane);

		if (!dsde.getDropSuccess()) {
			// The return target is the centre of this slot in glass-pane coordinates: its
			// parent-relative location is converted to the screen, then into the glass pane, then
			// offset by half the width and height.
			Point end = (Point) getLocation().clone();

			SwingUtilities.convertPointToScreen(end, getParent());
			SwingUtilities.convertPointFromScreen(end, glassPane);

			end.x += getWidth() / 2;
			end.y += getHeight() / 2;

			// Ticks every 8 ms; the listener stops the timer itself after its last step.
			Timer backTimer = new Timer(8, new TravelBackToOrigin(glassPane, p, end));
			backTimer.start();
		} else {
			glassPane.setPoint(p);
			glassPane.repaint(glassPane.getRepaintRect());
		}
	}

	@Override
	public void dragEnter(DragSourceDragEvent ev) {
	}

	@Override
	public void dragExit(DragSourceEvent ev) {
	}

	@Override
	public void dragEnter(DropTargetDragEvent ev) {
	}

	@Override
	public void dragExit(DropTargetEvent ev) {
	}

	@Override
	public void dragOver(DropTargetDragEvent ev) {
		dropTargetDrag(ev);
	}

	/* Drop-related methods. */
	@Override
	public void dropActionChanged(DropTargetDragEvent ev) {
		dropTargetDrag(ev);
	}

	void dropTargetDrag(DropTargetDragEvent ev) {
		// Accepts whichever action the user currently chose; the swap is actually decided later in
		// drop.
		ev.acceptDrag(ev.getDropAction());
	}

	@Override
	public void dropActionChanged(DragSourceDragEvent dte) {

	}

	/* Drag-related methods. */
	@Override
	public void dragGestureRecognized(DragGestureEvent dge) {
		// Only one drag may run at a time; a gesture made while the lock is held starts no drag.
		if (DragAndDropLock.isLocked()) {
			DragAndDropLock.setDragAndDropStarted(false);
			return;
		}

		DragAndDropLock.setLocked(true);
		DragAndDropLock.setDragAndDropStarted(true);

		// A blank 1x1 drag image stands in for the native one, because the ghost is drawn on the
		// glass pane instead.
		Image emptyImage = createImage(1, 1);

		changeBorderToDefaultBorder();

		Point hotSpot = new Point(0, 0);
		Cursor cursor = closedHandToolkit.createCustomCursor(closedHandImage, hotSpot, "Grab");

		dge.startDrag(cursor, emptyImage, new Point(0, 0), new WaitSlotTransferHandler(this), this);

		Container container = this;
		do {
			container = container.getParent();
		} while (!(container instanceof AcquireDevicePanel) && container != null);

		if (container != null) {
			AcquireDevicePanel panel = (AcquireDevicePanel) container;
			panel.startPulsating(this);
		}

		GhostGlassPane glassPane = (GhostGlassPane) mainFrame.getGlassPane();
		glassPane.setVisible(true);

		// The drag origin is in this panel's coordinates, so it goes to the screen and then into
		// the glass pane.
		Point p = (Point) dge.getDragOrigin().clone();
		SwingUtilities.convertPointToScreen(p, this);
		SwingUtilities.convertPointFromScreen(p, glassPane);

		glassPane.setPoint(p);
		glassPane.repaint();
	}

	@Override
	public void dragMouseMoved(DragSourceDragEvent dsde) {
		if (!DragAndDropLock.isDragAndDropStarted())
			return;

		GhostGlassPane glassPane = (GhostGlassPane) mainFrame.getGlassPane();
		Point p = (Point) dsde.getLocation().clone();

		SwingUtilities.convertPointFromScreen(p, glassPane);

		glassPane.setPoint(p);
		glassPane.repaint(glassPane.getRepaintRect());
	}

	@Override
	public void drop(DropTargetDropEvent ev) {
		try {

			// The target is the component owning the DropTarget, and the source is the dragged
			// panel carried by WaitSlotTransferHandler's first flavor.
			WaitSlotPanel target = (WaitSlotPanel) ev.getDropTargetContext().getDropTarget().getComponent();
			WaitSlotPanel source = (WaitSlotPanel) ev.getTransferable().getTransferData(WaitSlotTransferHandler.supportedFlavors[0]);

			Container container = this;
			do {
				container = container.getParent();
			} while (!(container instanceof AcquireDevicePanel) && container != null);

			if (container != null) {
				AcquireDevicePanel panel = (AcquireDevicePanel) container;

				// A refused swap is rejected, so the source's dragDropEnd sees a failed drop and
				// animates the ghost back.
				if (!panel.allowDrop(source, target)) {
					ev.rejectDrop();
					return;
				}

				ev.acceptDrop(ev.getDropAction());
				panel.replace(source, target);
				// The lock is released here only for an accepted drop; a failed drop releases it
				// when the return animation ends.
				DragAndDropLock.setLocked(false);
			}

			GhostGlassPane glassPane = (GhostGlassPane) ObjectMother.getInstance().getMainFrame().getGlassPane();
			glassPane.startAnimation(SwingUtilities.convertRectangle(this, getVisibleRect(), glassPane));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a failed cast or a missing flavor, reports the drop as
			// unsuccessful.
			ev.dropComplete(false);
			return;
		}

		ev.dropComplete(true);
	}

	/**
	 * Animates the ghost from the drop point back to the slot centre, one step per timer tick.
	 */
	private class TravelBackToOrigin implements ActionListener {
		private Point startPoint;
		private Point endPoint;
		private GhostGlassPane glassPane;
		private int snapCurrent = 0;
		private static final int STEPS = 50;

		private TravelBackToOrigin(GhostGlassPane glassPane, Point start, Point end) {
			this.glassPane = glassPane;
			// With these swapped fields, the drawn position is endPoint (the drop point) plus the
			// distance to startPoint (the slot centre) times multi.
			this.startPoint = end; // we're traveling in reverse direction, so
									// start from the end
			this.endPoint = start;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			snapCurrent++;

			double multi = 0.0;

			if (snapCurrent > 0)
				multi = (1 - Math.pow(.9, snapCurrent - 1)) / (1 - Math.pow(.9, STEPS - 1));

			double snapX = endPoint.x + (startPoint.x - endPoint.x) * multi;
			double snapY = endPoint.y + (startPoint.y - endPoint.y) * multi;

			// It ends on the tick where multi would reach 1, so with the 8 ms timer the return
			// takes about 50 ticks (roughly 400 ms), and the last position is never drawn.
			if (snapCurrent == STEPS) {
				((Timer) e.getSource()).stop();

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Clears the ghost image and hides the glass pane on a later event-queue
						// turn, after this tick has finished.
						glassPane.setImage(null);
						glassPane.setVisible(false);
					}
				});

				DragAndDropLock.setLocked(false);
			} else {
				this.glassPane.setPoint(new Point((int) snapX, (int) snapY));
				this.glassPane.repaint(this.glassPane.getRepaintRect());
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Shows the hand cursor while the pointer is over the panel; mouseExited restores the
		// default cursor.
		Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
		this.setCursor(handCursor);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		Cursor handCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		this.setCursor(handCursor);
	}

	@Override
	public void mouseDragged(MouseEvent e) {

	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}

}
