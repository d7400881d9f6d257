/*
 * Sticker click callback that carries an untyped payload and an int type tag.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnStickerClickListener {
	public void onStickerClick(Object object, int type);
}
