/*
 * Checks the launch path. The manifest's launcher intent names GameActivity. The splash scene
 * holds the splash and logo sprites for just under three seconds. The menu that replaces it offers
 * items 1, 2, 3, 4 and 6, has the rate button as its last child and loads a banner ad.
 */
package com.welsarex.wqc;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher activity shows the splash, then the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welsarex.wqc");
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();

        Scene splash = activity.getEngine().getScene();
        assertEquals(2, splash.getChildCount());
        assertEquals("gfx/splash.png", Play.shows(splash.getChildByIndex(0)));
        assertEquals("gfx/logo.png", Play.shows(splash.getChildByIndex(1)));

        // At 2.9 s the splash still shows; by 3.1 s the menu has replaced it.
        Play.idle(2.9);
        assertSame(splash, activity.getEngine().getScene());
        Play.idle(0.2);
        Scene menu = activity.getEngine().getScene();
        assertNotSame(splash, menu);
        MenuScene items = (MenuScene) menu.getChildScene();
        int[] ids = new int[items.getMenuItemCount()];
        for (int i = 0; i < ids.length; i++) ids[i] = items.getMenuItem(i).getID();
        // The ids in menu order; no item 5 exists.
        assertArrayEquals(new int[] {1, 2, 3, 4, 6}, ids);
        assertEquals("gfx/menu/rate.png", Play.shows(menu.getChildByIndex(menu.getChildCount() - 1)));
        assertEquals(View.VISIBLE, activity.getmAdView().getVisibility());
        assertNotNull(activity.getmAdView().getLastAdRequest());
    }
}
