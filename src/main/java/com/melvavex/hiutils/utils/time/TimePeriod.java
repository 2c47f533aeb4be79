package com.melvavex.hiutils.utils.time;

import com.melvavex.hiutils.utils.range.DataRange;

import java.util.Date;

/**
 * @class_name TimePeriod
 * 
 * @description NULL start and end time means open start and end time
 */
public class TimePeriod extends DataRange<Date> {
    /**
     * Whether the whole end day is included in the period.
     */
    public final boolean mIncludeEndDay;

    /**
     * The end date included when the include end day is checked. 
     */
    private Date mRealEndDate;

    public TimePeriod(Date startDate, Date endDate) {
        this(startDate, endDate, true);
    }

    /**
     * The real end is endDate plus one day (86400000 ms) when includeEndDay is set, so an end date
     * at midnight covers that whole day.
     */
    public TimePeriod(Date startDate, Date endDate, boolean includeEndDay) {
        super(startDate , endDate); 
        mIncludeEndDay = includeEndDay;
        mRealEndDate = endDate;
        if (endDate != null && includeEndDay) {
            // One day in milliseconds
            long realTime = endDate.getTime() + 86400000L;
           mRealEndDate = new Date(realTime);
        }
        // To keeps the end date as given. Range checks use mRealEndDate, which is null exactly
        // when To is null.
        this.To = endDate;
    }

    public Date realEndDate() {
        return mRealEndDate;
    }
    
    /**
     * Check whether the time is between start and end time
     * @param date
     * @return
     */
    public boolean includes(Date date) {
        // Both bounds are exclusive, so a date equal to From or to the real end is not included.
        // HasTo and Closed always have a non-null real end.
        boolean bEffective = false;
        switch (super.getRangeMode()) {
        case Open:
            bEffective = true;
            break;
        case HasFrom:
            bEffective = (From.before(date));
            break;
        case HasTo:
            bEffective = (date.before(mRealEndDate));
            break;
        case Closed:
            bEffective = (From.before(date) && date.before(mRealEndDate));
            break;
        }
        return bEffective;
    }
    
    /**
     * Only a period with an end can expire. A date equal to the real end is neither included nor
     * expired.
     */
    public boolean isExpired(Date date) { 
        boolean bExpired = false;
        switch (super.getRangeMode()) {
        case HasTo:
        case Closed:
            bExpired = (mRealEndDate.before(date));
            break;
        default:
            break;
        }
        return bExpired;
    }

    /**
     * @param date
     * @return NULL means no time to expire
     */
    public Long timeToExpire(Date date) {
        // Milliseconds from date to the real end. The value is negative once the end has passed.
        Long time = null;
        if (mRealEndDate == null) {
            time = null;
        } else {
            long issue = date.getTime();
            long ended = mRealEndDate.getTime();
            time = ended - issue;
        }
        return time;
    }

    /**
     * @param date
     * @return NULL means no time to start
     */
    public Long timeToStart(Date date) {
        // Milliseconds from date to From. The value is negative once the start has passed.
        Long time = null;
        if (From == null) {
            time = null;
        } else {
            long issue = date.getTime();
            long start = From.getTime();
            time = start - issue;
        }
        return time;
    }
}
