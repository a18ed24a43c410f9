/*
 * Stand-in for the ESP-Touch smart-config library, which no registry serves and whose radio
 * encoding would outgrow its one caller. It sends the SSID, BSSID and password in one UDP
 * datagram to the host named by the system property esptouch.host (the broadcast address when
 * unset) on port esptouch.port (7001), and waits a few seconds for a device to answer.
 */
package com.espressif.iot.esptouch;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class EsptouchTask {
    private static final int WAIT_MS = 3000;

    private final String apSsid;
    private final String apBssid;
    private final String apPassword;

    public EsptouchTask(String apSsid, String apBssid, String apPassword) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
    }

    /** Blocks until a device answers or the wait runs out. */
    public EsptouchResult executeForResult() {
        String host = System.getProperty("esptouch.host", "255.255.255.255");
        int port = Integer.getInteger("esptouch.port", 7001);
        byte[] data = (apSsid + "\n" + apBssid + "\n" + apPassword).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(WAIT_MS);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
            DatagramPacket reply = new DatagramPacket(new byte[64], 64);
            socket.receive(reply);
            return new EsptouchResult(true, reply.getAddress());
        } catch (IOException e) {
            return new EsptouchResult(false, null);
        }
    }
}
