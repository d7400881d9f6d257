/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): what modifiers change on an entity.
 */
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    float getAlpha();

    void setAlpha(float pAlpha);
}
