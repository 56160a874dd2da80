// Stand-in for the host's client object store (not served by any registry): the data objects the
// stand-in server sends, with transactions that apply changes to the server (or undo them) and tell
// the listeners (IDataAdded, IDataInterest, IDataTransaction).
package com.mc.obmodel;

import com.mc.net.NetSession;
import com.mc.net.server.StandInServer;
import com.mc.obmodel.callback.IDataAdded;
import com.mc.obmodel.callback.IDataInterest;
import com.mc.obmodel.callback.IDataTransaction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataAccess {
	private final NetSession m_net;
	private final StandInServer m_server;
	private final Map<String, Map<Integer, DataObject>> m_store = new HashMap<>();
	private final List<Object> m_listeners = new CopyOnWriteArrayList<>();
	private final Map<DataObject, Map<String, Object>> m_before = new LinkedHashMap<>();
	private final List<DataObject> m_added = new ArrayList<>();
	private final List<DataObject> m_deleted = new ArrayList<>();
	private final DataQueue m_queue = new DataQueue();

	/** Fills the store from the server; the server then sends the device data to the session. */
	public DataAccess(NetSession net) {
		m_net = net;
		m_server = net.getServer();
		for (String type : m_server.getTypes()) {
			Class<? extends DataObject> cls = classOf(type);
			if (cls != null)
				m_server.getTable(type).forEach((id, values) -> {
					DataObject o = instantiate(cls);
					o.m_id = id;
					o.m_values.putAll(values);
					table(type).put(id, o);
				});
		}
		m_queue.start();
		m_server.attach(this, net);
	}

	public NetSession getDataNetwork() {
		return m_net;
	}

	public Muser getMuser() {
		return findObject(Muser.class, m_server.getSignedInMuserId());
	}

	public Customer getCustomer() {
		Muser m = getMuser();
		return m == null ? null : m.getCustomer();
	}

	public String getPassword() {
		return m_net.getPassword();
	}

	public GlobalData getGlobalData() {
		GlobalData[] g = getTrackingObjects(GlobalData.class);
		return g.length > 0 ? g[0] : null;
	}

	public synchronized <T extends DataObject> T findObject(Class<T> type, int id) {
		DataObject o = table(type.getSimpleName()).get(id);
		return o == null || o.m_deleted ? null : type.cast(o);
	}

	public synchronized <T extends DataObject> T[] getTrackingObjects(Class<T> type) {
		return select(type, null, 0);
	}

	/** The objects of a class whose value key equals id (all of them for a null key). */
	public synchronized <T extends DataObject> T[] select(Class<T> type, String key, int id) {
		List<T> out = new ArrayList<>();
		for (DataObject o : table(type.getSimpleName()).values())
			if (!o.m_deleted && (key == null || o.i(key) == id))
				out.add(type.cast(o));
		return DataObject.array(type, out);
	}

	/** The first object of a class whose value key equals value. */
	public synchronized <T extends DataObject> T findBy(Class<T> type, String key, Object value) {
		for (DataObject o : table(type.getSimpleName()).values())
			if (!o.m_deleted && value != null && value.toString().equals(o.s(key)))
				return type.cast(o);
		return null;
	}

	/** IDataAdded, IDataInterest and IDataTransaction listeners of the whole store. */
	public void addListener(Object l) {
		m_listeners.add(l);
	}

	/** Changes are collected from the last commit or rollback on; a transaction only names them. */
	public void beginTransaction(String name) {
	}

	/** Sends every change since the last commit or rollback to the server, then tells the listeners. */
	public void commit() {
		List<DataObject> added = new ArrayList<>(), deleted;
		Map<DataObject, Map<String, Object>> changed;
		synchronized (this) {
			changed = new LinkedHashMap<>(m_before);
			deleted = new ArrayList<>(m_deleted);
			for (DataObject o : m_added)
				if (!o.m_deleted)
					added.add(o);
			for (DataObject o : changed.keySet())
				if (o.m_id == 0) {
					o.m_id = m_server.newId(type(o));
					added.add(o);
				}
			changed.keySet().removeAll(added);
			changed.keySet().removeAll(deleted);
			for (DataObject o : added)
				store(o);
			for (DataObject o : changed.keySet())
				store(o);
			for (DataObject o : deleted) {
				if (!m_added.contains(o))
					m_server.remove(this, type(o), o.m_id);
				table(type(o)).remove(o.m_id);
			}
			clear();
		}
		for (DataObject o : added)
			tellAdded(o);
		changed.forEach((o, old) -> tellChanged(copy(o, old), o));
		for (DataObject o : deleted)
			tellDeleted(o);
		tellTransaction();
	}

	/** Undoes every change since the last commit or rollback, then tells the listeners. */
	public void rollback() {
		Map<DataObject, Map<String, Object>> changed;
		List<DataObject> added;
		synchronized (this) {
			changed = new LinkedHashMap<>(m_before);
			added = new ArrayList<>(m_added);
			for (DataObject o : added)
				table(type(o)).remove(o.m_id);
			for (DataObject o : m_deleted)
				o.m_deleted = false;
			Map<DataObject, Map<String, Object>> now = new LinkedHashMap<>();
			changed.forEach((o, old) -> {
				now.put(o, new HashMap<>(o.m_values));
				o.m_values.clear();
				o.m_values.putAll(old);
			});
			changed = now;
			clear();
		}
		changed.forEach((o, undone) -> tellChanged(copy(o, undone), o));
		for (DataObject o : added)
			tellDeleted(o);
		tellTransaction();
	}

	// used by the data objects

	synchronized void added(DataObject o) {
		o.m_da = this;
		if (o.m_id == 0)
			o.m_id = m_server.newId(type(o));
		table(type(o)).put(o.m_id, o);
		m_added.add(o);
	}

	synchronized void changing(DataObject o) {
		if (!m_added.contains(o) && !m_before.containsKey(o))
			m_before.put(o, new HashMap<>(o.m_values));
	}

	synchronized void deleted(DataObject o) {
		if (!o.m_deleted) {
			o.m_deleted = true;
			m_deleted.add(o);
		}
	}

	synchronized void reload(DataObject o) {
		String type = type(o);
		if (m_added.contains(o) || o.m_id != 0 && m_before.containsKey(o))
			return;
		if (o.m_id == 0) {
			o.m_id = m_server.findId(type, "ID", o.m_values.get("ID"));
			m_before.remove(o);
		}
		Map<String, Object> values = o.m_id == 0 ? null : m_server.getRecord(type, o.m_id);
		if (values != null) {
			o.m_values.clear();
			o.m_values.putAll(values);
		}
	}

	DataObject instantiate(Class<? extends DataObject> cls) {
		try {
			var c = cls.getDeclaredConstructor();
			c.setAccessible(true);
			DataObject o = c.newInstance();
			o.m_da = this;
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A change made on the server by someone else: applied in order on the DataQueue thread. */
	public void serverChanged(String type, int id, Map<String, Object> values) {
		Class<? extends DataObject> cls = classOf(type);
		if (cls == null)
			return;
		m_queue.post(() -> {
			DataObject o, old = null;
			boolean isNew = false;
			synchronized (this) {
				o = table(type).get(id);
				if (values == null) {
					if (o == null)
						return;
					o.m_deleted = true;
					table(type).remove(id);
				} else if (o == null) {
					o = instantiate(cls);
					o.m_id = id;
					o.m_values.putAll(values);
					table(type).put(id, o);
					isNew = true;
				} else {
					old = copy(o, o.m_values);
					o.m_values.clear();
					o.m_values.putAll(values);
				}
			}
			if (values == null)
				tellDeleted(o);
			else if (isNew)
				tellAdded(o);
			else
				tellChanged(old, o);
		});
	}

	// helpers

	private void store(DataObject o) {
		m_server.store(this, type(o), o.m_id, o.m_values);
		DataObject kept = table(type(o)).get(o.m_id);
		if (kept == null)
			table(type(o)).put(o.m_id, o);
		else if (kept != o) {
			kept.m_values.clear();
			kept.m_values.putAll(o.m_values);
		}
	}

	private void clear() {
		m_before.clear();
		m_added.clear();
		m_deleted.clear();
	}

	private DataObject copy(DataObject o, Map<String, Object> values) {
		DataObject c = instantiate(o.getClass());
		c.m_id = o.m_id;
		c.m_values.putAll(values);
		return c;
	}

	private Map<Integer, DataObject> table(String type) {
		return m_store.computeIfAbsent(type, t -> new LinkedHashMap<>());
	}

	private static String type(DataObject o) {
		return o.getClass().getSimpleName();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends DataObject> classOf(String type) {
		try {
			Class<?> c = Class.forName(DataAccess.class.getPackageName() + "." + type);
			return DataObject.class.isAssignableFrom(c) ? (Class<? extends DataObject>) c : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private void tellAdded(DataObject o) {
		for (Object l : m_listeners)
			if (l instanceof IDataAdded a)
				a.eventObjectAdded(o);
	}

	private void tellChanged(DataObject old, DataObject o) {
		for (Object l : interested(o))
			((IDataInterest) l).eventObjectDataChange(old, o);
	}

	private void tellDeleted(DataObject o) {
		for (Object l : interested(o))
			((IDataInterest) l).eventObjectDeleted(o);
	}

	private List<Object> interested(DataObject o) {
		List<Object> out = new ArrayList<>();
		for (Object l : m_listeners)
			if (l instanceof IDataInterest)
				out.add(l);
		for (Object l : o.m_listeners)
			if (l instanceof IDataInterest && !out.contains(l))
				out.add(l);
		return out;
	}

	private void tellTransaction() {
		for (Object l : m_listeners)
			if (l instanceof IDataTransaction t)
				t.xactCompleteEvent();
	}
}
