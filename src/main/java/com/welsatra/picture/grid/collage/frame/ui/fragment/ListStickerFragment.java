/*
 * Shows one sticker set in a three-column grid on a chosen background and reports a tapped sticker
 * to the host activity. newInstance supplies the set and the background resource, and onAttach
 * takes the host as the click listener. onCreateView then inflates, binds and fills the grid in
 * one pass.
 */
package com.welsatra.picture.grid.collage.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.adapter.StickerPhotoAdapter;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnStickerClickListener;
import com.welsatra.picture.grid.collage.frame.ui.model.ListSticker;

public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private final static String TAG = "ListStickerFragment";
    @Bind(R.id.grid_sticker)
    GridView mGridStickers;
    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;
    private ListSticker mStatus;
    private OnStickerClickListener mListener;
    private View mRootView;
    /**
     * A color resource id passed to setBackgroundResource; newInstance replaces this default with
     * its argument.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    public static ListStickerFragment newInstance(ListSticker content, int bkgColor) {
        ListStickerFragment fragment = new ListStickerFragment();
        fragment.mStatus = content;
        fragment.mBkgColor = bkgColor;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnStickerClickListener makes attaching fail with a
        // RuntimeException.
        try {
            mListener = (OnStickerClickListener)context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        // The background comes from whichever resource id newInstance stored, or the default.
        mRootView.setBackgroundResource(mBkgColor);
        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(3);
        // The grid is filled on every view creation; a null set leaves it without an adapter.
        fillGridViewStatus();
        return mRootView;
    }

    private void fillGridViewStatus() {
        if (mStatus != null) {
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mStatus);
            mGridStickers.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) adapterView.getAdapter();
        // The adapter position is passed unchanged, so the first sticker sends 0.
        if(mListener != null)
            mListener.onStickerClick(adapter.getItem(position), position);
    }
}
