package com.milelio.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.milelio.control.base.App;
import com.milelio.control.common.DeviceEvent;
import com.milelio.control.services.HomeService;
import com.milelio.control.utils.SpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as Android joins it (App, then HomeService), with the wall controller played by a
 * ServerSocket on 127.0.0.1 that the settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Context context;
    protected ServiceController<HomeService> service;
    private ServerSocket controller;
    private Socket link;

    @Before
    public void startService() throws IOException {
        context = App.getAndroidContext();
        controller = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        SpUtils.setServerIpForSP(context, "127.0.0.1");
        SpUtils.setServerPortForSP(context, controller.getLocalPort());
        service = Robolectric.buildService(HomeService.class).create();
    }

    @After
    public void stopService() throws IOException {
        service.destroy();
        controller.close();
    }

    /** Asks HomeService to connect, as Settings' connect button does, and waits for the link. */
    protected void connect() throws Exception {
        EventBus.getDefault().post(new DeviceEvent(1));
        awaitConnected(true);
    }

    /** Waits for the link while idling the main looper, where the socket client reports. */
    protected void awaitConnected(boolean connected) throws Exception {
        for (int i = 0; i < 100 && App.getAndroidConnected() != connected; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(App.getAndroidConnected() == connected);
        // HomeService posts the status event just after the flag: let it reach the screens.
        Thread.sleep(100);
        if (connected && link == null) {
            controller.setSoTimeout(5000);
            link = controller.accept();
            link.setSoTimeout(5000);
        } else if (!connected && link != null) {
            link.close();
            link = null;
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast shown from a background thread. */
    protected void awaitToast(String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(toast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(expected, toast());
    }

    protected String string(int id, Object... args) {
        return context.getString(id, args);
    }

    /** The next n bytes the controller receives. */
    private byte[] read(int n) throws IOException {
        byte[] bytes = new byte[n];
        new DataInputStream(link.getInputStream()).readFully(bytes);
        return bytes;
    }

    /** The next n bytes the controller receives, in hex ("D5 11 FF 10 01 AA"). */
    protected String received(int n) throws IOException {
        return hex(read(n));
    }

    /** The next matrix frame, n ASCII characters. */
    protected String receivedText(int n) throws IOException {
        return new String(read(n), StandardCharsets.US_ASCII);
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** The controller closes the link. */
    protected void dropLink() throws IOException {
        link.close();
    }

    /** True when nothing more arrives within half a second. */
    protected boolean silent() throws IOException {
        link.setSoTimeout(500);
        try {
            return link.getInputStream().read() < 0;
        } catch (SocketTimeoutException e) {
            return true;
        } finally {
            link.setSoTimeout(5000);
        }
    }
}
