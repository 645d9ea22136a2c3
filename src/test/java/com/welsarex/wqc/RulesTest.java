/*
 * Checks the rules behind the quizzes: the time text, the streak bonus, the rating bands, how
 * quests are drawn and how best scores are stored. The tests run under Robolectric because the
 * stored scores and one WorldChallenge constructor take an Android context. Streak and score are
 * set straight on WorldChallenge fields. The static questSource list, which other code shares, is
 * swapped for five made-up countries and put back in a finally block.
 */
package com.welsarex.wqc;

import static org.junit.Assert.*;

import android.content.Context;

import com.welsarex.wqc.object.Country;
import com.welsarex.wqc.object.WorldChallenge;
import com.welsarex.wqc.object.WorldQuest;
import com.welsarex.wqc.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules the quizzes rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * An empty country list is enough, since only bingo feeds the bonus.
     */
    private static WorldChallenge withStreak(int bingo) {
        WorldChallenge challenge = new WorldChallenge(new ArrayList<>());
        challenge.bingo = bingo;
        return challenge;
    }

    @Test
    public void timeStringPadsMinutesAndSeconds() {
        assertEquals("00:00", Utils.getTimeString(0));
        assertEquals("00:09", Utils.getTimeString(9));
        assertEquals("00:10", Utils.getTimeString(10));
        assertEquals("02:05", Utils.getTimeString(125));
        assertEquals("10:00", Utils.getTimeString(600));
        // Minutes are not capped at two digits: 6000 s gives "100:00".
        assertEquals("100:00", Utils.getTimeString(6000));
        assertEquals("", Utils.getTimeString(-1));
    }

    @Test
    public void streakBonusAtThreeFiveTenAndPastFourteen() {
        int[] bingo = {0, 2, 3, 4, 5, 9, 10, 14, 15, 20};
        // Paired with the streaks above for a base of 100: 3 gives 75, 5 gives 100, 10 gives 200,
        // 15 gives 250, 20 gives 300, and every streak between gives 0.
        int[] bonus = {0, 0, 75, 0, 100, 0, 200, 0, 250, 300};
        for (int i = 0; i < bingo.length; i++) {
            assertEquals("streak " + bingo[i], bonus[i], withStreak(bingo[i]).getBonusPoint(100));
        }
    }

    @Test
    public void ratingBandsAndCap() {
        int[] score = {0, 5, 10, 11, 20, 30, 40, 50, 51, 1000};
        // Each band is ten points wide, and from 50 up the rating stays at 5.
        float[] rate = {0, 0.5f, 1, 1.55f, 2, 3, 4, 5, 5, 5};
        for (int i = 0; i < score.length; i++) {
            WorldChallenge challenge = withStreak(0);
            challenge.score = score[i];
            assertEquals("score " + score[i], rate[i], challenge.getRating(10, 20, 30, 40, 50), 0.001f);
        }
    }

    @Test
    public void questsCoverEveryCountryAndOfferTheOtherFour() {
        List<Country> all = new ArrayList<>(WorldChallenge.questSource);
        WorldChallenge.questSource.clear();
        try {
            for (String code : new String[] {"ad", "ae", "af", "ag", "al"}) {
                WorldChallenge.questSource.add(new Country(code, code.toUpperCase(), "capital of " + code));
            }
            for (int index = 0; index < 5; index++) {
                // Twenty draws for each index make it likely that a draw which repeats or misses a
                // country is caught; the options plus the asked index must be all five countries.
                for (int i = 0; i < 20; i++) {
                    Set<Integer> options = new HashSet<>();
                    for (int option : new WorldQuest(1, index, 2).getOptions()) options.add(option);
                    options.add(index);
                    assertEquals(Set.of(0, 1, 2, 3, 4), options);
                }
            }

            // Built from the context, this challenge draws from the five countries put in
            // questSource.
            WorldChallenge challenge = new WorldChallenge(RuntimeEnvironment.getApplication());
            Set<Integer> asked = new HashSet<>();
            WorldQuest first = challenge.startQuest();
            asked.add(first.getIndex());
            for (int i = 2; i <= 5; i++) {
                WorldQuest quest = challenge.nextQuest();
                assertEquals(i, quest.getNumber());
                assertTrue(quest.getQIndex() >= 0 && quest.getQIndex() < 5);
                asked.add(quest.getIndex());
            }
            // Five quests ask five different countries.
            assertEquals(5, asked.size());
            // The sixth quest asks the first country again.
            assertEquals(first.getIndex(), challenge.nextQuest().getIndex());
        } finally {
            WorldChallenge.questSource.clear();
            WorldChallenge.questSource.addAll(all);
        }
    }

    @Test
    public void bestScoresAreKeptApartAndAddUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application, so no best score is stored yet.
        assertEquals(0, Utils.getTotalScore(context));
        Utils.setMapScore(context, 100);
        Utils.setCapScore(context, 20);
        Utils.setFlagScore(context, 3);
        assertEquals(Arrays.asList(100, 20, 3),
                Arrays.asList(Utils.getMapScore(context), Utils.getCapScore(context), Utils.getFlagScore(context)));
        // 100 + 20 + 3 = 123.
        assertEquals(123, Utils.getTotalScore(context));
    }
}
