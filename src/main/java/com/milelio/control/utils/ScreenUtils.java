/*
 * Converts dp to pixels using the display density.
 */
package com.milelio.control.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * 将dp转换为px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dp at density 1.5
        // gives 4.5 + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
