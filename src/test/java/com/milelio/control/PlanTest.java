/*
 * Covers saving, calling and deleting plans through the home screen's plan dialog and the plan
 * list, plus the two storage layers beneath them. Home and the plan list are built on demand into
 * fields that clearPlans destroys after each test. clearPlans also empties PlanTableManager, so
 * plans stored by one test don't reach the next. Tests that expect frames call connect before
 * acting, since a save attempt without it only shows an error toast.
 */
package com.milelio.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.milelio.control.db.PlanTableManager;
import com.milelio.control.db.SQLiteDB;
import com.milelio.control.db.entity.PlanEntity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PlanTest extends AppTestBase {
    private ActivityController<HomeActivity> home;
    private ActivityController<PlanActivity> plans;

    @After
    public void clearPlans() {
        // Either field may still be null when a test never opened that screen.
        for (ActivityController<?> screen : new ActivityController<?>[]{home, plans}) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
        for (PlanEntity plan : PlanTableManager.queryAll()) {
            PlanTableManager.delete((int) plan.getId());
        }
    }

    private void openPlanDialog(int button) {
        // Home is built once per test and reused by every later dialog.
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
        }
        View plan = home.get().findViewById(R.id.btn_zones_one_left_4);
        // The plan button is hidden until left_3 is pressed, so that is clicked first. A later
        // call finds the button visible and skips this click.
        if (plan.getVisibility() != View.VISIBLE) {
            click(home.get().findViewById(R.id.btn_zones_one_left_3));
        }
        click(plan);
        // The dialog opened by the plan button is the latest one; the argument picks its save or
        // call button.
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    private EditText saveDialogField() {
        openPlanDialog(R.id.btn_plan_save);
        // Save opens a second dialog whose content field holds the proposed name, which a later
        // test reads.
        return ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
    }

    private void savePlan(String name) {
        saveDialogField().setText(name);
        // Confirming with yes saves under whatever name the field holds.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes));
    }

    private GridLayout openPlans() {
        openPlanDialog(R.id.btn_plan_call);
        // Calling only starts PlanActivity; its intent is checked and replayed into plans so the
        // tile grid can be inspected.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), intent.getComponent().getClassName());
        plans = Robolectric.buildActivity(PlanActivity.class, intent).setup();
        return plans.get().findViewById(R.id.gl_plans);
    }

    private static void insert(int id, String name) {
        PlanTableManager.insert(new PlanEntity(id, name));
    }

    @Test
    public void savePlansNamedAndNumbered() throws Exception {
        openPlanDialog(R.id.btn_plan_save);
        // Not yet connected, so opening the save dialog fails with the send error toast.
        assertEquals(string(R.string.cmd_send_error_a), toast());

        connect();
        // An empty name is refused with input_a, and nothing is stored or sent.
        savePlan("");
        assertEquals(string(R.string.input_a), toast());
        savePlan("Morning");
        savePlan("Evening");
        // Each save sends a twelve-character text frame and then a six-byte frame, both carrying
        // the plan id. The first save gets 01 and the second 02.
        assertEquals("PH00SF0100NT", receivedText(12));
        assertEquals("D5 11 FF A0 01 AA", received(6));
        assertEquals("PH00SF0200NT", receivedText(12));
        assertEquals("D5 11 FF A0 02 AA", received(6));
        assertEquals("Morning", PlanTableManager.query(1).getName());
        assertEquals("Evening", PlanTableManager.query(2).getName());

        // Ids 3 to 16 bring the store to sixteen plans, after which the save dialog refuses with
        // plan_counts_are_max.
        for (int id = 3; id <= 16; id++) {
            insert(id, "plan " + id);
        }
        openPlanDialog(R.id.btn_plan_save);
        assertEquals(string(R.string.plan_counts_are_max), toast());
    }

    @Test
    public void callPlanSendsModelCallAndMarksTile() throws Exception {
        insert(1, "Morning");
        insert(2, "Evening");
        connect();
        GridLayout tiles = openPlans();
        // Child 1 holds plan 2. Its label is the plan word, the id, a newline and the name.
        TextView second = tiles.getChildAt(1).findViewById(R.id.tv_plan_view_info);
        assertEquals(string(R.string.plan) + "2\nEvening", second.getText().toString());

        click(tiles.getChildAt(1));
        // Calling differs from saving by RF instead of SF and A1 instead of A0, with the same id
        // 02.
        assertEquals("PH00RF0200NT", receivedText(12));
        assertEquals("D5 11 FF A1 02 AA", received(6));
        // The called tile's label turns red.
        assertEquals(Color.RED, second.getCurrentTextColor());
    }

    @Test
    public void deletedPlanLeavesListAndStoreAndItsIdIsOfferedAgain() throws Exception {
        insert(1, "Morning");
        insert(2, "Evening");
        GridLayout tiles = openPlans();
        // A long click asks for confirmation; yes removes both the tile and the stored plan, and
        // no connection is needed for it.
        tiles.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes));
        assertEquals(1, tiles.getChildCount());
        assertNull(PlanTableManager.query(1));

        connect();
        // Saving needs a connection, so connect comes first. The freed id 1 is proposed even
        // though 2 is still taken.
        assertEquals(string(R.string.plan) + "1", saveDialogField().getText().toString());
    }

    @Test
    public void tableManagerSkipsExistingIgnoresUnknownAndDeletesNothingAbsent() {
        insert(1, "Morning");
        // A second insert with an existing id is skipped and does not overwrite the first name.
        insert(1, "Again");
        assertEquals("Morning", PlanTableManager.query(1).getName());

        // Updating an id that isn't stored creates nothing.
        PlanTableManager.update(new PlanEntity(5, "Nobody"));
        assertNull(PlanTableManager.query(5));
        PlanEntity renamed = new PlanEntity(1, "Renamed");
        PlanTableManager.update(renamed);
        assertEquals("Renamed", PlanTableManager.query(1).getName());

        // Deleting an absent id changes nothing, and the one plan stays.
        PlanTableManager.delete(7);
        assertEquals(1, PlanTableManager.size());
    }

    @Test
    public void sqliteDbKeepsPlansByPlanId() {
        // SQLiteDB is used directly through its shared instance, without PlanTableManager.
        SQLiteDB db = SQLiteDB.getInstance(context);
        db.savePlan(3, "Morning");
        db.savePlan(4, "Evening");
        assertEquals(2, db.getCount());
        List<PlanEntity> all = db.getPlans();
        // Index 1 holds the second saved plan, id 4.
        assertEquals(4, all.get(1).getPlanId());
        assertEquals("Evening", all.get(1).getName());

        db.updatePlan("Night", 4);
        assertEquals("Night", db.selectByPlanId(4).getName());
        assertNull(db.selectByPlanId(9));

        // deleteById returns -1 for 0 and 1 for 3, after which one plan remains.
        assertEquals(-1, db.deleteById(0));
        assertEquals(1, db.deleteById(3));
        assertEquals(1, db.getCount());
    }
}
