/*
 * A mutable value object: it is constructed with the type and command, and the caller then fills
 * the arguments and delay through setters before handing it on. Arguments left unset stay 0, and
 * the delay starts at 0.
 */
package com.milelio.control.common;

/**
 * A command for HomeService: the controller type (Cmd.TYPE_*), the command and up to four
 * arguments, which Cmd.getCmdBytes turns into bytes, and the pause after sending it.
 */
public class CmdEvent
{
    /**
     * Fixed at construction with no setter, as is cmd; only the four arguments and the delay can
     * change afterwards.
     */
    private int type;
    private int cmd;
    private int arg0;
    private int arg1;
    private int arg2;
    private int arg3;
    /**
     * An event whose delay is never set carries 0, so no pause follows it.
     */
    private long delay = 0L;

    public CmdEvent(int type, int cmd)
    {
        this.type = type;
        this.cmd = cmd;
    }

    public int getType()
    {
        return type;
    }

    public int getCmd()
    {
        return cmd;
    }

    public int getArg0()
    {
        return arg0;
    }

    public void setArg0(int arg0)
    {
        this.arg0 = arg0;
    }

    public int getArg1()
    {
        return arg1;
    }

    public void setArg1(int arg1)
    {
        this.arg1 = arg1;
    }

    public int getArg2()
    {
        return arg2;
    }

    public void setArg2(int arg2)
    {
        this.arg2 = arg2;
    }

    public int getArg3()
    {
        return arg3;
    }

    public void setArg3(int arg3)
    {
        this.arg3 = arg3;
    }

    public long getDelay()
    {
        return delay;
    }

    public void setDelay(long delay)
    {
        this.delay = delay;
    }

    @Override
    public String toString()
    {
        // Lists all seven fields in declaration order, so two events can be told apart in a log
        // line.
        return "CmdEvent{type=" + type + ", cmd=" + cmd + ", arg0=" + arg0 + ", arg1=" + arg1
                + ", arg2=" + arg2 + ", arg3=" + arg3 + ", delay=" + delay + "}";
    }
}
