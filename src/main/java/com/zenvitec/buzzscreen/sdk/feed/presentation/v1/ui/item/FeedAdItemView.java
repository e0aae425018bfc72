package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ReportDialogFactory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * An ad in the v1 feed list: image, title, call to action, and a "more" button to report it.
 */
public class FeedAdItemView extends LinearLayout implements RecyclerImpressionTracker.TrackableRecyclerItem {
    private final View topBorder;
    private final ImageView image;
    private final TextView title;
    private final Button action;
    private final TextView more;
    private FeedItemPresenter presenter;

    public FeedAdItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        topBorder = new View(context);
        image = new ImageView(context);
        title = new TextView(context);
        action = new Button(context);
        more = new TextView(context);
        more.setText(R.string.buzzscreen_report_dialog_title);
        addView(topBorder, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(title);
        addView(action);
        addView(more);
    }

    public void setPresenter(FeedItemPresenter presenter) {
        this.presenter = presenter;
        presenter.setView(this);
    }

    public void dispatchViews(boolean showTopBorder) {
        topBorder.setVisibility(showTopBorder ? VISIBLE : GONE);
        FeedItemPresenter.Asset asset = presenter.parseCreativeToAsset();
        title.setText(asset.getTitle());
        action.setText(presenter.getCampaign().getCallToAction() != null ? presenter.getCampaign().getCallToAction()
                : getContext().getString(R.string.buzzscreen_cardview_content));
        BuzzScreenImageLoader.getInstance().displayImage(asset.getImageUrl(), image);
    }

    public void initAdClickListener() {
        OnClickListener click = v -> presenter.handleClick(getContext());
        setOnClickListener(click);
        action.setOnClickListener(click);
    }

    public void initMoreView() {
        more.setOnClickListener(v -> {
            final java.util.List<CampaignReporter.ReportReason> reasons = CampaignReporter.ReportReason.getList();
            new ReportDialogFactory().makeReportDialogForLocker(getContext(), reasons,
                    (dialog, which) -> presenter.reportCampaign(presenter.getCampaign(), reasons.get(which))).show();
        });
    }

    @Override
    public void onImpression() {
        presenter.handleImpression();
    }

    @Override
    public View getView() {
        return this;
    }
}
