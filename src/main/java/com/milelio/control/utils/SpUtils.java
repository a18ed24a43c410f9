/*
 * Saves and reads app settings in two private SharedPreferences files. The "settings" file holds
 * fixed keys for wall size, server address, command delay, the pinjie-matrix flag, matrix type,
 * and panel and input channel. The "input_channel_name" file maps a channel key, given by the
 * caller, to a display name. Each setter opens its file and writes one value with apply(), which
 * updates the in-memory copy at once and writes to disk in the background, so a getter called
 * right after already sees the new value. Each getter returns a fixed default when its key was
 * never written, so the methods can be called in any order.
 */
package com.milelio.control.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.milelio.control.cmd.Matrix;
import com.milelio.control.cmd.PinJie;
import com.milelio.control.common.Configs;

public class SpUtils {

    /*
        设置
     */
    private static final String SP_SETTINGS = "settings";
    /**
     * Each key's prefix records the type stored under it. Reading a key through a getter of
     * another type makes SharedPreferences throw ClassCastException, so a key must keep the same
     * type.
     */
    private static final String KEY_INT_WALL_ROW_NUMBER = "wall_row_number";
    private static final String KEY_INT_WALL_COLUMN_NUMBER = "wall_column_number";
    private static final String KEY_STRING_SERVER_IP = "server_ip";
    private static final String KEY_INT_SERVER_PORT = "server_port";
    private static final String KEY_INT_CMD_DELAY_TIME = "cmd_delay_time";
    private static final String KEY_BOOLEAN_PINJIE_MATRIX = "pinjie_matrix";
    private static final String KEY_INT_MATRIX_TYPE = "matrix_type";
    private static final String KEY_INT_PANEL_CHANNEL = "panel_channel";
    private static final String KEY_INT_INPUT_CHANNEL = "input_channel";

    /**
     * Each setter fetches the file by name, which gives back the same shared instance within the
     * process, and changes only one key.
     */
    public static void setWallRowNumberForSP(Context context, int rowNumber) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_INT_WALL_ROW_NUMBER, rowNumber);
        editor.apply();
    }

    public static int getWallRowNumberForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);

        // Rows and columns share Configs.DEFAULT_ROW_COLUMN_COUNT as their default, so an unset
        // wall is square.
        return sp.getInt(KEY_INT_WALL_ROW_NUMBER, Configs.DEFAULT_ROW_COLUMN_COUNT);
    }

    public static void setWallColumnNumberForSP(Context context, int columnNumber) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_INT_WALL_COLUMN_NUMBER, columnNumber);
        editor.apply();
    }

    public static int getWallColumnNumberForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        return sp.getInt(KEY_INT_WALL_COLUMN_NUMBER, Configs.DEFAULT_ROW_COLUMN_COUNT);
    }

    public static void setServerIpForSP(Context context, String ip) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_STRING_SERVER_IP, ip);
        editor.apply();
    }

    public static String getServerIpForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        // Returns Configs.DEFAULT_SERVER_IP until a setter has stored an address; a stored null
        // also reads back as this default.
        return sp.getString(KEY_STRING_SERVER_IP, Configs.DEFAULT_SERVER_IP);
    }

    public static void setServerPortForSP(Context context, int port) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_INT_SERVER_PORT, port);
        editor.apply();
    }

    public static int getServerPortForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        return sp.getInt(KEY_INT_SERVER_PORT, Configs.DEFAULT_SERVER_PORT);
    }

    public static void setCmdDelayTimeForSP(Context context, int delayTime) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_INT_CMD_DELAY_TIME, delayTime);
        editor.apply();
    }

    public static int getCmdDelayTimeForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        // Returns Configs.DEFAULT_CMD_DELAY_TIME until a delay has been saved.
        return sp.getInt(KEY_INT_CMD_DELAY_TIME, Configs.DEFAULT_CMD_DELAY_TIME);
    }

    public static void setPinJieMatrixForSP(Context context, boolean pinjieMatrix) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_BOOLEAN_PINJIE_MATRIX, pinjieMatrix);
        editor.apply();
    }

    public static boolean getPinJieMatrixForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        // The default is true, so the pinjie-matrix mode counts as on until it is saved as false.
        return sp.getBoolean(KEY_BOOLEAN_PINJIE_MATRIX, true);
    }

    public static void setMatrixTypeForSP(Context context, int matrixType) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_INT_MATRIX_TYPE, matrixType);
        editor.apply();
    }

    public static int getMatrixTypeForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        // Falls back to Matrix.TYPE_HDMI when no matrix type has been stored.
        return sp.getInt(KEY_INT_MATRIX_TYPE, Matrix.TYPE_HDMI);
    }

    public static void setPanelChannelForSP(Context context, int channel) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_INT_PANEL_CHANNEL, channel);
        editor.apply();
    }

    public static int getPanelChannelForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        // Falls back to PinJie.HDMI when no panel channel has been stored.
        return sp.getInt(KEY_INT_PANEL_CHANNEL, PinJie.HDMI);
    }

    public static void setInputChannelForSP(Context context, int channel) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_INT_INPUT_CHANNEL, channel);
        editor.apply();
    }

    public static int getInputChannelForSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
        // The default input channel is the literal 1, not a named constant.
        return sp.getInt(KEY_INT_INPUT_CHANNEL, 1);
    }

    /*
        输入通道名称
     */
    private static final String SP_INPUT_CHANNEL_NAME = "input_channel_name";

    /**
     * The channel string itself is the key, so each channel holds one name and a new call replaces
     * the old one. Passing a null name removes the entry, as SharedPreferences.Editor documents
     * for putString.
     */
    public static void setInputChannelNameForSP(Context context, String channel, String name) {
        SharedPreferences sp = context.getSharedPreferences(SP_INPUT_CHANNEL_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(channel, name);
        editor.apply();
    }

    public static String getInputChannelNameForSP(Context context, String channel) {
        SharedPreferences sp = context.getSharedPreferences(SP_INPUT_CHANNEL_NAME, Context.MODE_PRIVATE);
        // Returns null when no name has been saved. PanelView.showPanelChannel leaves its text
        // unchanged on null.
        return sp.getString(channel, null);
    }
}
