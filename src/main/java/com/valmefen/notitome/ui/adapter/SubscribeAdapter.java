/*
 * Binds a list of SubscribeItem rows into a list adapter, each row showing a circular thumbnail, a
 * name and either a selection button or an arrow. getView reads three shared fields: the data
 * list, the edit flag and the check flag. setAdListData replaces the list and calls
 * notifyDataSetChanged. setEditMode and setCheckArrow only change their flags, so the new state
 * shows on the next redraw. Each inflated row keeps a SubscribeItemHolder as its tag; the holder
 * caches its child views on first lookup and remembers the position whose icon it last drew.
 */
package com.valmefen.notitome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeItem;
import com.valmefen.notitome.ui.widget.CropCircleImageView;
import com.valmefen.notitome.ui.widget.CustomTextView;

import java.util.ArrayList;

public class SubscribeAdapter extends BaseAdapter {

    /**
     * Backing rows, held by reference as passed in. It is null until the two-argument constructor
     * or setAdListData supplies it.
     */
    private ArrayList<SubscribeItem> mSubscribeDataList;
    protected final Activity mActivity;
    /**
     * When true, rows show the selection button and hide the arrow; when false, the reverse.
     */
    private boolean mIsEdit;
    private boolean mCheck = false;
    private final NetworkImageLoader mImageLoader;

    public SubscribeAdapter(Activity activity) {
        mActivity = activity;
        mImageLoader = new NetworkImageLoader(activity);
    }

    public SubscribeAdapter(Activity activity, ArrayList<SubscribeItem> data) {
        mSubscribeDataList = data;
        mActivity = activity;
        mImageLoader = new NetworkImageLoader(activity);
    }

    public void setAdListData(ArrayList<SubscribeItem> data) {
        this.mSubscribeDataList = data;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and requests no refresh, so visible rows keep their current buttons
     * until the list is redrawn.
     */
    public void setEditMode(boolean isEdit) {
        this.mIsEdit = isEdit;
    }

    /**
     * Only stores the flag; it changes which rows getView reloads icons for from the next bind on.
     */
    public void setCheckArrow(boolean isCheck) {
        this.mCheck = isCheck;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeItemHolder holder;
        // Reuse path: a recycled row already carries its holder as its tag, so inflation and
        // holder creation happen only for new rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_subscribe_item, null);
            holder = new SubscribeItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubscribeItemHolder) convertView.getTag();
        }

        // Both branches set both views, because a recycled row keeps whatever visibility it had
        // for its previous item.
        if (mIsEdit) {
            holder.getCheckBoxBtn().setVisibility(View.VISIBLE);
            holder.getIvArrowImage().setVisibility(View.GONE);
        } else {
            holder.getCheckBoxBtn().setVisibility(View.GONE);
            holder.getIvArrowImage().setVisibility(View.VISIBLE);
        }

        // While mCheck is true the icon is redrawn only when the row last drew another position.
        if (!mCheck || holder.mIconPosition != position) {
            holder.mIconPosition = position;

            // The placeholder is set first, so a recycled row does not keep the previous item's
            // picture while the new one loads. It also stays when the item has no thumbnail URL.
            holder.getIvIconImage().setImageResource(R.drawable.logo_sample_s);
            if (!Strings.isNullOrEmpty(mSubscribeDataList.get(position).AS_THUMB_IMG)) {
                mImageLoader.drawImage(mSubscribeDataList.get(position).AS_THUMB_IMG, holder.getIvIconImage());
            }
        }

        // The button's selected state mirrors the item's isCheck flag and is set on every bind.
        if (mSubscribeDataList.get(position).isCheck) {
            holder.getCheckBoxBtn().setSelected(true);
        } else {
            holder.getCheckBoxBtn().setSelected(false);
        }

        // When the name is null or empty the text is left as is, so a recycled row keeps the name
        // it last showed.
        if (!Strings.isNullOrEmpty(mSubscribeDataList.get(position).AS_NAME)) {
            holder.getTvSubscribeText().setText(mSubscribeDataList.get(position).AS_NAME);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        if (mSubscribeDataList == null) {
            // With no list set the adapter reports no rows, so getView is not reached
            // before setAdListData or the data constructor supplies a list.
            return 0;
        } else {
            return mSubscribeDataList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mSubscribeDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Caches the row's child views, looking each one up with findViewById only on first use.
     */
    private class SubscribeItemHolder {
        private View mContentView;
        private Button mBtnSubCheck;
        private CropCircleImageView mIvIconImage;
        private CustomTextView mTvSubscribeContent;
        private ImageView mArrowImage;
        /**
         * -1 matches no real position, so the first bind of a new row always loads its icon.
         */
        private int mIconPosition = -1;

        public SubscribeItemHolder(View convertView) {
            mContentView = convertView;
        }

        public Button getCheckBoxBtn() {
            if (mBtnSubCheck == null) {
                mBtnSubCheck = (Button) mContentView.findViewById(R.id.btnSubscribeCheck);
            }
            return mBtnSubCheck;
        }

        public CropCircleImageView getIvIconImage() {
            if (mIvIconImage == null) {
                mIvIconImage = (CropCircleImageView) mContentView.findViewById(R.id.logo_image);
            }
            return mIvIconImage;
        }

        public CustomTextView getTvSubscribeText() {
            if (mTvSubscribeContent == null) {
                mTvSubscribeContent = (CustomTextView) mContentView.findViewById(R.id.tvSubscribeContent);
            }
            return mTvSubscribeContent;
        }

        public ImageView getIvArrowImage() {
            if (mArrowImage == null) {
                mArrowImage = (ImageView) mContentView.findViewById(R.id.ivArrow);
            }
            return mArrowImage;
        }
    }
}
