/*
 * Plays each quiz through one fixed script in play(). The script is given a function that names
 * the right answer for the quest on screen, and it finds the slot that shows that answer. The
 * script always scores 475. assertGameOver then checks the leaderboards held by the Games class
 * and the game-over scene's texts. Each test stores a different earlier best, or none, to show
 * when the new score replaces it.
 */
package com.welsarex.wqc;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.welsarex.wqc.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** The three quizzes played from the menu, and the game-over screen. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private final Play p = new Play().toMenu();

    /**
     * Cuts "gfx/map/" and ".png" off the sprite's path, so "gfx/map/ad.png" yields the code "ad".
     */
    private static String askedByMap(Play p) {
        String map = Play.shows(p.scene().getChildByIndex(5));
        assertTrue(map, map.startsWith("gfx/map/"));
        return Play.country(map.substring(8, map.length() - 4)).name;
    }

    private static String askedForCapital(Play p) {
        assertEquals("What is the capital of", p.text(p.scene().getChildByIndex(6), 0));
        // Text 1 names the country, matched by code or by upper-case name.
        return Play.country(p.text(p.scene().getChildByIndex(6), 1)).capital;
    }

    private static String askedForFlag(Play p) {
        // Flag answers show images, so the expected answer is the flag's image path.
        return "gfx/flag/" + Play.country(p.text(p.scene().getChildByIndex(6), 0)).code + ".png";
    }

    /**
     * Right, a tap while the hint shows, wrong, then three right in a row; then wrong half a second
     * before the time runs out.
     * @return the score
     */
    private int play(int menuItem, Function<Play, String> asked) {
        p.tapItem(menuItem);
        assertFalse(p.activity.getmAdView().isShown());
        assertEquals("#1", p.text(3));
        Set<String> answers = new HashSet<>();
        for (int slot = 0; slot < 5; slot++) answers.add(p.answer(slot));
        // The five slots must show five different answers.
        assertEquals(5, answers.size());

        int right = p.slotShowing(asked.apply(p));
        p.tapItem(right);
        assertEquals("100", p.text(2));
        assertTrue(p.visible("gfx/correct.png"));
        // A second tap while the right-answer hint shows must add nothing.
        p.tapItem(right);
        assertEquals("100", p.text(2));
        Play.idle(1.3);
        assertEquals("#2", p.text(3));
        assertFalse(p.visible("gfx/correct.png"));

        right = p.slotShowing(asked.apply(p));
        // (right + 1) % 5 always picks another slot, for example 4 gives 0.
        p.tapItem((right + 1) % 5);
        assertTrue(p.visible("gfx/incorrect.png"));
        Play.idle(0.1);
        // 0.1 s after a wrong tap, the right answer is enlarged.
        assertTrue(p.menu().getMenuItem(right).getScaleX() > 1.1f);
        Play.idle(1.2);
        assertEquals("100", p.text(2));
        assertEquals("#3", p.text(3));

        for (int streak = 1; streak <= 3; streak++) {
            p.tapItem(p.slotShowing(asked.apply(p)));
            Play.idle(0.5);
            // The wrong answer reset the streak, so only the third right answer in a row earns the
            // 75 bonus.
            assertEquals(streak == 3, p.visible("Bonus 3 +75"));
            Play.idle(0.8);
        }
        // 100 + 3 * 100 + 75 = 475.
        assertEquals("475", p.text(2));
        assertEquals("#6", p.text(3));

        // 6.5 s have passed, so 143 s more leave 0.5 s of the 150-second countdown for the wrong
        // tap.
        Play.idle(143);
        p.tapItem((p.slotShowing(asked.apply(p)) + 1) % 5);
        Play.idle(1.6);
        assertTrue("the next quest came after Game Over", p.visible("Game Over"));
        // The quest number stays #6, so no new quest followed the last answer once time was up.
        assertEquals("#6", p.text(3));
        for (int i = 0; i < 400 && !p.visible("Game Over"); i++) Play.idle(0.5);
        assertEquals("00:00", p.text(4));
        return 475;
    }

    private void assertGameOver(int score, int best, int board) {
        GameActivity a = p.activity;
        Map<String, Long> boards = Games.Leaderboards.getBestScores(a.getgGameHelper().getApiClient());
        // The quiz's board keeps its best per client, and a new client starts empty, so it holds
        // this round's score even when a higher best was stored.
        assertEquals(Long.valueOf(score), boards.get(a.getString(board)));
        // The total board must match the sum of the stored bests.
        assertEquals(Long.valueOf(Utils.getTotalScore(a)), boards.get(a.getString(R.string.leaderboard_total_score)));
        // 2.1 s after Game Over the game-over scene replaces the quiz.
        Play.idle(2.1);
        assertEquals(SceneManager.AllScenes.GAME_OVER, sceneManager().getCurrentScene());
        assertEquals("" + score, p.text(3));
        assertEquals("" + best, p.text(5));
    }

    private SceneManager sceneManager() {
        return p.activity.sceneManager;
    }

    @Test
    public void mapQuiz() {
        // An earlier best of 50 is below 475, so it is replaced.
        Utils.setMapScore(p.activity, 50);
        int score = play(1, QuizTest::askedByMap);
        assertEquals(score, Utils.getMapScore(p.activity));
        assertGameOver(score, score, R.string.leaderboard_map_challenge);
    }

    @Test
    public void capitalQuiz() {
        // 99999 beats 475, so it stays the best.
        Utils.setCapScore(p.activity, 99999);
        int score = play(2, QuizTest::askedForCapital);
        assertEquals(99999, Utils.getCapScore(p.activity));
        assertGameOver(score, 99999, R.string.leaderboard_capital_challenge);
    }

    @Test
    public void flagQuiz() {
        int score = play(3, QuizTest::askedForFlag);
        assertEquals(score, Utils.getFlagScore(p.activity));
        assertGameOver(score, score, R.string.leaderboard_flag_challenge);
    }

    @Test
    public void gameOverRetriesAndOpensTheBoard() {
        p.tapItem(3);
        // 152 s covers the countdown plus the delay before the game-over scene.
        Play.idle(152);
        assertEquals(SceneManager.AllScenes.GAME_OVER, sceneManager().getCurrentScene());

        p.tapItem(2);
        // Item 2 opens the leaderboard of the quiz just played.
        Intent board = Shadows.shadowOf(p.activity).getNextStartedActivityForResult().intent;
        assertEquals(p.activity.getString(R.string.leaderboard_flag_challenge), board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        p.controller.pause().stop();
        p.tapItem(2);
        // Once stopped, the client is disconnected, so the second tap must end in the toast.
        assertEquals("GoogleApiClient is not connected yet.", ShadowToast.getTextOfLatestToast());
        p.controller.start().resume();

        p.tapItem(1);
        assertEquals(SceneManager.AllScenes.FLAG, sceneManager().getCurrentScene());
        assertEquals("0", p.text(2));
        assertEquals("#1", p.text(3));
        Play.idle(1);
        // One second into the retry the countdown reads 02:29, so the retry starts from a full 150
        // s with score and quest reset.
        assertEquals("02:29", p.text(4));
    }
}
