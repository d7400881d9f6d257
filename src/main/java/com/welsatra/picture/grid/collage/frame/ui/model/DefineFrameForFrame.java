package com.welsatra.picture.grid.collage.frame.ui.model;

import java.io.Serializable;

/**
 * Frames start..end (1-based, both included) of a category hold the photo cells of DefineFrame id
 * result.
 */
public class DefineFrameForFrame implements Serializable {
    public int start;
    public int end;
    public int result;
}
