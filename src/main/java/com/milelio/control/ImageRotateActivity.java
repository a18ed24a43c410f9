/*
 * Shows a fixed layout whose only action is the back button: onCreate wires that button, and
 * onClick finishes the screen.
 */
package com.milelio.control;

import android.os.Bundle;
import android.view.View;

import com.milelio.control.base.BaseActivity;

/**
 * 图像旋转界面：指令集中还没有旋转指令，只显示待开发提示
 */
public class ImageRotateActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_rotate);

        findViewById(R.id.btn_image_rotate_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click here closes the screen.
        this.finish();
    }
}
