/*
 * Routes the launcher's four buttons. Editor and collage open the picker with different limits,
 * frames opens the frame list, and anything else opens the gallery. The picker and the frame list
 * report back to onActivityResult, which turns their result into extras for PhotoEditorActivity.
 * actionPickImage carries the requested picker mode across that round trip. The app-info request
 * in onCreate runs on its own and only logs when it fails.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;
import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.RequestCode;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;

import java.util.ArrayList;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The launcher: sets up the ads, checks the server's app info for an update, and opens the photo
 * editor (one picked photo), a collage (1..9 picked photos), the photo frames or the saved photos.
 */
public class MenuActivity extends BaseActivityAndengine implements OnCustomClickListener {
    private static final String TAG = "MenuActivity";
    /**
     * 1 for a single-photo edit, 0 for a collage. Set in pickImage and read when the picker
     * returns; it lives only in memory, so it holds the last choice made in this instance.
     */
    private int actionPickImage;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManagerAds.getInstance(this);
        // Every menu button shares this listener, and OnCustomClick tells them apart by id.
        for (int id : new int[]{R.id.btnMenuEditor, R.id.btnMenuCollage, R.id.btnMenuFrames, R.id.btnMenuMyPhotos}) {
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(id), this);
        }
        // The request is sent each time the menu is created; on success the server's AppInfo is
        // handed to updateApp.
        getWebService().getAppInfo(getPackageName()).enqueue(new NetworkCallback<NetResponse<AppInfo>>() {
            @Override
            public void onSuccess(NetResponse<AppInfo> response) {
                updateApp(MenuActivity.this, response.getData());
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.btnMenuEditor) {
            pickImage(1, 1);
        } else if (id == R.id.btnMenuCollage) {
            // Action 0 with AppConst.MAX_SIZE_SELECT_PHOTO as the upper limit lets the picker
            // return several paths.
            pickImage(0, AppConst.MAX_SIZE_SELECT_PHOTO);
        } else if (id == R.id.btnMenuFrames) {
            startActivityForResult(new Intent(this, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
        } else {
            startActivity(new Intent(this, PhotoGalleryActivity.class));
        }
    }

    private void pickImage(int action, int maxImage) {
        actionPickImage = action;
        Intent intent = new Intent(this, PickImageExtendsActivity.class);
        // The minimum is the same in both modes; only the maximum and the action differ, e.g. the
        // editor asks for 1..1.
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", maxImage);
        intent.putExtra("KEY_ACTION", action);
        startActivityForResult(intent, RequestCode.PICK_IMAGE_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or frame choice, or a result without data, opens nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        // Single-photo mode reads one path under KEY_PATH_IMAGE_RESULT, collage mode a list under
        // KEY_DATA_RESULT; actionPickImage decides which key is read.
        if (requestCode == RequestCode.PICK_IMAGE_SCREEN && actionPickImage == 1) {
            intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
            intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, data.getStringExtra("KEY_PATH_IMAGE_RESULT"));
        } else if (requestCode == RequestCode.PICK_IMAGE_SCREEN) {
            ArrayList<String> pathList = data.getStringArrayListExtra("KEY_DATA_RESULT");
            intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
            // The grid style is set to the number of picked photos, e.g. 4 for four paths, and
            // index 0 starts at the first one.
            intent.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, pathList.size());
            intent.putExtra(AppConst.BUNDLE_KEY_IMAGE_INDEX, 0);
            intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, pathList);
        } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
            intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_FRAME);
            // The frame file path and the selected frame object are passed through from the frame
            // list's result.
            intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_FRAME, data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
            intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED));
        } else {
            // Any other request code returns without starting the editor.
            return;
        }
        startActivity(intent);
    }
}
