// Stand-in for MiG Calendar's DefaultCommand (not served by any registry): a command id with an attribute key,
// a value and the name of the target shape (null = the shape the command belongs to).
package com.miginfocom.util.command;

public class DefaultCommand {

	private final Object m_command, m_key, m_value, m_target;

	public DefaultCommand(Object command, Object key, Object value, Object target) {
		m_command = command;
		m_key = key;
		m_value = value;
		m_target = target;
	}
}
