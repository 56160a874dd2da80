// Stand-in for MiG Calendar's GridDimensionLayoutBean (not served by any registry): the size of the rows along one
// dimension of a date area; tells its listeners ("rowSizeNormal") when it changes.
package com.miginfocom.beans;

import com.miginfocom.util.gfx.geometry.SizeSpec;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class GridDimensionLayoutBean {

	private final PropertyChangeSupport m_pcs = new PropertyChangeSupport(this);
	private SizeSpec m_rowSizeNormal = new SizeSpec(null, null, null);

	public SizeSpec getRowSizeNormal() {
		return m_rowSizeNormal;
	}

	public void setRowSizeNormal(SizeSpec rowSize) {
		SizeSpec old = m_rowSizeNormal;
		m_rowSizeNormal = rowSize;
		m_pcs.firePropertyChange("rowSizeNormal", old, rowSize);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		m_pcs.addPropertyChangeListener(l);
	}
}
