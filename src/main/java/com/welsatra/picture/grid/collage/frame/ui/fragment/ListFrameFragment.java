/*
 * Shows the frames of one category in a three-column grid beside a native ad container, and
 * reports a tapped frame to the host. The category is not passed in: each time the fragment
 * becomes visible, setUserVisibleHint pulls a PhotoFrames from the host through
 * ICommunicateActivity. It refills the grid only if that folder name differs from the one last
 * shown. The ad is requested on each view creation, Facebook first with AdMob as fallback.
 */
package com.welsatra.picture.grid.collage.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.ManagerAds;
import com.welsatra.picture.grid.collage.frame.ui.adapter.ListPhotoFramesAdapter;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.ICommunicateActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.Redirect;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.util.L;

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private final static String TAG = "ListFrameFragment";
    @Bind(R.id.grid_photo_Frames)
    GridView mGridFrames;
    @Bind(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;
    private ListPhotoFramesAdapter mAdapter;
    private ICommunicateActivity mListener;
    /**
     * Folder name of the category shown; empty means nothing has been loaded yet, so the next
     * visible call always fills the grid.
     */
    private String mCurrentCategory = "";

    public static ListFrameFragment newInstance(ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);

        // Null data, or data that is not a PhotoFrames, leaves the grid as it is.
        if (isVisibleToUser) {
            Object data = mListener.getDataFromActivity();
            if (data != null && data instanceof PhotoFrames) {
                PhotoFrames photoFrame = (PhotoFrames) data;
                String newFolder = photoFrame.getNameFolder();
                // Example: current "" and new "A" fills the grid and stores "A"; a later "A" does
                // nothing; then "B" refills. A null or empty folder name keeps the field empty, so
                // every visible call refills.
                if (!TextUtils.isEmpty(mCurrentCategory)) {
                    if (!mCurrentCategory.equals(newFolder)) { // Not same with old. Then refresh GridView
                        mCurrentCategory = newFolder;
                        fillGridViewStatus(photoFrame);
                    }
                } else {
                    mCurrentCategory = newFolder;
                    fillGridViewStatus(photoFrame);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, mRootView);
        mGridFrames.setOnItemClickListener(this);
        mGridFrames.setNumColumns(3);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the ad is set up here; grid contents come from setUserVisibleHint.
        addAdsNative();
    }

    private void addAdsNative() {
        // Facebook wins when both flags are set; with neither, no ad is loaded.
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        if (isFacebook) {
            // Final so the listener can pass this same object to NativeAdView.render once it
            // loads.
            final NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Any Facebook error falls back to an AdMob ad in the same container.
                    addNativeAdMob();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_100);
                    mLayoutAdmob.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // Define the size of ads

        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(),
                "YOUR_ADMOB_AD_UNIT_ID",
                new AdSize(AdSize.FULL_WIDTH, 100),
                mLayoutAdmob);
        // Requests a full-width ad of height 100, placed into mLayoutAdmob.
        customNativeExpressAdView.loadAds();
    }

    /**
     * The first call creates the adapter and attaches it; later calls keep the same adapter,
     * scroll back to the top, swap its data and notify the grid so it redraws. A null argument
     * changes nothing.
     */
    private void fillGridViewStatus(PhotoFrames data) {
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);
            } else {
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) adapterView.getAdapter();
        // Unlike the category list, the position is sent plus one, so the first cell sends 1; the
        // item itself is not null-checked.
        if (mListener != null)
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
    }
}
