/*
 * Drives MediaPlayerController, obtained from PlayerFactory, on Robolectric's ShadowMediaPlayer,
 * and checks MediaStoreHelper against an in-memory media store. The controller does its player
 * work on a HandlerThread of its own, so setUp reads that thread's looper by reflection, and each
 * test calls settle() after its commands so that looper and the main looper both drain. Sources
 * are registered with the shadow in setUp so they can be prepared. Some tests switch the shadow to
 * assert on invalid states, so any invalid call that reaches the player fails the test.
 */
package com.obraren.wallpapersdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.ContentUris;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Robolectric's ShadowMediaPlayer stands in for the device's player. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private static final String VIDEO = "file:///sdcard/video.mp4";
    private static final String OTHER = "file:///sdcard/other.mp4";

    private MediaPlayerController player;
    private Looper playerLooper;

    @Before
    public void setUp() {
        // Each source gets a duration, 1000 ms and 2000 ms, and a preparation delay of 0, so
        // setDataSource and prepare succeed on the shadow; the 2000 later tells OTHER apart from
        // VIDEO.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OTHER), new ShadowMediaPlayer.MediaInfo(2000, 0));
        player = (MediaPlayerController) PlayerFactory.createPlayer(RuntimeEnvironment.getApplication());
        playerLooper = ((HandlerThread) ReflectionHelpers.getField(player, "handlerThread")).getLooper();
    }

    /**
     * Three alternating rounds of idling the player looper and then the main looper run out chains
     * of posts between the two threads, up to three hops each way; anything posted with a delay
     * stays queued.
     */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(playerLooper).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getField(player, "mediaPlayer");
    }

    @Test
    public void preparedSourcePlaysByItselfAndLoops() {
        player.setDataSource(VIDEO);
        player.prepare();
        settle();
        assertTrue(player.isPrepared());
        assertTrue(player.isPlaying());

        // Moving the main clock 1100 ms carries playback past VIDEO's 1000 ms end, so still
        // playing with a position below 1000 means it wrapped back to the start instead of
        // completing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();

        assertTrue(player.isPlaying());
        assertTrue(mediaPlayer().getCurrentPosition() < 1000);
    }

    @Test
    public void pauseStopAndRelease() throws InterruptedException {
        player.setDataSource(VIDEO);
        player.prepare();
        settle();

        player.pause();
        settle();
        assertFalse(player.isPlaying());
        player.start();
        settle();
        assertTrue(player.isPlaying());
        player.stop();
        settle();
        assertFalse(player.isPlaying());

        // The player is kept before release and set to ASSERT, so any call still forwarded to it
        // after release throws and fails the test.
        MediaPlayer released = mediaPlayer();
        shadowOf(released).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        player.release();
        // release ends the player thread; the join waits up to one second before the thread's
        // liveness is checked.
        playerLooper.getThread().join(1000);
        assertFalse(playerLooper.getThread().isAlive());
        assertFalse(player.isPrepared());
        // setVolume and stop after release must return quietly and leave the released player in
        // END.
        player.setVolume(0.5f, 0.5f);
        player.stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(released).getState());
    }

    /** A command in the wrong state fails on a device; the shadow throws for it once asked. */
    @Test
    public void prepareAgainOrStartAfterStopDoesNotThrow() {
        // ASSERT is set before any command, so an invalid call caused by any prepare, start or
        // stop below throws.
        shadowOf(mediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        player.setDataSource(VIDEO);
        player.prepare();
        settle();
        // A second prepare on a player that is already playing must not throw, and the player
        // keeps playing.
        player.prepare();
        settle();
        assertTrue(player.isPlaying());

        player.stop();
        // A start right after stop must not reach the player as an invalid call; the player stays
        // stopped until it is prepared again.
        player.start();
        settle();
        assertFalse(player.isPlaying());

        player.prepare();
        settle();
        assertTrue(player.isPlaying());
    }

    @Test
    public void resetThenANewSourcePlays() {
        player.setDataSource(VIDEO);
        player.prepare();
        settle();

        // reset clears the prepared state, so a fresh setDataSource and prepare are needed before
        // playback.
        player.reset();
        settle();
        assertFalse(player.isPrepared());

        player.setDataSource(OTHER);
        player.prepare();
        settle();
        assertTrue(player.isPlaying());
        assertEquals(2000, mediaPlayer().getDuration());
    }

    @Test
    public void prepareWithoutSourceDoesNothing() {
        player.prepare();
        settle();

        assertFalse(player.isPrepared());
        // With no source set, prepare leaves the shadow player in IDLE rather than moving it on.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(mediaPlayer()).getState());
    }

    @Test
    public void videoSizeReachesTheListener() {
        int[] size = new int[2];
        player.setVideoSizeListener((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // The framework listener that the controller installed is read from MediaPlayer's field
        // and called with 720 by 1280, to check that both values reach the callback in width,
        // height order.
        MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(mediaPlayer(), "mOnVideoSizeChangedListener");

        listener.onVideoSizeChanged(mediaPlayer(), 720, 1280);

        assertEquals(720, size[0]);
        assertEquals(1280, size[1]);
    }

    /** The media store: image rows in memory, found by their _data path. */
    public static class ImagesProvider extends ContentProvider {
        /**
         * The row at index i is reported with _ID i + 1, which matches the id that insert returns
         * for it.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // selection is ignored: null args return every row, otherwise only rows whose _data
            // equals args[0] are returned.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, "_data"});
            for (int i = 0; i < rows.size(); i++) {
                if (args == null || args[0].equals(rows.get(i).getAsString("_data"))) {
                    cursor.addRow(new Object[]{i + 1L, rows.get(i).getAsString("_data")});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied, so later changes by the caller do not alter the stored row.
            rows.add(new ContentValues(values));
            // The new id is the list size after adding, so the first insert yields .../1 and the
            // second yields .../2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            int count = 0;
            for (ContentValues row : rows) {
                // Matches on args[0] alone and merges the values into each matching row; args must
                // not be null here.
                if (args[0].equals(row.getAsString("_data"))) {
                    row.putAll(values);
                    count++;
                }
            }
            return count;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void imageIsInsertedOnceThenUpdatedInPlace() {
        // Registered under MediaStore.AUTHORITY, so the resolver calls that the helper makes
        // against the images uri land in this provider.
        ImagesProvider provider = Robolectric.setupContentProvider(ImagesProvider.class, MediaStore.AUTHORITY);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Uri first = MediaStoreHelper.insertImageIntoMediaStore(RuntimeEnvironment.getApplication(), "/sdcard/a.png");
        Uri second = MediaStoreHelper.insertImageIntoMediaStore(RuntimeEnvironment.getApplication(), "/sdcard/b.png");
        // The query finds a.png the second time, so the row is updated in place and keeps its uri
        // instead of a third row being added.
        Uri again = MediaStoreHelper.insertImageIntoMediaStore(RuntimeEnvironment.getApplication(), "/sdcard/a.png");

        assertEquals(ContentUris.withAppendedId(images, 1), first);
        assertEquals(ContentUris.withAppendedId(images, 2), second);
        assertEquals(first, again);
        assertEquals(2, provider.rows.size());
        assertEquals("a.png", provider.rows.get(0).getAsString("title"));
        assertNull(MediaStoreHelper.insertImageIntoMediaStore(RuntimeEnvironment.getApplication(), ""));
    }
}
