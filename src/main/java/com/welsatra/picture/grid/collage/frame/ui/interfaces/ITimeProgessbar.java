/*
 * A one-method callback, endTimeAttach, that takes no arguments.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface ITimeProgessbar {
    public void endTimeAttach();
}
