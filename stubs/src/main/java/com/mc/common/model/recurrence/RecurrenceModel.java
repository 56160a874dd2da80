// Stand-in for the host's recurrence model (not served by any registry): time-of-day arithmetic for schedules.
package com.mc.common.model.recurrence;

import java.util.Calendar;
import java.util.Date;

public class RecurrenceModel {
    /** Minutes since local midnight of the time. */
    public static int getLocalTimeInMinutes(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
