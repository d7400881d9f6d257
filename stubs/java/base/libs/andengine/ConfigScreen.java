/*
 * Stand-in for the maker's game library (base.libs), not served: the screen size and orientation
 * that BaseGame's camera is made for.
 */
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;

public class ConfigScreen {
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
}
