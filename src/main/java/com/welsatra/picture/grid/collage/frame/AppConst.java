/*
 * Central constants for the app: ad placement ids, preference and bundle keys, grid and selection
 * sizes, local storage paths and remote URL templates. Paths and URLs are built by string
 * concatenation. Several are format strings for String.format, where %s takes a folder name and %d
 * an image number. A few Strings and one array are not final and can be reassigned at run time.
 */
package com.welsatra.picture.grid.collage.frame;

import java.util.Arrays;
import java.util.List;

public class AppConst {

    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    public static final String KEY_ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MENU = "YOUR_ADMOB_NATIVE_MENU_UNIT_ID";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MOREAPPS = "YOUR_ADMOB_NATIVE_MOREAPPS_UNIT_ID";

    //FACEBOOK
    public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";

    //SHARE PREFERENCES
    public static final String KEY_SAVE_SETTING_ADS = "KEY_SAVE_SETTING_ADS";
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARF_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";
    public static final String SHARF_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARF_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";


    public static final int RELOAD_FRAMES_TIME_POINT = 5;
    public static final int RELOAD_STICKER_TIME_POINT = 5;
    public static final int EMOTICON_MAX_ROWS = 2;
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int FRAME_MAX_ROWS = 5;
    public static final int FRAME_MAX_COLUMNS = 4;

    public static final int COLUMNS_STATUS = 3;

    public static final int WIDTH_FRAME = 600;
    public static final int HEIGHT_FRAME = 700;

    public static final int COLUMNS_GRID_STICKER = 3;
    public static final int COLUMNS_GRID_FRAME = 3;
    /**
     * Inclusive bounds on how many photos may be selected: from 1 up to 9.
     */
    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    public static final int MAX_SIZE_SELECT_PHOTO = 9;

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;
    public static final int ALPHA_STICKER_TATTOO = 50;
    public static final String FIRST_TAB_STICKER_NAME = "Tattoo";
    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5f;
    public static final int COLUMNS_GRID_GALLERY = 4;


    public static final int PERCENT_TOP = 7;
    public static final int ALPHA_FILTER = 20;


    public static final int LIMIT_STICKER_PAGE_LOAD = 3;

    // MENU ACTION
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_BLUR = 3;

    // KEY ARGUMENT
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
    public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";
    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
    public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";

    public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";
    public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";
    /**
     * These fields are not final and can be reassigned. TEMP_PHOTO and HIDE_FOLDER_SHARE below are
     * concatenated once, at class initialization, so they keep the first values of
     * PATH_FILE_SAVE_PHOTO and PATH_FILE_SAVE_SHARE_PHOTO even after a later reassignment.
     */
    public static String NAME_STORE = "AmazingApplication";
    public static String PHOTO_EDITOR = "com.amazingapp.picture.grid.art.frame";
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_PictureGridCollage/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";

    // FOLDER CACHE
    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * Paths of .nomedia marker files: Android's media scanner skips a folder holding a file of
     * that name, which keeps its images out of gallery listings.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + ".nomedia";
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + ".nomedia";
    public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
    /**
     * For example String.format(SAVE_STICKER_PATH, "emo", 3) ends in
     * "/.IMG/Stickers/emo/.image_3.png"; the dot before image hides each cached file, and
     * SAVE_PHOTO_FRAMES_PATH follows the same pattern under Frames.
     */
    public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s/.image_%d.png";
    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";


    /**
     * LINK_ROOT is declared at the end of the class, but as a constant String set from a literal
     * it is inlined by the compiler, so this forward reference still gets its value; the remote
     * name, e.g. image_3.png, has no leading dot, unlike the cached copy.
     */
    public static final String URL_IMAGE_STICKER = AppConst.LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png";
    public static final String URL_TAB_STICKER_ICON = AppConst.LINK_ROOT + "/APP/PhotoEditor/Sticker/IconSticker/%s";


    public static final String ASSETS_TICKET = "file:///android_asset/sticker/";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    public static final String ASSETS_STICKER_EMO = AppConst.ASSETS + "/" + ASSET_FOLDER_EMO_NAME + "/";
    public static final String ASSETS_STICKER_BODY = AppConst.ASSETS + "/" + ASSET_FOLDER_CATE_BODY + "/";
    public static final String FORMAT_SAVE = ".jpg";
    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    public static final String NO_MEDIA = ".nomedia";
    public static final String DOT = ".";

    public final static String[] COLOR_ITEMS = new String[]{"#f5f5f5", "#e7e7e7"};


    public static final String ASSETS = "file:///android_asset";
    public static final String PREFIX_THUMB_FRAME = "frame";
    /**
     * With a folder name and frame number 2, the image URL ends in "/Frames/name/frame2.png" and
     * the thumb URL below in "/Frames/name/Thumb/frame2.png".
     */
    public static final String ULR_PHOTO_FRAME_IMAGE = AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames/%s/frame%d.png";

    public static final String ULR_PHOTO_FRAME_THUMB = AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png";
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};
    public static final String FOLDER_APP = "/AmazingApplication/";
    public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";
    /**
     * Assigned in GlobalApplication.onCreate as the application id followed by ".provider";
     * anything that reads it before then gets the initializer's value instead.
     */
    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    public static final int INDEX_ADS_CATEGORY_FRAME = 2;
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String NAME_PHOTO_SHARE = ".share.png";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";
    public static final String FORMAT_LAYOUT = ".png";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String FORMAT_FILTER = ".jpg";
    public static final String FORMAT_FRAME = ".png";
    /**
     * URL_TO_PHOTO_FRAMES has no trailing slash while URL_TO_CATEGORY_ICON ends with one, so names
     * appended to the first need their own leading slash.
     */
    public static final String URL_TO_PHOTO_FRAMES = AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames";
    public static final String URL_TO_CATEGORY_ICON = AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames/IconAndCover/";

    public static final int FRAME_COVER_HEIGHT = 316;


    public static final int SCREEN_ORIGIN_WIDTH = 720;
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;

    /**
     * Every remote URL constant above is concatenated from this root at compile time, so changing
     * it here moves all of them together.
     */
    public static final String LINK_ROOT = "http://203.0.113.10/APP_DG";
}
