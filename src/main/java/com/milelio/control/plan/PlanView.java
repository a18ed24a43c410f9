/*
 * Frame view that inflates the plan_view layout and sends text, text colour and background to its
 * single info TextView.
 */
package com.milelio.control.plan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.control.R;

public class PlanView extends FrameLayout
{
    private TextView tvInfo;

    public PlanView(@NonNull Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.plan_view, this);

        tvInfo = findViewById(R.id.tv_plan_view_info);
    }

    /**
     * Takes a resource id and styles the inner TextView, not this frame; it is an overload, not an
     * override of View.setBackground(Drawable).
     */
    public void setBackground(int resid)
    {
        if (tvInfo != null)
        {
            tvInfo.setBackgroundResource(resid);
        }
    }

    public void showInfo(String str)
    {
        if (this.tvInfo != null)
        {
            this.tvInfo.setText(str);
        }
    }

    public void setTextColor(int color)
    {
        if (tvInfo != null)
        {
            tvInfo.setTextColor(color);
        }
    }
}
