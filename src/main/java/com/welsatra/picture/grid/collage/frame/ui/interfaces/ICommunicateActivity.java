/*
 * Two-way channel to an activity: push data tagged with a Redirect target and an index, or pull
 * data back.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect to, Object data, int index);
    Object getDataFromActivity();
}
