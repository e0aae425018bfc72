/*
 * Backs the ad list with a list of AdData2 plus one trailing inquiry row, shown only when at least
 * one ad exists. Subclasses supply the row layout through AdItemHolder2, along with the title,
 * icon URL and button corner radius. The holder binds each row and shows either the reward price
 * or, for a joined-and-installed ad, a check-install button. The fragment replaces or appends
 * pages, removes completed ads by idx and re-marks joined ads, and each change that alters the
 * list notifies the ListView.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.AdJoinData;
import kr.mibemex.offerwall_sdk.ad.AdJoinList;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.util.ButtonStyler;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.DeviceInfo;

/**
 * 광고 리스트 아답터
 */
public abstract class AdListAdapter extends BaseAdapter {
    private int buttonColor;
    /**
     * Built on first use from a status view's background and then shared by every unselected row.
     */
    private Drawable openBackground;
    /**
     * Pixel width of the stroke on both derived button backgrounds.
     */
    private int strokeWidth;
    private int textColor;
    private Context context;
    /**
     * Appended to the formatted reward price on each unselected row; the fragment sets it from
     * each load result.
     */
    private String countSuffix;
    private LayoutInflater inflater;
    /**
     * Replaced outright by setItems.
     */
    private List<AdData2> items;
    private Drawable installedBackground;

    public AdListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.textColor = ConfigUtils.getColor(context, "kr.mibemex.offerwall_sdk.style.button_text");
        this.buttonColor = ConfigUtils.getColor(context, "kr.mibemex.offerwall_sdk.style.button_bg");
        this.strokeWidth = getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_default_stroke_size);
    }

    /**
     * Copies the source through its constant state and mutates the copy, so the layout's own
     * background is not recoloured. The copy gets the given fill and stroke colours, the stroke
     * width and the subclass corner radius.
     */
    private Drawable tintDrawable(GradientDrawable source, int bgColor, int strokeColor) {
        GradientDrawable drawable = (GradientDrawable) source.getConstantState().newDrawable().mutate();
        drawable.setColor(bgColor);
        float radius = getCornerRadius();
        int strokeWidth = this.strokeWidth;
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Built lazily from the first status view it sees and then shared by every selected row. It
     * has a textColor fill and a buttonColor stroke, the inverse of the open button, and it
     * requires the view's background to be a GradientDrawable.
     */
    private Drawable getInstalledBackground(TextView view) {
        if (this.installedBackground != null) {
            return this.installedBackground;
        } else {
            Drawable background = view.getBackground();
            GradientDrawable original = (GradientDrawable) background;
            this.installedBackground = tintDrawable(original, this.textColor, this.buttonColor);
            return this.installedBackground;
        }
    }

    /**
     * Creates a holder and its view only when the list offers no recycled view; otherwise it
     * reuses the holder stored in the view's tag. Either way it then binds the ad at that
     * position.
     */
    private View bindItemView(int position, View convertView) {
        AdItemHolder2 holder;
        View view;
        if (convertView == null) {
            holder = this.createHolder();
            view = holder.createView();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AdItemHolder2) convertView.getTag();
        }

        holder.bind(items.get(position), position);
        return view;
    }

    /**
     * The footer shows the referrer followed by a fixed suffix; a recycled footer view is returned
     * unchanged, since its text does not depend on position.
     */
    private View createInquiryView(View convertView) {
        View view;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_list_item_inquiry, null);
            TextView textView = view.findViewById(R.id.kr_mibemex_offerwall_sdk_company_name_text_view);
            String text = UserInfo.getInstance().getReferrer() + " " + "1.2.13";
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        } else {
            view = convertView;
        }

        return view;
    }

    private void applyButton(TextView view, String text, int textColor, Drawable background) {
        view.setText(text);
        view.setTextColor(textColor);
        ButtonStyler.applyStyle(view, background);
    }

    /**
     * Reads the stored join list and marks the shown ad for each joined entry whose app is now
     * installed. The list is redrawn only if at least one row was marked, and rows are never
     * unmarked here.
     */
    public void markInstalledItems() {
        boolean modified = false;
        AdJoinList list = new AdJoinList();
        list.load(this.context);
        List<AdJoinData> datas = list.getJoinedAds();
        Iterator iterator = datas.iterator();

        while (iterator.hasNext()) {
            AdJoinData data = (AdJoinData) iterator.next();
            String packageName = data.getPackageName();
            if (DeviceInfo.isPackageInstalled(this.context, packageName)) {
                String adIndex = data.getAdIndex();
                AdData2 item = this.findItem(adIndex);
                if (item != null) {
                    item.setSelected(true);
                    modified = true;
                }
            }
        }

        if (modified) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Filled and stroked with buttonColor.
     */
    private Drawable getOpenBackground(TextView view) {
        if (this.openBackground != null) {
            return this.openBackground;
        } else {
            Drawable background = view.getBackground();
            GradientDrawable drawable = (GradientDrawable) background;
            this.openBackground = tintDrawable(drawable, this.buttonColor, this.buttonColor);
            return this.openBackground;
        }
    }

    /**
     * An unknown or empty index leaves the list and the view unchanged.
     */
    public void removeItem(String adIndex) {
        AdData2 item = this.findItem(adIndex);
        if (item != null) {
            this.items.remove(item);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Returns the first item whose idx equals the argument, or null for a null or empty argument
     * or when nothing matches.
     */
    private AdData2 findItem(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        } else {
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                AdData2 item = (AdData2) iterator.next();
                if (pkg.equals(item.getIdx())) {
                    return item;
                }
            }

            return null;
        }
    }

    /**
     * An ad is dropped if its idx is already in the list held before this call, so a page that
     * overlaps earlier ones adds no duplicate rows.
     */
    public void addItems(List<AdData2> items) {
        ArrayList<AdData2> filtered = new ArrayList<>();
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            AdData2 item = (AdData2) iterator.next();
            if (!this.containsPackage(item.getIdx())) {
                filtered.add(item);
            }
        }

        this.items.addAll(filtered);
        this.notifyDataSetChanged();
    }

    /**
     * Returns true at the first item whose idx equals pkg, and false once every item has been
     * checked.
     */
    private boolean containsPackage(String pkg) {
        Iterator iterator = this.items.iterator();

        AdData2 current;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            current = (AdData2) iterator.next();
        } while (!current.getIdx().equals(pkg));

        return true;
    }

    public void setCountSuffix(String countSuffix) {
        this.countSuffix = countSuffix;
    }

    /**
     * The given list becomes the backing list itself, so later removeItem and addItems calls
     * change that same list.
     */
    public void setItems(List<AdData2> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public String getCountSuffix() {
        return this.countSuffix;
    }

    protected Resources getResources() {
        return this.context.getResources();
    }

    protected abstract float getCornerRadius();

    protected abstract String getImageUrl(AdData2 item);

    protected abstract AdListAdapter.AdItemHolder2 createHolder();

    protected abstract String getTitle(AdData2 item);

    @Override
    public int getCount() {
        // Adds one position for the inquiry row, but only when ads exist: three ads give a count
        // of 4, and no ads give 0.
        return this.items.size() > 0 ? this.items.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // 마지막 위치는 문의 항목이므로 광고 데이터가 없다
        return position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are removed or replaced.
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep ad rows and the inquiry row in separate recycling pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the inquiry row: with a count of 4, position 3 is type 1 and
        // positions 0 to 2 are type 0.
        return position == this.getCount() - 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);
        View view;
        switch (type) {
            case 0:
                view = this.bindItemView(position, convertView);
                break;
            case 1:
                view = this.createInquiryView(convertView);
                break;
            default:
                view = convertView;
        }

        return view;
    }

    /**
     * An inner class, so each holder uses the adapter's context, inflater, colours and abstract
     * title and URL methods. createView must run before bind, because bind writes to the views
     * createView finds. The holder also serves as Glide's listener for its own icon.
     */
    public abstract class AdItemHolder2 implements RequestListener<Drawable> {
        public ImageView iconView;
        public View loadingView;
        public TextView statusView;
        public TextView titleView;

        protected AdItemHolder2() {
        }

        protected abstract View findLoadingView(View view);

        protected abstract TextView findStatusView(View view);

        protected abstract ImageView findIconView(View view);

        protected abstract TextView findTitleView(View view);

        protected abstract int getLayoutId();

        public void bind(AdData2 data, int position) {
            String title = getTitle(data);
            this.titleView.setText(title);
            // The loading view stays visible until Glide reports that the icon is ready.
            this.loadingView.setVisibility(View.VISIBLE);
            String imageUrl = getImageUrl(data);
            Glide.with(context).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(500)).addListener(this).into(this.iconView);
            // The status view's tag records the row position it was last bound to.
            this.statusView.setTag(Integer.valueOf(position));
            if (data.isSelected()) {
                Drawable background = getInstalledBackground(this.statusView);
                String str = context.getString(R.string.kr_mibemex_offerwall_sdk_check_install);
                // Selected rows swap the colours: buttonColor text on the textColor-filled
                // background.
                applyButton(this.statusView, str, buttonColor, background);
            } else {
                Drawable background = getOpenBackground(this.statusView);
                int rewardPrice = data.getRewardPrice();
                // The number is grouped by the default locale; for example, 1500 with the suffix
                // "P" gives "1,500P" in an English locale.
                String status = String.format("%,d", rewardPrice) + countSuffix;
                applyButton(this.statusView, status, textColor, background);
            }
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false still lets Glide put the drawable into the target.
            loadingView.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // On failure the loading view stays visible, and returning false leaves Glide's
            // default failure handling in place.
            return false;
        }

        public View createView() {
            View view = inflater.inflate(getLayoutId(), null);
            this.loadingView = findLoadingView(view);
            this.iconView = findIconView(view);
            this.titleView = findTitleView(view);
            this.statusView = findStatusView(view);
            return view;
        }
    }
}
