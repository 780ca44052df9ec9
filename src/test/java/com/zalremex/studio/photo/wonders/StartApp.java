/*
 * Finds the launcher activity through the package manager and builds it with Robolectric as a
 * launch would. It then checks the screen for an AdView under R.id.myAdView and exactly four
 * buttons in layout order. Finally it draws the decor view into a bitmap and writes it as a PNG
 * under target, printing the path, so the screen can be looked at after the run.
 */
package com.zalremex.studio.photo.wonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the manifest's launcher activity as the launcher does and writes a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void launcherScreenOpensWithAdAndButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the launch intent's component, so the test follows whichever
        // activity the manifest marks as launcher. asSubclass fails if that class is not an
        // Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible. Passing the launch
        // intent gives getIntent what the launcher sends.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.myAdView) instanceof AdView);
        List<String> words = new ArrayList<>();
        collectButtons(root, words);
        // The expected order is the depth-first order that collectButtons walks, so reordering the
        // buttons in the layout also fails this check.
        assertEquals(List.of("Gallery", "Camera", "Wallpapers", "iPhone"), words);

        // The bitmap takes the decor view's laid-out size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves from the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen written to " + png.getAbsolutePath());
    }

    /**
     * A Button is recorded and not searched further. Other view groups are walked depth first in
     * child index order.
     */
    private static void collectButtons(View view, List<String> words) {
        if (view instanceof Button) {
            words.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
