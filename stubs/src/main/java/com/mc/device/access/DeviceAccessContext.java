// Stand-in for the host's device-access context (not served by any registry): holds the device models,
// their controllers, the time manager and the phone resources of the signed-in session.
package com.mc.device.access;

import com.mc.common.TimeManager;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.phone_resources.PhoneResourceManager;
import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceAccessContext {
	private static DeviceAccessContext s_default;

	private final MainFrame m_mainFrame;
	private final DataAccess m_dataAccess;
	private final TimeManager m_timeManager;
	private final PhoneResourceManager m_phoneResourceManager = new PhoneResourceManager();
	private final Map<DeviceModel, DeviceController> m_controllers = new ConcurrentHashMap<>();
	private final DeviceModelManager m_deviceManager;

	private DeviceAccessContext(MainFrame frame) {
		m_mainFrame = frame;
		m_dataAccess = frame.getDataAccess();
		m_timeManager = new TimeManager(m_dataAccess);
		m_deviceManager = new DeviceModelManager(m_dataAccess, frame.getEnsembleManager());
		m_deviceManager.addDeviceStateListener(new com.mc.device.access.utils.DeviceStateListenerAdapter() {
			@Override
			public void deviceAdded(DeviceModel device) {
				getController(device);
			}
		});
		for (DeviceModel dm : m_deviceManager.getAllDevices())
			getController(dm);
	}

	public static synchronized DeviceAccessContext createDefaultContext(MainFrame frame) {
		s_default = new DeviceAccessContext(frame);
		return s_default;
	}

	public static synchronized DeviceAccessContext getDefaultContext() {
		if (s_default == null)
			throw new IllegalStateException("The device access context has not been created");
		return s_default;
	}

	public MainFrame getMainFrame() {
		return m_mainFrame;
	}

	public DataAccess getDataAccess() {
		return m_dataAccess;
	}

	public TimeManager getTimeManager() {
		return m_timeManager;
	}

	public DeviceModelManager getDeviceManager() {
		return m_deviceManager;
	}

	public PhoneResourceManager getPhoneResourceManager() {
		return m_phoneResourceManager;
	}

	/** The controller of a model of this context's manager, or null for any other model. */
	public DeviceController getController(DeviceModel model) {
		if (model == null || m_deviceManager.getDeviceForID(model.getDeviceID()) != model)
			return null;
		return m_controllers.computeIfAbsent(model, m -> new DeviceController(m, this));
	}

	public List<DeviceController> getDevices() {
		List<DeviceController> result = new ArrayList<>();
		for (DeviceModel dm : m_deviceManager.getAllDevices())
			result.add(getController(dm));
		return result;
	}

	/** Makes the controller's device the selected one of the session. */
	public void fireControllerSelected(Object source, DeviceController controller) {
		if (controller != null)
			m_mainFrame.getEnsembleManager().setSelectedDevice(controller.getModel().getDeviceIF());
	}
}
