/*
 * A pair of calls that load and then release a component's resources.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface ILoadUnLoadResource {
    public void loadResource();
    public void unLoadResource();
}
