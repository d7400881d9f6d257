/*
 * Keeps the text and sticker sprites in a list whose order is their draw order. One shared set of
 * four border strips and a delete button is attached as children to whichever item is selected.
 * contains and findItem test hits in scene coordinates, topmost item first, and selection passes
 * the item to the tools listener with code 2. onLoadResource must run before items are added,
 * because select and contains use the strips and button it creates.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Bitmap;

import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnBaseObjectMainActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnSetSpriteForTools;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The layer of stickers and texts over the photo. A tap on an item selects it (border and delete
 * button shown) and hands it to the sticker tools; a drag moves it; its delete button removes it.
 * A touch that hits no item goes on to the photos underneath.
 */
public class RectangleTextAndSticker extends RectangleBaseClipping implements OnBaseObjectMainActivity {
    /**
     * Thickness of each border strip, in the item's local units.
     */
    private static final float BORDER = 3;

    private PhotoEditorActivity photoEditorActivity;
    private OnSetSpriteForTools onSetSpriteForTools;
    /**
     * Atlases filled by loadTextureRegion when it loads the delete button's image.
     */
    private List<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();
    private ITextureRegion btnDeleteITR;
    /**
     * Attach order matches list order, so the last item is drawn on top.
     */
    private final ArrayList<Sprite> listItem = new ArrayList<>();
    private Sprite itemSelected;
    private final Rectangle[] border = new Rectangle[4];
    private Sprite btnDelete;
    private float lastTouchX, lastTouchY;

    public RectangleTextAndSticker(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        setColor(Color.TRANSPARENT);
    }

    public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
        this.onSetSpriteForTools = onSetSpriteForTools;
    }

    @Override
    public void onLoadResource() {
        btnDeleteITR = photoEditorActivity.loadTextureRegion("button/", "btnDelete.png", 64, 64, mListBitmapTextureAtlas);
        VertexBufferObjectManager vbom = photoEditorActivity.getVertexBufferObjectManager();
        for (int i = 0; i < border.length; i++) {
            border[i] = new Rectangle(0, 0, 0, 0, vbom);
            border[i].setColor(1, 1, 1);
        }
        btnDelete = new Sprite(0, 0, btnDeleteITR, vbom);
    }

    @Override
    public void onAttach() {
        // Touches reach this layer only after it is registered with the scene.
        photoEditorActivity.getEngine().getScene().registerTouchArea(this);
    }

    /**
     * Adds the bitmap as an item in the middle of the layer, selected. Alpha -1 keeps it opaque,
     * otherwise it is a percentage.
     */
    public void addItem(Bitmap bitmap, int type, int alpha) {
        // Items start centred: a 200 x 100 bitmap in a 600 x 400 layer starts at (200, 150).
        Sprite item = new Sprite((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f,
                new TextureRegion(bitmap), photoEditorActivity.getVertexBufferObjectManager());
        // An alpha of 50 gives 0.5.
        item.setAlpha(alpha == -1 ? 1 : alpha / 100f);
        attachChild(item);
        listItem.add(item);
        select(item);
    }

    public Sprite getItemSelected() {
        return itemSelected;
    }

    private void select(Sprite item) {
        // The strips and button leave the previous item first, since the single set can sit on
        // only one item.
        hideRectangBorderAndButtonDeleted();
        itemSelected = item;
        float width = item.getWidth(), height = item.getHeight();
        // The strips lie just outside the item. For a 100 x 40 item the top strip is at (-3, -3)
        // with size 106 x 3, and the bottom strip is at (-3, 40). The left strip is at (-3, 0)
        // with size 3 x 40, and the right strip is at (100, 0).
        border[0].setPosition(-BORDER, -BORDER);
        border[0].setSize(width + 2 * BORDER, BORDER);
        border[1].setPosition(-BORDER, height);
        border[1].setSize(width + 2 * BORDER, BORDER);
        border[2].setPosition(-BORDER, 0);
        border[2].setSize(BORDER, height);
        border[3].setPosition(width, 0);
        border[3].setSize(BORDER, height);
        for (Rectangle line : border) {
            // As children of the item, the strips move, scale and turn with it.
            item.attachChild(line);
        }
        // The button's centre sits on the item's top-right corner.
        btnDelete.setPosition(width - btnDelete.getWidth() / 2f, -btnDelete.getHeight() / 2f);
        item.attachChild(btnDelete);
        if (onSetSpriteForTools != null) {
            onSetSpriteForTools.onSetSpriteForTools(item, 2);
        }
    }

    public void hideRectangBorderAndButtonDeleted() {
        for (Rectangle line : border) {
            line.detachSelf();
        }
        btnDelete.detachSelf();
    }

    public void removeAllItem() {
        hideRectangBorderAndButtonDeleted();
        for (Sprite item : listItem) {
            item.detachSelf();
        }
        listItem.clear();
        itemSelected = null;
    }

    /** Lays the layer over the sprite's area as the canvas shows it. */
    public void resizeRectangleContent(Sprite sprite, boolean isReload) {
        // Items keep their positions inside the layer; only the layer moves and changes size.
        float[] bounds = getBoundsInParent(sprite);
        setPosition(bounds[0], bounds[1]);
        setSize(bounds[2], bounds[3]);
    }

    @Override
    public boolean contains(float pX, float pY) {
        // Only items and the shown delete button count as hits, so the layer does not take touches
        // on its empty parts.
        return findItem(pX, pY) != null || (btnDelete.getParent() != null && btnDelete.contains(pX, pY));
    }

    private Sprite findItem(float pX, float pY) {
        // Searches from the end so that the topmost item wins where items overlap.
        for (int i = listItem.size() - 1; i >= 0; i--) {
            if (listItem.get(i).contains(pX, pY)) {
                return listItem.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (pSceneTouchEvent.isActionDown()) {
            // The delete button is checked before the items because it sticks out past its item's
            // edge and can lie over another item.
            if (btnDelete.getParent() != null && btnDelete.contains(x, y)) {
                Sprite item = itemSelected;
                hideRectangBorderAndButtonDeleted();
                listItem.remove(item);
                item.detachSelf();
                itemSelected = null;
                if (onSetSpriteForTools != null) {
                    onSetSpriteForTools.onDeleteSprite();
                }
                return true;
            }
            Sprite item = findItem(x, y);
            if (item == null) {
                // Returning false lets the touch go on to other touch areas.
                return false;
            }
            // Touching the item that is already selected does not hand it to the tools again.
            // After the border has been hidden, the same item is selected anew.
            if (item != itemSelected || btnDelete.getParent() == null) {
                select(item);
            }
        } else if (pSceneTouchEvent.isActionMove() && itemSelected != null) {
            // The shift is the change in layer coordinates since the previous event's point.
            itemSelected.setPosition(itemSelected.getX() + pTouchAreaLocalX - lastTouchX, itemSelected.getY() + pTouchAreaLocalY - lastTouchY);
            PhotoEditorActivity.isSave = false;
        }
        // Stored on every event that reaches this point, so each move is measured from the last
        // point seen.
        lastTouchX = pTouchAreaLocalX;
        lastTouchY = pTouchAreaLocalY;
        return true;
    }
}
