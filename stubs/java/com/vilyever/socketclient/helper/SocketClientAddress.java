/*
 * Stand-in for the SocketClient library's remote address (see SocketClient).
 */
package com.vilyever.socketclient.helper;

public class SocketClientAddress {
    private String remoteIP;
    private int remotePort;
    private int connectionTimeout;

    public String getRemoteIP() {
        return remoteIP;
    }

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }

    /** The port comes as text, as HomeService gives it. */
    public void setRemotePort(String remotePort) {
        this.remotePort = Integer.parseInt(remotePort);
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
