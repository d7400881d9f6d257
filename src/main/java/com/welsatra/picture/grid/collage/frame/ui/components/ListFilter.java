/*
 * Runs the filter picker panel of the photo editor. It sizes a horizontal strip from the screen
 * height, builds one thumbnail item for each entry in the assets "filter" folder, and tracks which
 * item shows the check mark. A tap on an item reports the item's 1-based index to the OnListC
 * listener. The seek bar sends its progress to the RectangleFilter as the alpha value. The
 * original, cancel and apply buttons call filterOriginal, filterCancel and filterApply on that
 * RectangleFilter. setRectangleFilter must be called before those buttons or updateProgress are
 * used, because those paths dereference it without a null check.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListFilter implements SeekBar.OnSeekBarChangeListener, OnCustomClickListener {
	/**
	 * itemFilterSelected is the item that shows the check mark, and null means no filter item is
	 * marked. itemFilterSelectedTmp holds the selection at the last apply, so cancel can go back
	 * to it.
	 */
	private RelativeLayout layoutListFilter, itemFilterSelected = null,
			itemFilterSelectedTmp = null, filterOriginal;
	private LinearLayout listFilter, layoutSeekBar;
	private ProgressBar loadingListFilter;
	private SeekBar seekBarAlphaFilter;// seekbar alpha
	private ImageView filterCancel, filterApply,bgOriginFilter;
	/**
	 * heightListFilter is also the item height. widthLayoutItem is 80% of that height, and both
	 * are reused when items and the original preview are sized.
	 */
	private int heightListFilter,heightLayoutItem,widthLayoutItem;
	private TextView txtAlphaFilter, txtTitleAlphaFilter;
	private RectangleFilter rectangleFilter;
	private PhotoEditorActivity photoEditorActivity;
	private float PERCENT_HEIGHT_LIST_FILTER = 12;
	private OnListC onListFilter;
	/**
	 * Set to true only by showLayoutSeekBar and never cleared in this class, so that method
	 * reveals the bar at most once.
	 */
	boolean isShowLayoutSeekbar = false;

	public ListFilter(PhotoEditorActivity photoEditorActivity,
			View mainViewList) {
		// The activity must be stored before findID runs, because findID ends in loadFilter, which
		// inflates views and reads assets through it.
		this.photoEditorActivity = photoEditorActivity;
		setOnListFilter(photoEditorActivity);
		findID(mainViewList);
	}

	public void findID(View mView) {
		layoutListFilter = (RelativeLayout) mView
				.findViewById(R.id.layoutListFilter);
		// swallow clicks so they do not reach the views underneath
		layoutListFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		layoutSeekBar = (LinearLayout) mView.findViewById(R.id.layoutSeekBar);
		txtAlphaFilter = (TextView) mView.findViewById(R.id.txtAlphaFilter);
		txtTitleAlphaFilter = (TextView) mView
				.findViewById(R.id.txtTitleAlphaFilter);
		listFilter = (LinearLayout) mView.findViewById(R.id.listFilter);
		loadingListFilter = (ProgressBar) mView
				.findViewById(R.id.loadingListFilter);

		filterCancel = (ImageView) mView.findViewById(R.id.filterCancel);
		filterApply = (ImageView) mView.findViewById(R.id.filterApply);

		UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);

		filterOriginal = (RelativeLayout) mView.findViewById(R.id.filterOriginal);
		bgOriginFilter = (ImageView) filterOriginal.findViewById(R.id.bgOriginFilter);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);
		
		seekBarAlphaFilter = (SeekBar) mView
				.findViewById(R.id.seekBarAlphaFilter);
		seekBarAlphaFilter.setOnSeekBarChangeListener(this);

		// The strip takes 12% of the screen height; for example, a SCREENHEIGHT of 1920 gives
		// 230.4, which truncates to 230, and the item width then becomes 230 / 10 * 8 = 184.
		heightListFilter = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_FILTER);
		listFilter.getLayoutParams().height = heightListFilter;
		heightLayoutItem = heightListFilter;
		widthLayoutItem = (int) ((heightListFilter / 10f) * 8); 
		filterOriginal.getLayoutParams().width = widthLayoutItem;
		filterOriginal.getLayoutParams().height = heightLayoutItem;
		// Called last because displayFilter reads heightLayoutItem and widthLayoutItem, which must
		// already be computed.
		loadFilter();
	}

	/**
	 * Inflates one item per filter asset into a fresh LinearLayout inside UtilLib's doBackGround.
	 * The row is attached to listFilter only in onCompleted, so the strip gets the whole row in
	 * one step.
	 */
	private void loadFilter() {
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {

				int totalFrames = getTotalFilter();
				mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity,
						R.layout.layout_linearlayout, null);
				for (int i = 0; i < totalFrames; i++) {
					final RelativeLayout mRelativeLayout = (RelativeLayout) View
							.inflate(photoEditorActivity,
									R.layout.item_filter_mainactivity, null);
					// Indices start at 1 so that they match the asset names filter1.jpg,
					// filter2.jpg and so on, which displayFilter loads, and the same number is
					// passed to the click listener.
					setOnClickFilter(mRelativeLayout, i + 1);
					mLinearLayout.addView(mRelativeLayout);
					displayFilter(mRelativeLayout, i + 1);
				}
			}

			@Override
			public void onCompleted() {
				// The spinner is hidden and given a fade-out, then the built row is attached and
				// faded in.
				loadingListFilter.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(
						photoEditorActivity, R.anim.fade_out);
				loadingListFilter.startAnimation(mAnimation);
				listFilter.addView(mLinearLayout);

				mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
						R.anim.fade_in);
				listFilter.startAnimation(mAnimation);
			}
		});
	}

	/**
	 * Loads filter<index>.jpg from the assets through Glide, caching it on disk. When the bitmap
	 * arrives, the thumbnail is resized and the item, its selection overlay and its check icon are
	 * sized to the item dimensions. A failed load leaves the item at its inflated size with no
	 * image.
	 */
	private void displayFilter(final RelativeLayout mRelativeLayout,
			final int index) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				ImageView image_frame = (ImageView) mRelativeLayout
						.findViewById(R.id.image_frame);
				ImageView image_selected = (ImageView) mRelativeLayout
						.findViewById(R.id.image_selected);
				final ImageView image_icon_check = (ImageView) mRelativeLayout
						.findViewById(R.id.image_icon_check);

				Glide.with(photoEditorActivity)
						.load(Uri.parse("file:///android_asset/filter/filter"
								+ index + ".jpg")).asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

							@Override
							public void onResourceReady(
									Bitmap resource,
									GlideAnimation<? super Bitmap> glideAnimation) {
								
								Bitmap bitmapThumb = UtilLib.getInstance().getResizedBitmap(resource, heightLayoutItem, heightLayoutItem);
								
								image_frame.getLayoutParams().width = widthLayoutItem;
								image_frame.getLayoutParams().height = heightLayoutItem;
								image_frame.setImageBitmap(bitmapThumb);

								image_selected.getLayoutParams().width = widthLayoutItem;
								image_selected.getLayoutParams().height = heightLayoutItem;
								mRelativeLayout.getLayoutParams().width = widthLayoutItem;
								mRelativeLayout.getLayoutParams().height = heightLayoutItem;

								// The check icon is a square 25% of the item width; a width of 184
								// gives 184 / 100 * 25 = 46.
								int pWHIconCheck = (int) (widthLayoutItem
										/ 100f * 25);
								image_icon_check.getLayoutParams().width = pWHIconCheck;
								image_icon_check.getLayoutParams().height = pWHIconCheck;
								// The check stays hidden until a tap selects this item.
								image_icon_check.setVisibility(View.GONE);
								
							}
							@Override
							public void onLoadFailed(Exception e,
									Drawable errorDrawable) {
								super.onLoadFailed(e, errorDrawable);
							}
						});
			}
		});
	}

	/**
	 * Attaches the tap handler that moves the single check mark to this item and reports its
	 * index.
	 */
	private void setOnClickFilter(final RelativeLayout mRelativeLayout,
			final int index) {

		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						// If nothing was marked before, this item becomes the selection and the
						// listener is told.
						if (itemFilterSelected == null) {
							itemFilterSelected = mRelativeLayout;
							ImageView image_icon_check = (ImageView) itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							if (onListFilter != null) {
								onListFilter.OnItemFilterClick(index);
							}
						} else if (itemFilterSelected != mRelativeLayout) {
							ImageView image_icon_check_tmp = (ImageView) itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check_tmp.setVisibility(View.GONE);
							itemFilterSelected = mRelativeLayout;
							ImageView image_icon_check = (ImageView) itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							if (onListFilter != null) {
								onListFilter.OnItemFilterClick(index);
							}
						}
					}
				});	
			}
		});
	}

	/**
	 * Shows the alpha controls only if they are still INVISIBLE and have not been shown by this
	 * method before.
	 */
	public void showLayoutSeekBar() {
		if (layoutSeekBar.getVisibility() == View.INVISIBLE
				&& isShowLayoutSeekbar == false) {
			layoutSeekBar.setVisibility(View.VISIBLE);
			isShowLayoutSeekbar = true;
		}
	}

	/**
	 * Counts the entries in the assets "filter" folder. An IOException is printed and gives 0,
	 * which leaves the strip empty.
	 */
	private int getTotalFilter() {
		String path = "filter";
		int length = 0;
		try {
			String[] files = photoEditorActivity.getAssets().list(path);
			length = files.length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * Does nothing if the panel already has the requested visibility. Only showing the panel
	 * triggers the fade-in and the resync with the RectangleFilter.
	 */
	public void setVisibleLayout(final int visible) {
		if (layoutListFilter.getVisibility() != visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					layoutListFilter.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_in);
						layoutListFilter.startAnimation(mAnimation);
						if (rectangleFilter != null) {
							// The stored alpha is applied again, and the seek bar is moved to
							// match it, so the slider and the image agree when the panel opens.
							rectangleFilter.setAlphaCurrent(rectangleFilter
									.getAlphaCurrent());
							seekBarAlphaFilter.setProgress(rectangleFilter
									.getAlphaCurrent());
						}
						// The alpha controls are shown only when the RectangleFilter currently
						// holds a photo; otherwise they stay INVISIBLE.
						if (rectangleFilter != null && rectangleFilter.getPhotoCurrent() != null) {
							layoutSeekBar.setVisibility(View.VISIBLE);
						} else {
							layoutSeekBar.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		}
	}

	public void setOnListFilter(OnListC mOnListFilter) {
		this.onListFilter = mOnListFilter;
	}

	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}

	/**
	 * Copies the RectangleFilter's alpha into the seek bar and the percent label, and shows the
	 * bar if it was hidden.
	 */
	public void updateProgress() {
		if (seekBarAlphaFilter != null) {
			seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
			txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() + " %");
			if (layoutSeekBar.getVisibility() == View.INVISIBLE) {
				layoutSeekBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Any progress change, from the user or from setProgress, is sent to the RectangleFilter as
	 * the alpha and shown as a percentage.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (rectangleFilter != null) {
			rectangleFilter.updateAlpha(progress);
			txtAlphaFilter.setText(progress + " %");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		// Clears the marked item and hides the alpha controls before the RectangleFilter goes back
		// to the unfiltered image.
		case R.id.filterOriginal:
			if (itemFilterSelected != null) {
				ImageView image_icon_check = (ImageView) itemFilterSelected
						.findViewById(R.id.image_icon_check);
				image_icon_check.setVisibility(View.GONE);
			}
			itemFilterSelected = null;
			layoutSeekBar.setVisibility(View.INVISIBLE);
			rectangleFilter.filterOriginal();
			break;
		case R.id.filterCancel:
			filterCancel();
			break;
		case R.id.filterApply:
			// The current selection is remembered so that a later cancel can restore its check
			// mark.
			itemFilterSelectedTmp = itemFilterSelected;
			setVisibleLayout(View.GONE);
			rectangleFilter.filterApply();
			photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
			break;
		}
	}

	/**
	 * Hides the current check mark, then marks again the item that was selected at the last apply,
	 * if there was one. It then cancels on the RectangleFilter and hides the panel in favour of
	 * the top toolbar.
	 */
	private void filterCancel() {
		if (itemFilterSelected != null) {
			ImageView image_icon_check = (ImageView) itemFilterSelected
					.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.GONE);
		}
		// restore the selection from the last applied filter
		if (itemFilterSelectedTmp != null) {
			itemFilterSelected = itemFilterSelectedTmp;
			ImageView image_icon_check = (ImageView) itemFilterSelected
					.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.VISIBLE);
		}

		rectangleFilter.filterCancel();
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}

	/**
	 * Sets the image of the "original" item. A bitmap wider than the item is scaled down with its
	 * aspect ratio kept; for example, 400x300 with an item width of 184 gives a height of 184 *
	 * 300 / 400 = 138.
	 */
	public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			Bitmap newBitmap = bitmap;
			@Override
			public void doWork() {
					if(bitmap.getWidth() > widthLayoutItem){
						int heightTmp = (widthLayoutItem * bitmap.getHeight())/ bitmap.getWidth();
						newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
					}
					bgOriginFilter.setImageBitmap(newBitmap);
			}
		});
	}
	
	/**
	 * Returns true when the back press was handled by cancelling an open filter panel, and false
	 * when the panel was not visible.
	 */
	public boolean onBackPressed() {
		boolean isReturn = false;
		if (layoutListFilter.getVisibility() == View.VISIBLE) {
			filterCancel();
			isReturn = true;
		}
		return isReturn;
	}
	
}
