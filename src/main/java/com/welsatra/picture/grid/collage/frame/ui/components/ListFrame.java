/*
 * Shows the frame picker panel: a horizontal RecyclerView of frame thumbnails for one PhotoFrames
 * category, sized to 12% of the screen height. Thumbnails and full frames are fetched by URL from
 * the category folder name and the 1-based item position. A tap on a thumbnail sends the
 * full-frame URL and the grid style index found for that position to the OnListFrame listener.
 * Both the cancel and the apply button go through frameCancel, which hides the panel and shows the
 * editor's top toolbar again.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListFrame;
import com.welsatra.picture.grid.collage.frame.ui.model.DefineFrameForFrame;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {
	private RelativeLayout layoutListFrame;
	private RecyclerView recyclerViewListFrame;
	private ProgressBar loadingListFrame;
	private ImageView frameCancel, frameApply;
	private int heightListFrame;
	private PhotoEditorActivity photoEditorActivity;
	private float PERCENT_HEIGHT_LIST_FILTER = 12;
	private OnListFrame onListFrame;

	public ListFrame(final PhotoEditorActivity photoEditorActivity,
			View mainViewList, PhotoFrames mPhotoFrames) {

		this.photoEditorActivity = photoEditorActivity;
		setOnListFrame(photoEditorActivity);
		// findID must run before the RecyclerView is set up, because it assigns
		// recyclerViewListFrame.
		findID(mainViewList);

		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(
				photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
		recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);
		ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity,mPhotoFrames);
		recyclerViewListFrame.setAdapter(listFrameAdapter);
	}

	public void findID(View mView) {
		layoutListFrame = (RelativeLayout) mView
				.findViewById(R.id.layoutListFrame);
		// swallow clicks so they do not reach the views underneath
		layoutListFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		recyclerViewListFrame = (RecyclerView) mView
				.findViewById(R.id.horizontal_recycler_view);
		loadingListFrame = (ProgressBar) mView
				.findViewById(R.id.loadingListFrame);

		frameCancel = (ImageView) mView.findViewById(R.id.frameCancel);
		frameApply = (ImageView) mView.findViewById(R.id.frameApply);

		UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);

		// With a SCREENHEIGHT of 1920, this gives (1920 / 100) * 12 = 230 pixels; onBindViewHolder
		// also uses this height for each thumbnail.
		heightListFrame = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_FILTER);
		recyclerViewListFrame.getLayoutParams().height = heightListFrame;
	}

	/**
	 * Does nothing if the panel already has this visibility; the fade-in runs only when the panel
	 * is shown.
	 */
	public void setVisibleLayout(final int visible) {
		if (layoutListFrame.getVisibility() != visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					layoutListFrame.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_in);
						layoutListFrame.startAnimation(mAnimation);
					}
				}
			});
		}
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.frameCancel:
			frameCancel();
			break;
		case R.id.frameApply:
			frameCancel();
			break;
		}
	}

	private void frameCancel() {
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(
				View.VISIBLE);
	}

	/**
	 * Returns true when the back press closed a visible frame panel.
	 */
	public boolean onBackPressed() {
		boolean isReturn = false;
		if (layoutListFrame.getVisibility() == View.VISIBLE) {
			frameCancel();
			isReturn = true;
		}
		return isReturn;
	}

	public OnListFrame getOnListFrame() {
		return onListFrame;
	}

	public void setOnListFrame(OnListFrame onListFrame) {
		this.onListFrame = onListFrame;
	}

	/**
	 * Binds each position of the PhotoFrames category to a thumbnail URL. The item count comes
	 * from getTotalFrame, and the DefineFrameForFrame ranges map a frame number to a grid style.
	 */
	public class ListFrameAdapter extends
			RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
		private PhotoEditorActivity photoEditorActivity;
		private String mCategory;
		private List<DefineFrameForFrame> defineFrame;
		private PhotoFrames photoFrames;

		public ListFrameAdapter(PhotoEditorActivity photoEditorActivity,
				PhotoFrames mPhotoFrames) {
			this.photoEditorActivity = photoEditorActivity;
			photoFrames = mPhotoFrames;
			mCategory = mPhotoFrames.getNameFolder();
			defineFrame = mPhotoFrames.getDefineFrame();
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_list_frame, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder,
				final int position) {

			// Position 0 maps to frame1.png in the category's Thumb folder, so frame numbers are
			// 1-based.
			String url = String
					.format(Locale.getDefault(),
							"http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png",
							mCategory, position + 1);
			ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame,
					url, new IOnResourceReady() {

						@Override
						public void onLoadFailed() {
						}

						@Override
						public void OnResourceReady(Bitmap drawable) {
							// scale the thumbnail to the list height, keeping its aspect ratio
							int newHeight = heightListFrame;
							int newWidth = (newHeight * drawable.getWidth())
									/ drawable.getHeight();

							holder.imageThumbFrame.getLayoutParams().width = newWidth;
							holder.imageThumbFrame.getLayoutParams().height = newHeight;
							Animation mAnimation = AnimationUtils
									.loadAnimation(photoEditorActivity,
											R.anim.fade_in);
							holder.imageThumbFrame.startAnimation(mAnimation);
						}
					});
			
			UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
				
				@Override
				public void OnCustomClick(View v, MotionEvent event) {
					String urlFrame = String
							.format(Locale.getDefault(),
									"http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/frame%d.png",
									mCategory, position + 1);

					if (onListFrame != null) {
						// The same 1-based frame number picks both the full-frame URL and the grid
						// style.
						int indexGridStyle = getDefineStyle(position + 1);
						onListFrame
								.OnItemFrameClick(urlFrame, indexGridStyle);
					}
				}
			});
		
		}

		@Override
		public int getItemCount() {
			return photoFrames.getTotalFrame();
		}

		/**
		 * Returns the result of the first range whose inclusive start..end contains the frame
		 * number, and 0 when no range matches. For example, with ranges 1..5 giving 2 and 6..10
		 * giving 3, frame 6 gives 3.
		 */
		public int getDefineStyle(int positionClick) {
			List<DefineFrameForFrame> listDefineFrames = photoFrames
					.getDefineFrame();
			int size = listDefineFrames.size();
			for (int i = 0; i < size; i++) {
				final DefineFrameForFrame mDefineFrameForFrame = listDefineFrames
						.get(i);
				int start = mDefineFrameForFrame.start;
				int end = mDefineFrameForFrame.end;
				if (start <= positionClick && positionClick <= end) {
					return mDefineFrameForFrame.result;
				}
			}
			return 0;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public ImageView imageThumbFrame;

			public MyViewHolder(View view) {
				super(view);
				imageThumbFrame = (ImageView) view
						.findViewById(R.id.image_thumb_frame);
			}
		}
	}

}
