package com.mc.classic.ui.components.phone.select;

import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.classic.ui.deviceaccess.devicemodel.tracking.DeviceTracker;

/**
 * Interface for a phone select model. A phone select model manages phone select panels that show device phone dialogs in tabs for
 * devices that have been selected.
 * <p>
 */
public interface IPhoneSelectModel
{
    /**
     * Get the device tag for the virtual phone. A device tag identifies the type of virtual phone used in the phone select panel.
     *
     * @return device tag value
     */
    public String getDeviceTag();

    /**
     * Get the device tracker used for tracking devices that are open in the phone select panel.
     *
     * @return device tracker
     */
    public DeviceTracker getDeviceTracker();

    /**
     * Has a device been slotted in the phone select panel yet.
     *
     * @return true if a device has been slotted in the phone select panel, false otherwise
     */
    public boolean isDeviceSlotted();

    /**
     * For a device that is show in the specified virtual phone, the selectDeviceModel() method is called if that device is selected
     * in the tab. This allows access to the device's PhoneInnerPanel for the device tag, if needed.
     *
     * @param deviceModel
     *  device selected in tab
     */
    public void selectDeviceModel ( LegacyDeviceModel deviceModel );
}
