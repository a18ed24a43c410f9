/*
 * Inflates the panel layout into itself and exposes calls that switch the panel background and set
 * its index, coordinate and channel text. Each text call reads the wall's row and column counts
 * from SpUtils through the application context, so text size follows the saved wall size at the
 * time of the call rather than at construction.
 */
package com.milelio.control.wall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.control.R;
import com.milelio.control.base.App;
import com.milelio.control.utils.SpUtils;

public class PanelView extends FrameLayout {

    private RelativeLayout rl;
    private LinearLayout ll;
    private TextView tvIndex;
    private TextView tvChannel;

    public PanelView(@NonNull Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.panel_view, this);

        rl = findViewById(R.id.rl_panel_view);
        ll = findViewById(R.id.ll_panel_view);
        tvIndex = findViewById(R.id.tv_panel_view_index);
        tvChannel = findViewById(R.id.tv_panel_view_a);
    }

    public TextView getChannelTextView() {
        return tvChannel;
    }

    /**
     * Swaps the background image of the inner RelativeLayout between the selected and normal
     * images; the null check skips this if the id was missing.
     */
    public void setPanelBackground(boolean selected) {
        if (rl != null) {
            if (selected) {
                rl.setBackgroundResource(R.mipmap.signal_select);
            } else {
                rl.setBackgroundResource(R.mipmap.signal_normal);
            }
        }
    }

    public void showPanelIndex(int index) {
        if (tvIndex != null) {
            int panelColumnNumber = SpUtils.getWallColumnNumberForSP(App.getAndroidContext());
            int panelRowNumber = SpUtils.getWallRowNumberForSP(App.getAndroidContext());

            // The larger dimension picks the text size. For example, a wall of 4 rows and 12
            // columns gives 12, which selects panel_text_size_2.
            int wallScale = Math.max(panelRowNumber, panelColumnNumber);
            adjustTextSize(tvIndex, wallScale);

            // The zero-based index is shown plus one, so index 0 reads "  1" on a wall under 10.
            int showIndex = index + 1;
            // Walls smaller than 10 get two leading spaces. From 10 upward the text is written
            // without padding.
            if (wallScale >= 10) {
                tvIndex.setText("" + showIndex);
            } else {
                tvIndex.setText("  " + showIndex);
            }
        }
    }

    public void showPanelCoord(int rowIndex, int columnIndex) {
        if (tvIndex != null) {
            int panelColumnNumber = SpUtils.getWallColumnNumberForSP(App.getAndroidContext());
            int panelRowNumber = SpUtils.getWallRowNumberForSP(App.getAndroidContext());

            int wallScale = Math.max(panelRowNumber, panelColumnNumber);
            adjustTextSize(tvIndex, wallScale);

            if (wallScale >= 10) {
                // Shows the numbers exactly as passed. PanelViewAdapter passes one-based values,
                // so the panel at row 2, column 4 reads "3-5".
                tvIndex.setText(rowIndex + "-" + columnIndex);
            } else {
                tvIndex.setText("  " + rowIndex + "-" + columnIndex);
            }
        }
    }

    public void showPanelChannel(String channelName) {
        // A null name leaves the previous channel text and size as they are.
        if ((tvChannel != null) && (channelName != null)) {
            int panelColumnNumber = SpUtils.getWallColumnNumberForSP(App.getAndroidContext());
            int panelRowNumber = SpUtils.getWallRowNumberForSP(App.getAndroidContext());

            int wallScale = Math.max(panelRowNumber, panelColumnNumber);
            adjustTextSize(tvChannel, wallScale);

            tvChannel.setText(channelName);
        }
    }

    private void adjustTextSize(TextView tv, int wallScale) {
        if (tv != null) {
            // Larger walls get smaller text sizes in steps of three. Values outside 2 to 15, such
            // as 1 or 16, match no case and keep the current size; 7, for example, selects
            // panel_text_size_3.
            switch (wallScale) {
                case 2:
                case 3:
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.panel_text_size_5));
                    break;
                case 4:
                case 5:
                case 6:
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.panel_text_size_4));
                    break;
                case 7:
                case 8:
                case 9:
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.panel_text_size_3));
                    break;
                case 10:
                case 11:
                case 12:
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.panel_text_size_2));
                    break;
                case 13:
                case 14:
                case 15:
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.panel_text_size_1));
                    break;
            }
        }
    }
}
