/*
 * Shows the content categories and reports the one the user taps. The constructor injects the
 * fetch use case, sets the toolbar title and back arrow, and starts loading at once. Loading shows
 * progress and runs the use case. Success posts a check that installs an adapter for a non-empty
 * list or shows the EMPTY error for null or empty. Failure shows the network error only if no
 * adapter exists. Both outcomes hide the progress bar. Row taps go to the listener set through
 * setOnCategorySelectedListener.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedCategoryListItemView;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

public class FeedCategoriesListView extends FeedBaseList {

    @Inject
    FetchCategoriesUseCase fetchCategoriesUseCase;
    /**
     * Read at tap time rather than at bind time, so a listener set after the list is shown still
     * receives taps; null means taps are ignored.
     */
    OnCategorySelectedListener categorySelectedListener;


    public FeedCategoriesListView(Context context) {
        super(context);

        // Injection has to come before loadCategories, which dereferences fetchCategoriesUseCase;
        // reordering these lines would throw a NullPointerException.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        setId(R.id.bsLayoutFeedCategories);

        toolbar.updateUi(R.drawable.ic_arrow_back_white, getContext().getString(R.string.buzzscreen_title_for_you));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on setFeed having been called by the time the back arrow is pressed.
                getFeed().closeView(FeedCategoriesListView.this);
            }
        });
        loadCategories();
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        categorySelectedListener = listener;
    }

    private void loadCategories() {

        showProgress();
        // Both branches end by hiding progress; hideProgress posts its change, so it runs after
        // the posted work queued just before it.
        fetchCategoriesUseCase.execute(new RequestCallback<List<ContentCategory>>() {
            @Override
            public void onSuccess(List<ContentCategory> categories) {
                showCategories(categories);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handleNetworkError();
                hideProgress();
            }
        });
    }

    private void showCategories(final List<ContentCategory> categories) {

        // The empty check and setAdapter run inside post so the RecyclerView is changed on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (categories != null && !categories.isEmpty()) {
                    hideErrorView();
                    recycler.setAdapter(new CategoryAdapter(categories));
                } else {
                    showErrorView(FeedErrorView.ErrorType.EMPTY);
                }
            }
        });
    }

    /**
     * Keeps the list reference it is given; item count and binding both read it directly.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        List<ContentCategory> categories;

        public CategoryAdapter(List<ContentCategory> categories) {
            this.categories = categories;
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            FeedCategoryListItemView listItemView;

            public CategoryViewHolder(FeedCategoryListItemView itemView) {
                super(itemView);
                listItemView = itemView;
                // The item view is built in code without a parent, so full width and wrap-content
                // height are set here explicitly.
                listItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            public FeedCategoryListItemView getListItemView() {
                return listItemView;
            }
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(new FeedCategoryListItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {

            final ContentCategory category = categories.get(position);
            FeedCategoryListItemView item = holder.getListItemView();

            item.dispatchViews(category);

            // The click listener is replaced on every bind because holders are recycled across
            // positions; each one captures the category of the current position.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCategorySelectedListener listener = categorySelectedListener;
                    if (listener != null) {
                        listener.onCategorySelected(category);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(ContentCategory contentCategory);
    }
}
