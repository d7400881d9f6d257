/*
 * Covers the editor's collage mode and the layout table behind it. The first test opens the editor
 * with three solid colour JPEGs and grid style 3. It checks that each colour lands in its own cell
 * inside the canvas with no overlaps, then switches to layout 5 and compares the cells with
 * DefinePhotoCollage's table. It then picks a preset swatch and a custom red from the colour
 * dialog. The second test calls getDefine directly for every style and variant on a 720x600
 * rectangle. It checks cell count, bounds, overlap and covered area.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    @Test
    public void collageLaysThePhotosInCellsAndRecoloursThem() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "collage");
        ArrayList<String> paths = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            // Each photo is 300x200 in one colour, so the centre pixel (150, 100) tells which
            // photo a cell holds.
            paths.add(AppTestSupport.writeJpeg(folder, i + ".jpg", 300, 200, colors[i]));
        }
        HttpServer server = AppTestSupport.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                    .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                    .putExtra("BUNDLE_KEY_GRID_STYLE", 3).putExtra("BUNDLE_KEY_IMAGE_INDEX", 0)
                    .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", paths);
            PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
            // The frame layer is taken as the second child of the parent of the text and sticker
            // layer; its frame sprite being set marks the collage as ready.
            RectangleFrame frameLayer = (RectangleFrame) activity.rectangleTextAndSticker.getParent().getChildByIndex(1);
            AppTestSupport.waitFor(() -> frameLayer.getFrame() != null);
            RectangleBaseClipping canvas = activity.getRectangleMain();
            // Collected once and reused after the layout change, so the test expects the same
            // cells to be repositioned rather than rebuilt.
            List<RectanglePhoto> cells = cells(canvas);
            assertEquals(3, cells.size());
            for (int i = 0; i < 3; i++) {
                // Cell order follows path order: cell i must hold colors[i].
                assertTrue(AppTestSupport.sameColor(colors[i], cells.get(i).getBitmap().getPixel(150, 100)));
                RectF bounds = bounds(cells.get(i));
                assertTrue(bounds.left >= 0 && bounds.top >= 0 && bounds.right <= canvas.getWidth() && bounds.bottom <= canvas.getHeight());
                for (int j = 0; j < i; j++) {
                    // RectF.intersects uses strict comparisons, so cells that only share an edge
                    // pass.
                    assertFalse(RectF.intersects(bounds, bounds(cells.get(j))));
                }
            }

            activity.findViewById(R.id.btnLayout).performClick();
            ViewGroup thumbnails = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listLayout)).getChildAt(0);
            // Twelve thumbnails, matching variants 0 to 11 walked in the second test.
            assertEquals(12, thumbnails.getChildCount());
            Sprite firstOverlay = frameLayer.getFrame();
            thumbnails.getChildAt(5).performClick();
            // A layout change replaces the frame sprite, so a new reference signals that the
            // switch is done.
            AppTestSupport.waitFor(() -> frameLayer.getFrame() != firstOverlay);
            // The sixth thumbnail selects variant 5; each cell's x and height must then match
            // getDefine(canvas, 3, 5) within 0.01.
            List<ItemFrame> variant5 = DefinePhotoCollage.getDefine(canvas, 3, 5);
            for (int i = 0; i < 3; i++) {
                assertEquals(variant5.get(i).getpXStart(), cells.get(i).getX(), 0.01);
                assertEquals(variant5.get(i).getpHeight(), cells.get(i).getHeight(), 0.01);
            }

            activity.findViewById(R.id.btnColor).performClick();
            ViewGroup swatches = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listColor)).getChildAt(0);
            // Swatch 17 is expected to be #FF5722, and picking it recolours both the frame and the
            // cells; the cells are checked on cell 2.
            swatches.getChildAt(17).performClick();
            int swatch = Color.parseColor("#FF5722");
            assertEquals(swatch, frameLayer.getFrame().getColor().getARGBPackedInt());
            assertEquals(swatch, cells.get(2).getColor().getARGBPackedInt());

            activity.findViewById(R.id.btnPickColor).performClick();
            // The latest dialog is the one opened by the pick colour button; its seek bars and OK
            // button are found by view tag.
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            assertNotNull(picker);
            ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("red")).setProgress(255);
            ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("green")).setProgress(0);
            ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("blue")).setProgress(0);
            picker.getWindow().getDecorView().findViewWithTag("ok").performClick();
            // Red 255 with green and blue at 0 must give opaque red, the packed value of
            // Color.RED.
            assertEquals(Color.RED, cells.get(0).getColor().getARGBPackedInt());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void everyListedLayoutTilesItsRectangleWithOneCellPerPhoto() {
        // A 720x600 rectangle at the origin, built without an activity, is the area every layout
        // must fill.
        RectangleBaseClipping canvas = new RectangleBaseClipping(0, 0, 720, 600, null);
        for (int style = 1; style <= 9; style++) {
            // Style 1 has a single variant and styles 2 to 9 have 12 each, so 1 + 8 x 12 = 97
            // layouts are checked.
            for (int variant = 0; variant < (style == 1 ? 1 : 12); variant++) {
                List<ItemFrame> cells = DefinePhotoCollage.getDefine(canvas, style, variant);
                assertEquals(style, cells.size());
                float area = 0;
                for (int i = 0; i < cells.size(); i++) {
                    ItemFrame a = cells.get(i);
                    // Edges may go 0.01 past 720 and 600 to allow for float rounding in the
                    // computed sizes.
                    assertTrue(a.getpXStart() >= 0 && a.getpYStart() >= 0
                            && a.getpXStart() + a.getpWidth() <= 720.01 && a.getpYStart() + a.getpHeight() <= 600.01);
                    area += a.getpWidth() * a.getpHeight();
                    for (int j = 0; j < i; j++) {
                        ItemFrame b = cells.get(j);
                        // The same strict overlap test as RectF.intersects, written on the frame
                        // fields; cells that only touch pass.
                        assertFalse(a.getpXStart() < b.getpXStart() + b.getpWidth() && b.getpXStart() < a.getpXStart() + a.getpWidth()
                                && a.getpYStart() < b.getpYStart() + b.getpHeight() && b.getpYStart() < a.getpYStart() + a.getpHeight());
                    }
                }
                // The cells must cover more than 80% of 432000, i.e. more than 345600, which
                // leaves room for gaps between them.
                assertTrue(area > 0.8f * 720 * 600);
            }
        }
    }

    private static List<RectanglePhoto> cells(Entity entity) {
        List<RectanglePhoto> cells = new ArrayList<>();
        for (int i = 0; i < entity.getChildCount(); i++) {
            Entity child = entity.getChildByIndex(i);
            // Cells may sit inside nested groups, so children that are not RectanglePhoto are
            // searched recursively. A RectanglePhoto's own children are not searched.
            if (child instanceof RectanglePhoto) {
                cells.add((RectanglePhoto) child);
            } else {
                cells.addAll(cells(child));
            }
        }
        return cells;
    }

    private static RectF bounds(RectanglePhoto cell) {
        // Takes x and y as the top left corner and adds width and height, with no scene
        // conversion, so the rectangle is in the cell's parent's coordinates.
        return new RectF(cell.getX(), cell.getY(), cell.getX() + cell.getWidth(), cell.getY() + cell.getHeight());
    }
}
