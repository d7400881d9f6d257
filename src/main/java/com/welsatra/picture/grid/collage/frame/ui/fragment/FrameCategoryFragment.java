/*
 * Shows a list of frame categories, or an ad when there are none, and forwards a tapped category
 * to the host through ICommunicateActivity. newInstance hands over the list and listener,
 * onCreateView inflates and binds the views, and onViewCreated then picks the list branch or the
 * ad branch. The ad branch tries Facebook first and falls back to an AdMob native express ad in
 * the same container if Facebook reports an error.
 */
package com.welsatra.picture.grid.collage.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.ManagerAds;
import com.welsatra.picture.grid.collage.frame.ui.adapter.FrameCategoryAdapter;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.ICommunicateActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.Redirect;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.util.List;

public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.list_frame_category)
    ListView mListCate;
    @Bind(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;
    private ICommunicateActivity mListener;
    /**
     * Set only by newInstance; null or empty means the ad branch is shown instead of the list.
     */
    private List<PhotoFrames> arrData;

    /**
     * Stores the list and listener directly on the new instance rather than in an arguments
     * bundle.
     */
    public static FrameCategoryFragment newInstance(List<PhotoFrames> arr, ICommunicateActivity listener) {
        FrameCategoryFragment fragment = new FrameCategoryFragment();
        fragment.arrData = arr;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_frame_category, container, false);
        // Binding must come before the listener call, since mListCate stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, root);
        mListCate.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A list with at least one element hides the ad container; otherwise the list is hidden
        // and the ad container shown, so a null list or one of size 0 goes to addAdsNative.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            addAdsNative();
        }
    }

    /**
     * Facebook is checked first, so when both flags are set only Facebook is tried; with neither
     * flag set no ad is requested.
     */
    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    View adView = FacebookAds.getInstance().getRenderNativeAd(getActivity(), NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(adView);
                }

                @Override
                public void onError() {
                    // A Facebook load error falls back to AdMob in the same container.
                    addNativeAdMob();
                }

                @Override
                public void onAdClicked() {

                }
            });
            // The listener is registered before the load starts so the loaded or error callback
            // reaches it.
            FacebookAds.getInstance().initNativeAd(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // Define the size of ads

        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(),
                "YOUR_ADMOB_AD_UNIT_ID",
                new AdSize(AdSize.FULL_WIDTH, 100),
                layoutAds);
        customNativeExpressAdView.loadAds();
    }

    private void fillListCategory() {
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(getActivity(), arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) adapterView.getAdapter();
        PhotoFrames data = adapter.getItem(position);

        // A null item or a missing listener drops the click; the position is passed unchanged,
        // zero-based as the adapter gives it.
        if (data != null && mListener != null)
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, data, position);
    }
}
