package com.welsarex.wqc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welsarex.wqc.object.Country;
import com.welsarex.wqc.object.WorldChallenge;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Drives GameActivity under Robolectric as a player would, and reads what the screen shows. */
class Play {

    final ActivityController<GameActivity> controller;
    final GameActivity activity;

    Play(ActivityController<GameActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    Play() {
        this(Robolectric.buildActivity(GameActivity.class).setup());
    }

    static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    Play toMenu() {
        idle(3);
        return this;
    }

    Scene scene() {
        return activity.getEngine().getScene();
    }

    /** The menu of the current scene: the main menu, a quiz's answers or the game-over buttons. */
    MenuScene menu() {
        return (MenuScene) scene().getChildScene();
    }

    void tapItem(int id) {
        for (int i = 0; i < menu().getMenuItemCount(); i++) {
            if (menu().getMenuItem(i).getID() == id) {
                activity.getEngine().onTouch(menu().getMenuItem(i));
                return;
            }
        }
        fail("no menu item " + id);
    }

    /** The text of a child of the scene: in a quiz, 2 is the score, 3 the quest number, 4 the time. */
    String text(Entity parent, int index) {
        return ((Text) parent.getChildByIndex(index)).getText().toString();
    }

    String text(int index) {
        return text(scene(), index);
    }

    static String shows(Entity sprite) {
        return ((BitmapTextureAtlas) ((Sprite) sprite).getTextureRegion().getTexture())
                .getTextureAtlasSources().get(0).toString();
    }

    /** Whether the current scene, its child scenes included, shows this text or image. */
    boolean visible(String shown) {
        return visible(scene(), shown);
    }

    private static boolean visible(Entity entity, String shown) {
        if (!entity.isVisible()) {
            return false;
        }
        if (entity instanceof Text ? ((Text) entity).getText().toString().equals(shown)
                : entity instanceof Sprite && shows(entity).equals(shown)) {
            return true;
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            if (visible(entity.getChildByIndex(i), shown)) {
                return true;
            }
        }
        Scene child = entity instanceof Scene ? ((Scene) entity).getChildScene() : null;
        return child != null && visible(child, shown);
    }

    static Country country(String codeOrUpperName) {
        for (Country c : WorldChallenge.questSource) {
            if (c.code.equals(codeOrUpperName) || c.name.toUpperCase().equals(codeOrUpperName)) {
                return c;
            }
        }
        throw new AssertionError("no country " + codeOrUpperName);
    }

    /** What a quiz's answer button shows: its label, or else the image it shows. */
    String answer(int slot) {
        Entity button = (Entity) menu().getMenuItem(slot);
        Entity face = button.getChildByIndex(button.getChildCount() - 1);
        return face instanceof Text ? ((Text) face).getText().toString() : shows(face);
    }

    int slotShowing(String expected) {
        for (int slot = 0; slot < 5; slot++) {
            if (answer(slot).equals(expected)) {
                return slot;
            }
        }
        throw new AssertionError("no answer shows " + expected);
    }
}
