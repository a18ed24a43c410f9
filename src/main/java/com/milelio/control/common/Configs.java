/*
 * Shared constants: grid row and column limits, the plan count limit, a command delay, the default
 * server endpoint and the intent extra keys.
 */
package com.milelio.control.common;

public class Configs
{
    // 调试开关，默认信息打印
    public static final boolean DEBUG = true;

    public static final int MIN_ROW_COLUMN_COUNT = 2;
    public static final int MAX_ROW_COLUMN_COUNT = 15;
    /**
     * The default equals MIN_ROW_COLUMN_COUNT, so a new grid starts at the smallest allowed count,
     * 2.
     */
    public static final int DEFAULT_ROW_COLUMN_COUNT = 2;

    // 保存的方案列表最多个数
    public static final int PLAN_MAX_COUNT = 16;


    public static final int DEFAULT_CMD_DELAY_TIME = 100;

    // 训练访问服务的默认IP地址
    public static final String DEFAULT_SERVER_IP = "192.168.1.192";
    // 训练访问服务的 Socket端口
    public static final int DEFAULT_SERVER_PORT = 23;

    public static final String EXTRA_KEY_INT_INPUT_CHANNEL = "input_channel";
    public static final String EXTRA_KEY_INT_PANEL_CHANNEL = "panel_channel";
    public static final String EXTRA_KEY_INT_ROW_COUNT = "row_count";
    public static final String EXTRA_KEY_INT_COLUMN_COUNT = "column_count";
    public static final String EXTRA_KEY_INT_TYPE = "type";
    public static final String EXTRA_KEY_INT_ADDR_START = "addr_start";
    public static final String EXTRA_KEY_INT_ADDR_END = "addr_end";
}
