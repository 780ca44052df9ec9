/*
 * Exercises the photo pick screen, built fresh for each test. Its Gallery and Camera buttons start
 * pick or capture intents. The results are fed back through the ShadowActivity, and the photo left
 * in the static PhotoPickScreen.bmp is checked before EffectsScreen opens. Store handlers and the
 * More button are called directly, and the intents they start are read from the shadow in order.
 * The back test depends on the state MobileCore reports for its offer wall.
 */
package com.zalremex.studio.photo.wonders.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ironsource.mobilcore.MobileCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickScreenTest {
    /**
     * Every store handler must produce exactly this Uri, and assertStoreSearch compares it as a
     * parsed Uri.
     */
    private static final String STORE = "http://play.google.com/store/search?q=pub:Sample Apps";
    private PhotoPickScreen screen;
    private ShadowActivity shadow;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(PhotoPickScreen.class).setup().get();
        shadow = shadowOf(screen);
    }

    @Test
    public void galleryPickIsTurnedUprightAndOpensEffects() throws Exception {
        Screens.tap(screen, "Gallery");
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Request code 1 marks the gallery pick; the result below is matched to it through this
        // intent.
        assertEquals(1, pick.requestCode);

        // The 6x4 photo is wider than tall, with red in the top rows and blue in the bottom rows.
        File landscape = Screens.photo(new File(screen.getCacheDir(), "landscape.png"), 6, 4, Color.RED, Color.BLUE);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(landscape)));
        // The photo comes back 4x6, so a landscape pick is turned to portrait.
        assertEquals(4, PhotoPickScreen.bmp.getWidth());
        assertEquals(6, PhotoPickScreen.bmp.getHeight());
        // a quarter turn clockwise puts the red top on the right
        assertEquals(Color.RED, PhotoPickScreen.bmp.getPixel(3, 0));
        // After a good pick the screen moves on to EffectsScreen.
        assertEquals(EffectsScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickStaysOnTheScreen() {
        Screens.tap(screen, "Gallery");
        // getNextStartedActivity both fetches and removes the pick intent, so the later null
        // proves that nothing new started after the cancel.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(PhotoPickScreen.bmp);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void cameraPhotoIsReadFromTheScratchFileAndFitted() throws Exception {
        // Installed before the tap, because starting the capture is when the platform asks the
        // media provider for a Uri.
        Screens.mediaProvider();
        Screens.tap(screen, "Camera");
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        File scratch = new File(Environment.getExternalStorageDirectory(), "drawonphoto/image.tmp");
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        // the platform made the file and asked the media provider for its content Uri
        assertTrue(scratch.exists());
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(PhotoPickScreen.CAMERA_PIC_REQUEST, capture.requestCode);

        // twice the screen's width and three times its height: fitted to the height
        Screens.photo(scratch, 2 * PhotoPickScreen.width, 3 * PhotoPickScreen.height, Color.GREEN, Color.GREEN);
        // A camera result carries no data Intent; the screen reads the scratch file instead.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The scale is min(1/2, 1/3) = 1/3, so height 3H becomes H and width 2W becomes 2W/3, for
        // example 213 when W is 320. The delta of 1 allows for rounding.
        assertEquals(PhotoPickScreen.height, PhotoPickScreen.bmp.getHeight());
        assertEquals(2 * PhotoPickScreen.width / 3, PhotoPickScreen.bmp.getWidth(), 1);
        assertEquals(EffectsScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeLinksOpenThePublisherSearch() {
        Screens.tap(screen, "Wallpapers");
        Screens.tap(screen, "iPhone");
        screen.onScreenFilters();
        screen.onColorTouch();
        screen.onCheetah();
        screen.onZombieRun();
        screen.onPaperArtist();
        screen.onPandaRun();
        screen.selectFacebook();
        // Two button taps and seven direct calls above make nine handlers, one store intent each.
        for (int i = 0; i < 9; i++) {
            assertStoreSearch(shadow.getNextStartedActivity());
        }
        // The null shows that no handler started a second activity.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void moreAppsOpensTheStoreAndTheStartScreenFinishes() {
        screen.onMore();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), more.getComponent().getClassName());
        // onMore finishes the pick screen as it starts MoreApps.
        assertTrue(screen.isFinishing());
        // MoreApps is built with the intent it was started with, then checked for its own store
        // intent and finish.
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class, more).setup().get();
        assertStoreSearch(shadowOf(moreApps).getNextStartedActivity());
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void backFinishesThroughTheOfferWallOrAtOnce() {
        // The first screen starts with the offer wall ready, so this back goes through the wall
        // and must still finish the screen.
        assertTrue(MobileCore.isOfferwallReady());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        PhotoPickScreen other = Robolectric.buildActivity(PhotoPickScreen.class).setup().get();
        // Re-initialising MobileCore with the second screen leaves the offer wall not ready, so
        // this back takes the direct path.
        MobileCore.init(other, "", MobileCore.LOG_TYPE.PRODUCTION);
        assertFalse(MobileCore.isOfferwallReady());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    private static void assertStoreSearch(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(STORE), intent.getData());
        // The flags must equal exactly FLAG_ACTIVITY_NEW_TASK, so any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }
}
