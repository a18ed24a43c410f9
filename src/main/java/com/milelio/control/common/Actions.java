/*
 * Integer codes for device events and receiver callbacks; Values holds the result code carried
 * with STATUS_CONNECTED, and its numbers overlap the action codes.
 */
package com.milelio.control.common;

public class Actions
{
    public static class Values
    {
        public static final int SUCCEED = 1;
        public static final int FAILURE = 2;
    }

    public static final int CONNECT = 1;
    public static final int DISCONNECT = 2;
    public static final int STATUS_CONNECTED = 3;
    // HomeListenerReceiver所接收到的系统广播
    public static final int REASON_HOME = 4;
    public static final int REASON_RECENT_APPS = 5;

}
