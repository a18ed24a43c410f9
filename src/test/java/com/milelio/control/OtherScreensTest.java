/*
 * Drives four screens through Robolectric and checks the frames each one sends and the toasts it
 * shows. open connects first, so button presses have a peer to reach. Tests then act through press
 * and type and compare each frame as six hex bytes. The screen field is shared with closeScreen,
 * which tears the screen down after every test; every test here calls open, so the field is set by
 * then.
 */
package com.milelio.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OtherScreensTest extends AppTestBase {
    private ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    private Activity open(Class<? extends Activity> type) throws Exception {
        connect();
        // setup runs create, start and resume, so the returned activity already has its views.
        screen = Robolectric.buildActivity(type).setup();
        return screen.get();
    }

    private void press(int button) {
        click(screen.get().findViewById(button));
    }

    private void type(int field, String text) {
        ((EditText) screen.get().findViewById(field)).setText(text);
    }

    @Test
    public void virtualRemoteKeysSendIrFrames() throws Exception {
        open(VirtualRemoteActivity.class);
        press(R.id.btn_ir_mute);
        assertEquals("D8 11 FF 24 01 AA", received(6));
        press(R.id.btn_ir_up);
        assertEquals("D8 11 FF 14 01 AA", received(6));
        press(R.id.btn_ir_media_play);
        assertEquals("D8 11 FF 21 01 AA", received(6));
        // The back button finishes this screen rather than starting another, so only isFinishing
        // is checked.
        press(R.id.btn_virtual_remote_back);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void wallAddressAppliesCheckedIdentifierCodes() throws Exception {
        open(WallAddressPinJieActivity.class);
        // With the fields as the screen fills them, apply sends at once the same frame RulesTest
        // expects from PinJie.idSet(0x01020101).
        press(R.id.btn_identifier_code_apply);
        assertEquals("D5 01 02 FE 11 FD", received(6));

        // 256 is one past the byte range, so apply is refused with the 0 to 255 message.
        type(R.id.et_identifier_code_2, "256");
        press(R.id.btn_identifier_code_apply);
        assertEquals(string(R.string.identifier_code) + ": " + string(R.string.input_b, 0, 255), toast());
        type(R.id.et_identifier_code_2, "2");
        // The earlier field is reset to 2 so only the column is wrong; 16 fails the 1 to 15
        // row-or-column check.
        type(R.id.et_identifier_code_column, "16");
        press(R.id.btn_identifier_code_apply);
        assertEquals(string(R.string.row_number) + " or " + string(R.string.column_number) + ": "
                + string(R.string.input_b, 1, 15), toast());
        // An empty field is caught before any range check and gives the plain input_a message.
        type(R.id.et_identifier_code_column, "");
        press(R.id.btn_identifier_code_apply);
        assertEquals(string(R.string.input_a), toast());

        // Show, generate and close send fixed frames that differ only in the fifth byte: AA, 55
        // and FF.
        press(R.id.btn_identifier_code_show);
        assertEquals("D5 55 55 55 AA 55", received(6));
        press(R.id.btn_identifier_code_generate);
        assertEquals("D5 55 55 55 55 55", received(6));
        press(R.id.btn_identifier_code_close);
        assertEquals("D5 55 55 55 FF 55", received(6));
    }

    /**
     * Types a command and lets the five-second wait run out. It then expects the success toast and
     * an emptied input, which leaves the field ready for the next command.
     */
    private void say(String text) {
        type(R.id.cmd_input, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(string(R.string.do_succeed), toast());
        assertEquals("", ((EditText) screen.get().findViewById(R.id.cmd_input)).getText().toString());
    }

    @Test
    public void typedCommandsAreReadAfterFiveSeconds() throws Exception {
        open(ProcessorCmdControlActivity.class);
        type(R.id.cmd_input, "开机");
        // Each edit restarts the wait. Four plus four seconds pass with no frame, and one more
        // second after the second edit sends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        type(R.id.cmd_input, "关机");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(silent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the last text is sent; the first typed command never produces a frame.
        assertEquals("D5 11 FF 10 00 AA", received(6));

        say("开机");
        assertEquals("D5 11 FF 10 01 AA", received(6));
        say("保存");
        assertEquals("D5 11 FF 70 01 AA", received(6));
        // The number comes from the text: 3 gives 03, and twelve written in Chinese numerals
        // inside parentheses gives 12 in the last byte.
        say("预案3");
        assertEquals("D5 11 FF A1 03 AA", received(6));
        say("预案(十二)");
        assertEquals("D5 11 FF A1 12 AA", received(6));

        // The root view consumes a touch at (10, 10), so dispatchTouchEvent reports it handled.
        assertTrue(screen.get().findViewById(R.id.root)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void oneKeySetSendsOneIdFramePerScreen() throws Exception {
        open(ProcessorOnekeySetActivity.class);
        // Six-digit tokens separated by spaces and a hyphen each become one frame, and 001002
        // gives bytes 01 02. The fifth byte runs 11, 12 before the hyphen and 21, 22 after it.
        type(R.id.identifyingcode_input, "001002 003004-005006 007008");
        press(R.id.btn_processor_ok);
        assertEquals("D5 01 02 FE 11 FD", received(6));
        assertEquals("D5 03 04 FC 12 FB", received(6));
        assertEquals("D5 05 06 FA 21 F9", received(6));
        assertEquals("D5 07 08 F8 22 F7", received(6));

        // 009010 gives 09 0A, decimal 10 written as hex. The four-digit 0110 sends nothing, so the
        // link stays silent after one frame.
        type(R.id.identifyingcode_input, "009010 0110");
        press(R.id.btn_processor_ok);
        assertEquals("D5 09 0A F6 11 F5", received(6));
        assertTrue(silent());
    }

    @Test
    public void imageRotateOpensFromHomeAndGoesBack() throws Exception {
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        press(R.id.btn_zones_one_right_5);
        // The home button only starts the rotate screen, so its intent is taken and replayed into
        // a new controller.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Home is destroyed here because the field is reassigned next; the After method then
        // closes only the rotate screen.
        closeScreen();
        screen = Robolectric.buildActivity(ImageRotateActivity.class, intent).setup();
        press(R.id.btn_image_rotate_back);
        assertTrue(screen.get().isFinishing());
    }
}
