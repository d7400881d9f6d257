/*
 * Stand-in for the maker's utility library (mylibsutil), not served: the click of a view set up
 * by UtilLib.setOnCustomTouchViewScale. The event is null when the click came from performClick.
 */
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
