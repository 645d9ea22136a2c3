// Stand-in for the engine's menu: a scene of menu items that passes a tap on one of them to its
// click listener, only while one is set.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuScene extends Scene {

    private final Camera mCamera;
    private final List<IMenuItem> mMenuItems = new ArrayList<>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mBackgroundEnabled = true;

    public MenuScene(Camera pCamera) {
        mCamera = pCamera;
    }

    public void addMenuItem(IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild((Entity) pMenuItem);
        registerTouchArea(pMenuItem);
    }

    public int getMenuItemCount() {
        return mMenuItems.size();
    }

    public IMenuItem getMenuItem(int pIndex) {
        return mMenuItems.get(pIndex);
    }

    /** Lays the items out in a column, centred on the camera. */
    public void buildAnimations() {
        float height = 0;
        for (IMenuItem item : mMenuItems) {
            height += item.getHeight();
        }
        float y = (mCamera.getHeight() - height) / 2;
        for (IMenuItem item : mMenuItems) {
            item.setPosition((mCamera.getWidth() - item.getWidth()) / 2, y);
            y += item.getHeight();
        }
    }

    /**
     * The flag is only stored, since nothing draws here; in AndEngine it turns the menu's
     * background drawing on or off.
     */
    public void setBackgroundEnabled(boolean pEnabled) {
        mBackgroundEnabled = pEnabled;
    }

    public void setOnMenuItemClickListener(IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    /**
     * The listener's return value is ignored and a tap counts as handled, unlike AndEngine, which
     * returns what the listener returns; the local point is always the item's centre.
     */
    @Override
    protected boolean onAreaTouched(ITouchArea pTouchArea) {
        if (mOnMenuItemClickListener == null) {
            return false;
        }
        IMenuItem item = (IMenuItem) pTouchArea;
        mOnMenuItemClickListener.onMenuItemClicked(this, item, item.getWidth() / 2, item.getHeight() / 2);
        return true;
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
