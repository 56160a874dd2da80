/*
 * Holds the shared constants for the device access screens. They are localized display strings
 * taken from Messages, and image URLs that Config.getFullUrl resolves from relative resource
 * paths. As interface fields they are implicitly public static final, so each URL is resolved
 * once, when the interface is first initialized, and then reused by every class that reads it.
 * Most tree nodes and actions pair a text constant with an icon constant declared next to it.
 */
package com.mc.classic.ui.deviceaccess;

import com.mc.common.Config;
import com.mc.common.resource.Messages;

import java.net.URL;

/**
 * Implementors and static importers see these constants unqualified; the interface declares no
 * methods.
 */
public interface Defines
{
	String TREE_TEXT_ROOT = Messages.MSG_COMPONENT_DEVICE_ACCESS_2;
	String TREE_TEXT_ACCESS = Messages.MSG_COMPONENT_INTERACTIVE_ACCESS;
	String TREE_TEXT_COLLABORATION = Messages.MSG_COMPONENT_DEVICE_COLLABORATION;

	/**
	 * The root node has an icon here, but the access and collaboration texts above get their icons
	 * further down, as TREE_ICON_INTERACTIVE_GROUP and TREE_ICON_COLLABORATION.
	 */
	URL TREE_ICON_ROOT = Config.getFullUrl("images/monitor/tree_icon_root.png"); //$NON-NLS-1$

	String TREE_TEXT_RUNNING_TESTS = Messages.MSG_COMPONENT_RUNNING_TESTS;
	URL TREE_ICON_RUNNINGTESTS = Config.getFullUrl("images/monitor/tree_icon_running_tests.png"); //$NON-NLS-1$

	String TREE_TEXT_MONITORING_DEVICES = Messages.MSG_COMPONENT_MONITORING_DEVICES;
	URL TREE_ICON_MONITORING_DEVICES = Config.getFullUrl("images/monitor/tree_icon_monitoring_devices.png"); //$NON-NLS-1$

	String TREE_TEXT_SHARED_DEVICES = Messages.MSG_COMPONENT_VIEWABLE_DEVICES;
	URL TREE_ICON_SHARED_DEVICES = Config.getFullUrl("images/monitor/tree_icon_shared_devices.png"); //$NON-NLS-1$
	/**
	 * This path sits directly under images/ rather than images/monitor/ like the other entries.
	 */
	URL ICON_ITEM_ENTER_SHARED_DEVICE_CODE = Config
			.getFullUrl("images/DeviceProperty16.png"); //$NON-NLS-1$

	// a device is shared with this user
	String TREE_TEXT_VIEW_SHARED_DEVICES = Messages.MSG_COMPONENT_VIEW_SHARED_DEVICES;
	/**
	 * This is the same image path as TREE_ICON_SHARED_DEVICES, so both nodes show one icon;
	 * changing one path does not change the other.
	 */
	URL TREE_ICON_VIEW_SHARED_DEVICES = Config.getFullUrl("images/monitor/tree_icon_shared_devices.png"); //$NON-NLS-1$

	URL TREE_ICON_COLLABORATION = Config.getFullUrl("images/monitor/tree_icon_collaboration.png"); //$NON-NLS-1$
	/**
	 * It reuses the tree_icon_access image, matching TREE_TEXT_ACCESS.
	 */
	URL TREE_ICON_INTERACTIVE_GROUP = Config.getFullUrl("images/monitor/tree_icon_access.png"); //$NON-NLS-1$
	URL TREE_ICON_SCHEDULE = Config.getFullUrl("images/monitor/tree_icon_schedule.png"); //$NON-NLS-1$
	URL TREE_ICON_PRODUCTION_MONITOR = Config.getFullUrl("images/monitor/tree_icon_production_monitor.png"); //$NON-NLS-1$

	/**
	 * These are the singular item icons, next to the group icons declared above.
	 */
	URL TREE_ICON_MONITORING_DEVICE = Config.getFullUrl("images/monitor/tree_icon_monitoring_device.png"); //$NON-NLS-1$
	URL TREE_ICON_SHARED_DEVICE = Config.getFullUrl("images/monitor/tree_icon_shared_device.png"); //$NON-NLS-1$
	URL TREE_ICON_INTERACTIVE_DEVICE = Config.getFullUrl("images/monitor/tree_icon_interactive_device.png"); //$NON-NLS-1$
	URL TREE_ICON_PROJECT = Config.getFullUrl("images/monitor/tree_icon_project.png"); //$NON-NLS-1$

	/**
	 * These are dialog icons, one for each of the success, failure and interrupted outcomes.
	 */
	URL DIALOG_ICON_SUCCESS = Config.getFullUrl("images/monitor/dialog_icon_success.png"); //$NON-NLS-1$
	URL DIALOG_ICON_FAILURE = Config.getFullUrl("images/monitor/dialog_icon_failure.png"); //$NON-NLS-1$
	URL DIALOG_ICON_INTERRUPTED = Config.getFullUrl("images/monitor/dialog_icon_interrupted.png"); //$NON-NLS-1$

	URL USER_ICON_MONITOR = Config.getFullUrl("images/monitor/user_icon_monitor.png"); //$NON-NLS-1$
	URL USER_ICON_OWNER = Config.getFullUrl("images/monitor/user_icon_owner.png"); //$NON-NLS-1$

	/**
	 * Each action icon is followed directly by its label, so adding an action means adding both
	 * constants.
	 */
	URL ACTION_ICON_STOP_TEST = Config.getFullUrl("images/monitor/action_icon_stop_test.png"); //$NON-NLS-1$
	String ACTION_TEXT_STOP_TEST = Messages.MSG_COMPONENT_STOP_TEST;
	URL ACTION_ICON_STOP_MONITORING = Config.getFullUrl("images/monitor/action_icon_stop_monitoring.png"); //$NON-NLS-1$
	String ACTION_TEXT_STOP_MONITORING = Messages.MSG_COMPONENT_STOP_MONITORING;
	URL ACTION_ICON_STOP_SHARING = Config.getFullUrl("images/monitor/action_icon_stop_sharing.png"); //$NON-NLS-1$
	String ACTION_TEXT_STOP_SHARING = Messages.MSG_COMPONENT_STOP_SHARING_2;
	URL ACTION_ICON_CONNECT = Config.getFullUrl("images/monitor/action_icon_connect.png"); //$NON-NLS-1$
	String ACTION_TEXT_CONNECT = Messages.MSG_COMPONENT_CONNECT;
	URL ACTION_ICON_REMOVE_USER = Config.getFullUrl("images/monitor/action_icon_remove_user.png"); //$NON-NLS-1$
	String ACTION_TEXT_REMOVE_USER = Messages.MSG_COMPONENT_REMOVE_USER;
	URL ACTION_ICON_SEND_MESSAGE = Config.getFullUrl("images/monitor/action_icon_send_message.png"); //$NON-NLS-1$
	String ACTION_TEXT_SEND_MESSAGE = Messages.MSG_COMPONENT_SEND_MESSAGE;
	URL ACTION_ICON_INVITE_USERS = Config.getFullUrl("images/monitor/action_icon_invite_users.png"); //$NON-NLS-1$
	String ACTION_TEXT_INVITE_USERS = Messages.MSG_COMPONENT_INVITE_USERS_2;

	/**
	 * These images carry no text constant of their own.
	 */
	URL IMG_NO_DEVICE_SELECTED = Config.getFullUrl("images/monitor/img_no_device_selected.png"); //$NON-NLS-1$
	URL IMG_NOT_MONITORING_DEVICES = Config.getFullUrl("images/monitor/img_not_monitoring_devices.png"); //$NON-NLS-1$
	URL IMG_NOT_RUNNING_TESTS = Config.getFullUrl("images/monitor/img_not_running_tests.png"); //$NON-NLS-1$
	URL IMG_NOT_SHARING_DEVICES = Config.getFullUrl("images/monitor/img_not_sharing_devices.png"); //$NON-NLS-1$

}
