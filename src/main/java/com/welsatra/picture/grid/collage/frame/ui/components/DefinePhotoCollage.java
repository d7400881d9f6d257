/*
 * Looks up a collage layout number from a grid style and a variant, then asks DefineFrame for that
 * layout's item frames, sized to the main rectangle's width and height. Style 1 has a single
 * layout, while styles 2 to 9 each offer twelve layout numbers chosen by position.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import java.util.ArrayList;

public class DefinePhotoCollage {
    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {
        DefineFrame mDefineFrame = new DefineFrame();
        ArrayList<ItemFrame> frame;
        // Style 1 ignores indexOfStyle and always requests layout 1.
        if (indexGridStyle == 1) {
            frame = mDefineFrame.getFrame(1, mRectangleMain.getWidth(), mRectangleMain.getHeight());
        } else {
            // Only styles 2 to 9 fill this table, and indexOfStyle must be 0 to 11. For example,
            // style 3 with indexOfStyle 9 reads 26, because the table lists 26 before 25.
            int[] index = null;
            if (indexGridStyle == 2) {
                index = new int[]{2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15};
            } else if (indexGridStyle == 3) {
                index = new int[]{16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 25, 28};
            } else if (indexGridStyle == 4) {
                index = new int[]{30, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 43};
            } else if (indexGridStyle == 5) {
                index = new int[]{49, 50, 51, 52, 53, 54, 55, 56, 57, 108, 109, 110};
            } else if (indexGridStyle == 6) {
                index = new int[]{58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69};
            } else if (indexGridStyle == 7) {
                index = new int[]{72, 73, 74, 75, 76, 77, 78, 111, 112, 113, 114, 115};
            } else if (indexGridStyle == 8) {
                index = new int[]{79, 80, 81, 82, 83, 84, 85, 86, 116, 117, 118, 119};
            } else if (indexGridStyle == 9) {
                index =  new int[]{87, 88, 89, 90, 91, 92, 93, 120, 121, 122, 123, 124};
            }
            frame = mDefineFrame.getFrame(index[indexOfStyle], mRectangleMain.getWidth(), mRectangleMain.getHeight());



        }
        return frame;
    }

    /**
     * Passes the layout number straight to DefineFrame, with no style table in between.
     */
    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexStyle) {
        DefineFrame mDefineFrame = new DefineFrame();
        return mDefineFrame.getFrame(indexStyle, mRectangleMain.getWidth(), mRectangleMain.getHeight());
    }
}
