/*
 * Stand-in for the ESP-Touch library's result (see EsptouchTask): whether a device answered,
 * and its address.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public class EsptouchResult {
    private final boolean suc;
    private final InetAddress inetAddress;

    public EsptouchResult(boolean suc, InetAddress inetAddress) {
        this.suc = suc;
        this.inetAddress = inetAddress;
    }

    public boolean isSuc() {
        return suc;
    }

    public InetAddress getInetAddress() {
        return inetAddress;
    }
}
