/*
 * Targets passed to ICommunicateActivity.onPassDataToActivity: none, a frame category click, or a
 * photo frame item click.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public enum Redirect {
    NONE,
    FRAME_CATEGORY_CLICK,
    PHOTO_FRAME_ITEM_CLICK
}
