package com.welsatra.picture.grid.collage.frame.ui.model;

import java.util.List;

/**
 * The data of the server's frame and sticker lists; each call fills one of the two.
 */
public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListSticker() {
        return listSticker;
    }
}
