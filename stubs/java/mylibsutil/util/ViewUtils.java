/*
 * Stand-in for the maker's utility library (mylibsutil), not served: on destroy, unbinds the
 * drawables of a view tree from their views so they do not keep the views alive.
 */
package mylibsutil.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {

    public static void clearActivity(Activity activity) {
        if (activity.getWindow() != null) {
            clearRootView(activity.getWindow().getDecorView());
        }
    }

    public static void clearRootView(View view) {
        if (view == null) return;
        unbind(view.getBackground());
        if (view instanceof ImageView) {
            unbind(((ImageView) view).getDrawable());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
        }
    }

    private static void unbind(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
