package com.welsatra.picture.grid.collage.frame.ui.model;

/**
 * One sticker category of the server: images image_1..image_<totalImage>.png in its folder.
 */
public class ListSticker {
    private String nameFolder;
    private String name;
    private int totalImage;

    public String getNameFolder() {
        return nameFolder;
    }

    public String getName() {
        return name;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
