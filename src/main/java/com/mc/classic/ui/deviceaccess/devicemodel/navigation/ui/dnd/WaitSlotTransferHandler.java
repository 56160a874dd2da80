/*
 * Wraps a WaitSlotPanel as a drag-and-drop payload offered under one JVM-local object-reference
 * MIME type; getTransferData hands back the panel instance itself, so the drop side receives that
 * same object rather than a serialized copy.
 */
package com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.dnd;

import com.mc.classic.ui.deviceaccess.devicemodel.navigation.ui.WaitSlotPanel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class WaitSlotTransferHandler implements Transferable {
	private WaitSlotPanel waitSlotPanel = null;
	public static final DataFlavor[] supportedFlavors = { null };
	static {
		try {
			// Filled once when the class loads; if construction throws, the trace is printed and
			// the array's only entry stays null.
			supportedFlavors[0] = new DataFlavor("application/x-java-jvm-local-objectref");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public WaitSlotTransferHandler(WaitSlotPanel waitSlotPanel) {
		this.waitSlotPanel = waitSlotPanel;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (flavor.isMimeTypeEqual("application/x-java-jvm-local-objectref")) {
			return this.waitSlotPanel;
		}
		else {
			// Any other MIME type yields null instead of an UnsupportedFlavorException.
			return null;
		}
	}

	public DataFlavor[] getTransferDataFlavors() {
		return supportedFlavors;

	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.isMimeTypeEqual("application/x-java-jvm-local-objectref");
	}
}
