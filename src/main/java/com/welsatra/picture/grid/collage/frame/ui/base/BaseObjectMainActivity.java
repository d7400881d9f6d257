package com.welsatra.picture.grid.collage.frame.ui.base;

import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnBaseObjectMainActivity;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of the editor's scene: it keeps the editor and the texture atlases it loads.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {
    protected PhotoEditorActivity photoEditorActivity;
    protected List<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();

    public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }
}
