/*
 * Checks, under Robolectric, that the manifest's launcher activity shows 44 tappable cards, plays
 * an opening sound, and swaps each tapped card's picture while playing that card's own sound. The
 * setup turns each asset descriptor the app passes to a media player back into its asset path,
 * records every descriptor and player, and gives every source media info. Tests compare card
 * pictures by one pixel and check player states across taps, lifecycle moves, recreation and a
 * failing sound.
 */
package com.fenrafen.ttshug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DianyidianActivityTest {
    private static final String OPENING = "sounds/effect/studycard1.mp3";
    private final List<FileDescriptor> given = new ArrayList<>();
    private final List<MediaPlayer> made = new ArrayList<>();

    /** Every sound the app opens plays, and a player's data source tells which asset it was given. */
    @Before
    public void knowTheSounds() throws IOException {
        // The transform sees only a descriptor and an offset, so the start offset is the key that
        // tells assets apart; index 0 is the opening sound and 1 to 44 are the card sounds.
        Map<Long, String> byOffset = new HashMap<>();
        for (int n = 0; n <= 44; n++) {
            String path = n == 0 ? OPENING : sound(n);
            try (AssetFileDescriptor sound = getApplication().getAssets().openFd(path)) {
                byOffset.put(sound.getStartOffset(), path);
            }
        }
        // Each descriptor is recorded in call order, so in the tap test index 0 is the opening
        // sound's and index n is card n's; an unknown offset maps to null.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            given.add(fd);
            return byOffset.get(offset);
        });
        // Every created player is kept so the leaving test can check that all of them were
        // released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        // A one-second duration with no preparation delay is given for any source, so each path
        // the app sets can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
    }

    @Test
    public void launcherOpensEveryCardOnItsCFaceAndPlaysTheOpeningSound() throws Exception {
        DianyidianActivity activity = launch().get();

        for (int n = 1; n <= 44; n++) {
            assertEquals("card " + n, face("c", n), shown(activity, n));
        }
        // The opening sound must be playing right after launch.
        assertPlaying(OPENING, activity.mMediaPlayer);
    }

    @Test
    public void tapPlaysTheCardsOwnSoundAndFlipsOnlyThatCard() throws Exception {
        DianyidianActivity activity = launch().get();

        for (int n = 1; n <= 44; n++) {
            // The previous player is kept so its release by the tap can be checked.
            MediaPlayer before = activity.mMediaPlayer;
            card(activity, n).performClick();
            assertEquals(State.END, shadowOf(before).getState());
            assertPlaying(sound(n), activity.mMediaPlayer);
            // The descriptor must no longer be valid, so the app has to close it once the player
            // has it.
            assertFalse("descriptor of card " + n + " left open", given.get(n).valid());
            assertEquals("card " + n, face("b", n), shown(activity, n));
            if (n < 44) {
                // The next card is not yet tapped, so it must still show its c face.
                assertEquals("card " + (n + 1), face("c", n + 1), shown(activity, n + 1));
            }
        }
        // Card 9 already shows b from the loop, so a second tap turns it back to c, while card 10
        // keeps b.
        card(activity, 9).performClick();
        assertEquals(face("c", 9), shown(activity, 9));
        assertEquals(face("b", 10), shown(activity, 10));
    }

    @Test
    public void leavingReleasesTheSoundAndComingBackKeepsFacesWithoutTheOpeningSound() throws Exception {
        // Clearing the log leaves only this test's lifecycle messages.
        ShadowLog.clear();
        ActivityController<DianyidianActivity> controller = launch();
        DianyidianActivity activity = controller.get();
        card(activity, 3).performClick();
        MediaPlayer playing = activity.mMediaPlayer;

        controller.pause().stop();
        for (MediaPlayer player : made) {
            assertEquals(State.END, shadowOf(player).getState());
        }

        controller.restart().resume();
        // Coming back creates no player: the released one stays in place and no opening sound
        // starts.
        assertSame(playing, activity.mMediaPlayer);
        assertEquals(State.END, shadowOf(playing).getState());
        assertEquals(face("b", 3), shown(activity, 3));

        controller.pause().stop().destroy();
        List<String> steps = ShadowLog.getLogsForTag(DianyidianActivity.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // This order is what the activity logs under its tag from launch to destroy.
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onPause", "onStop", "onDestroy"), steps);
    }

    @Test
    public void recreatedActivityStartsEveryCardOnCAgain() throws Exception {
        ActivityController<DianyidianActivity> controller = launch();
        card(controller.get(), 4).performClick();

        // Faces are not kept across recreation, so card 4 is back on c.
        DianyidianActivity recreated = controller.recreate().get();

        assertEquals(face("c", 4), shown(recreated, 4));
        card(recreated, 4).performClick();
        assertEquals(face("b", 4), shown(recreated, 4));
    }

    @Test
    public void soundThatFailsIsOnlyPrintedAndTheCardStillFlips() throws Exception {
        // Because the transform maps the app's descriptor to this path, setting card 5's sound
        // throws this exception.
        ShadowMediaPlayer.addException(DataSource.toDataSource(sound(5)), new IOException("broken"));
        DianyidianActivity activity = launch().get();
        MediaPlayer opening = activity.mMediaPlayer;

        card(activity, 5).performClick();
        assertEquals(State.END, shadowOf(opening).getState());
        // The new player never reaches STARTED, yet the opening player was still released.
        assertNotEquals(State.STARTED, shadowOf(activity.mMediaPlayer).getState());
        assertEquals(face("b", 5), shown(activity, 5));

        card(activity, 5).performClick();
        assertEquals(face("c", 5), shown(activity, 5));
    }

    /** Starts the activity that the manifest names as the launcher, as Android does. */
    @SuppressWarnings("unchecked")
    private static ActivityController<DianyidianActivity> launch() throws ClassNotFoundException {
        // The intent is resolved from the manifest, so the test fails if another activity becomes
        // the launcher.
        Intent intent = getApplication().getPackageManager()
                .getLaunchIntentForPackage(getApplication().getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Setup runs create, start and resume and makes the activity visible.
        return (ActivityController<DianyidianActivity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    private static String sound(int n) {
        return "sounds/page" + n + "_3cn.ogg";
    }

    private static ImageView card(Activity activity, int n) {
        // Card n is the view whose id is named "ddk" plus n plus "_btn", for example ddk7_btn.
        return activity.findViewById(
                activity.getResources().getIdentifier("ddk" + n + "_btn", "id", activity.getPackageName()));
    }

    private static int shown(Activity activity, int n) {
        // Only the top-left pixel is read, so two faces count as equal when that pixel matches.
        return ((BitmapDrawable) card(activity, n).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int face(String side, int n) throws IOException {
        // For example face("b", 3) opens cards/b3.png.
        try (InputStream in = getApplication().getAssets().open("cards/" + side + n + ".png")) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    private static void assertPlaying(String path, MediaPlayer player) {
        // This comparison works because the transform turned the app's descriptor into the asset
        // path.
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertEquals(State.STARTED, shadowOf(player).getState());
    }
}
