package com.welsatra.picture.grid.collage.frame.ui.components;

/**
 * One photo cell of a layout: its top-left corner and size in the pixels of the main rectangle.
 */
public class ItemFrame {

    private float pXStart;
    private float pYStart;
    private float pWidth;
    private float pHeight;

    public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
        this.pXStart = pXStart;
        this.pYStart = pYStart;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public float getpXStart() {
        return pXStart;
    }

    public float getpYStart() {
        return pYStart;
    }

    public float getpWidth() {
        return pWidth;
    }

    public float getpHeight() {
        return pHeight;
    }
}
