/*
 * Tests how GameActivity behaves around its scenes. Each test starts from a new activity already
 * showing the menu, taps menu items by id and sends Back presses. It drives the lifecycle through
 * the controller and moves the main looper's clock on with Play.idle. Sign-in is read from the
 * activity's GameHelper, opened screens from the shadow activity's started intents, failures from
 * toasts, and unlocked achievements from the Games class, which keeps them for each client.
 */
package com.welsarex.wqc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.welsarex.wqc.basegameutils.GameHelper;

import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** The activity around the scenes: game services, the store, Back, pausing and the ads. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

    /**
     * The message Games throws for a client that is not connected; the tests expect the activity
     * to show it as a toast.
     */
    private static final String NOT_CONNECTED = "GoogleApiClient is not connected yet.";

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity, idled
     * three seconds past the splash.
     */
    private final Play p = new Play().toMenu();

    /**
     * Sends both the down and the up event of Back, so the test holds whichever of the two the
     * activity acts on.
     */
    private void back(Play play) {
        play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        play.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Reads an "MM:SS" countdown as seconds, taking exactly two minute digits: "02:05" gives 2 *
     * 60 + 5 = 125.
     */
    private static int seconds(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    @Test
    public void leaderboardsAndAchievementsScreens() {
        ShadowActivity activity = shadowOf(p.activity);
        p.tapItem(4);
        ShadowActivity.IntentForResult boards = activity.getNextStartedActivityForResult();
        assertEquals(Games.ACTION_VIEW_LEADERBOARDS, boards.intent.getAction());
        assertEquals(1000, boards.requestCode);
        p.tapItem(6);
        ShadowActivity.IntentForResult achievements = activity.getNextStartedActivityForResult();
        assertEquals(Games.ACTION_VIEW_ACHIEVEMENTS, achievements.intent.getAction());
        assertEquals(1001, achievements.requestCode);

        // Handing back the reconnect-required result should reach GameHelper.onActivityResult,
        // which disconnects the client for that code.
        activity.receiveResult(achievements.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertFalse(p.activity.getgGameHelper().isSignedIn());
        p.tapItem(4);
        p.tapItem(6);
        // While the client is disconnected, both taps hit a Games call that throws, so each must
        // end in a toast and neither may start a screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(NOT_CONNECTED, ShadowToast.getTextOfLatestToast());
        assertNull(activity.getNextStartedActivityForResult());
    }

    @Test
    public void signedInFromStartToStopAndBadges() {
        GameHelper helper = p.activity.getgGameHelper();
        assertTrue(helper.isSignedIn());
        // Scores just below and at 1000 and 31000; the expected set means these four calls unlock
        // exactly the agoraphobe and diplomat achievements.
        for (int score : new int[] {999, 1000, 30999, 31000}) p.activity.unlockBadge(score);
        Set<String> unlocked = Games.Achievements.getUnlocked(helper.getApiClient());
        assertEquals(Set.of(p.activity.getString(R.string.achievement_agoraphobe),
                p.activity.getString(R.string.achievement_diplomat)), unlocked);

        // After stop the client is disconnected, so unlockBadge(2000) must not end in the
        // exception Games throws; start connects the same client again, which still holds its two
        // achievements.
        p.controller.pause().stop();
        assertFalse(helper.isSignedIn());
        p.activity.unlockBadge(2000);
        p.controller.start();
        assertTrue(helper.isSignedIn());
        assertEquals(2, Games.Achievements.getUnlocked(helper.getApiClient()).size());
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        // The rate button is the last child of the menu scene.
        ButtonSprite rate = (ButtonSprite) p.scene().getChildByIndex(p.scene().getChildCount() - 1);
        p.activity.getEngine().onTouch(rate);
        assertEquals("market://details?id=com.welsarex.wqc", shadowOf(p.activity).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.welsarex.wqc"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(p.activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, Robolectric starts only intents that some activity resolves, so
        // the market link fails and the activity must fall back to the web page the fake browser
        // handles.
        shadowOf(p.activity.getApplication()).checkActivities(true);
        p.activity.getEngine().onTouch(rate);
        assertEquals(web.getData(), shadowOf(p.activity).getNextStartedActivity().getData());
    }

    @Test
    public void backReturnsToTheMenu() {
        Play splash = new Play();
        back(splash);
        assertTrue(splash.activity.isFinishing());

        p.tapItem(1);
        back(p);
        assertEquals(SceneManager.AllScenes.MENU, p.activity.sceneManager.getCurrentScene());
        // Idling past the quiz's 150-second countdown checks that the quiz just left brings
        // nothing up over the menu.
        Play.idle(160);
        assertEquals(SceneManager.AllScenes.MENU, p.activity.sceneManager.getCurrentScene());

        int[] loaded = new int[2];
        for (int round = 0; round < 2; round++) {
            for (int item = 1; item <= 3; item++) {
                p.tapItem(item);
                back(p);
            }
            // The second round of starting and leaving every quiz must leave the loaded-texture
            // count where the first round left it.
            loaded[round] = p.activity.getTextureManager().getTexturesLoadedCount();
        }
        assertEquals("textures loaded again by a second start", loaded[0], loaded[1]);

        p.tapItem(2);
        // 151 s passes the 150-second countdown, so the quiz shows Game Over; Back must still end
        // at the menu, although the game-over scene would follow about two seconds later.
        Play.idle(151);
        back(p);
        Play.idle(1.5);
        assertEquals("Back while Game Over shows", SceneManager.AllScenes.MENU, p.activity.sceneManager.getCurrentScene());
        p.tapItem(2);
        Play.idle(151);
        back(p);
        p.tapItem(2);
        // After Back and an immediate new capital quiz, the switch pending from the earlier round
        // must not carry the new round to the game-over scene.
        Play.idle(1.5);
        assertEquals("a new round started then", SceneManager.AllScenes.CAP, p.activity.sceneManager.getCurrentScene());
        // 153 s covers the countdown plus the delay before the game-over scene.
        Play.idle(153);
        assertEquals(SceneManager.AllScenes.GAME_OVER, p.activity.sceneManager.getCurrentScene());
        back(p);
        assertEquals(SceneManager.AllScenes.MENU, p.activity.sceneManager.getCurrentScene());
        // Back from the game-over scene returns to the menu instead of closing the app.
        assertFalse(p.activity.isFinishing());
    }

    @Test
    public void pausingStopsTheQuizCountdown() {
        for (int item = 1; item <= 3; item++) {
            p.tapItem(item);
            Play.idle(10);
            String left = p.text(4);
            p.controller.pause();
            Play.idle(30);
            // While paused, 30 s on the clock must leave the shown time unchanged.
            assertEquals(left, p.text(4));
            p.controller.resume();
            Play.idle(10);
            // The ints widen to doubles so the delta of 1 applies: 10 s after resume, a count of
            // 139 s must read about 129 s.
            assertEquals("quiz " + item, 10, seconds(left) - seconds(p.text(4)), 1);
            back(p);
        }
    }

    @Test
    public void adsShowOnMenuAndGameOverOnly() {
        AdView ad = p.activity.getmAdView();
        assertEquals(View.VISIBLE, ad.getVisibility());
        p.tapItem(1);
        assertTrue(ad.isPaused());
        assertEquals(View.GONE, ad.getVisibility());
        // Requests are compared by identity: each time the banner shows again, it must load a new
        // request.
        AdRequest duringQuiz = ad.getLastAdRequest();
        Play.idle(153);
        assertEquals(View.VISIBLE, ad.getVisibility());
        AdRequest onGameOver = ad.getLastAdRequest();
        assertNotSame(duringQuiz, onGameOver);
        back(p);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertNotSame(onGameOver, ad.getLastAdRequest());

        p.controller.pause();
        assertTrue(ad.isPaused());
        p.controller.resume();
        assertFalse(ad.isPaused());
        // The banner follows the activity's pause, resume and destroy.
        p.controller.pause().stop().destroy();
        assertTrue(ad.isDestroyed());
    }
}
