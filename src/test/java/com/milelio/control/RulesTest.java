/*
 * Checks rules that need no screen: how taps select zones on a 3 x 3 panel wall, and which bytes
 * Cmd, Matrix and PinJie build for commands. Each test compares fixed inputs with expected frames,
 * either hex-formatted by AppTestBase.hex or read as ASCII.
 */
package com.milelio.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.milelio.control.AppTestBase.hex;

import android.content.Context;

import com.milelio.control.base.App;
import com.milelio.control.cmd.Cmd;
import com.milelio.control.cmd.Matrix;
import com.milelio.control.cmd.PinJie;
import com.milelio.control.utils.SpUtils;
import com.milelio.control.wall.PanelItem;
import com.milelio.control.wall.PanelView;
import com.milelio.control.wall.PanelWall;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = App.getAndroidContext();

    /** A 3 x 3 wall after the given taps: the selected indexes. */
    private List<Integer> select(int... taps) {
        // The wall size is stored before the wall is built. Item i sits at row i / 3 and column i
        // % 3, so item 5 is at row 1, column 2.
        SpUtils.setWallRowNumberForSP(context, 3);
        SpUtils.setWallColumnNumberForSP(context, 3);
        PanelWall wall = new PanelWall(context);
        for (int i = 0; i < 9; i++) {
            wall.addPanelItem(new PanelItem(new PanelView(context), i, i / 3, i % 3));
        }
        for (int tap : taps) {
            wall.selectPanelZone(tap);
        }
        return wall.getSelectedPanelIndexList();
    }

    @Test
    public void panelWallZones() {
        // Two taps select the rectangle they span: 2 and 0 give row 0, and 5 and 1 give 1, 2, 4,
        // 5. A third tap starts over with one panel, and tapping one panel twice clears it.
        assertEquals(Arrays.asList(0, 1, 2), select(2, 0));
        assertEquals(Arrays.asList(1, 4, 7), select(1, 7));
        assertEquals(Arrays.asList(1, 2, 4, 5), select(5, 1));
        assertEquals(Arrays.asList(8), select(0, 4, 8));
        assertEquals(Arrays.asList(), select(4, 4));
        assertEquals(Arrays.asList(3, 6), select(4, 4, 6, 3));
    }

    @Test
    public void commandBytesPerControllerType() {
        assertEquals("D5 11 22 21 03 AA",
                hex(Cmd.getCmdBytes(Cmd.TYPE_PINJIE, Cmd.CMD_SINGLE_DISPLAY, 3, 0x11, 0x22, 0)));
        assertEquals("D8 11 FF 23 01 AA", hex(Cmd.getCmdBytes(Cmd.TYPE_IR, Cmd.CMD_IR_MEDIA_STOP, 0, 0, 0, 0)));
        assertEquals("PD05SW0203NT",
                new String(Cmd.getCmdBytes(Cmd.TYPE_MATRIX, Cmd.CMD_MATRIX_CHANGE_CHANNEL, Matrix.TYPE_DVI, 5, 2, 3)));
        // A combination with no frame, such as power on for IR or the unknown type 4, gives an
        // empty array.
        assertEquals(0, Cmd.getCmdBytes(Cmd.TYPE_IR, Cmd.CMD_POWER_ON, 0, 0, 0, 0).length);
        assertEquals(0, Cmd.getCmdBytes(4, Cmd.CMD_POWER_ON, 0, 0, 0, 0).length);
    }

    @Test
    public void matrixFramesAreTwoDigitAscii() {
        assertEquals("PX12RF0700NT", new String(Matrix.modelCall(Matrix.TYPE_MIX, 12, 7)));
        // Fields are two ASCII digits. 100 comes out as 00 and 99 stays 99, while an unknown type
        // 9 and a negative -1 also give 00.
        assertEquals("PH00WW9900NT", new String(Matrix.syncPanelSplice(Matrix.TYPE_HDMI, 100, 99, 100)));
        assertEquals("0000SW0102NT", new String(Matrix.changeChannel(9, -1, 1, 2)));
    }

    @Test
    public void idSetPacksAddressGroupRowAndColumn() {
        assertArrayEquals(new byte[]{(byte) 0xD5, 0x01, 0x02, (byte) 0xFE, 0x11, (byte) 0xFD},
                PinJie.idSet(0x01020101));
        // C8 and 96 are 200 and 150, and 37 and 69 are their bitwise complements. F3 packs 15 and
        // 3 as its high and low nibbles.
        assertEquals("D5 C8 96 37 F3 69", hex(PinJie.idSet(200 << 24 | 150 << 16 | 15 << 8 | 3)));
    }
}
