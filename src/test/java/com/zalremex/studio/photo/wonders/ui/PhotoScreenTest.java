/*
 * Runs the edit screen end to end. Each test seeds PhotoPickScreen's static size and photo, taps
 * an effect on EffectsScreen, opens the PhotoScreen that tap starts, and waits for the result to
 * appear in resultBMP. Tests then drive buttons and QuickAction menus through Screens and check
 * the shown bitmap, saved files, media entries, share intents and the wallpaper. Because the work
 * runs on worker threads, a check that follows a tap waits on a condition instead of reading at
 * once.
 */
package com.zalremex.studio.photo.wonders.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.zalremex.studio.photo.wonders.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {
    private static final int TOP = Color.rgb(200, 100, 30);
    private static final int BOTTOM = Color.rgb(30, 60, 90);

    @Before
    public void pickedPhoto() {
        // Each test starts from the same statics PhotoPickScreen fills: a 320x470 screen and a
        // 20x40 photo, with rows 0 to 19 in TOP and rows 20 to 39 in BOTTOM.
        PhotoPickScreen.width = 320;
        PhotoPickScreen.height = 470;
        PhotoPickScreen.bmp = Screens.picture(20, 40, TOP, BOTTOM);
    }

    /** Taps an effect button on EffectsScreen and opens the PhotoScreen it starts, with its result. */
    private static PhotoScreen open(String effect) throws InterruptedException {
        EffectsScreen effects = Robolectric.buildActivity(EffectsScreen.class).setup().get();
        Screens.tap(effects, effect);
        Intent intent = shadowOf(effects).getNextStartedActivity();
        PhotoScreen screen = Robolectric.buildActivity(PhotoScreen.class, intent).setup().get();
        // open treats the control bar turning visible as the sign that the first result is shown.
        Screens.waitFor(() -> screen.findViewById(R.id.ctrbuttons).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settingsButtons).getVisibility());
        return screen;
    }

    private static Bitmap shown(PhotoScreen screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.resultBMP)).getDrawable()).getBitmap();
    }

    private static int overlayColour(PhotoScreen screen, int drawable) {
        Bitmap overlay = BitmapFactory.decodeResource(screen.getResources(), drawable);
        // Stretched to 20x40, the overlay's centre lands on the photo's centre (10,20), so the two
        // centres are compared.
        return overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2);
    }

    @Test
    public void overlayIsStretchedOverThePhoto() throws Exception {
        PhotoScreen screen = open("Gray");
        Bitmap result = shown(screen);
        // The image view shows PhotoScreen.bmp itself, so later checks can use either.
        assertSame(PhotoScreen.bmp, result);
        assertEquals(20, result.getWidth());
        assertEquals(40, result.getHeight());
        assertEquals(overlayColour(screen, R.drawable.effect_5), result.getPixel(10, 20));
        // The corners keep TOP and BOTTOM exactly, so this effect only adds the overlay and leaves
        // the corners untouched.
        assertEquals(TOP, result.getPixel(0, 0));
        assertEquals(BOTTOM, result.getPixel(19, 39));

        // an overlay as big as the photo is drawn unscaled, and must stay usable for the next photo
        PhotoPickScreen.bmp = Screens.picture(16, 16, TOP, TOP);
        PhotoScreen same = open("Gray");
        Screens.tap(same, "Photo");
        Screens.menu("From Gallery");
        File photo = Screens.photo(new File(same.getCacheDir(), "same.png"), 16, 16, Color.WHITE, Color.WHITE);
        shadowOf(same).receiveResult(shadowOf(same).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The wait ends only when the new white photo shows; if the overlay could not be reused,
        // the old photo would remain and the wait would time out.
        Screens.waitFor(() -> shown(same).getPixel(0, 0) == Color.WHITE);
    }

    @Test
    public void colourEffectsToneThePhotoThenOverlaysReturn() throws Exception {
        String[] colours = {"Red", "Green", "Blue", "No Red", "No Green", "No Blue"};
        int[][] channels = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}, {0, 1, 1}, {1, 0, 1}, {1, 1, 0}};
        // (200 + 100 + 30) / 3 = 110. Each colour effect keeps this mean of TOP's channels in its
        // kept channels and zero in the others, so for example No Green gives rgb(110, 0, 110).
        // Pixel (10,5) lies in the top half.
        int grey = (200 + 100 + 30) / 3;
        for (int i = 0; i < colours.length; i++) {
            Bitmap result = shown(open(colours[i]));
            assertEquals(colours[i], Color.rgb(grey * channels[i][0], grey * channels[i][1], grey * channels[i][2]),
                    result.getPixel(10, 5));
        }
        // After six colour effects, an overlay effect still shows its overlay at the centre over
        // an untoned corner.
        PhotoScreen overlaid = open("Mirror");
        assertEquals(overlayColour(overlaid, R.drawable.effect_1), shown(overlaid).getPixel(10, 20));
        assertEquals(TOP, shown(overlaid).getPixel(0, 0));
    }

    @Test
    public void rotateTurnsAQuarterEachWayAndBackFinishes() throws Exception {
        PhotoScreen screen = open("Gray");
        Screens.tap(screen, "Left");
        // A quarter turn swaps the sides to 40x20. After Left the top half lies on the right, in
        // columns 20 to 39, and the bottom half on the left.
        assertEquals(40, shown(screen).getWidth());
        assertEquals(TOP, shown(screen).getPixel(39, 0));
        assertEquals(BOTTOM, shown(screen).getPixel(0, 0));
        Screens.tap(screen, "Right");
        Screens.tap(screen, "Right");
        // Two Rights from there end one quarter turn right of the original, so the bottom half is
        // now on the right.
        assertEquals(BOTTOM, shown(screen).getPixel(39, 0));
        // Rotating replaces PhotoScreen.bmp, and the view shows the same object.
        assertSame(PhotoScreen.bmp, shown(screen));

        Screens.tap(screen, "Back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveWritesAJpegWithAMediaEntry() throws Exception {
        // The media entry checked below carries a _data path, which only the provider from Screens
        // accepts.
        Screens.mediaProvider();
        PhotoScreen screen = open("Gray");
        Screens.tap(screen, "Save");
        Screens.menu("Save Photo");
        Screens.waitFor(() -> "Photo saved as to Picture Gallery.".equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoEffects").listFiles();
        // Exactly one file is expected, the one this save wrote.
        assertEquals(1, saved.length);
        // The name is photoeffects, then fourteen digits, then .jpg.
        assertTrue(saved[0].getName().matches("photoeffects\\d{14}\\.jpg"));
        try (FileInputStream jpeg = new FileInputStream(saved[0])) {
            // Decoding the JPEG gives the photo's own 20-pixel width.
            assertEquals(20, BitmapFactory.decodeStream(jpeg).getWidth());
        }
        ShadowContentResolver.InsertStatement entry = shadowOf(screen.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry.getUri());
        // The entry's _data column points at the written file.
        assertEquals(saved[0].getAbsolutePath(), entry.getContentValues().getAsString("_data"));
    }

    @Test
    public void shareOffersTheSavedFile() throws Exception {
        PhotoScreen screen = open("Gray");
        Screens.tap(screen, "Save");
        Screens.menu("Share Photo");
        // The share runs on a worker thread, so the test waits until something has been started.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must name a file that exists on disk.
        assertTrue(new File(stream.getPath()).isFile());

        // when the file can't be written, the progress dialog still closes and nothing is shared
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoEffects");
        for (File old : folder.listFiles()) {
            old.delete();
        }
        folder.delete();
        // A plain file at the folder's path keeps the folder from being created, so writing the
        // photo fails.
        assertTrue(folder.createNewFile());
        Screens.tap(screen, "Save");
        Screens.menu("Share Photo");
        // The test waits for the dialog to close to know the failed attempt is over.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsSetToTheResult() throws Exception {
        PhotoScreen screen = open("Gray");
        Screens.tap(screen, "Save");
        Screens.menu("Set as Wallpaper");
        Screens.waitFor(() -> "Wallpaper set.".equals(ShadowToast.getTextOfLatestToast()));

        // The height of 40 and the overlay centre show that the wallpaper is the processed result,
        // not the raw photo.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(40, wallpaper.getHeight());
        assertEquals(overlayColour(screen, R.drawable.effect_5), wallpaper.getPixel(10, 20));
    }

    @Test
    public void newSourcePhotoKeepsTheColourEffect() throws Exception {
        PhotoScreen screen = open("Blue");
        ShadowActivity shadow = shadowOf(screen);
        Screens.tap(screen, "Photo");
        Screens.menu("From Gallery");
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery pick here uses request code 1, the same as on the pick screen.
        assertEquals(1, pick.requestCode);
        File photo = Screens.photo(new File(screen.getCacheDir(), "new.png"), 4, 6, Color.WHITE, Color.WHITE);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The width changing to 4 shows that the new photo has been processed.
        Screens.waitFor(() -> shown(screen).getWidth() == 4);
        // White's channel mean is 255, and Blue keeps it only in the blue channel.
        assertEquals(Color.rgb(0, 0, 255), shown(screen).getPixel(0, 0));

        Screens.mediaProvider();
        Screens.tap(screen, "Photo");
        Screens.menu("Use Camera");
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        // The camera request from this screen uses code 0.
        assertEquals(0, capture.requestCode);
        // The same scratch path the pick screen's camera uses.
        Screens.photo(new File(Environment.getExternalStorageDirectory(), "drawonphoto/image.tmp"), 6, 8, Color.GRAY, Color.GRAY);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        Screens.waitFor(() -> shown(screen).getWidth() == 6);
        // GRAY's three channels are equal, so its mean equals its red value, which Blue keeps only
        // in the blue channel.
        assertEquals(Color.rgb(0, 0, Color.red(Color.GRAY)), shown(screen).getPixel(0, 0));
    }
}
