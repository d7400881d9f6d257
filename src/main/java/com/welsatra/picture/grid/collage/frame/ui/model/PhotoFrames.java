/*
 * Holds one frame category with getters only, plus positionClick, the one field with a setter.
 * Because it is Serializable, it can be written as a whole together with its defineFrame list.
 */
package com.welsatra.picture.grid.collage.frame.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One frame category of the server: frames frame1..frame<totalFrame>.png in its folder.
 */
public class PhotoFrames implements Serializable {
    private String nameFolder;
    private String nameEn;
    private String nameVi;
    private String cover;
    private int totalFrame;
    /**
     * Maps ranges of frame numbers to photo-cell layouts, as DefineFrameForFrame describes.
     */
    private List<DefineFrameForFrame> defineFrame;
    private int positionClick;

    public String getNameFolder() {
        return nameFolder;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getCover() {
        return cover;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        return defineFrame;
    }

    public int getPositionClick() {
        return positionClick;
    }

    /**
     * No check is made; any int is stored as given.
     */
    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }
}
