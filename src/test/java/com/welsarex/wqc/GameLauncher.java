/*
 * Prints one line for each step it reaches while playing the launcher activity, each line tagged
 * with the current scene. It runs as a JUnit test only to get the Robolectric host. It asserts
 * nothing, so it fails only when a tap finds no menu item or a property does not parse.
 */
package com.welsarex.wqc;

import android.content.Intent;

import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: GameActivity, launched from the manifest's launcher intent under
 * Robolectric (its host here), printing the scenes it reaches. With -Dquiz=1, 2 or 3 it starts
 * that quiz from the menu, taps the answer slots (0 to 4) given as -Danswers=2,0,4, one a quest,
 * lets the time run out and prints the game-over screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    /**
     * Set in start before the first print, which reads the activity through it.
     */
    private Play p;

    private void print(String what) {
        System.out.println("[" + p.activity.sceneManager.getCurrentScene() + "] " + what);
    }

    private void printQuest() {
        SceneManager.AllScenes quiz = p.activity.sceneManager.getCurrentScene();
        // The question depends on the quiz: a map sprite at child 5, the country in text 1 of
        // child 6 after the capital quiz's lead text, or in text 0 of child 6 for flags.
        String asked = quiz == SceneManager.AllScenes.GAME ? Play.shows(p.scene().getChildByIndex(5))
                : p.text(p.scene().getChildByIndex(6), quiz == SceneManager.AllScenes.CAP ? 1 : 0);
        StringBuilder answers = new StringBuilder();
        for (int slot = 0; slot < 5; slot++) answers.append(" ").append(slot).append("=").append(p.answer(slot));
        print("quest " + p.text(3) + ", score " + p.text(2) + ", time " + p.text(4) + ": " + asked + " ->" + answers);
    }

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welsarex.wqc");
        // Built from the manifest's launch intent, as StartTest checks.
        p = new Play(Robolectric.buildActivity(GameActivity.class, launch).setup());
        print("shows " + Play.shows(p.scene().getChildByIndex(0)) + " and " + Play.shows(p.scene().getChildByIndex(1)));
        p.toMenu();
        MenuScene menu = p.menu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.getMenuItemCount(); i++) items.append(" ").append(menu.getMenuItem(i).getID());
        print("menu items" + items + ", ad loaded: " + (p.activity.getmAdView().getLastAdRequest() != null));

        String quiz = System.getProperty("quiz");
        // Without -Dquiz the run ends at the menu.
        if (quiz == null) {
            return;
        }
        p.tapItem(Integer.parseInt(quiz));
        Play.idle(0.5);
        for (String slot : System.getProperty("answers", "").split(",")) {
            printQuest();
            // An empty entry, as when -Danswers is not given, stops tapping once the quest on
            // screen is printed.
            if (slot.isEmpty()) break;
            p.tapItem(Integer.parseInt(slot.trim()));
            // The correct.png hint shows after a right answer.
            print("tapped " + slot.trim() + ": " + (p.visible("gfx/correct.png") ? "right" : "wrong") + ", score " + p.text(2));
            // 1.3 s brings the next quest, as QuizTest relies on.
            Play.idle(1.3);
        }
        // At most 400 half-second steps, 200 s, more than the 150-second countdown.
        for (int i = 0; i < 400 && !p.visible("Game Over"); i++) Play.idle(0.5);
        print("Game Over, score " + p.text(2));
        // After 2.1 s the game-over scene shows the score in text 3 and the best in text 5.
        Play.idle(2.1);
        print("score " + p.text(3) + ", best " + p.text(5));
    }
}
