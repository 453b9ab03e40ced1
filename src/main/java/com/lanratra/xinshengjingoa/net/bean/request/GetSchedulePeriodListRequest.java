/*
 * Defaults ask for dictType reminder_period, first page, size 1000, with every value sent as a
 * string.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class GetSchedulePeriodListRequest {

    /**
     * dictType : reminder_period
     * current : 1
     * size : 1000
     */

    public String dictType = "reminder_period";
    public String current = "1";
    public String size = "1000";
}
