package com.welsatra.picture.grid.collage.frame.ui.components;

/**
 * The editor's modes: one photo, a collage grid, or photos under a frame. Enums are
 * Serializable, so a mode travels as an intent extra.
 */
public enum TYPE_PHOTO_EDITOR {
    PHOTO_EDITOR,
    PHOTO_COLLAGE,
    PHOTO_FRAME
}
