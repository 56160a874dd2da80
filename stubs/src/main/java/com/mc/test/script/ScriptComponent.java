// Stand-in for the host's script component (not served by any registry): a named part of a script, backed by
// its data object.
package com.mc.test.script;

import com.mc.obmodel.DataObject;

public class ScriptComponent {
	private final DataObject m_scriptElement;
	private String m_name;

	public ScriptComponent(DataObject scriptElement, String name) {
		m_scriptElement = scriptElement;
		m_name = name;
	}

	public DataObject getScriptElement() {
		return m_scriptElement;
	}

	public String getName() {
		return m_name;
	}

	/** Takes the name typed by the user. */
	public void fromString(String name) {
		m_name = name;
	}

	@Override
	public String toString() {
		return m_name;
	}
}
