/*
 * Holds the static helpers the screen tests call after building an activity. tap and menu press a
 * view by its exact text and then run the main looper. waitFor polls while worker threads finish.
 * picture and photo make two-colour bitmaps and PNG files for pick and camera results.
 * mediaProvider installs a minimal media provider so that camera intents and save entries work
 * under Robolectric.
 */
package com.zalremex.studio.photo.wonders.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the screen tests share: a tap on a button by its word, waiting for worker threads, photo files. */
final class Screens {
    private Screens() {
    }

    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case, so
        // "Red" would also find "No Red"; only exact matches are kept.
        found.removeIf(view -> !((TextView) view).getText().toString().equals(word));
        assertEquals("buttons with the word " + word, 1, found.size());
        // performClick returns true only when a click listener handled the click.
        assertTrue(found.get(0).performClick());
        // Running the main looper delivers what the click posted before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row with the given title in the QuickAction popup that is showing, which closes it. */
    static void menu(String title) {
        // The latest popup is the QuickAction window that the last tap showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The content view is QuickAction's rows layout, and each child is a TextView.
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        // A title with no matching row leaves the popup open, so the test fails here.
        assertFalse(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms each. The sleep lets worker threads run, and idle then
        // delivers what they posted to the main thread.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails with a message.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A picture of the given size: top half in one colour, bottom half in another. */
    static Bitmap picture(int width, int height, int top, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // height / 2 is integer division: a height of 40 puts rows 0 to 19 in the top
                // colour, and a height of 5 puts rows 0 and 1 there.
                bitmap.setPixel(x, y, y < height / 2 ? top : bottom);
            }
        }
        return bitmap;
    }

    /** Writes such a picture as a PNG file. */
    static File photo(File file, int width, int height, int top, int bottom) throws Exception {
        // Creates parent folders such as the camera's scratch folder on external storage.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so colours decode back exactly, which the exact-colour assertions
            // need.
            picture(width, height, top, bottom).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Android's media provider as a device has it for apps that target SDK 22: the platform asks it
     * (MediaStore.scanFile) for a content Uri of the file that a camera intent names and puts that
     * Uri in the intent, and it takes entries with a _data path, which Robolectric's own refuses.
     */
    static void mediaProvider() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Public and static so that Robolectric can create it from the class alone.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call, whatever its method, returns the content Uri of files entry 1 under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Files.getContentUri("external", 1));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries and the other operations below answer nothing; the tests read inserts from
            // the shadow content resolver instead.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
