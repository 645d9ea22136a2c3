// Stand-in for the engine's scene-graph node: keeps position, size, scale, rotation, alpha,
// visibility, tag, children and modifiers, and updates its modifiers and children each tick.
package org.andengine.entity;

import org.andengine.entity.modifier.ScaleModifier;

import java.util.ArrayList;
import java.util.List;

public class Entity {

    private final List<Entity> mChildren = new ArrayList<>();
    private final List<ScaleModifier> mEntityModifiers = new ArrayList<>();
    private float mX;
    private float mY;
    protected float mWidth;
    protected float mHeight;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mScaleCenterX;
    private float mScaleCenterY;
    private float mRotation;
    private float mRotationCenterX;
    private float mRotationCenterY;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private int mTag;

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void onUpdate(float pSecondsElapsed) {
        mEntityModifiers.removeIf(modifier -> modifier.onUpdate(pSecondsElapsed, this));
        for (Entity child : new ArrayList<>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    public void setScale(float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setTag(int pTag) {
        mTag = pTag;
    }

    /**
     * No parent is recorded and no check is made, unlike AndEngine, which throws
     * IllegalStateException for a child that already has a parent.
     */
    public void attachChild(Entity pEntity) {
        mChildren.add(pEntity);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    /**
     * Only a ScaleModifier is taken here, where AndEngine accepts any entity modifier.
     */
    public void registerEntityModifier(ScaleModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }
}
