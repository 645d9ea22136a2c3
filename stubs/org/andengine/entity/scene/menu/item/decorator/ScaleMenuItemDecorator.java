// Stand-in for the engine's menu item decorator that grows an item while it is pressed: it holds
// the item as its first child and answers with its id. A tap here has no pressed phase, so the
// item shows at its unselected scale.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {

    private final IMenuItem mMenuItem;

    public ScaleMenuItemDecorator(IMenuItem pMenuItem, float pSelectedScale, float pUnselectedScale) {
        mMenuItem = pMenuItem;
        mWidth = pMenuItem.getWidth();
        mHeight = pMenuItem.getHeight();
        setScale(pUnselectedScale);
        attachChild((Entity) pMenuItem);
    }

    @Override
    public int getID() {
        return mMenuItem.getID();
    }
}
