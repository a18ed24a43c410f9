/*
 * Stand-in for the SocketClient library's received-data packet (see SocketClient).
 */
package com.vilyever.socketclient.helper;

public class SocketResponsePacket {
    private final byte[] data;

    public SocketResponsePacket(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
