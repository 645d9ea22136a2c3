// Stand-in for the engine's menu item: an entity with an id that its MenuScene reports when tapped.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends ITouchArea {

    int getID();

    void setPosition(float pX, float pY);

    float getX();

    float getY();

    float getWidth();

    float getHeight();

    float getScaleX();

    void setRotation(float pRotation);

    void attachChild(Entity pEntity);

    void registerEntityModifier(ScaleModifier pEntityModifier);
}
