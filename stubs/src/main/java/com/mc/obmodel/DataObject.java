// Stand-in for the host's data-model object (not served by any registry): one record of named values
// kept by a DataAccess; relationships are resolved through the DataAccess by id.
package com.mc.obmodel;

import java.lang.reflect.Array;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataObject {
	DataAccess m_da;
	int m_id;
	boolean m_deleted;
	final Map<String, Object> m_values = new HashMap<>();
	final List<Object> m_listeners = new CopyOnWriteArrayList<>();

	protected DataObject() {
	}

	/** A new object of the store: stored on the next commit, dropped on rollback. */
	protected DataObject(DataAccess da) {
		m_da = da;
		da.added(this);
	}

	public DataAccess getDataAccess() {
		return m_da;
	}

	public int getObjectID() {
		return m_id;
	}

	public DataObject getPrimaryObject() {
		return this;
	}

	public boolean getIsDeleted() {
		return m_deleted;
	}

	public boolean isDeletedObject() {
		return m_deleted;
	}

	/** Listeners (IDataInterest) of this object only. */
	public void addListener(Object l) {
		m_listeners.add(l);
	}

	public void delete() {
		m_da.deleted(this);
	}

	/** A new object of the store with this one's values and its own ID. */
	public DataObject cloneDataObject() {
		DataObject c = m_da.instantiate(getClass());
		m_da.added(c);
		synchronized (m_da) {
			c.m_values.putAll(m_values);
			c.m_values.put("ID", c.m_id);
		}
		return c;
	}

	/** Re-reads this object (and so its relationships) from the server unless it has unsaved changes. */
	public void loadCollection() {
		m_da.reload(this);
	}

	/** Renames the object. */
	public void fromString(String name) {
		put("Name", name);
	}

	@Override
	public String toString() {
		Object name = get("Name");
		return name != null ? name.toString() : getClass().getSimpleName() + " " + m_id;
	}

	// value access

	Object get(String key) {
		synchronized (m_da) {
			return m_values.get(key);
		}
	}

	protected void put(String key, Object value) {
		m_da.changing(this);
		synchronized (m_da) {
			m_values.put(key, value);
		}
	}

	protected String s(String key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	protected int i(String key) {
		Object v = get(key);
		return v instanceof Number n ? n.intValue() : v == null || v.toString().isEmpty() ? 0 : Integer.parseInt(v.toString().trim());
	}

	protected long l(String key) {
		Object v = get(key);
		return v instanceof Number n ? n.longValue() : v == null || v.toString().isEmpty() ? 0 : Long.parseLong(v.toString().trim());
	}

	protected double d(String key) {
		Object v = get(key);
		return v instanceof Number n ? n.doubleValue() : v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString().trim());
	}

	protected boolean b(String key) {
		Object v = get(key);
		return v instanceof Boolean x ? x : v != null && ("true".equalsIgnoreCase(v.toString()) || "1".equals(v.toString()));
	}

	protected Date date(String key) {
		return new Date(l(key));
	}

	protected byte[] bytes(String key) {
		Object v = get(key);
		return v == null ? null : v instanceof byte[] x ? x : Base64.getDecoder().decode(v.toString());
	}

	protected <T extends DataObject> T ref(Class<T> type, String key) {
		return m_da.findObject(type, i(key));
	}

	protected <T extends DataObject> T[] kids(Class<T> type, String key) {
		return m_da.select(type, key, m_id);
	}

	@SuppressWarnings("unchecked")
	static <T> T[] array(Class<T> type, List<?> items) {
		return items.toArray((T[]) Array.newInstance(type, items.size()));
	}
}
