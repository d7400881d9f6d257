/*
 * Stand-in for the maker's live-wallpaper library (dg.baselivewallpaperandengine), not served: a
 * wallpaper object with its service, its texture atlases and the vertex buffer manager.
 */
package dg.baselivewallpaperandengine;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class BaseObjectLibsWallpaper {
    protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    protected List<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();
    protected VertexBufferObjectManager mVertexBufferObjectManager;

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
        mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
        mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
    }

    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        return mMainBaseLiveWallpaperService.loadTextureRegion(pFolder, pFile, pWidth, pHeight, pListAtlas);
    }
}
