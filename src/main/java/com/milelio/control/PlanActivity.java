/*
 * Lists every saved plan from PlanTableManager as a PlanView tile in a grid. Tapping a tile sends
 * the call command for that plan's id and marks the tile red, and a long press asks before
 * deleting the plan. showPlans rebuilds the whole grid from the database, so it is rerun after
 * each delete to drop the removed tile. When a splicing matrix is enabled in the settings,
 * callPlan first sends the matrix call, then the panel call to all panels.
 */
package com.milelio.control;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import com.milelio.control.base.BaseActivity;
import com.milelio.control.cmd.Cmd;
import com.milelio.control.db.PlanTableManager;
import com.milelio.control.db.entity.PlanEntity;
import com.milelio.control.plan.PlanView;
import com.milelio.control.utils.CmdUtils;
import com.milelio.control.utils.SpUtils;
import com.milelio.control.view.MyDialog;

/**
 * 方案调用界面：点击调用方案，长按删除方案
 */
public class PlanActivity extends BaseActivity implements View.OnClickListener {

    private Button btnBack;
    private GridLayout glPlans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);

        btnBack = findViewById(R.id.btn_plan_back);
        btnBack.setOnClickListener(this);
        glPlans = findViewById(R.id.gl_plans);

        showPlans();
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            this.finish();
        }
    }

    private void showPlans() {
        // Clears the grid first so that a rerun after a delete does not append duplicates; an
        // empty table leaves an empty grid.
        glPlans.removeAllViews();
        for (final PlanEntity plan : PlanTableManager.queryAll()) {
            final PlanView view = new PlanView(PlanActivity.this);
            // The label is the plan word, then the id, then the name on a second line; for
            // example, id 3 named Lobby gives the plan string followed by "3\nLobby".
            view.showInfo(getResources().getString(R.string.plan) + plan.getId() + "\n" + plan.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The long id is narrowed to int because the command helpers take int
                    // arguments.
                    callPlan(view, (int) plan.getId());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeletePlanDialog(plan);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and call the plan.
                    return true;
                }
            });
            glPlans.addView(view);
        }
    }

    /**
     * Both commands carry the same id; the matrix one also takes the stored matrix type and
     * command delay.
     */
    private void callPlan(PlanView view, int id) {
        // 如果拼接矩阵接入，发送调用指令给矩阵，与保存时的矩阵指令对应
        if (SpUtils.getPinJieMatrixForSP(this)) {
            CmdUtils.sendCommandDelayForMatrix(Cmd.CMD_MATRIX_MODEL_CALL, SpUtils.getMatrixTypeForSP(this),
                    0, id, 0, SpUtils.getCmdDelayTimeForSP(this));
        }
        CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_MODEL_CALL, id);

        // Every tile is reset to white before the called one turns red, so only the last called
        // plan stays highlighted.
        for (int i = 0; i < glPlans.getChildCount(); i++) {
            ((PlanView) glPlans.getChildAt(i)).setTextColor(Color.WHITE);
        }
        view.setTextColor(Color.RED);
    }

    private void showDeletePlanDialog(final PlanEntity plan) {
        MyDialog dialog = new MyDialog(PlanActivity.this);
        dialog.setTitle(getResources().getString(R.string.warn));
        dialog.setContent(String.format(getResources().getString(R.string.plan_delete), plan.getName()));
        dialog.setYesOnclickListener(getResources().getString(R.string.sure), new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String content) {
                // Deletes by id, then rebuilds the grid from the table so the removed tile
                // disappears.
                PlanTableManager.delete((int) plan.getId());
                showPlans();
            }
        });
        // A null No listener just dismisses the dialog, because MyDialog checks for null before
        // calling it.
        dialog.setNoOnclickListener(getResources().getString(R.string.cancel), null);
        dialog.show();
    }
}
