/*
 * Manages the photo cells of a collage. A transparent container rectangle is attached to the main
 * clipping rectangle, and one RectanglePhoto per ItemFrame is attached to that container and kept
 * in listRectanglePhoto in frame order. onLoadResource must run before any cells are created,
 * because each cell gets the add-button texture region loaded there. Later calls reposition cells
 * from new frame lists, grow or shrink the list to match a new grid style, load picture files into
 * the cells in order, and route single-photo loads to the selected cell. isSpriteForTools is
 * cleared while an automatic load runs and set again by the last cell's close callback.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.net.Uri;
import android.util.Log;

import base.libs.myinterface.IClose;

import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.base.BaseObjectMainActivity;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ManagerRectanglePhoto extends BaseObjectMainActivity {

    /**
     * Add-button texture shared by every cell; it is null until onLoadResource runs.
     */
    private ITextureRegion btnAddITR;

    /**
     * Cell that single-photo loads go to; it defaults to the first cell created by
     * addRectanglePhoto.
     */
    private RectanglePhoto rectanglePhotoSelected = null;

    private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<>();

    /**
     * Zero-sized, fully transparent parent of all cells. It is sized to the main rectangle when
     * cells are added or resized.
     */
    private Rectangle rectangleManagerRectanglePhoto;

    private boolean isSpriteForTools = true;

    public ManagerRectanglePhoto(PhotoEditorActivity mainActivity) {
        super(mainActivity);

        rectangleManagerRectanglePhoto = new Rectangle(0,
                0, 0, 0, mainActivity.getVertexBufferObjectManager());
        rectangleManagerRectanglePhoto.setColor(Color.TRANSPARENT);
        rectangleManagerRectanglePhoto.setAlpha(0f);


    }

    @Override
    public void onLoadResource() {
        btnAddITR = photoEditorActivity.loadTextureRegion("button/", "btnAdd.png", 80, 80, mListBitmapTextureAtlas);

    }

    @Override
    public void onAttach() {

    }



    /**
     * Sizes the container to mRectangleMain, places it at its origin and attaches it. It then
     * creates one cell per frame from the frame's start point and size and appends each cell to
     * the list.
     */
    public void addRectanglePhoto(PhotoEditorActivity photoEditorActivity, RectangleBaseClipping mRectangleMain, ArrayList<ItemFrame> mListItemFrames) {
         rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
         rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
         rectangleManagerRectanglePhoto.setPosition(0, 0);
         mRectangleMain.attachChild(rectangleManagerRectanglePhoto);


        for (int i = 0; i < mListItemFrames.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);

            RectanglePhoto mRectanglePhoto = new RectanglePhoto(photoEditorActivity, this, btnAddITR, mItemFrame.getpXStart(),
                    mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame.getpHeight(), photoEditorActivity.getVertexBufferObjectManager());
            rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
            listRectanglePhoto.add(mRectanglePhoto);
            if (rectanglePhotoSelected == null) {
                rectanglePhotoSelected = mRectanglePhoto;
            }
        }
    }

    /**
     * Moves each existing cell i to frame i, so mListItemFrames needs at least as many entries as
     * there are cells. The cell count never changes here.
     */
    public void resizeAllRectanglePhoto(ArrayList<ItemFrame> mListItemFrames){
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);

            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.resizeRectanglePhoto(mItemFrame.getpXStart(), mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame.getpHeight());

        }
    }


    /**
     * Loads pathList entry i into cell i, with one path expected per cell; a null or empty list
     * does nothing. Only the last cell gets a close callback, which sets isSpriteForTools back to
     * true and marks the bottom toolbar for first show.
     */
    public void autoLoadPhoto(ArrayList<String> pathList) {
        if (pathList != null && pathList.size() > 0) {
            isSpriteForTools = false;
            for (int i = 0; i < listRectanglePhoto.size(); i++) {


                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

                String path = pathList.get(i);

                if (i == (listRectanglePhoto.size() - 1)) {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), new IClose() {
                        @Override
                        public void onClose() {
                            isSpriteForTools = true;
                            photoEditorActivity.getToolsBottom().setFirstShow(true);

                        }
                    }, false);

                } else {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), null, false);

                }

            }
        }
    }

    /**
     * Fits the existing cells to the frames of one style variant without changing how many cells
     * there are. Unlike the two-argument version, it also resizes each cell's mask before
     * refitting the photo.
     */
    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {
         rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
         rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());

        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle, indexOfStyle);

        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);

            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

            mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
            mRectanglePhoto.setWidth(mItemFrame.getpWidth());
            mRectanglePhoto.setHeight(mItemFrame.getpHeight());

            mRectanglePhoto.resizeMask();
            mRectanglePhoto.autoResizePhotoFollowParent();
        }
    }

    /**
     * Switches to another grid style by first making the cell count equal the frame count. Missing
     * cells are created at zero size and appended; extra cells are removed from the end. For
     * example, 4 cells and a 2-frame style remove index 3 and then index 2, destroying each one
     * and taking it out of the scene, while cells 0 and 1 keep their objects.
     */
    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle) {


         rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
         rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());

        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle);
        int totalLayoutPhoto = mListItemFrames.size();


        if (totalLayoutPhoto > listRectanglePhoto.size()) {
            int totalPhotoAdd = totalLayoutPhoto - listRectanglePhoto.size();
            for (int i = 0; i < totalPhotoAdd; i++) {

                RectanglePhoto mRectanglePhoto = new RectanglePhoto(photoEditorActivity, this, btnAddITR,0, 0,0,0, photoEditorActivity.getVertexBufferObjectManager());
                rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
                listRectanglePhoto.add(mRectanglePhoto);
            }
            Log.e("TAG", "Cần thêm totalPhotoAdd = " + totalPhotoAdd);
        } else if (totalLayoutPhoto < listRectanglePhoto.size()) {
            int totalPhotoDelete = listRectanglePhoto.size() - totalLayoutPhoto;
            for (int i = 0; i < totalPhotoDelete; i++) {
                int indexDelete = listRectanglePhoto.size() - 1;
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(indexDelete);
                listRectanglePhoto.remove(indexDelete);
                mRectanglePhoto.onDestroy();
                photoEditorActivity.removeEntity(mRectanglePhoto);

            }
            Log.e("TAG", "Cần xóa totalPhotoDelete = " + totalPhotoDelete);
        }



        // After the count adjustment the sizes always match, so every cell is moved to its frame
        // and its photo refitted to the new size.
        if (mListItemFrames.size() == listRectanglePhoto.size()) {
            for (int i = 0; i < listRectanglePhoto.size(); i++) {
                ItemFrame mItemFrame = mListItemFrames.get(i);

                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

                mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
                mRectanglePhoto.setWidth(mItemFrame.getpWidth());
                mRectanglePhoto.setHeight(mItemFrame.getpHeight());
                mRectanglePhoto.autoResizePhotoFollowParent();
            }
        }

    }


    /**
     * Applies the same RGBA color to every cell.
     */
    public void setBackgroundColorForAll(float pRed, float pGreen, float pBlue, float pAlpha) {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.setColor(pRed, pGreen, pBlue, pAlpha);
        }
    }

    public void hideAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.hideMask();
        }
    }

    public void showAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.showMask();
        }
    }

    /**
     * Does nothing when no cell is selected.
     */
    public void hideRectanglePhotoSelectMask() {
        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.hideMask();
        }
    }

    /**
     * Passes the URI to the selected cell through the one-argument reLoad. The two-argument
     * overload below skips the call when nothing is selected and passes true as reLoad's flag,
     * where autoLoadPhoto passes false.
     */
    public void loadPhotoFromURI(Uri uri){
        rectanglePhotoSelected.reLoad(uri);
    }

    public void loadPhotoFromURI(Uri uri, IClose iClose){
        if(rectanglePhotoSelected != null) {
            rectanglePhotoSelected.reLoad(uri, iClose, true);
        }
    }

    public RectanglePhoto getRectanglePhotoSelected() {
        return rectanglePhotoSelected;
    }

    public void setRectanglePhotoSelected(RectanglePhoto rectanglePhotoSelected) {
        this.rectanglePhotoSelected = rectanglePhotoSelected;
    }

    public boolean isSpriteForTools() {
        return isSpriteForTools;
    }

    public void setSpriteForTools(boolean spriteForTools) {
        isSpriteForTools = spriteForTools;
    }
}
