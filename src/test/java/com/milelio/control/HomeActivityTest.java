/*
 * Drives HomeActivity end to end under Robolectric, on top of AppTestBase's running HomeService
 * and loopback controller socket. Each test calls launch to build a fresh activity, first setting
 * wall size or other values in SpUtils where the layout depends on them. After each click it reads
 * toasts, view state, or the exact bytes and text frames the controller socket received.
 * connectWithButton taps the same button a user would and waits until the service reports the
 * link, so commands sent afterwards reach the socket. closeHome tears the activity down after each
 * test.
 */
package com.milelio.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.milelio.control.utils.SpUtils;
import com.milelio.control.wall.PanelItem;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTestBase {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    private void launch() {
        // setup runs create, start and resume, and the idle that follows lets posted main-thread
        // work finish before the test looks at views.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
    }

    @After
    public void closeHome() {
        // Assumes launch ran, which every test here does; otherwise controller would be null.
        controller.pause().stop().destroy();
    }

    private Button button(int id) {
        return home.findViewById(id);
    }

    private void tapTile(int position) {
        GridView wall = home.findViewById(R.id.gv_panels_wall);
        // Simulates a tap on a wall tile by position, passing a null view, so the listener has to
        // work from the position alone.
        wall.performItemClick(null, position, position);
        idle();
    }

    private TextView tileText(int position) {
        GridView wall = home.findViewById(R.id.gv_panels_wall);
        // Reads the tile's label through the adapter's PanelItem, so it works without the grid
        // having laid out child views.
        return ((PanelItem) wall.getAdapter().getItem(position)).getPanelView().getChannelTextView();
    }

    private int connectIcon() {
        // Compares the resource id the background drawable was created from, so the icon check
        // does not depend on pixels.
        return shadowOf(button(R.id.btn_zones_two_right_1).getBackground()).getCreatedFromResId();
    }

    private void connectWithButton() throws Exception {
        click(button(R.id.btn_zones_two_right_1));
        awaitConnected(true);
    }

    private void back() {
        // Calls onKeyDown directly with a back press instead of dispatching a key event through
        // the window.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void startsWithButtonsAndWallOfRowsByColumns() {
        SpUtils.setWallRowNumberForSP(context, 3);
        SpUtils.setWallColumnNumberForSP(context, 4);
        launch();
        GridView wall = home.findViewById(R.id.gv_panels_wall);
        // 3 rows by 4 columns gives 12 tiles, laid out 4 across.
        assertEquals(12, wall.getAdapter().getCount());
        assertEquals(4, wall.getNumColumns());
        assertEquals("More", button(R.id.btn_zones_one_left_3).getText().toString());
        assertEquals(View.INVISIBLE, button(R.id.btn_zones_one_left_4).getVisibility());
        assertEquals(R.mipmap.disconnected, connectIcon());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void tilesShowTheirOwnCoordinatesAtTheDimenSize() {
        SpUtils.setWallRowNumberForSP(context, 3);
        SpUtils.setWallColumnNumberForSP(context, 4);
        launch();
        GridView wall = home.findViewById(R.id.gv_panels_wall);
        // Passing child 0 as convertView checks that position 1 still gets its own view and label
        // rather than reusing that one.
        View second = wall.getAdapter().getView(1, wall.getChildAt(0), wall);
        TextView label = second.findViewById(R.id.tv_panel_view_index);
        // Position 1 in a 4-column wall is row 1, column 2, shown as "  1-2" with two leading
        // spaces.
        assertEquals("  1-2", label.getText().toString());
        // Under xhdpi the dimen resolves to a density-scaled pixel size, compared here with a
        // small tolerance.
        assertEquals(home.getResources().getDimension(R.dimen.panel_text_size_4), label.getTextSize(), 0.01f);
    }

    @Test
    public void connectButtonConnectsAndDisconnects() throws Exception {
        launch();
        connectWithButton();
        assertEquals(string(R.string.connect_ok), toast());
        assertEquals(R.mipmap.connected, connectIcon());

        // A second tap on the same button disconnects; awaitConnected(false) then also closes the
        // test's end of the socket.
        click(button(R.id.btn_zones_two_right_1));
        awaitConnected(false);
        assertEquals(string(R.string.disconnect_ok), toast());
        assertEquals(R.mipmap.disconnected, connectIcon());
    }

    @Test
    public void controllerClosingTheLinkShowsDisconnected() throws Exception {
        launch();
        connectWithButton();
        // Here the controller side closes the socket, and the app is expected to notice the lost
        // link and toast connect_fail.
        dropLink();
        awaitConnected(false);
        assertEquals(string(R.string.connect_fail), toast());
        assertEquals(R.mipmap.disconnected, connectIcon());
    }

    @Test
    public void powerOnAndOff() throws Exception {
        launch();
        connectWithButton();
        click(button(R.id.btn_zones_one_left_1));
        // Each frame is exactly six bytes and read in order; on and off differ only in the fifth
        // byte.
        assertEquals("D5 11 FF 10 01 AA", received(6));
        click(button(R.id.btn_zones_one_left_2));
        assertEquals("D5 11 FF 10 00 AA", received(6));
    }

    @Test
    public void twoCornersSelectTheZoneAndTheSameTileTwiceClears() throws Exception {
        SpUtils.setWallRowNumberForSP(context, 3);
        SpUtils.setWallColumnNumberForSP(context, 3);
        launch();
        connectWithButton();
        tapTile(0);
        // In a 3 by 3 wall, tiles 0 and 4 are opposite corners of a 2 by 2 zone.
        tapTile(4);
        click(button(R.id.btn_zones_one_right_2));
        // Zone from row 1 column 1 to row 2 column 2, HDMI (5) by default.
        assertEquals("D5 11 22 21 05 AA", received(6));
        // Tile 3 lies inside that zone, so the second line of its label shows the default HDMI
        // source.
        assertEquals(string(R.string.source_type) + ": HDMI", tileText(3).getText().toString().split("\n")[1]);

        tapTile(8);
        // Tapping tile 8 twice clears the selection, so sending toasts a request for a selection
        // instead of writing to the socket.
        tapTile(8);
        click(button(R.id.btn_zones_one_right_2));
        assertEquals(string(R.string.panel_channel_info_a), toast());
    }

    @Test
    public void channelDialogSetsTheSourceOfTheSelection() {
        launch();
        click(button(R.id.btn_zones_one_right_1));
        // With no tile selected, picking a source in the channel dialog only toasts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_channel_vga));
        assertEquals(string(R.string.un_selected_panel), toast());

        tapTile(1);
        click(button(R.id.btn_zones_one_right_1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_channel_dvi));
        assertEquals(string(R.string.input_channel) + ": 1\n" + string(R.string.source_type) + ": DVI",
                tileText(1).getText().toString());
        // The test expects picking DVI to store channel 3 in the settings.
        assertEquals(3, SpUtils.getPanelChannelForSP(context));
    }

    @Test
    public void inputChannelIsSelectedStoredAndRenamed() {
        launch();
        GridView inputs = home.findViewById(R.id.gv_zones_three);
        // The item view is fetched before the click so its text colour can be checked after the
        // selection.
        TextView third = inputs.getAdapter().getView(2, null, inputs).findViewById(R.id.tv_input_view);
        inputs.performItemClick(null, 2, 2);
        idle();
        assertEquals(Color.RED, third.getCurrentTextColor());
        // Position 2 is stored as input channel 3, counting from one.
        assertEquals(3, SpUtils.getInputChannelForSP(context));

        inputs.getOnItemLongClickListener().onItemLongClick(inputs, null, 2, 2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).setText("");
        // An emptied name is refused with a toast, and the stored name is left as it was.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes));
        assertEquals(string(R.string.input_a), toast());

        inputs.getOnItemLongClickListener().onItemLongClick(inputs, null, 2, 2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).setText("Camera");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes));
        assertEquals("Camera", third.getText().toString());
        // The name is saved under the key "2", the zero-based position, while the selected channel
        // above was stored as 3.
        assertEquals("Camera", SpUtils.getInputChannelNameForSP(context, "2"));
    }

    @Test
    public void spliceSendsMatrixThenPanelCommands() throws Exception {
        launch();
        tapTile(0);
        tapTile(1);
        click(button(R.id.btn_zones_one_right_3));
        // Splicing before a connection exists only toasts cmd_send_error_a.
        assertEquals(string(R.string.cmd_send_error_a), toast());

        connectWithButton();
        // A short pause after connecting before the splice, so the matrix and panel frames are
        // sent to a settled link.
        Thread.sleep(300);
        click(button(R.id.btn_zones_one_right_3));
        // With the splicing matrix on by default, two 12-character text frames arrive before the
        // six-byte panel frame.
        assertEquals("PH00WW0101NT", receivedText(12));
        assertEquals("PH00WS0102NT", receivedText(12));
        assertEquals("D5 11 21 20 05 AA", received(6));

        // Turning the matrix setting off drops the text frames, so the next data on the socket is
        // the panel frame alone.
        SpUtils.setPinJieMatrixForSP(context, false);
        Thread.sleep(300);
        click(button(R.id.btn_zones_one_right_3));
        assertEquals("D5 11 21 20 05 AA", received(6));
    }

    @Test
    public void saveButtonSendsSave() throws Exception {
        launch();
        connectWithButton();
        click(button(R.id.btn_zones_two_left_1));
        // The save button sends a single six-byte frame.
        assertEquals("D5 11 FF 70 01 AA", received(6));
    }

    @Test
    public void backTwiceAsksBeforeExit() {
        launch();
        // The first back press only warns; the second opens the exit dialog.
        back();
        assertEquals(string(R.string.app_exit_info_a), toast());
        back();
        // Choosing No dismisses the dialog and starts the count again, so the next back press only
        // warns.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_no));
        back();
        assertEquals(string(R.string.app_exit_info_a), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back();
        // Yes on the exit dialog finishes the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeKeyFinishesAndLostNetworkIsTold() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        // With no active network, NetworkChangeReceiver's check fails, so the connectivity
        // broadcast leads to the network_unavailable toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(string(R.string.network_unavailable), toast());

        // A close-system-dialogs broadcast with the reason homekey, as the system sends for the
        // home key, is expected to finish the screen.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(home.isFinishing());
    }
}
