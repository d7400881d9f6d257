/*
 * Runs a photo editing screen on a game-engine scene in one of three modes, single photo, grid
 * collage or photo in a frame, chosen from the launching intent. onCreate reads the mode with its
 * paths or indices and builds the Android overlay panels; onCreateScene then calls showStart,
 * which builds the scene layers in the background and loads the first photo or frame. Callbacks
 * from the panels and scene layers land in the interface methods below, which share the selected
 * sprite, the frame color and the static isSave flag. Save, share and blur each compute a capture
 * rectangle from the current layout, write the rendered area to a JPEG, then open the next screen.
 * Child screens report back through onActivityResult, keyed by request code.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.DefinePhotoCollage;
import com.welsatra.picture.grid.collage.frame.ui.components.HandlerTools;
import com.welsatra.picture.grid.collage.frame.ui.components.ListColor;
import com.welsatra.picture.grid.collage.frame.ui.components.ListFilter;
import com.welsatra.picture.grid.collage.frame.ui.components.ListFrame;
import com.welsatra.picture.grid.collage.frame.ui.components.ListLayout;
import com.welsatra.picture.grid.collage.frame.ui.components.ManagerRectanglePhoto;
import com.welsatra.picture.grid.collage.frame.ui.components.MyFile;
import com.welsatra.picture.grid.collage.frame.ui.components.MyScreenCapture;
import com.welsatra.picture.grid.collage.frame.ui.components.RectangleBaseClipping;
import com.welsatra.picture.grid.collage.frame.ui.components.RectangleFilter;
import com.welsatra.picture.grid.collage.frame.ui.components.RectangleFrame;
import com.welsatra.picture.grid.collage.frame.ui.components.RectangleTextAndSticker;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.welsatra.picture.grid.collage.frame.ui.components.ToolsBottom;
import com.welsatra.picture.grid.collage.frame.ui.components.ToolsMasterBottom;
import com.welsatra.picture.grid.collage.frame.ui.components.ToolsTop;
import com.welsatra.picture.grid.collage.frame.ui.dialog.DialogConfirm;
import com.welsatra.picture.grid.collage.frame.ui.dialog.DialogInputText;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.IBitmap;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnCapture;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnFrame;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnLayoutTools;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListC;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListColor;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListFrame;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListLayout;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnLoadImageFromURL;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnManagerViewCenter;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnSetSpriteForTools;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnToolsMasterBottom;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnToolsTop;
import com.welsatra.picture.grid.collage.frame.ui.model.DefineFrameForFrame;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.color.Color;

/**
 * Implements every panel and layer listener so that one activity both hosts the engine and
 * dispatches every editing action back into the scene.
 */
public class PhotoEditorActivity extends BaseGame implements OnToolsMasterBottom,
        OnLayoutTools,
        OnFrame,
        OnManagerViewCenter,
        OnListC,
        ActivityCompat.OnRequestPermissionsResultCallback, OnSetSpriteForTools, OnToolsTop, OnListLayout, OnListFrame,
        OnListColor {
    private static final String TAG = "PhotoEditorActivity";
    /**
     * Subtracted from the screen height when addRectangleMain sizes the editing area; it starts at
     * zero and only has an effect if other code assigns it.
     */
    public static int HEIGHT_LAYOUT_BANNER_ADS = 0;
    /**
     * Unsaved-changes flag. It is set true at start and after each successful capture, and set
     * false by sticker, text, flip, zoom, rotate and delete actions. onBackPressed leaves at once
     * only while it is true and otherwise shows a confirmation dialog. Because it is static, it is
     * shared by every instance of this activity.
     */
    public static boolean isSave = true;
    /**
     * Pixel width and height of the area to capture, written by calculateRectangleCapture and, in
     * single-photo mode, by onReload.
     */
    public static int PW_PHOTO = 0, PH_PHOTO = 0;
    public RectangleTextAndSticker rectangleTextAndSticker;
    public ToolsMasterBottom toolsMasterBottom;
    public ManagerRectanglePhoto managerRectanglePhoto;
    /**
     * indexOfStyle selects a layout within grid style indexGridStyle, and both go to
     * DefinePhotoCollage and autoResize. They stay -1 until onCreate sets them for the mode;
     * single-photo mode fixes them at 1 and 0.
     */
    private int indexOfStyle = -1, indexGridStyle = -1;
    /**
     * Read from the extras with a default of -1 and used only in logging here.
     */
    private int typeFrame = -1;
    /**
     * Set true when a blur (103) or crop (111) result arrives, and exposed through getters and
     * setters for other classes.
     */
    private boolean isActivityBlurReturn = false, isActivityCropReturn = false;
    /**
     * Shared completion callback for camera and gallery loads. Once the photo is in place, it
     * refreshes the filter list's original thumbnail from the selected photo's bitmap. It skips
     * this when no photo is selected or the bitmap is null.
     */
    private IClose iClose = new IClose() {
        @Override
        public void onClose() {
            if (managerRectanglePhoto.getRectanglePhotoSelected() != null) {
                Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                if (bitmap != null)
                    listFilter.setBackgroundForBgItemOrigin(bitmap);
            }
        }
    };
    private DialogInputText dialogInputText;
    private RectangleFrame rectangleMain;
    private RectangleFrame rectangleFrame;
    private boolean isSortTab;
    /**
     * Current mode. It decides how the editing area is sized, which load runs in showStart, and
     * how the capture rectangle is computed.
     */
    private TYPE_PHOTO_EDITOR type_photo_editor;
    private ToolsTop toolsTop;
    private MyScreenCapture myScreenCapture;
    private ToolsBottom toolsBottom;
    private ListFilter listFilter;
    private ListColor listColor;
    /**
     * ARGB color of the frame, starting as white. OnItemLayoutClick applies it again after a new
     * layout overlay downloads, so a chosen color survives a layout change.
     */
    private int colorFrame = android.graphics.Color.WHITE;
    /**
     * Created lazily by the first showDialogSelectColor call that finds a frame sprite, then
     * reused.
     */
    private ColorPickerDialog mColorPickerDialog;
    /**
     * Object kind reported with the selected sprite in onSetSpriteForTools and forwarded to
     * HandlerTools for zoom and rotate.
     */
    int typeObject = -1;
    HandlerTools handlerTools = new HandlerTools();
    /**
     * Sprite that the flip, zoom and rotate tools act on. It is null before any selection and
     * after onDeleteSprite, and in that state those tool callbacks do nothing.
     */
    Sprite spriteTools;
    private ListLayout listLayout;
    /**
     * pathFileEditor is the photo file in single-photo mode and is replaced by blur, crop and
     * picker results. pathFileFrame is the frame image file in frame mode and is replaced by the
     * frame chooser (106) or the picker.
     */
    private String pathFileEditor, pathFileFrame;
    private PhotoFrames mPhotoCategorySelected;
    private ArrayList<String> pathList;
    private ListFrame listFrame;

    @Override
    public void iniConfigScreen() {
        // Runs the base configuration first and then forces fixed portrait. All layout math below
        // reads ConfigScreen.SCREENWIDTH and SCREENHEIGHT.
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Enabled before the base call that builds mEngineOptions, which is then returned.
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // The render surface is created here and inserted at index 0 of the FrameLayout, the
        // bottom child, so the panels inflated in the same layout draw over the engine view.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        View v = View.inflate(this, R.layout.activity_main, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        mainView.addView(mRenderSurfaceView, 0);
        layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);
        setContentView(v);
        ManagerAds.getInstance(this).reloadAds(this);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Fades this screen in instead of using the default activity transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Defaults to single-photo mode; the extras below overwrite it.
        type_photo_editor = TYPE_PHOTO_EDITOR.PHOTO_EDITOR;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSortTab = bundle.getBoolean("IS_SORT_TAB", false);
            type_photo_editor = (TYPE_PHOTO_EDITOR) bundle.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
            L.e(TAG, "type_photo_editor = " + type_photo_editor);
            if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                // These fixed values go to DefinePhotoCollage.getDefine and to the capture and
                // resize paths, the same as collage indices.
                indexGridStyle = 1;
                indexOfStyle = 0;
                pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
                L.e(TAG, "pathFileEditor = " + pathFileEditor);
            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                // Collage mode takes the grid style, the image index within it and the picked file
                // paths from the launcher. Only this mode creates listLayout.
                indexGridStyle = bundle.getInt("BUNDLE_KEY_GRID_STYLE");
                indexOfStyle = bundle.getInt("BUNDLE_KEY_IMAGE_INDEX");
                pathList = bundle.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");
                listLayout = new ListLayout(this, mainView, indexGridStyle);
                L.e(TAG, "pathList = " + pathList.toString());
            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                pathFileFrame = bundle.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
                typeFrame = bundle.getInt("BUNDLE_KEY_PHOTO_FRAME_TYPE", -1);
                mPhotoCategorySelected = (PhotoFrames) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
                // Frame mode derives the grid style from the clicked position in the selected
                // category and is the only mode that creates listFrame.
                indexGridStyle = getDefineStyle();
                listFrame = new ListFrame(this, mainView, mPhotoCategorySelected);
                L.e(TAG, "pathFileFrame = " + pathFileFrame);
                L.e(TAG, "typeFrame = " + typeFrame);
            }
            L.e(TAG, "indexGridStyle = " + indexGridStyle);
            L.e(TAG, "indexOfStyle = " + indexOfStyle);
        } else {
            finish();
        }
        // Reset here because the flag is static and may still hold a previous session's false.
        isSave = true;
        // The panels attach to mainView, which onSetContentView assigned. Their heights, the
        // bottom layout and top layout heights, feed the scene layout built later.
        toolsMasterBottom = new ToolsMasterBottom(this);
        toolsMasterBottom.findID(mainView);

        toolsTop = new ToolsTop(this, mainView);
        toolsBottom = new ToolsBottom(this, mainView);
        listFilter = new ListFilter(this, mainView);
        listColor = new ListColor(this, mainView);
        // Swaps the sticker entry to a tattoo variant; the same flag is forwarded to
        // StickerActivity.
        if (isSortTab)
            toolsMasterBottom.changeIconAndTextStickerToTattoo();
    }

    /**
     * Maps the clicked position in the selected frame category to a grid style. It takes the first
     * range whose inclusive start..end holds positionClick and falls back to 0. Example: with
     * ranges 0–4→1 and 5–9→2, a click at 7 returns 2, a click at 5 returns 2, and a click at 12
     * returns 0.
     */
    public int getDefineStyle() {
        List<DefineFrameForFrame> listDefineFrames = mPhotoCategorySelected.getDefineFrame();
        int positionClick = mPhotoCategorySelected.getPositionClick();
        int result = 0;
        for (int i = 0, size = listDefineFrames.size(); i < size; i++) {
            DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);
            if (defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end) {
                result = defineFrameForFrame.result;
                break;
            }
        }
        return result;
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // With action-down binding, a touched area keeps getting the move and up events of that
        // gesture. Front-to-back traversal gives the topmost entity the first chance at a touch.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        // Starts building the layers in the background, so the scene is returned before its
        // children exist.
        showStart();
        return mainScene;
    }

    /**
     * Builds the layer stack in this order: editing area, photo cells, frame, text/sticker layer,
     * filter layer. The engine draws children in attach order, so stickers cover the frame and the
     * filter overlay covers both. It runs inside showStart's background step.
     */
    void iniUI() {
        myScreenCapture = new MyScreenCapture();
        addRectangleMain();
        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        //add 1 photo mac dinh
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            L.e("iniUI = AAAAAAAA");
            // Frame mode picks cell geometry by grid style alone; the other modes also pass the
            // layout index.
            managerRectanglePhoto.addRectanglePhoto(this, rectangleMain, DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle));
        } else
            managerRectanglePhoto.addRectanglePhoto(this, rectangleMain, DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle, indexOfStyle));
        // At this point pathList is set only in collage mode, from the launcher's picked images.
        managerRectanglePhoto.autoLoadPhoto(pathList);
        // The frame and sticker layers span the editing area from its local origin 0,0, so they
        // move and resize with it.
        rectangleFrame = new RectangleFrame(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFrame);

        rectangleTextAndSticker = new RectangleTextAndSticker(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        // Selecting a sticker or text item reports back through onSetSpriteForTools.
        rectangleTextAndSticker.setOnSetSpriteForTools(this);
        rectangleTextAndSticker.onLoadResource();
        rectangleTextAndSticker.onAttach();
        rectangleMain.attachChild(rectangleTextAndSticker);

        rectangleFilter = new RectangleFilter(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFilter);
        // Wired both ways so that the list can drive the overlay and the overlay can update the
        // list.
        listFilter.setRectangleFilter(rectangleFilter);
        rectangleFilter.setListFilter(listFilter);
    }

    /**
     * Shows a loading indicator on the UI thread, then runs the layer build in the background.
     * onCompleted hides the indicator and starts the load for the mode. Collage downloads the
     * overlay for the current grid style and layout, single-photo loads pathFileEditor, and frame
     * mode has already loaded its frame during the background step.
     */
    public void showStart() {
        final IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                iniUI();
                // The frame layer needs the bottom toolbar height, which is only known after the
                // panels were built in onCreate.
                rectangleFrame.setHeightLayoutBottom(toolsMasterBottom.getHeightLayoutBottom());
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                    // false because showStart already shows its own loading indicator.
                    loadFrameFromPathFile(false);
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                    // Overlay images are numbered from 1, so indexOfStyle + 1 is used. Example:
                    // grid style 3 with index 0 requests 1.png in folder 3.
                    String url = "http://203.0.113.10/APP_DG/APP/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + ".png";
                    rectangleFrame.downloadFrameFromURL(url, null);
                } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {

                    // After the photo loads, the filter list's original thumbnail is refreshed
                    // from the selected photo's bitmap.
                    managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileEditor)), new IClose() {
                        @Override
                        public void onClose() {
                            Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                            if (bitmap != null)
                                listFilter.setBackgroundForBgItemOrigin(bitmap);
                        }
                    });


                }
            }
        };

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);
            }
        });
    }

    /**
     * Loads the frame image from pathFileFrame. When it finishes, autoResizeFollowFrame fits the
     * editing area, cells, stickers and filter to it. isShowLoading is false during start-up and
     * true when a frame is chosen later (106).
     */
    private void loadFrameFromPathFile(boolean isShowLoading) {
        rectangleFrame.loadFrameFromPathFile(Uri.fromFile(new File(pathFileFrame)), new IClose() {
            @Override
            public void onClose() {
                autoResizeFollowFrame();
            }
        }, isShowLoading);
    }

    /**
     * Fits the editing area to the frame sprite. If the frame is taller than the space between the
     * toolbars, the area goes to y 0; otherwise it sits just below the top bar. It is centered
     * horizontally, and the cells, sticker layer and filter layer are then resized to match.
     * Example: a 720×1280 screen with a 100 px top bar and 200 px bottom bar leaves 980. A
     * 1000-high frame gets y 0 and a 900-high one gets y 100; a 600-wide frame gets x 360 − 300 =
     * 60.
     */
    private void autoResizeFollowFrame() {
        float pX = 0, pY = 0;
        int heightView = ConfigScreen.SCREENHEIGHT - (toolsTop.getHeightViewLayoutTop() + toolsMasterBottom.getHeightLayoutBottom());
        Sprite frame = rectangleFrame.getFrame();
        if (frame != null && frame.getHeight() > heightView) {
            pY = 0;
            rectangleMain.setY(pY);
        } else {
            pY = toolsTop.getHeightViewLayoutTop();
            rectangleMain.setY(pY);
        }

        pX = ConfigScreen.SCREENWIDTH / 2 - frame.getWidth() / 2.0f;
        rectangleMain.setWidth(frame.getWidth());
        rectangleMain.setHeight(frame.getHeight());
        rectangleMain.setWidth(frame.getWidth());
        rectangleMain.setX(pX);
        // Frame mode resizes cells by grid style only, matching how iniUI created them.
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME)
            managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle);
        else
            managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
        // Only the height is set here; resizeRectangleContent then fits the content to the frame
        // sprite.
        rectangleTextAndSticker.setHeight(frame.getHeight());
        rectangleTextAndSticker.resizeRectangleContent(frame, false);
        rectangleFilter.resizeRectangleFilter(frame);
    }

    /**
     * Downloads the current layout overlay again, with the same 1-based naming as showStart, and
     * fits the cells once it arrives. A failed download is ignored.
     */
    public void reloadFrame() {
        String url = "http://203.0.113.10/APP_DG/APP/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + ".png";
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Request codes: 104 camera, 105 gallery URI, 109 sticker,
     * 103 blur, 111 crop, 110 image picker, 106 frame chooser. super is called for every result,
     * handled or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                // The camera wrote to the fixed temp file that pickCamera handed out through
                // FileProvider. The same file is read back by path and the URI grants are revoked
                // afterwards.
                File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File imageFile = new File(path, "image.jpg");
                Uri uri = Uri.fromFile(imageFile);
                managerRectanglePhoto.loadPhotoFromURI(uri, iClose);
                revokeGrantUriPermission(uri);
            } else if (requestCode == 105) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // A failing load from the returned URI shows an error toast instead of
                        // ending the activity.
                        managerRectanglePhoto.loadPhotoFromURI(uri, iClose);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        T.show(R.string.error_pick_image);
                    }
                }
            } else if (requestCode == 109) {
                if (data != null) {
                    String path = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
                    L.d(TAG, "STICKER PATH >>" + path);
                    int alphaSticker = -1;
                    // Sticker paths containing "Tattoo" get alpha 50; all others pass -1 through
                    // to addItem.
                    if (path.contains("Tattoo"))
                        alphaSticker = 50;
                    L.d(TAG, "STICKER ALPHA >>" + alphaSticker);
                    // Decoded on the main thread; a file that fails to decode is ignored.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        onStickerEmoticonClick(bitmap, alphaSticker);
                    }
                }
            } else if (requestCode == 103) {
                // The blurred file replaces pathFileEditor and is loaded into the selected cell.
                // Existing text and stickers are removed in the callback because the blur input
                // was a screen capture taken with them drawn in.
                isActivityBlurReturn = true;
                pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR");
                Uri uri = Uri.fromFile(new File(pathFileEditor));
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        rectangleTextAndSticker.removeAllItem();
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null)
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                    }
                });
            } else if (requestCode == 110) {//ket qua chon anh
                // actionPicPhoto was set by pickImage: 0 expects a list of paths and 1 expects a
                // single path. For 1, the new file replaces the editor or frame path depending on
                // the mode and is loaded in the background behind a loading indicator. The filter
                // thumbnail is refreshed only in single-photo mode.
                if (actionPicPhoto == 0) {
                    pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
                    if (pathList != null && !pathList.isEmpty()) {
                    }
                } else if (actionPicPhoto == 1) {
                    final String pathFileImageResult = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                        pathFileEditor = pathFileImageResult;
                    else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME)
                        pathFileFrame = pathFileImageResult;

                    UtilLib.getInstance().showLoading(this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileImageResult)), new IClose() {
                                @Override
                                public void onClose() {
                                    Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                                    if (bitmap != null && type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                                        listFilter.setBackgroundForBgItemOrigin(bitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCompleted() {
                            UtilLib.getInstance().hideLoading();
                        }
                    });

                }
            } else if (requestCode == 111) {//CROP
                // Same handling as blur, with the cropped file, except that text and stickers are
                // kept.
                isActivityCropReturn = true;
                pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
                Uri uri = Uri.fromFile(new File(pathFileEditor));
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null)
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                    }
                });
            } else if (requestCode == 106) {//chon frame
                // A frame chosen from the frame screen is loaded with its own loading indicator,
                // then autoResizeFollowFrame runs.
                pathFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
                loadFrameFromPathFile(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void revokeGrantUriPermission(Uri uri) {
        // Withdraws both the read and write grants in one call.
        revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Sizes the editing area at full width. Its height is the screen minus the bottom toolbar
     * minus the banner height, placed at 0,0. Collage mode makes it square and places it at 5% of
     * the screen height below the top bar. Example: on a 720×1280 screen with a 100 px top bar, y
     * = 64 + 100 = 164 and the size is 720×720. Frame mode later resizes it in
     * autoResizeFollowFrame.
     */
    void addRectangleMain() {
        float pX = 0, pY = 0, widthRectangleMain = ConfigScreen.SCREENWIDTH, heightRectangleMain;
        float heightViewPhoto = ConfigScreen.SCREENHEIGHT - toolsMasterBottom.getHeightLayoutBottom() - HEIGHT_LAYOUT_BANNER_ADS;

        heightRectangleMain = heightViewPhoto;
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            heightRectangleMain = widthRectangleMain;
            pX = ConfigScreen.SCREENWIDTH / 2 - widthRectangleMain / 2.0f;
            pY = ConfigScreen.SCREENHEIGHT / 100.0f * 5.0f + toolsTop.getHeightViewLayoutTop();
        }

        rectangleMain = new RectangleFrame(this, pX, pY, widthRectangleMain, heightRectangleMain, mVertexBufferObjectManager);
        mainScene.attachChild(rectangleMain);
    }

    /**
     * Turns the editable area into a capture rectangle in screen pixels. x centers the width, and
     * y is flipped to count from the bottom of the screen: SCREENHEIGHT − height − top.
     */
    private void calculateRectangleCapture() {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            // In single-photo mode the capture follows the scaled photo. Scaling around the center
            // extends it up by half the size difference, so distanceScale moves the top edge.
            // Example: a sprite 600 high at y 200 scaled to 900 gives distanceScale 150 and top
            // 50. On a 1280 screen that gives yStart = 1280 − 900 − 50 = 330.
            PW_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getWidthScaledPhoto();
            PH_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getHeightScalePhoto();
            int distanceScale = (int) ((PH_PHOTO - managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getHeight()) / 2.0f);
            int pY = (int) managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getY() - distanceScale;
            // Clamped to the holder so the capture never exceeds the visible cell. A clamped
            // height starts at the holder's top, y 0.
            if (PH_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight()) {
                PH_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight();
                pY = 0;
            }
            if (PW_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth())
                PW_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth();
            int pHeightCapture = PH_PHOTO, pWidthCapture = PW_PHOTO;
            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2, yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;
            myScreenCapture.set(xStartCapture, yStartCapture, pWidthCapture, pHeightCapture);
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE || type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            // Collage and frame modes capture the whole editing area. The x formula assumes the
            // area is centered, which addRectangleMain and autoResizeFollowFrame arrange.
            PH_PHOTO = (int) rectangleMain.getHeight();
            PW_PHOTO = (int) rectangleMain.getWidth();
            int pY = (int) rectangleMain.getY();
            int pHeightCapture = PH_PHOTO, pWidthCapture = PW_PHOTO;
            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2, yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;
            myScreenCapture.set(xStartCapture, yStartCapture, pWidthCapture, pHeightCapture);
        }

    }

    private void goStickerScreen() {
        Intent intent = new Intent(this, StickerActivity.class);
        intent.putExtra("IS_SORT_TAB", isSortTab);
        // The result comes back as request 109 with the sticker file path.
        startActivityForResult(intent, 109);
    }

    /**
     * The fragment is tagged with its class name; a null argument is ignored.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null)
            dialogFragment.show(getSupportFragmentManager().beginTransaction(), dialogFragment.getClass().getCanonicalName());
    }

    /**
     * Requires a selected cell with a photo, otherwise it asks the user to add one. It hides the
     * sticker selection border so the handles are not captured, computes the capture rectangle and
     * writes a timestamped JPEG. On success it marks the work saved and shows an ad, then the
     * saved-photo screen, through UtilLib's handler.
     */
    void startSavePhoto() {
        if (managerRectanglePhoto == null || managerRectanglePhoto.getRectanglePhotoSelected() == null || managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
        } else {
            MyFile.init(this);
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            calculateRectangleCapture();
            // The output format is a static field of ScreenCapture shared by every capture, so it
            // is set again before each one.
            ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
            myScreenCapture.capture(this, "Picture" + System.currentTimeMillis() + ".jpg", 0, new OnCapture() {
                @Override
                public void onSuccess(final String pathFile) {
                    isSave = true;
                    UtilLib.getInstance().handlerDoWork(new IHandler() {
                        @Override
                        public void doWork() {
                            //show ads
                            showSaveWithAdsDialog(pathFile);

                        }
                    });
                }

                @Override
                public void onFail() {
                    L.e("onSave onFail");
                }
            });
        }
    }

    private void showSaveWithAdsDialog(final String pathFile) {
        // The saved-photo screen opens once the full-screen ad closes, whether or not an ad was
        // actually shown.
        ManagerAds.getInstance(this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
            @Override
            public void OnCloseAds(boolean isShowAds) {
                showSaveDialog(pathFile);
            }
        });
    }

    private void showSaveDialog(String path) {
        // Passes the saved file path to the saved-photo screen.
        Intent intent = new Intent(this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        startActivity(intent);
    }

    /**
     * Follows the same capture steps as startSavePhoto but with a fixed file name, so each share
     * overwrites the previous file. It then shares the image with the app name and a message
     * containing a store link built from the package name. The message prefix is picked by
     * AppUtils.isLocaleVn.
     */
    public void startSavePhotoForShare() {
        if (managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
        } else {
            MyFile.init(this);
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            calculateRectangleCapture();
            ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
            myScreenCapture.capture(this, ".share.png.jpg", 1, new OnCapture() {
                @Override
                public void onSuccess(final String pathFile) {
                    isSave = true;
                    UtilLib.getInstance().handlerDoWork(new IHandler() {
                        @Override
                        public void doWork() {
                            String msg = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            if (AppUtils.isLocaleVn())
                                msg = "\u1ea2nh \u0111\u01b0\u1ee3c t\u1ea1o b\u1edfi: " + msg;
                            else
                                msg = "Photo create by: " + msg;
                            UtilLib.getInstance().shareImageAndText(PhotoEditorActivity.this, pathFile, getString(R.string.app_name), msg);
                        }
                    });

                }

                @Override
                public void onFail() {
                    L.e(TAG, "onSave onFail");
                }
            });
        }
    }

    @Override
    public void onHideViewCenter() {

    }

    @Override
    public void onItemFrameClick(final int index) {
        String url = "http://203.0.113.10/APP_DG/AmazingApplication/frame" + index + ".png";
        if (rectangleFrame != null)
            rectangleFrame.downloadFrameFromURL(url, null);
    }

    public void onStickerEmoticonClick(Bitmap bitmap, int alpha) {
        if (bitmap != null) {
            // Stickers are added as item kind 2, while OnTextClick adds text as kind 3. The alpha
            // comes from onActivityResult, either 50 or -1.
            rectangleTextAndSticker.addItem(bitmap, 2, alpha);
            isSave = false;
        }
    }

    @Override
    public void OnItemFilterClick(int index) {
        String url = "http://203.0.113.10/APP_DG/APP/PhotoEditor/Filter/" + "filter" + index + ".jpg";
        rectangleFilter.load(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        listFilter.showLayoutSeekBar();
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Handles request codes 101 save, 100 share, 102 camera and 103 blur, and each re-checks the
     * permission itself. When the permission is denied and no rationale is needed, the
     * app-settings dialog opens. Otherwise the deny dialog can request again with the same code,
     * which returns here.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {//storage & save photo
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//allow
                startSavePhoto();//save photo
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//never ask again
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
                }
            }
        } else if (requestCode == 100) {//storage & share photo
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//allow
                startSavePhotoForShare();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//never ask again
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                }
            }
        } else if (requestCode == 102) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.CAMERA)) {//allow
                pickCamera(104);
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {//never ask again
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.CAMERA, 102);
                }
            }
        } else if (requestCode == 103) {//storage & blur photo
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//allow
                savePhotoForBlur();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//never ask again
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 103);
                }
            }
        }
    }

    /**
     * The positive button requests the permission again with the same request code; the negative
     * button only closes the dialog.
     */
    void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoEditorActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    void openAppSettings() {
        // The positive button opens this package's system settings page, where the user can grant
        // the permission by hand.
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoEditorActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * The first call seeds the picker with the frame sprite's current color, packed as ARGB. Later
     * calls reuse the dialog and reset it to colorFrame before showing. If there is no dialog and
     * no frame yet, nothing is shown.
     */
    public void showDialogSelectColor(Context mContext) {
        if (mColorPickerDialog == null && rectangleFrame.getFrame() != null) {
            Color mColor = rectangleFrame.getFrame().getColor();
            int color = mColor.getARGBPackedInt();

            mColorPickerDialog = new ColorPickerDialog(mContext, color);
            mColorPickerDialog.setAlphaSliderVisible(true);
            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    colorFrame = color;
                    // Android's 0–255 channels become the engine's 0–1 floats, for example 128 →
                    // about 0.502. The frame takes the picked alpha, while the cell backgrounds
                    // are forced opaque at 1.0.
                    rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f,
                            android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, android.graphics.Color.alpha(color) / 255f);
                    managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
                            android.graphics.Color.green(color) / 255f,
                            android.graphics.Color.blue(color) / 255f,
                            1.0f);
                }
            });
        }
        if (mColorPickerDialog != null) {
            mColorPickerDialog.changeColor(colorFrame);
            mColorPickerDialog.show();
        }
    }

    public void requestCameraPermission() {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.CAMERA)) {// allow
            pickCamera(104);//pick
        } else {
            // Request code 102 returns to onRequestPermissionsResult, which calls pickCamera(104)
            // once the permission is granted.
            UtilLib.getInstance().requestPermission(this, Manifest.permission.CAMERA, 102);
        }
    }

    /**
     * Points the camera at a fixed temp file in app-private storage through a FileProvider content
     * URI. Every activity that can handle the capture intent is granted read and write on that
     * URI, since other apps cannot open it otherwise. onActivityResult 104 reads the same file
     * path back.
     */
    public void pickCamera(int requestCode) {
        File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
        if (!path.exists()) {
            path.mkdirs();
        }
        File image = new File(path, "image.jpg");
        Uri imageUri;
        imageUri = FileProvider.getUriForFile(this,
                AppConst.CAPTURE_IMAGE_FILE_PROVIDER, image);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void OnChangePhoto() {
        // Uses picker action 1, a single image, which onActivityResult 110 loads into the selected
        // cell.
        pickImage(1);
    }

    @Override
    public void OnFlipV() {
        // Toggles, so applying a flip twice restores the sprite.
        if (spriteTools != null) {
            spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
            isSave = false;
        }
    }

    @Override
    public void OnFlipH() {
        if (spriteTools != null) {
            spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
            isSave = false;
        }
    }

    @Override
    public void OnZoomIn(int action) {
        if (spriteTools != null) {
            // Each call scales by a step of +0.01, and OnZoomOut by −0.01. The action and object
            // kind are passed through to HandlerTools.
            handlerTools.zoom(this, spriteTools, typeObject, action, 0.01f);
            isSave = false;
        }
    }

    @Override
    public void OnZoomOut(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, -0.01f);
            isSave = false;
        }
    }

    @Override
    public void OnRotateL(int action) {
        if (spriteTools != null) {
            // Direction −1 rotates left and OnRotateR uses +1; the action and object kind are
            // passed through.
            handlerTools.rotate(this, spriteTools, typeObject, action, -1);
            isSave = false;
        }
    }

    @Override
    public void OnRotateR(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, 1);
            isSave = false;
        }
    }

    @Override
    public void OnRotate360(int action) {
        // Single-photo mode turns the selected photo by 90 degrees. Collage mode delegates to
        // OnRotateR, which acts on spriteTools. Frame mode does nothing.
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            managerRectanglePhoto.getRectanglePhotoSelected().rotate90();
            isSave = false;
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            OnRotateR(action);
        }
    }

    @Override
    public void OnShowHideLayoutToolsBottom(int visible) {
        // The top bar and the bottom tools are shown alternately. Closing the tools in collage
        // mode also hides every cell mask.
        if (visible == View.VISIBLE)
            toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
        else {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.VISIBLE);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.hideAllMask();
            }
        }
    }

    /**
     * Records the sprite and kind that later tool calls act on. Kind 2 opens tool variant 2 and
     * hides collage masks. Any other kind hides the sticker border and opens variant 1; in collage
     * mode it then shows masks on all cells except the selected one.
     */
    @Override
    public void onSetSpriteForTools(Sprite mSprite, int type) {
        spriteTools = mSprite;
        typeObject = type;
        if (type == 2) {
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, 2);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                managerRectanglePhoto.hideAllMask();
        } else {
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, 1);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.showAllMask();
                managerRectanglePhoto.hideRectanglePhotoSelectMask();
            }
        }
    }

    @Override
    public void onReload(Sprite mSprite, int type) {
        // Only kind 1 in single-photo mode does work: the sticker and filter layers follow the new
        // sprite bounds, and the capture size is updated. The other modes' branches are empty.
        if (type == 1) {
            if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {

            } else
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {

            } else
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                    rectangleTextAndSticker.resizeRectangleContent(mSprite, true);
                    rectangleFilter.resizeRectangleFilter(mSprite);
                    PW_PHOTO = (int) mSprite.getWidth();
                    PH_PHOTO = (int) mSprite.getHeight();
                }
        }
    }

    @Override
    public void onScaleUp(Sprite mSprite, int type) {
        // For kind 1, the sticker and filter layers follow the sprite's new size, passing false
        // where onReload passes true.
        if (type == 1) {
            rectangleTextAndSticker.resizeRectangleContent(mSprite, false);
            rectangleFilter.resizeRectangleFilter(mSprite);
        }
    }

    @Override
    public void onDoubleClick(Sprite mSprite, int type) {
    }

    @Override
    public void OnPhotoDownPhotoFrame() {
        // While a photo in a frame is pressed, the frame drops to 70% opacity so the photo beneath
        // shows through; OnPhotoUpPhotoFrame restores it.
        if (rectangleFrame.getFrame() != null)
            rectangleFrame.getFrame().setAlpha(0.7f);
    }

    @Override
    public void OnPhotoUpPhotoFrame() {
        if (rectangleFrame.getFrame() != null)
            rectangleFrame.getFrame().setAlpha(1.0f);
    }

    @Override
    public void onDeleteSprite() {
        // Closes the tools and clears spriteTools, so later flip, zoom and rotate calls do nothing
        // until a new selection arrives.
        toolsBottom.setVisibleLayoutTools(View.GONE, true, 1);
        spriteTools = null;
        isSave = false;
    }

    public void gotoMenuScreen() {
        Intent intent = new Intent(this, MenuActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing menu instance and removes the
        // activities above it; this screen then finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Each open panel gets a chance to consume back, in this order: frame list, bottom tools,
        // layout list, filter list. Null panels are skipped; listFrame exists only in frame mode
        // and listLayout only in collage mode. Only when none consumes it does the screen leave,
        // if saved, or ask for confirmation.
        if ((listFrame == null || !listFrame.onBackPressed()) && (toolsBottom == null || !toolsBottom.onBackPressed()) &&
                (listLayout == null || !listLayout.onBackPressed()) && (listFilter == null || !listFilter.onBackPressed())) {
            if (isSave) {
                gotoMenuScreen();
            } else {
                DialogConfirm dialogConfirm = new DialogConfirm(this, R.style.AppCompatAlertDialogStyle);
                dialogConfirm.show();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports to the tracker each time the screen comes back to the foreground.
        AppUtils.sendTracker(getApplication());
    }

    public RectangleBaseClipping getRectangleMain() {
        // Returns the editing area through its RectangleBaseClipping type, although the field
        // holds a RectangleFrame.
        return rectangleMain;
    }

    public void setRectangleMain(RectangleFrame rectangleMain) {
        this.rectangleMain = rectangleMain;
    }

    public TYPE_PHOTO_EDITOR getType_photo_editor() {
        return type_photo_editor;
    }

    public void setType_photo_editor(TYPE_PHOTO_EDITOR type_photo_editor) {
        this.type_photo_editor = type_photo_editor;
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public void setToolsTop(ToolsTop toolsTop) {
        this.toolsTop = toolsTop;
    }

    public ToolsBottom getToolsBottom() {
        return toolsBottom;
    }

    public void setToolsBottom(ToolsBottom toolsBottom) {
        this.toolsBottom = toolsBottom;
    }

    public boolean isActivityBlurReturn() {
        return isActivityBlurReturn;
    }

    public void setActivityBlurReturn(boolean activityBlurReturn) {
        isActivityBlurReturn = activityBlurReturn;
    }

    public boolean isActivityCropReturn() {
        return isActivityCropReturn;
    }

    public void setActivityCropReturn(boolean activityCropReturn) {
        isActivityCropReturn = activityCropReturn;
    }

    public boolean isSortTab() {
        return isSortTab;
    }

    public void setSortTab(boolean sortTab) {
        isSortTab = sortTab;
    }

    public RectangleTextAndSticker getRectangleTextAndSticker() {
        return rectangleTextAndSticker;
    }

    public void setRectangleTextAndSticker(RectangleTextAndSticker rectangleTextAndSticker) {
        this.rectangleTextAndSticker = rectangleTextAndSticker;
    }

    public int getColorFrame() {
        return colorFrame;
    }

    public void setColorFrame(int mColorFrame) {
        colorFrame = mColorFrame;
    }

    /**
     * Overlay that draws the chosen filter image above the other layers. It is created in iniUI
     * and linked both ways with listFilter.
     */
    public RectangleFilter rectangleFilter;

    /**
     * Fixed name, so each blur capture overwrites the previous temp file.
     */
    private final String nameFileTmpBlur = "tmpBlur.jpg";

    /**
     * Follows the same capture preparation as saving, then sends the captured file to
     * BlurActivity. The blurred result returns as request 103 and replaces the photo in
     * onActivityResult.
     */
    public void savePhotoForBlur() {
        if (managerRectanglePhoto.getRectanglePhotoSelected() == null || managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
        } else {
            MyFile.init(this);
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            calculateRectangleCapture();
            ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
            myScreenCapture.capture(this, nameFileTmpBlur, 3, new OnCapture() {
                @Override
                public void onSuccess(String pathFile) {
                    BlurActivity.startBlurActivityForResult(PhotoEditorActivity.this, pathFile, 103);
                }

                @Override
                public void onFail() {
                    L.e("onSave onFail");
                }
            });
        }
    }

    /**
     * Remembers which picker action was requested, so onActivityResult 110 knows whether to read a
     * list or a single path; it stays -1 until pickImage runs.
     */
    private int actionPicPhoto = -1;

    /**
     * Opens the image picker for between 1 and 9 images, with the ad options from ManagerAds and
     * the action. The result arrives as request 110.
     */
    public void pickImage(int action) {
        actionPicPhoto = action;
        Intent mIntent = new Intent(this, PickImageExtendsActivity.class);
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        mIntent.putExtra("KEY_IS_ADMOB", ManagerAds.getInstance(this).isAdmob());
        mIntent.putExtra("KEY_IS_FACEBOOK", ManagerAds.getInstance(this).isFacebook());
        mIntent.putExtra("KEY_FACEBOOK_ADS", "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        mIntent.putExtra("KEY_ADMOB_NATIVE", "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        mIntent.putExtra("KEY_ACTION", action);
        startActivityForResult(mIntent, 110);
    }

    private void cropPhoto() {
        // Skips the crop when no editor file path is set. The crop result returns as request 111.
        if (pathFileEditor.length() != 0) {
            Intent mIntent = new Intent(this, CropActivity.class);
            mIntent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(mIntent, 111);
        }
    }

    /**
     * Last frame URL requested from the frame list. A click on the same URL again is ignored.
     */
    private String urlItemFrameClick = "";

    @Override
    public void OnItemLayoutClick(final int index) {
        // The index is the 1-based file number, and the cells use the 0-based layout index.
        // Example: index 3 downloads 3.png and resizes with layout 2. The current colorFrame is
        // applied to the new overlay.
        String url = "http://203.0.113.10/APP_DG/APP/PhotoEditor/Layout/" + indexGridStyle + "/" + index + ".png";
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, index - 1);
                rectangleFrame.getFrame().setColor(android.graphics.Color.red(colorFrame) / 255f,
                        android.graphics.Color.green(colorFrame) / 255f, android.graphics.Color.blue(colorFrame) / 255f, android.graphics.Color.alpha(colorFrame) / 255f);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void OnItemFrameClick(String urlFrame, final int indexGridStyle) {
        // The repeat check runs before the download, and urlItemFrameClick is updated right away.
        if (!urlItemFrameClick.equals(urlFrame)) {
            urlItemFrameClick = urlFrame;
            rectangleFrame.downloadFrameFromURL(urlFrame, new OnLoadImageFromURL() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    // The parameter shadows the field and is stored only after the download
                    // succeeds, then the layout is re-fitted to the new frame.
                    PhotoEditorActivity.this.indexGridStyle = indexGridStyle;
                    autoResizeFollowFrame();
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    @Override
    public void OnItemColorClick(int color) {
        // Only collage mode with a frame present takes the color, applied the same way as in the
        // color picker.
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            Sprite spriteFrame = rectangleFrame.getFrame();
            if (spriteFrame != null) {
                colorFrame = color;
                rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f,
                        android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, android.graphics.Color.alpha(color) / 255f);
                managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
                        android.graphics.Color.green(color) / 255f,
                        android.graphics.Color.blue(color) / 255f,
                        1.0f);
            }
        }
    }

    @Override
    public void OnFrameClick() {
        // Opening a list panel hides the top bar; onBackPressed lets the panel close itself first.
        listFrame.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    //Binding on activity click handler
    @Override
    public void OnStickerClick() {
        goStickerScreen();
    }

    @Override
    public void OnLayoutClick() {
        listLayout.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnFilterClick() {
        listFilter.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnShareClick() {
        // Share uses permission request code 100, which onRequestPermissionsResult routes back to
        // startSavePhotoForShare.
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// allow
            startSavePhotoForShare();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
        }
    }

    @Override
    public void OnTextClick() {
        // The text dialog is created once and reused. Each text bitmap it returns is added as item
        // kind 3 and marks the work unsaved.
        if (dialogInputText == null) {
            dialogInputText = new DialogInputText(this, new IBitmap() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    if (mBitmap != null) {
                        rectangleTextAndSticker.addItem(mBitmap, 3, -1);
                        isSave = false;
                    }
                }
            });
        }
        dialogInputText.showDialog();
    }

    @Override
    public void OnColorClick() {
        listColor.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnBlurClick() {
        // Blur uses permission request code 103, which leads back to savePhotoForBlur.
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// allow
            savePhotoForBlur();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 103);
        }
    }

    @Override
    public void OnCropClick() {
        cropPhoto();
    }

    @Override
    public void OnAddPhotoClick() {
        // Adding a photo uses the same single-image picker action as changing one.
        pickImage(1);
    }

    @Override
    public void OnBackClick() {
        onBackPressed();
    }

    @Override
    public void OnSaveClick() {
        // Save uses permission request code 101, which leads back to startSavePhoto.
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// allow
            startSavePhoto();//save photo
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
        }
    }
}
