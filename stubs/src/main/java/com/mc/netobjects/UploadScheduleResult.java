// Stand-in for the host's network object UploadScheduleResult (not served by any registry): uploads a result
// (frames of a device, with steps and variables).
package com.mc.netobjects;

import com.mc.net.NetMessage;
import java.util.ArrayList;
import java.util.List;

public class UploadScheduleResult extends NetMessage {
	private int m_customerID;
	private String m_name;
	private String m_runBy;
	private String m_scriptReturnCode;
	private long m_startTime;
	private int m_totalRunTimeInMilliseconds;

	public int getCustomerID() {
		return m_customerID;
	}

	public void setCustomerID(int value) {
		m_customerID = value;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String value) {
		m_name = value;
	}

	public String getRunBy() {
		return m_runBy;
	}

	public void setRunBy(String value) {
		m_runBy = value;
	}

	public String getScriptReturnCode() {
		return m_scriptReturnCode;
	}

	public void setScriptReturnCode(String value) {
		m_scriptReturnCode = value;
	}

	public long getStartTime() {
		return m_startTime;
	}

	public void setStartTime(long value) {
		m_startTime = value;
	}

	public int getTotalRunTimeInMilliseconds() {
		return m_totalRunTimeInMilliseconds;
	}

	public void setTotalRunTimeInMilliseconds(int value) {
		m_totalRunTimeInMilliseconds = value;
	}

	private final List<ResultInfo> m_resultInfos = new ArrayList<>();

	public ResultInfo growResultInfo() {
		ResultInfo x = new ResultInfo();
		m_resultInfos.add(x);
		return x;
	}

	public ResultInfo[] getResultInfo() {
		return m_resultInfos.toArray(new ResultInfo[0]);
	}

	private final List<ResultStepInfo> m_resultStepInfos = new ArrayList<>();

	public ResultStepInfo growResultStepInfo() {
		ResultStepInfo x = new ResultStepInfo();
		m_resultStepInfos.add(x);
		return x;
	}

	public ResultStepInfo[] getResultStepInfo() {
		return m_resultStepInfos.toArray(new ResultStepInfo[0]);
	}

	private final List<ResultVariableInfo> m_resultVariableInfos = new ArrayList<>();

	public ResultVariableInfo growResultVariableInfo() {
		ResultVariableInfo x = new ResultVariableInfo();
		m_resultVariableInfos.add(x);
		return x;
	}

	public ResultVariableInfo[] getResultVariableInfo() {
		return m_resultVariableInfos.toArray(new ResultVariableInfo[0]);
	}
}
