/*
 * Stand-in for the maker's live-wallpaper library (dg.baselivewallpaperandengine), not served:
 * the camera size that the wallpaper's objects lay themselves out in.
 */
package dg.baselivewallpaperandengine;

public class ConfigLibsWallpaper {
    public static int CAMERA_WIDTH_REAL;
    public static int CAMERA_HEIGHT_REAL;
}
