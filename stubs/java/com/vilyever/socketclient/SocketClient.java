/*
 * Stand-in for the SocketClient library, which no registry serves: a small TCP client with the
 * members HomeService calls. It connects in the background, hands received bytes to the
 * delegates and reports the peer closing the link, or a connect that fails, as a disconnect.
 * Like the library, it calls the delegates on the main thread, after connect() has returned.
 */
package com.vilyever.socketclient;

import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketClient {
    private final SocketClientAddress address = new SocketClientAddress();
    private final List<SocketClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Socket socket;
    private volatile boolean connecting;

    public SocketClientAddress getAddress() {
        return address;
    }

    /** Commands go out as the bytes they are given, so no text is encoded with it. */
    public void setCharsetName(String charsetName) {
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.add(delegate);
    }

    public void removeSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.remove(delegate);
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Connects on a thread of its own: onConnected, or onDisconnected when it fails. */
    public void connect() {
        if (connecting || isConnected()) {
            return;
        }
        final Socket s = new Socket();
        socket = s;
        connecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    s.connect(new InetSocketAddress(address.getRemoteIP(), address.getRemotePort()),
                            address.getConnectionTimeout());
                    connecting = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (SocketClientDelegate delegate : delegates) {
                                delegate.onConnected(SocketClient.this);
                            }
                        }
                    });
                    read(s);
                } catch (IOException | RuntimeException e) {
                    connecting = false;
                }
                closeAndReport(s);
            }
        }, "SocketClient").start();
    }

    private void read(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            final SocketResponsePacket packet = new SocketResponsePacket(Arrays.copyOf(buffer, n));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketClientDelegate delegate : delegates) {
                        delegate.onResponse(SocketClient.this, packet);
                    }
                }
            });
        }
    }

    /** Reports onDisconnected once for the socket that was current, whoever closes it. */
    private void closeAndReport(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            if (socket != s) {
                return;
            }
            socket = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketClientDelegate delegate : delegates) {
                    delegate.onDisconnected(SocketClient.this);
                }
            }
        });
    }

    public void disconnect() {
        Socket s = socket;
        connecting = false;
        if (s != null) {
            closeAndReport(s);
        }
    }

    public void sendData(byte[] data) {
        Socket s = socket;
        if (s == null || !isConnected()) {
            return;
        }
        try {
            synchronized (s) {
                s.getOutputStream().write(data);
                s.getOutputStream().flush();
            }
        } catch (IOException e) {
            closeAndReport(s);
        }
    }
}
