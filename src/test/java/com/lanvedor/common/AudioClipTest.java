/*
 * Drives AudioClip against Robolectric's shadow MediaPlayer, which plays a one-second sound and
 * takes its time from the main looper's clock. The shadow is captured when AudioClip creates its
 * player. Each call's effect is then read from the shadow's state and position: play resumes where
 * it stopped, stop pauses, loop keeps playing past the end, and nothing plays after release.
 */
package com.lanvedor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioClipTest {
    /**
     * Resource id the clip is built from; the media info below is keyed on the android.resource
     * Uri made from it.
     */
    private static final int SOUND = 0x7f0a0001;
    private ShadowMediaPlayer player;

    @Test
    public void playLoopStopAndRelease() {
        Context context = RuntimeEnvironment.getApplication();
        // the caller's sound resource: one second long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + SOUND),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AudioClip creates its player inside its constructor, so this listener must be set before
        // new AudioClip to capture the shadow.
        ShadowMediaPlayer.setCreateListener((MediaPlayer created, ShadowMediaPlayer shadow) -> player = shadow);
        AudioClip clip = new AudioClip(context, SOUND);

        clip.play();
        assertEquals(State.STARTED, player.getState());
        elapse(300);
        clip.play();
        // A second play while the clip is started leaves the position at 300, so play does not
        // restart from zero.
        assertEquals(300, player.getCurrentPositionRaw());

        clip.stop();
        assertEquals(State.PAUSED, player.getState());
        assertFalse(clip.isPlaying());
        clip.play();
        assertEquals(State.STARTED, player.getState());
        assertEquals(300, player.getCurrentPositionRaw());

        elapse(700);
        // 300 ms plus 700 ms reaches the clip's 1000 ms length, so the single play has ended.
        assertFalse(clip.isPlaying());
        clip.loop();
        // A full further second passes while looping, and the player is still started.
        elapse(1000);
        assertEquals(State.STARTED, player.getState());
        assertTrue(clip.isPlaying());

        clip.stop();
        clip.release();
        assertEquals(State.END, player.getState());
        clip.play();
        // After release the player stays in END, so a later play does nothing.
        assertEquals(State.END, player.getState());
    }

    /**
     * Advances the main looper's clock, which drives the shadow player's position and completion.
     */
    private static void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
