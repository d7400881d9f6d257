/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): fades an entity.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private final float mFromAlpha, mToAlpha;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration);
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * pPercentage);
    }
}
