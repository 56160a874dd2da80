// Stand-in for the host's time manager (not served by any registry): package minutes, the user's monthly
// time and the trial state, computed from the signed-in user's account data (these checks stay in force).
package com.mc.common;

import com.mc.common.util.product.StaticCustomerModel;
import com.mc.net.NetMessage;
import com.mc.netobjects.UserAvailableTimeRequest;
import com.mc.netobjects.UserAvailableTimeResponse;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.CustomerTrial;
import com.mc.obmodel.CustomerUsage;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.MuserUsage;
import com.mc.obmodel.PackageInstance;
import java.util.Date;

public class TimeManager {
    private final DataAccess m_da;
    private volatile Date m_lastUpdated = new Date();

    public TimeManager(DataAccess da) {
        m_da = da;
        StaticCustomerModel.setDataAccess(da);
    }

    /** The signed-in user's usage of the customer usage (package), or null when the user has none. */
    public MuserUsage getUserUsageObject(CustomerUsage customerUsage) {
        int me = m_da.getMuser() == null ? 0 : m_da.getMuser().getID();
        if (customerUsage != null && customerUsage.getMuserUsages() != null)
            for (MuserUsage uu : customerUsage.getMuserUsages())
                if (uu.getMuserID() == me)
                    return uu;
        return null;
    }

    /**
     * Whether the user may lock a device under the user usage: the package has minutes left (negative
     * minutes: unlimited) and the user's monthly time (seconds, negative limit: unlimited) is not used up.
     * The reason of a refusal is appended to restriction.
     */
    public boolean canLockDevice(int muserUsageId, int deviceId, String deviceName, StringBuffer restriction) {
        MuserUsage uu = m_da.findObject(MuserUsage.class, muserUsageId);
        CustomerUsage cu = uu == null ? null : uu.getCustomerUsage();
        String reason = null;
        if (cu == null)
            reason = "No package gives access to " + deviceName + " (" + deviceId + ").";
        else if (cu.getMinutes() >= 0 && cu.getMinutesUsed() >= cu.getMinutes())
            reason = "The minutes of package " + getPackageName(muserUsageId) + " are used up.";
        else if (uu.getMonthlyTimeLimit() >= 0 && uu.getMonthlyTimeUsed() >= uu.getMonthlyTimeLimit())
            reason = "Your monthly time in package " + getPackageName(muserUsageId) + " is used up.";
        if (reason != null && restriction != null)
            restriction.append(reason);
        return reason == null;
    }

    public String getPackageName(int muserUsageId) {
        PackageInstance p = packageOf(muserUsageId);
        return p == null ? "" : p.getName();
    }

    /** The id of the trial the user usage's package runs under, 0 when none. */
    public int getCustomerTrialID(int muserUsageId) {
        CustomerTrial t = trialOf(muserUsageId);
        return t == null ? 0 : t.getID();
    }

    public boolean isCustomerTrialExpired(int muserUsageId) {
        CustomerTrial t = trialOf(muserUsageId);
        return t != null && (t.getExpirationDate() == null || !t.getExpirationDate().after(new Date()));
    }

    public int getRemainingTrialMinutes(int muserUsageId) {
        CustomerTrial t = trialOf(muserUsageId);
        return t == null ? 0 : Math.max(0, t.getTrialMinutes() - t.getMinutesUsed());
    }

    /** Asks the server for the user usage's time this month; null when it does not answer. */
    public UserAvailableTimeResponse getAvailableTime(MuserUsage muserUsage) {
        UserAvailableTimeRequest request = new UserAvailableTimeRequest();
        request.setMuserUsageID(muserUsage.getID());
        NetMessage reply = request.sendSync(m_da.getDataNetwork());
        UserAvailableTimeResponse response = UserAvailableTimeResponse.factory(reply);
        if (response != null)
            m_lastUpdated = new Date();
        return response;
    }

    /** When the time was last read from the server. */
    public Date getLastUpdated() {
        return m_lastUpdated;
    }

    private CustomerPackageInstance cpiOf(int muserUsageId) {
        MuserUsage uu = m_da.findObject(MuserUsage.class, muserUsageId);
        CustomerUsage cu = uu == null ? null : uu.getCustomerUsage();
        return cu == null ? null : cu.getCustomerPackageInstance();
    }

    private PackageInstance packageOf(int muserUsageId) {
        MuserUsage uu = m_da.findObject(MuserUsage.class, muserUsageId);
        CustomerUsage cu = uu == null ? null : uu.getCustomerUsage();
        return cu == null ? null : cu.getPackageInstance();
    }

    private CustomerTrial trialOf(int muserUsageId) {
        CustomerPackageInstance cpi = cpiOf(muserUsageId);
        return cpi == null ? null : cpi.getCustomerTrial();
    }
}
