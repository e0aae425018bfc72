/*
 * Hosts a shared list screen: a toolbar, a vertical RecyclerView with inset divider lines, a
 * progress bar and an error view, all inflated from one layout. Subclasses load their data and
 * then call the show and hide helpers here. Each helper posts its visibility change through
 * post(), so the change is made on the UI thread even when it is requested from a request
 * callback. The Feed reference is supplied through setFeed and is what subclasses use to close
 * themselves or open other pages.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedTabToolbarView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerLineDecoration;

public abstract class FeedBaseList extends FrameLayout {

    protected FeedTabToolbarView toolbar;
    protected RecyclerView recycler;
    protected ProgressBar progressBar;
    protected FeedErrorView errorView;
    /**
     * Stays null until setFeed is called; subclass click handlers dereference getFeed(), so it
     * must be set before the user can tap.
     */
    private Feed feed;

    public Feed getFeed() {
        return feed;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public FeedBaseList(Context context) {
        super(context);

        // Attaching the layout as children of this frame is what lets the findViewById calls below
        // resolve.
        inflate(context, R.layout.view_feed_recycler_list, this);
        toolbar = findViewById(R.id.toolbar);
        recycler = findViewById(R.id.recycler);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerLineDecoration recyclerLineDecoration = new RecyclerLineDecoration(getContext(), 1);
        // Dividers are inset by 72 on the left and 16 on the right, each passed through dipToPixel
        // with this context.
        recyclerLineDecoration.setMargin(DrawingUtils.dipToPixel(context, 72.0f), 0, DrawingUtils.dipToPixel(context, 16.0f), 0);
        recycler.addItemDecoration(recyclerLineDecoration);

    }


    /**
     * The error is shown only while no adapter is installed, so a failure after a list is already
     * on screen leaves that list in place.
     */
    protected void handleNetworkError() {

        if (recycler.getAdapter() == null) {
            showErrorView(FeedErrorView.ErrorType.NETWORK);
        }
    }


    protected void hideErrorView() {

        // findViewById returns null when the layout lacks the id, hence the guard here and in the
        // other helpers.
        if (errorView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    errorView.setVisibility(GONE);
                }
            });
        }
    }

    protected void hideProgress() {

        if (progressBar != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(GONE);
                }
            });

        }
    }

    protected void showErrorView(final FeedErrorView.ErrorType errorType) {

        if (errorView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The error type is applied before the view becomes visible, so it never
                    // appears with stale content.
                    errorView.dispatchErrorType(errorType);
                    errorView.setVisibility(VISIBLE);
                }
            });
        }
    }

    protected void showProgress() {

        if (progressBar != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(VISIBLE);
                }
            });
        }
    }

}
