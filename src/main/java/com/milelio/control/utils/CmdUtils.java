package com.milelio.control.utils;

import android.os.Handler;
import android.util.Log;

import com.milelio.control.cmd.Cmd;
import com.milelio.control.common.CmdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds a CmdEvent and posts it on the default EventBus. The first CmdEvent argument selects the
 * controller: Cmd.TYPE_PINJIE for the splicing controller, TYPE_IR for infrared and TYPE_MATRIX
 * for the matrix, as the method Javadocs describe.
 */
public class CmdUtils {

    private static final String TAG = CmdUtils.class.getSimpleName();

    /**
     * 发送指令事件
     *
     * @param cmdEvent 事件
     */
    private static void eventBusPostCmd(CmdEvent cmdEvent) {
        Log.d(TAG, "EventBus post cmd");
        // A null event is logged but never posted.
        if (cmdEvent != null) {
            EventBus.getDefault().post(cmdEvent);
        }
    }

    /**
     * 延时发送指令事件
     *
     * @param cmdEvent 事件
     * @param delay    延时
     */
    private static void eventBusPostCmd(final CmdEvent cmdEvent, int delay) {
        Log.d(TAG, "EventBus post cmd delay");
        if (cmdEvent != null) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one or it throws. The delay is in milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(cmdEvent);
                }
            }, delay);
        }
    }

    /**
     * 转换区块行列地址至int型
     *
     * @param row    行
     * @param column 列
     * @return 区块地址
     */
    public static int rowColumn2AddrInt(int row, int column) {
        // Column goes in the high nibble and row in the low nibble, each cut to 4 bits. For
        // example, row 2 and column 3 give 0x32 = 50. A value of 16 wraps to 0.
        return (column & 0x0F) << 4 | (row & 0x0F);
    }

    /**
     * 发送拼接控制器指令
     *
     * @param cmd 指令
     */
    public static void sendCommandAllPanelsForPinJie(int cmd) {
        // These are the same defaults that sendCommandForPinJie uses when it gets no usable
        // coordinate.
        int f = 17;
        int l = 255;

        CmdEvent event = new CmdEvent(Cmd.TYPE_PINJIE, cmd);
        event.setArg1(f);
        event.setArg2(l);

        eventBusPostCmd(event);
    }

    /**
     * 发送拼接控制器指令
     *
     * @param cmd 指令
     */
    public static void sendCommandAllPanelsForPinJie(int cmd, int arg) {
        int f = 17;
        int l = 255;

        CmdEvent event = new CmdEvent(Cmd.TYPE_PINJIE, cmd);
        event.setArg0(arg);
        event.setArg1(f);
        event.setArg2(l);

        eventBusPostCmd(event);
    }

    /**
     * 拼接控制器发送指令
     *
     * @param cmd        指令
     * @param coordinate 区块坐标点
     */
    public static void sendCommandForPinJie(int cmd, int[] coordinate, int channel) {
        int f = 17;
        int l = 255;

        CmdEvent event = new CmdEvent(Cmd.TYPE_PINJIE, cmd);
        // A null coordinate, or one with fewer than two entries, keeps the defaults. Entries past
        // index 1 are ignored.
        if (null != coordinate && coordinate.length > 1) {
            f = coordinate[0];
            l = coordinate[1];
        }
        event.setArg0(channel);
        event.setArg1(f);
        event.setArg2(l);

        eventBusPostCmd(event);
    }

    /**
     * 拼接控制器特有指令
     *
     * @param cmd 指令
     */
    public static void sendCommandSpecialForPinJie(int cmd, int arg0) {
        CmdEvent event = new CmdEvent(Cmd.TYPE_PINJIE, cmd);
        event.setArg0(arg0);

        eventBusPostCmd(event);
    }

    /**
     * 红外控制器指令
     *
     * @param cmd 指令
     */
    public static void sendCommandForIr(int cmd) {
        CmdEvent event = new CmdEvent(Cmd.TYPE_IR, cmd);

        eventBusPostCmd(event);
    }

    /**
     * 矩阵控制器发送指令
     *
     * @param cmd          指令
     * @param matrixType   矩阵类型
     * @param matrixNumber 矩阵编号
     * @param channel      矩阵通道
     */
    public static void sendCommandForMatrix(int cmd, int matrixType, int matrixNumber, int channel, int baudRate) {
        CmdEvent event = new CmdEvent(Cmd.TYPE_MATRIX, cmd);
        event.setArg0(matrixType);
        event.setArg1(matrixNumber);
        event.setArg2(channel);
        event.setArg3(baudRate);

        eventBusPostCmd(event);
    }

    /**
     * 带延时的矩阵控制器发送指令
     *
     * @param cmd          指令
     * @param matrixType   矩阵类型
     * @param matrixNumber 矩阵编号
     * @param channel      矩阵通道
     * @param baudRate     波特率
     * @param delay        延迟
     */
    public static void sendCommandDelayForMatrix(int cmd, int matrixType, int matrixNumber, int channel, int baudRate, long delay) {
        CmdEvent event = new CmdEvent(Cmd.TYPE_MATRIX, cmd);
        event.setArg0(matrixType);
        event.setArg1(matrixNumber);
        event.setArg2(channel);
        event.setArg3(baudRate);
        // The delay travels inside the event; the post itself happens at once, not through the
        // Handler.
        event.setDelay(delay);

        eventBusPostCmd(event);
    }
}
