/*
 * Exercises the settings screen: wall size, server address, command delay, matrix options, back
 * navigation and smart config. Tests check what lands in SpUtils preferences and how the home
 * screen or the connection reacts. A fresh SettingsActivity is built before each test, and a
 * second screen, either home or the smart-config activity, goes into other; closeScreens destroys
 * whichever exist. Connection results arrive after the click returns, so those tests wait with
 * awaitConnected and awaitToast.
 */
package com.milelio.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.milelio.control.utils.SpUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {
    private ActivityController<SettingsActivity> settings;
    private ActivityController<? extends Activity> other;

    @Before
    public void openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : new ActivityController<?>[]{settings, other}) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
    }

    private void type(int field, String text) {
        ((EditText) settings.get().findViewById(field)).setText(text);
    }

    private void press(int button) {
        click(settings.get().findViewById(button));
    }

    private HomeActivity openHome() {
        other = Robolectric.buildActivity(HomeActivity.class).setup();
        return (HomeActivity) other.get();
    }

    @Test
    public void wallSizeIsSavedAndShapesTheHomeWall() {
        // An empty row field is refused with input_a before any range check.
        type(R.id.et_set_wall_row_number, "");
        press(R.id.btn_set_wall);
        assertEquals(string(R.string.input_a), toast());

        type(R.id.et_set_wall_row_number, "3");
        // Rows and columns must be 2 to 15, and the column 16 fails. Nothing is saved, so the row
        // stays 2 even though 3 was typed.
        type(R.id.et_set_wall_column_number, "16");
        press(R.id.btn_set_wall);
        assertEquals(string(R.string.input_b, 2, 15), toast());
        assertEquals(2, SpUtils.getWallRowNumberForSP(context));

        // 3 by 5 is valid, so home builds 3 × 5 = 15 panels in 5 columns.
        type(R.id.et_set_wall_column_number, "5");
        press(R.id.btn_set_wall);
        assertEquals(string(R.string.do_succeed), toast());
        GridView wall = openHome().findViewById(R.id.gv_panels_wall);
        assertEquals(15, wall.getAdapter().getCount());
        assertEquals(5, wall.getNumColumns());
    }

    @Test
    public void serverAddressIsCheckedSavedAndConnected() throws Exception {
        // 300 exceeds an IPv4 octet and abc is no address. Both are refused, and the stored IP
        // stays 127.0.0.1.
        for (String bad : new String[]{"300.1.1.1", "abc"}) {
            type(R.id.et_set_server_ip, bad);
            type(R.id.et_set_server_port, "1");
            press(R.id.btn_set_server_connect);
            assertEquals(string(R.string.input_a), toast());
            assertEquals("127.0.0.1", SpUtils.getServerIpForSP(context));
        }
        int port = SpUtils.getServerPortForSP(context);
        // Clearing the stored address makes the next save observable. The port read just before is
        // typed back in, so the connect still reaches the listener.
        SpUtils.setServerIpForSP(context, "");
        SpUtils.setServerPortForSP(context, 0);

        type(R.id.et_set_server_ip, "127.0.0.1");
        type(R.id.et_set_server_port, String.valueOf(port));
        press(R.id.btn_set_server_connect);
        awaitConnected(true);
        assertEquals("127.0.0.1", SpUtils.getServerIpForSP(context));
        // A second connect while connected shows the connected toast.
        press(R.id.btn_set_server_connect);
        awaitToast(string(R.string.connected));

        press(R.id.btn_set_server_disconnect);
        awaitConnected(false);
        assertEquals(string(R.string.disconnect_ok), toast());
    }

    @Test
    public void eachConnectEndsWithItsResultToast() throws Exception {
        // Ten connect and disconnect rounds each end with connect_ok.
        for (int i = 0; i < 10; i++) {
            press(R.id.btn_set_server_connect);
            awaitConnected(true);
            assertEquals(string(R.string.connect_ok), toast());
            press(R.id.btn_set_server_disconnect);
            awaitConnected(false);
        }
        // Binding and then closing a loopback socket yields a port with no listener, so each
        // connect to it fails.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        type(R.id.et_set_server_port, String.valueOf(closed.getLocalPort()));
        for (int i = 0; i < 10; i++) {
            // Each round clears old toasts and waits for the failure. It then lets 100 ms pass and
            // drains the looper, and connect_fail is still the latest toast, so no other toast
            // follows the result.
            ShadowToast.reset();
            press(R.id.btn_set_server_connect);
            awaitToast(string(R.string.connect_fail));
            Thread.sleep(100);
            idle();
            assertEquals(string(R.string.connect_fail), toast());
        }
        // A port no socket can have is refused before any connect.
        type(R.id.et_set_server_port, "70000");
        press(R.id.btn_set_server_connect);
        assertEquals(string(R.string.input_a), toast());
        // The failing connects still stored their port, and the refused 70000 did not replace it.
        assertEquals(closed.getLocalPort(), SpUtils.getServerPortForSP(context));
    }

    @Test
    public void commandDelayIsSavedAndSpacesMatrixCommands() throws Exception {
        // 501 is one past the allowed 0 to 500 range.
        type(R.id.et_set_cmd_delay, "501");
        press(R.id.btn_set_cmd_delay);
        assertEquals(string(R.string.input_b, 0, 500), toast());

        type(R.id.et_set_cmd_delay, "400");
        press(R.id.btn_set_cmd_delay);
        assertEquals(400, SpUtils.getCmdDelayTimeForSP(context));

        HomeActivity home = openHome();
        connect();
        GridView wall = home.findViewById(R.id.gv_panels_wall);
        // Two panels are selected, so the matrix button sends two twelve-character frames. With a
        // 400 ms delay, the second arrives at least 400 ms after the click.
        wall.performItemClick(null, 0, 0);
        wall.performItemClick(null, 1, 1);
        long start = System.currentTimeMillis();
        click(home.findViewById(R.id.btn_zones_one_right_3));
        receivedText(12);
        receivedText(12);
        assertTrue(System.currentTimeMillis() - start >= 400);
    }

    @Test
    public void matrixTypeAndSpliceMatrixAreStored() {
        Spinner spinner = settings.get().findViewById(R.id.spinner_matrix_type);
        // The spinner reports a selection through a posted callback, so idle runs it. Position 1
        // is stored as type 2, and reopening maps 2 back to position 1.
        spinner.setSelection(1);
        idle();
        assertEquals(2, SpUtils.getMatrixTypeForSP(context));
        closeScreens();
        openSettings();
        assertEquals(1, ((Spinner) settings.get().findViewById(R.id.spinner_matrix_type)).getSelectedItemPosition());

        // Unchecking the splice matrix box stores false and hides home's ll_home_zones_three
        // group.
        press(R.id.cb_pinjie_matrix);
        assertFalse(SpUtils.getPinJieMatrixForSP(context));
        assertEquals(View.GONE, openHome().findViewById(R.id.ll_home_zones_three).getVisibility());
    }

    @Test
    public void backButtonOpensHomeAndBackKeyDoesNothing() {
        SettingsActivity screen = settings.get();
        // onKeyDown swallows the back key, returning true without finishing the screen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());

        // The on-screen back button starts HomeActivity and finishes settings.
        press(R.id.btn_settings_back);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Presses the smart-config button and replays its intent into EsptouchActivity, held in other.
     * It then submits the password and waits for the expected toast.
     */
    private void smartConfig(String password, String answer) throws Exception {
        press(R.id.btn_set_smart_config);
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        other = Robolectric.buildActivity(EsptouchActivity.class, intent).setup();
        ((EditText) other.get().findViewById(R.id.et_esptouch_password)).setText(password);
        click(other.get().findViewById(R.id.btn_esptouch_confirm));
        awaitToast(answer);
    }

    @Test
    public void smartConfigStoresTheAnsweringDevice() throws Exception {
        // System properties point smart config at a loopback host, and below at the fake device's
        // port. The first attempt, with an empty password, is refused with input_a.
        System.setProperty("esptouch.host", "127.0.0.1");
        smartConfig("", string(R.string.input_a));

        try (DatagramSocket device = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("esptouch.port", String.valueOf(device.getLocalPort()));
            // The fake device answers one datagram with a single byte sent back to its sender,
            // then its thread ends.
            new Thread(() -> {
                try {
                    DatagramPacket packet = new DatagramPacket(new byte[256], 256);
                    device.receive(packet);
                    device.send(new DatagramPacket(new byte[]{1}, 1, packet.getSocketAddress()));
                } catch (Exception ignored) {
                }
            }).start();
            SpUtils.setServerIpForSP(context, "");
            smartConfig("secret", string(R.string.esptouch_ok, "127.0.0.1"));
        }
        // other is already destroyed, so it is cleared. Pausing and resuming settings lets it show
        // the newly stored IP in its field.
        other.pause().stop().destroy();
        other = null;
        settings.pause().resume();
        assertEquals("127.0.0.1", ((EditText) settings.get().findViewById(R.id.et_set_server_ip)).getText().toString());

        // The device socket is closed by now, so nothing answers and the fail toast appears.
        smartConfig("secret", string(R.string.esptouch_fail));
    }
}
