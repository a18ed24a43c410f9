/*
 * Frame view that inflates the input_view layout and shows a label in its one TextView. The stored
 * name and the shown text are kept apart: setName only records a value for getName, and showName
 * updates the label.
 */
package com.milelio.control.input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.control.R;

public class InputView extends FrameLayout
{
    private TextView tv;
    private String name;

    public InputView(@NonNull Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.input_view, this);
        tv = findViewById(R.id.tv_input_view);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setTextColor(int color)
    {
        if (tv != null)
        {
            tv.setTextColor(color);
        }
    }

    public void showName(String name)
    {
        if (tv != null)
        {
            // Null or empty text is ignored, so the previous label stays.
            if (!TextUtils.isEmpty(name))
            {
                tv.setText(name);
            }
        }
    }
}
