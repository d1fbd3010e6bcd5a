/*
 * Drives the home screen, the theme list and the projector screen in Robolectric and checks what
 * each one shows. The chosen theme travels through the default shared preference "isBackground",
 * which the tests write before building a screen and read after a tap. Video tests first register
 * files with AppHost.addVideos, whose 90000 ms media info lets the looper's clock play a clip to
 * its end. They then run that clock with AppHost.waitFor until the lists or players exist.
 */
package com.evsatec.englishhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.englishhindi.main.T_HD_ScreenListActivity;
import com.evsatec.englishhindi.main.T_MainHomeActivity;
import com.evsatec.englishhindi.main.T_ProjectorActivity;
import com.evsatec.englishhindi.videoplayer.T_BetterVideoPlayer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

/** Home, the theme list, the projector and its video player. */
@RunWith(RobolectricTestRunner.class)
public class ProjectorTest {

    /**
     * Runs before every test so that the projector's layout requests finish at a display's frame
     * pace.
     */
    @Before
    public void paceFrames() {
        AppHost.paceFrames();
    }

    public static void saveTheme(int position) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("isBackground", position).apply();
    }

    /**
     * Gives the resource id the view's drawable was loaded from, so a test can compare it with
     * R.drawable values.
     */
    public static int shownImage(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds an event with both times 0 and y fixed at 10, so only the action and x change the
     * gesture.
     */
    public static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void themeListMarksSavedThemeAndSavesTheTappedOne() throws Exception {
        saveTheme(2);
        T_MainHomeActivity home = Robolectric.buildActivity(T_MainHomeActivity.class).setup().get();
        home.findViewById(R.id.img_theme).performClick();
        assertEquals(1010, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // The theme list is built on its own rather than from the intent the home screen started.
        T_HD_ScreenListActivity themes = Robolectric.buildActivity(T_HD_ScreenListActivity.class).setup().get();
        RecyclerView grid = themes.findViewById(R.id.rvScreen);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Row 2 is the saved theme, so only its marker shows; row 0 shows how an unsaved row
        // looks.
        assertEquals(View.VISIBLE, AppHost.row(grid, 2).findViewById(R.id.layoutShow).getVisibility());
        assertEquals(View.GONE, AppHost.row(grid, 0).findViewById(R.id.layoutShow).getVisibility());

        AppHost.row(grid, 4).findViewById(R.id.ivScreen).performClick();
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(themes).getInt("isBackground", 0));
        assertTrue(themes.isFinishing());
    }

    @Test
    public void themeListUpGoesTheWayBackGoes() {
        T_HD_ScreenListActivity themes = Robolectric.buildActivity(T_HD_ScreenListActivity.class).setup().get();
        assertTrue((themes.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(themes).clickMenuItem(android.R.id.home);
        assertTrue(themes.isFinishing());
    }

    @Test
    public void projectorShowsSavedThemeAndStepsWithinTheSix() throws Exception {
        // Theme 4 maps to img5. Three nexts move 4 to 5 and then stay at 5, which is img6. Seven
        // previous steps stop at 0, which is img1.
        saveTheme(4);
        T_ProjectorActivity projector = Robolectric.buildActivity(T_ProjectorActivity.class).setup().get();
        assertEquals(R.drawable.img5, shownImage(projector.screenImage));
        for (int i = 0; i < 3; i++) projector.nextButton.performClick();
        assertEquals(R.drawable.img6, shownImage(projector.screenImage));
        for (int i = 0; i < 7; i++) projector.previousButton.performClick();
        assertEquals(R.drawable.img1, shownImage(projector.screenImage));
    }

    @Test
    public void videosPlayOnBothPlayersAndBackClosesThem() throws Exception {
        AppHost.addVideos(new File("/sdcard/Movies/first.mp4"), new File("/sdcard/Movies/second.mp4"));
        T_MainHomeActivity home = Robolectric.buildActivity(T_MainHomeActivity.class).setup().get();
        home.findViewById(R.id.img_gallery).performClick();
        T_ProjectorActivity projector = AppHost.open(AppHost.nextScreen());
        AppHost.waitFor(() -> projector.videoAdapter);
        // The lists are expected to show the videos in the reverse of the order they were added.
        assertEquals("second.mp4", ((TextView) AppHost.row(projector.videoRecycler, 0).findViewById(R.id.txtName)).getText());
        assertEquals("first.mp4", ((TextView) AppHost.row(projector.projectorRecycler, 1).findViewById(R.id.txtName)).getText());

        // Row 1 of the video list is first.mp4, because row 0 is second.mp4; the test expects it
        // to play on the second player.
        AppHost.row(projector.videoRecycler, 1).findViewById(R.id.card_view).performClick();
        AppHost.waitFor(() -> projector.panelTwo.player != null && projector.panelTwo.player.prepared);
        assertEquals(View.GONE, projector.layoutOne.getVisibility());
        assertEquals(View.VISIBLE, projector.lightImage.getVisibility());
        T_BetterVideoPlayer main = projector.panelOne.player, second = projector.panelTwo.player;
        assertEquals(DataSource.toDataSource("/sdcard/Movies/first.mp4"), shadowOf(second.mediaPlayer).getDataSource());
        assertFalse(main.mediaPlayer.isPlaying());
        assertTrue(second.mediaPlayer.isPlaying());

        // Runs the clock past the 90000 ms clip, after which the main player is expected to be
        // playing.
        AppHost.idle(91000);
        assertTrue(main.mediaPlayer.isPlaying());

        // The first back is expected to release both players and restore the first layout; only
        // the second back leaves for home.
        projector.onBackPressed();
        assertNull(main.mediaPlayer);
        assertNull(second.mediaPlayer);
        assertEquals(View.VISIBLE, projector.layoutOne.getVisibility());
        assertEquals(View.GONE, projector.videoPanelOne.getVisibility());
        projector.onBackPressed();
        assertEquals(T_MainHomeActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
    }

    @Test
    public void playerControlsShowOnTapHideByThemselvesAndSwipeSeeks() throws Exception {
        AppHost.addVideos(new File("/sdcard/Movies/clip.mp4"));
        T_ProjectorActivity projector = Robolectric.buildActivity(T_ProjectorActivity.class).setup().get();
        AppHost.waitFor(() -> projector.videoAdapter);
        AppHost.row(projector.videoRecycler, 0).findViewById(R.id.card_view).performClick();
        T_BetterVideoPlayer player = AppHost.waitFor(() -> projector.panelTwo.player);
        // 3000 ms covers the 2000 ms auto-hide delay plus the 300 ms fade.
        AppHost.idle(3000);
        assertFalse(player.isControlsShown());

        // A press and release at the same x counts as a tap, which shows the controls.
        touch(player, MotionEvent.ACTION_DOWN, 50);
        touch(player, MotionEvent.ACTION_UP, 50);
        assertTrue(player.isControlsShown());
        // 2500 ms is more than 2000 + 300, so the fade's listener has already made the controls
        // GONE.
        AppHost.idle(2500);
        assertEquals(View.GONE, player.controlsView.getVisibility());

        player.playPauseButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.playPauseButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        int before = player.mediaPlayer.getCurrentPosition();
        // The swipe moves 110 px to the right, so 110 × 100 ms gives 11000 ms forward. The player
        // stays paused during the swipe, so the start position holds and the 10000 ms bound leaves
        // room.
        touch(player, MotionEvent.ACTION_DOWN, 50);
        touch(player, MotionEvent.ACTION_MOVE, 160);
        assertEquals(View.VISIBLE, player.seekOverlay.getVisibility());
        touch(player, MotionEvent.ACTION_UP, 160);
        // Lets the release's final seek and resume run on the main looper.
        AppHost.idle(100);
        assertTrue(player.mediaPlayer.getCurrentPosition() >= before + 10000);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(View.GONE, player.seekOverlay.getVisibility());
    }
}
