// Stand-in for the engine's scene: an entity with a background, touch areas and an optional child
// scene. A tap goes to the child scene first, then (unless the child is touch-modal) to this
// scene's own touch areas; a child that is update-modal is updated in place of this scene's own
// entities.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

import java.util.ArrayList;
import java.util.List;

public class Scene extends Entity {

    private final List<ITouchArea> mTouchAreas = new ArrayList<>();
    private Background mBackground;
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    public void setChildScene(Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    /** Nothing is drawn here, so the draw-modal flag has no effect. */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mChildScene == null || !mChildSceneModalUpdate) {
            super.onUpdate(pSecondsElapsed);
        }
        if (mChildScene != null) {
            mChildScene.onUpdate(pSecondsElapsed);
        }
    }

    public boolean onSceneTouchEvent(ITouchArea pTouchArea) {
        if (mChildScene != null && (mChildScene.onSceneTouchEvent(pTouchArea) || mChildSceneModalTouch)) {
            return true;
        }
        return mTouchAreas.contains(pTouchArea) && onAreaTouched(pTouchArea);
    }

    protected boolean onAreaTouched(ITouchArea pTouchArea) {
        return pTouchArea.onAreaTouched();
    }
}
