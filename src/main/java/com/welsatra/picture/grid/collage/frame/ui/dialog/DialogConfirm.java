/*
 * Builds the whole dialog in the constructor: a title, a message, and two buttons. Leave calls
 * PhotoEditorActivity.gotoMenuScreen and stay dismisses the dialog. Callers still have to call
 * show(), and the theme id goes straight to AlertDialog.
 */
package com.welsatra.picture.grid.collage.frame.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

/**
 * Asks whether to leave the editor without saving. Leaving goes back to the menu; staying only
 * closes the dialog.
 */
public class DialogConfirm extends AlertDialog {

    public DialogConfirm(final PhotoEditorActivity photoEditorActivity, int themeResId) {
        super(photoEditorActivity, themeResId);
        setTitle(R.string.title_confirm_exit_editor);
        setMessage(photoEditorActivity.getString(R.string.message_confirm_exit_editor));
        // Leave sits in the positive slot and stay in the negative one, so the platform's button
        // order decides where each appears.
        setButton(BUTTON_POSITIVE, photoEditorActivity.getString(R.string.text_button_leave),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        photoEditorActivity.gotoMenuScreen();
                    }
                });
        setButton(BUTTON_NEGATIVE, photoEditorActivity.getString(R.string.text_button_stay),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
