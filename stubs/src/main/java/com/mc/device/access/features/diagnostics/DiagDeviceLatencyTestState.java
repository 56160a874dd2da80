// Stand-in for the host's latency test result (not served by any registry): the measured times, in seconds.
package com.mc.device.access.features.diagnostics;

public class DiagDeviceLatencyTestState {
	public double uploadTime;
	public double downloadTime;
}
