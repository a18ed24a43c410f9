package com.milelio.control.common;

/**
 * A connection request or report between the screens and HomeService: the action is one of
 * Actions' codes, the value one of Actions.Values for STATUS_CONNECTED.
 */
public class DeviceEvent
{
    private int action;
    private int value;

    public DeviceEvent(int action)
    {
        this.action = action;
    }

    public DeviceEvent(int action, int value)
    {
        this.action = action;
        this.value = value;
    }

    public int getAction()
    {
        return action;
    }

    public int getValue()
    {
        return value;
    }
}
