// Stand-in for the host's device and data server (not served by any registry): an in-process server
// that loads its state from the sample data file, signs in the sample user, holds the device locks
// and wait queues, and answers each request by computing from its state.
package com.mc.net.server;

import com.mc.net.NetMessage;
import com.mc.net.NetSession;
import com.mc.netobjects.*;
import com.mc.obmodel.DataAccess;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class StandInServer {
	public static final int LOCK_PRIMARY = 1, LOCK_TEST = 2, LOCK_MONITOR = 4;
	/** The sample data: a file named by this system property, else the resource. */
	public static final String DATA_PROPERTY = "standin.data";
	private static final String DATA_RESOURCE = "/standin/sample-data.xml";

	public interface LockListener {
		void lockChanged(int deviceId);
	}

	private record Lock(int muserId, Date time) {
	}

	private record Client(DataAccess da, NetSession session) {
	}

	private final Map<String, TreeMap<Integer, Map<String, Object>>> m_tables = new HashMap<>();
	private final Map<String, String> m_passwords = new HashMap<>();
	private final Map<Integer, Map<Integer, Lock>> m_locks = new HashMap<>();
	private final Map<Integer, List<Integer>> m_queues = new HashMap<>();
	private final Map<Integer, ScheduledFuture<?>> m_runningScripts = new HashMap<>();
	private final Set<Integer> m_pendingRestarts = new HashSet<>();
	private final Map<Integer, Long> m_waitUntil = new HashMap<>();
	private final List<FeatureRequestEmail> m_sentEmails = new CopyOnWriteArrayList<>();
	private final List<LockListener> m_lockListeners = new CopyOnWriteArrayList<>();
	private final List<Client> m_clients = new CopyOnWriteArrayList<>();
	private final ScheduledExecutorService m_timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "StandInServer timer");
		t.setDaemon(true);
		return t;
	});
	private int m_sessions;
	private int m_signedIn;
	private String m_signedInPassword;

	/** Loads the sample data, signs in its user (the SignIn entry) and starts the portal's page server. */
	public StandInServer() {
		load(m_tables);
		Map<String, Object> signIn = first("SignIn");
		if (signIn == null || !signIn(String.valueOf(signIn.get("Email")), String.valueOf(signIn.get("Password"))))
			throw new IllegalStateException("The sample data's user cannot sign in");
		for (Map<String, Object> l : table("Lock").values())
			m_locks.computeIfAbsent(num(l, "DeviceID"), d -> new HashMap<>()).put(num(l, "Type"), new Lock(num(l, "MuserID"), new Date()));
		for (Map<String, Object> q : table("Queue").values())
			m_queues.computeIfAbsent(num(q, "DeviceID"), d -> new ArrayList<>()).add(num(q, "MuserID"));
		StandInPortal.start();
	}

	private synchronized boolean signIn(String email, String password) {
		for (Map.Entry<Integer, Map<String, Object>> m : table("Muser").entrySet())
			if (email.equalsIgnoreCase(String.valueOf(m.getValue().get("Email"))) && password.equals(m_passwords.get(email.toLowerCase()))) {
				m_signedIn = m.getKey();
				m_signedInPassword = password;
				return true;
			}
		return false;
	}

	public int getSignedInMuserId() {
		return m_signedIn;
	}

	public String getSignedInPassword() {
		return m_signedInPassword;
	}

	public synchronized String openSession(NetSession session) {
		return "standin-" + (++m_sessions) + "-" + Integer.toHexString(System.identityHashCode(session));
	}

	/** A client store is filled: it gets later changes, and its session gets the device data. */
	public void attach(DataAccess da, NetSession session) {
		m_clients.add(new Client(da, session));
		session.receiveDeviceData(deviceData());
	}

	// data records (what a DataAccess gets)

	public synchronized Set<String> getTypes() {
		return new TreeSet<>(m_tables.keySet());
	}

	/** The records of a type the signed-in user may see, by id. */
	public synchronized Map<Integer, Map<String, Object>> getTable(String type) {
		Map<Integer, Map<String, Object>> out = new LinkedHashMap<>();
		table(type).forEach((id, r) -> {
			if (visible(type, id, r))
				out.put(id, new HashMap<>(r));
		});
		return out;
	}

	public synchronized Map<String, Object> getRecord(String type, int id) {
		Map<String, Object> r = table(type).get(id);
		return r == null ? null : new HashMap<>(r);
	}

	/** The id of the first record whose key has the value, or 0. */
	public synchronized int findId(String type, String key, Object value) {
		for (Map.Entry<Integer, Map<String, Object>> e : table(type).entrySet())
			if (value != null && value.toString().equals(String.valueOf(e.getValue().get(key))))
				return e.getKey();
		return 0;
	}

	public synchronized int newId(String type) {
		TreeMap<Integer, Map<String, Object>> t = table(type);
		int id = (t.isEmpty() ? 0 : t.lastKey()) + 1;
		t.put(id, new HashMap<>());
		return id;
	}

	public void store(DataAccess origin, String type, int id, Map<String, Object> values) {
		synchronized (this) {
			table(type).put(id, new HashMap<>(values));
		}
		push(origin, type, id);
	}

	public void remove(DataAccess origin, String type, int id) {
		synchronized (this) {
			table(type).remove(id);
		}
		push(origin, type, id);
	}

	/** The feature-request e-mails received (recorded, never sent). */
	public List<FeatureRequestEmail> getSentEmails() {
		return List.copyOf(m_sentEmails);
	}

	// locks and wait queue

	public void addLockListener(LockListener l) {
		m_lockListeners.add(l);
	}

	/** Null when granted, else the reason it was refused. */
	public synchronized String requestLock(int deviceId, int muserId, int lockType) {
		if (!table("Device").containsKey(deviceId))
			return "Unknown device " + deviceId;
		if (m_pendingRestarts.contains(ensembleOf(deviceId)))
			return "The device's rack is about to restart";
		Lock held = locks(deviceId).get(lockType);
		if (held != null && held.muserId() != muserId)
			return "The device is in use by " + userName(held.muserId());
		List<Integer> queue = getQueue(deviceId);
		if (held == null && lockType == LOCK_PRIMARY && !queue.isEmpty() && queue.get(0) != muserId)
			return "The device is reserved for " + userName(queue.get(0));
		if (held == null) {
			locks(deviceId).put(lockType, new Lock(muserId, new Date()));
			m_queues.getOrDefault(deviceId, new ArrayList<>()).remove((Integer) muserId);
			lockChanged(deviceId);
		}
		return null;
	}

	/** Releasing a primary lock hands it to the head of the queue (taken out of the queue). */
	public synchronized void releaseLock(int deviceId, int muserId, int lockType) {
		Lock held = locks(deviceId).get(lockType);
		if (held == null || held.muserId() != muserId)
			return;
		locks(deviceId).remove(lockType);
		if (lockType == LOCK_PRIMARY)
			chargeTime(deviceId, muserId, held.time());
		int ensemble = ensembleOf(deviceId);
		if (m_pendingRestarts.contains(ensemble) && !ensembleLocked(ensemble))
			restart(ensemble);
		else if (lockType == LOCK_PRIMARY)
			grantToQueueHead(deviceId);
		lockChanged(deviceId);
	}

	/** The 1-based place in the device's queue, or -1 when refused; a free device goes at once to the head. */
	public synchronized int enqueue(int deviceId, int muserId) {
		Lock held = locks(deviceId).get(LOCK_PRIMARY);
		if (!table("Device").containsKey(deviceId) || held != null && held.muserId() == muserId)
			return -1;
		List<Integer> queue = m_queues.computeIfAbsent(deviceId, d -> new ArrayList<>());
		if (!queue.contains(muserId))
			queue.add(muserId);
		int place = queue.indexOf(muserId) + 1;
		if (held == null)
			grantToQueueHead(deviceId);
		lockChanged(deviceId);
		return place;
	}

	public synchronized void dequeue(int deviceId, int muserId) {
		if (m_queues.getOrDefault(deviceId, new ArrayList<>()).remove((Integer) muserId))
			lockChanged(deviceId);
	}

	/** The muser id holding the lock, 0 when free. */
	public synchronized int getLockOwner(int deviceId, int lockType) {
		Lock held = locks(deviceId).get(lockType);
		return held == null ? 0 : held.muserId();
	}

	public synchronized Date getLockTime(int deviceId, int lockType) {
		Lock held = locks(deviceId).get(lockType);
		return held == null ? null : held.time();
	}

	public synchronized List<Integer> getQueue(int deviceId) {
		return new ArrayList<>(m_queues.getOrDefault(deviceId, List.of()));
	}

	// requests

	/** The server's answer to a message (null when it has none). */
	public NetMessage handle(NetSession session, NetMessage m) {
		if (m instanceof AvailablePackageRequest r)
			return availablePackages(r.getCustomerID());
		if (m instanceof RequestAvailableCleanupScripts r)
			return cleanupScripts(r);
		if (m instanceof RequestRunCleanupScriptset r)
			return runScript(session, r.getDeviceID(), r.getCleanupScriptObject());
		if (m instanceof RequestStopCleanupScriptset r)
			return stopScript(r.getDeviceID(), r.getCleanupScriptObject());
		if (m instanceof ReloadCleanupScripts) {
			reloadTable("CleanupScript");
			return null;
		}
		if (m instanceof ResetDeviceRequest r)
			return reset(r);
		if (m instanceof EnsembleAdministration r)
			return administer(r);
		if (m instanceof FeatureRequestEmail r)
			m_sentEmails.add(r);
		if (m instanceof UploadScheduleResult r)
			return upload(r);
		if (m instanceof ServerWaitTime r)
			synchronized (this) {
				m_waitUntil.put(r.getDeviceID(), System.currentTimeMillis() + r.getWaitTime());
			}
		if (m instanceof UserAvailableTimeRequest r)
			return availableTime(r.getMuserUsageID());
		return null;
	}

	private synchronized AvailablePackageResponse availablePackages(int customerId) {
		List<com.mc.netobjects.Package> out = new ArrayList<>();
		table("PackageInstance").forEach((id, pi) -> {
			if (bool(pi, "IsOffered") && !subscribed(customerId, id)) {
				com.mc.netobjects.Package p = new com.mc.netobjects.Package();
				p.setID(id);
				p.setName(String.valueOf(pi.get("Name")));
				p.setDeviceCount(select("PackageInstanceDevice", "PackageInstanceID", id).size());
				out.add(p);
			}
		});
		AvailablePackageResponse r = new AvailablePackageResponse();
		r.setPackage(out.toArray(new com.mc.netobjects.Package[0]));
		return r;
	}

	private synchronized ResponseAvailableCleanupScripts cleanupScripts(RequestAvailableCleanupScripts q) {
		Map<String, Object> device = table("Device").get(q.getDeviceID());
		List<CleanupScriptObject> out = new ArrayList<>();
		if (device != null)
			for (Map<String, Object> s : table("CleanupScript").values()) {
				int type = num(s, "DeviceTypeID");
				if ((type == 0 || type == num(device, "DeviceTypeID")) && (q.getIsAdmin() || !bool(s, "AdminOnly"))
						&& (!q.getIsAvailableTest() || !m_runningScripts.containsKey(q.getDeviceID())))
					out.add(script(s));
			}
		ResponseAvailableCleanupScripts r = new ResponseAvailableCleanupScripts();
		r.setCleanupScriptObject(out.toArray(new CleanupScriptObject[0]));
		return r;
	}

	private synchronized NetMessage runScript(NetSession session, int deviceId, CleanupScriptObject o) {
		Map<String, Object> s = o == null ? null : table("CleanupScript").get(findId("CleanupScript", "ScriptsetID", o.getScriptsetID()));
		if (s == null || m_runningScripts.containsKey(deviceId))
			return status(o == null ? 0 : o.getScriptsetID(), 3);
		int scriptset = o.getScriptsetID(), outcome = bool(s, "Fails") ? 3 : 2;
		m_runningScripts.put(deviceId, m_timer.schedule(() -> {
			synchronized (this) {
				m_runningScripts.remove(deviceId);
			}
			session.receive(status(scriptset, outcome));
		}, Math.max(1, num(s, "RunSeconds")), TimeUnit.SECONDS));
		return status(scriptset, 1);
	}

	private synchronized NetMessage stopScript(int deviceId, CleanupScriptObject o) {
		ScheduledFuture<?> run = m_runningScripts.remove(deviceId);
		if (run == null || !run.cancel(false))
			return null;
		return status(o.getScriptsetID(), 4);
	}

	private synchronized ResetDeviceResponse reset(ResetDeviceRequest q) {
		ResetDeviceResponse r = new ResetDeviceResponse();
		Map<String, Object> device = table("Device").get(q.getDeviceID());
		int owner = getLockOwner(q.getDeviceID(), LOCK_PRIMARY);
		if (device == null)
			r.setFailureMessage("Unknown device " + q.getDeviceID());
		else if (owner != 0 && owner != m_signedIn)
			r.setFailureMessage(device.get("Name") + " is in use by " + userName(owner));
		else {
			device.put("ResetCount", num(device, "ResetCount") + 1);
			r.setSuccess(true);
		}
		return q.getResponseNeeded() ? r : null;
	}

	private NetMessage administer(EnsembleAdministration q) {
		int reloaded = 0;
		synchronized (this) {
			int ensemble = ensembleOf(q.getDeviceID());
			if (q.getImmediateRestart())
				restart(ensemble);
			else if (q.getDelayedRestart()) {
				m_pendingRestarts.add(ensemble);
				if (!ensembleLocked(ensemble))
					restart(ensemble);
			}
			if (q.getReloadDevice()) {
				reloaded = findId("Device", "JumperPosition", q.getReloadDeviceID());
				Map<String, Object> fresh = reloaded == 0 ? null : loadFresh().get("Device").get(reloaded);
				if (fresh != null)
					table("Device").put(reloaded, fresh);
			}
		}
		if (reloaded != 0) {
			push(null, "Device", reloaded);
			DeviceDataUpdate u = new DeviceDataUpdate();
			u.setDeviceID(reloaded);
			for (Client c : m_clients) {
				c.session().receive(u);
				c.session().receiveDeviceData(deviceData());
			}
		}
		return null;
	}

	private UploadScheduleResultResponse upload(UploadScheduleResult q) {
		int resultId, scheduleResultId;
		synchronized (this) {
			scheduleResultId = newId("ScheduleResult");
			Map<String, Object> sr = table("ScheduleResult").get(scheduleResultId);
			sr.put("Name", q.getName());
			sr.put("CustomerID", q.getCustomerID());
			sr.put("RunBy", q.getRunBy());
			sr.put("ScriptReturnCode", q.getScriptReturnCode());
			sr.put("StartTime", q.getStartTime());
			sr.put("TotalRunTimeInMilliseconds", q.getTotalRunTimeInMilliseconds());
			resultId = 0;
			Map<Long, Integer> steps = new HashMap<>();
			for (ResultInfo ri : q.getResultInfo()) {
				int id = newId("Result");
				table("Result").get(id).putAll(Map.of("ScheduleResultID", scheduleResultId, "DeviceID", ri.getDeviceID(),
						"TempID", ri.getTempID(), "ScriptReturnCode", String.valueOf(ri.getScriptReturnCode())));
				resultId = resultId == 0 ? id : resultId;
			}
			for (ResultStepInfo si : q.getResultStepInfo()) {
				int id = newId("ResultStep");
				steps.put(si.getTempID(), id);
				table("ResultStep").get(id).putAll(Map.of("ResultTempID", si.getResultID(), "StepNumber", si.getStepNumber(),
						"StartOffsetInMilliseconds", si.getStartOffsetInMilliseconds(),
						"ImageBytes", si.getStartPhoneImage() == null ? 0 : si.getStartPhoneImage().length));
			}
			for (ResultVariableInfo vi : q.getResultVariableInfo())
				table("ResultVariable").get(newId("ResultVariable")).putAll(Map.of("ResultStepID",
						steps.getOrDefault(vi.getResultStepID(), 0), "Name", vi.getName(), "Value", vi.getValue()));
		}
		push(null, "ScheduleResult", scheduleResultId);
		UploadScheduleResultResponse r = new UploadScheduleResultResponse();
		r.setScheduleResultID(scheduleResultId);
		r.setResultID(resultId);
		return r;
	}

	private synchronized UserAvailableTimeResponse availableTime(int muserUsageId) {
		Map<String, Object> mu = table("MuserUsage").get(muserUsageId);
		if (mu == null)
			return null;
		UserAvailableTimeResponse r = new UserAvailableTimeResponse();
		r.setMonthlyTimeUsed(num(mu, "MonthlyTimeUsed"));
		return r;
	}

	// device data burst: SID feature catalogue, SID properties of the user's devices, DeviceDataComplete

	private synchronized List<NetMessage> deviceData() {
		List<StringWrapper> values = new ArrayList<>();
		List<SIDFeatureDataIndex> features = new ArrayList<>();
		for (Map<String, Object> f : table("SIDFeature").values()) {
			SIDFeatureDataIndex i = new SIDFeatureDataIndex();
			i.setFeatureName(String.valueOf(f.get("Name")));
			i.setBeginIndex(values.size());
			features.add(i);
			for (String v : String.valueOf(f.get("Values")).split("\\|")) {
				StringWrapper w = new StringWrapper();
				w.setValue(v);
				values.add(w);
			}
		}
		SIDDeviceFeatureCatalogRetrieveResponse catalogue = new SIDDeviceFeatureCatalogRetrieveResponse();
		catalogue.setStringWrapper(values.toArray(new StringWrapper[0]));
		catalogue.setSIDFeatureDataIndex(features.toArray(new SIDFeatureDataIndex[0]));
		List<NameValuePair> pairs = new ArrayList<>();
		List<SIDDeviceDataIndex> devices = new ArrayList<>();
		getTable("Device").values().stream().mapToInt(d -> num(d, "JumperPosition")).sorted().forEach(mcd -> {
			SIDDeviceDataIndex i = new SIDDeviceDataIndex();
			i.setMCD(mcd);
			i.setBeginIndex(pairs.size());
			devices.add(i);
			for (Map<String, Object> p : select("SIDProperty", "MCD", mcd)) {
				NameValuePair nv = new NameValuePair();
				nv.setName(String.valueOf(p.get("Name")));
				nv.setValue(String.valueOf(p.get("Value")));
				pairs.add(nv);
			}
		});
		SIDUserDevicesPropertiesRetrieveResponse properties = new SIDUserDevicesPropertiesRetrieveResponse();
		properties.setNameValuePair(pairs.toArray(new NameValuePair[0]));
		properties.setSIDDeviceDataIndex(devices.toArray(new SIDDeviceDataIndex[0]));
		return List.of(catalogue, properties, new DeviceDataComplete());
	}

	// helpers

	private boolean visible(String type, int id, Map<String, Object> r) {
		int customer = num(table("Muser").getOrDefault(m_signedIn, Map.of()), "CustomerID");
		switch (type) {
		case "PackageInstance":
			return subscribed(customer, id);
		case "PackageInstanceDevice":
			return subscribed(customer, num(r, "PackageInstanceID"));
		case "Device":
			for (Map<String, Object> pid : select("PackageInstanceDevice", "DeviceID", id))
				if (subscribed(customer, num(pid, "PackageInstanceID")))
					return true;
			return false;
		default:
			return true;
		}
	}

	private boolean subscribed(int customerId, int packageInstanceId) {
		for (Map<String, Object> cpi : select("CustomerPackageInstance", "PackageInstanceID", packageInstanceId))
			if (num(cpi, "CustomerID") == customerId)
				return true;
		return false;
	}

	private void push(DataAccess origin, String type, int id) {
		Map<String, Object> values = getRecord(type, id);
		for (Client c : m_clients)
			if (c.da() != origin)
				c.da().serverChanged(type, id, values);
	}

	private void lockChanged(int deviceId) {
		m_timer.execute(() -> m_lockListeners.forEach(l -> l.lockChanged(deviceId)));
	}

	private Map<Integer, Lock> locks(int deviceId) {
		return m_locks.computeIfAbsent(deviceId, d -> new HashMap<>());
	}

	private void grantToQueueHead(int deviceId) {
		List<Integer> queue = m_queues.getOrDefault(deviceId, new ArrayList<>());
		if (!queue.isEmpty() && locks(deviceId).get(LOCK_PRIMARY) == null)
			locks(deviceId).put(LOCK_PRIMARY, new Lock(queue.remove(0), new Date()));
	}

	/** Adds a primary lock's time to the user's usage of a package holding the device. */
	private void chargeTime(int deviceId, int muserId, Date since) {
		int seconds = (int) ((System.currentTimeMillis() - since.getTime()) / 1000);
		for (Map<String, Object> mu : select("MuserUsage", "MuserID", muserId)) {
			Map<String, Object> cu = table("CustomerUsage").get(num(mu, "CustomerUsageID"));
			Map<String, Object> cpi = cu == null ? null : table("CustomerPackageInstance").get(num(cu, "CustomerPackageInstanceID"));
			if (cpi != null && !select("PackageInstanceDevice", "PackageInstanceID", num(cpi, "PackageInstanceID")).stream()
					.filter(pid -> num(pid, "DeviceID") == deviceId).toList().isEmpty()) {
				mu.put("MonthlyTimeUsed", num(mu, "MonthlyTimeUsed") + seconds);
				cu.put("MinutesUsed", num(cu, "MinutesUsed") + (seconds + 59) / 60);
				push(null, "MuserUsage", num(mu, "ID"));
				push(null, "CustomerUsage", num(cu, "ID"));
				return;
			}
		}
	}

	private int ensembleOf(int deviceId) {
		return num(table("Device").getOrDefault(deviceId, Map.of()), "EnsembleID");
	}

	private boolean ensembleLocked(int ensemble) {
		for (Map.Entry<Integer, Map<Integer, Lock>> e : m_locks.entrySet())
			if (!e.getValue().isEmpty() && ensembleOf(e.getKey()) == ensemble)
				return true;
		return false;
	}

	/** A rack restart ends every lock, queue and running script of its devices. */
	private void restart(int ensemble) {
		m_pendingRestarts.remove(ensemble);
		for (int device : table("Device").keySet())
			if (ensembleOf(device) == ensemble) {
				m_locks.remove(device);
				m_queues.remove(device);
				ScheduledFuture<?> run = m_runningScripts.remove(device);
				if (run != null)
					run.cancel(false);
				lockChanged(device);
			}
	}

	private String userName(int muserId) {
		Map<String, Object> m = table("Muser").getOrDefault(muserId, Map.of());
		return m.get("FirstName") + " " + m.get("LastName");
	}

	private static CleanupScriptObject script(Map<String, Object> s) {
		CleanupScriptObject o = new CleanupScriptObject();
		o.setScriptsetID(num(s, "ScriptsetID"));
		o.setProjectID(num(s, "ProjectID"));
		o.setScriptName(String.valueOf(s.get("Name")));
		o.setScriptPath(String.valueOf(s.get("Path")));
		return o;
	}

	private static ResponseCleanupScriptsetStatus status(int scriptsetId, int statusId) {
		ResponseCleanupScriptsetStatus r = new ResponseCleanupScriptsetStatus();
		r.setScriptsetID(scriptsetId);
		r.setStatusID(statusId);
		return r;
	}

	private TreeMap<Integer, Map<String, Object>> table(String type) {
		return m_tables.computeIfAbsent(type, t -> new TreeMap<>());
	}

	private Map<String, Object> first(String type) {
		TreeMap<Integer, Map<String, Object>> t = table(type);
		return t.isEmpty() ? null : t.firstEntry().getValue();
	}

	private List<Map<String, Object>> select(String type, String key, int value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : table(type).values())
			if (num(r, key) == value)
				out.add(r);
		return out;
	}

	private static int num(Map<String, Object> r, String key) {
		Object v = r.get(key);
		return v instanceof Number n ? n.intValue() : v == null || v.toString().isBlank() ? 0 : Integer.parseInt(v.toString().trim());
	}

	private static boolean bool(Map<String, Object> r, String key) {
		return Boolean.parseBoolean(String.valueOf(r.get(key)));
	}

	private void reloadTable(String type) {
		TreeMap<Integer, Map<String, Object>> fresh = loadFresh().get(type);
		synchronized (this) {
			m_tables.put(type, fresh == null ? new TreeMap<>() : fresh);
		}
	}

	private Map<String, TreeMap<Integer, Map<String, Object>>> loadFresh() {
		Map<String, TreeMap<Integer, Map<String, Object>>> t = new HashMap<>();
		load(t);
		return t;
	}

	/** Each element of the sample data is a record: its name the type, its attributes the values (ID the key). */
	private void load(Map<String, TreeMap<Integer, Map<String, Object>>> tables) {
		String file = System.getProperty(DATA_PROPERTY);
		try (InputStream in = file != null ? Files.newInputStream(Path.of(file)) : StandInServer.class.getResourceAsStream(DATA_RESOURCE)) {
			if (in == null)
				throw new IllegalStateException("No sample data " + DATA_RESOURCE);
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element e))
					continue;
				Map<String, Object> values = new HashMap<>();
				NamedNodeMap attrs = e.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++)
					values.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
				if ("Muser".equals(e.getTagName()) && values.containsKey("Password"))
					m_passwords.put(String.valueOf(values.get("Email")).toLowerCase(), (String) values.remove("Password"));
				TreeMap<Integer, Map<String, Object>> t = tables.computeIfAbsent(e.getTagName(), k -> new TreeMap<>());
				int id = values.containsKey("ID") ? num(values, "ID") : (t.isEmpty() ? 0 : t.lastKey()) + 1;
				t.put(id, values);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load the sample data", e);
		}
	}
}
