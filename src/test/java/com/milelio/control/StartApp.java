/*
 * Boots the app under Robolectric on a 1024 × 600 dp landscape screen with native graphics, so
 * drawing produces real pixels. The service is created, home is set up, and the main looper is
 * drained so posted work runs before the view tree is read. print walks that tree depth first and
 * writes the text of each visible TextView. The decor view is then drawn into a bitmap and saved
 * as a PNG.
 */
package com.milelio.control;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.control.services.HomeService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (App, the HomeService it starts, the launcher HomeActivity
 * resumed), prints what the home screen shows and draws it into target/home.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Only create runs on the service, and the destroy at the end pairs with it.
        ServiceController<HomeService> service = Robolectric.buildService(HomeService.class).create();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = home.getWindow().getDecorView();
        System.out.println("== home screen ==");
        print(root, "");
        // The bitmap takes the decor view's laid-out size, which setup has already given it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== drawn into " + png.getAbsolutePath());
        service.destroy();
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children, so only what shows
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Newlines become " | " so each view prints on one line; each level of children is
            // indented two more spaces.
            String text = ((TextView) view).getText().toString().replace("\n", " | ");
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
