/*
 * Shows content categories in a three-column grid. The first time the tab is selected, it fetches
 * the categories through the use case. The result is then posted to the view's queue, where
 * CategoryAdapter2 is built, the list is set and the adapter is attached. The first load with a
 * non-empty list also adds a tutorial header, and a flag in the preference store keeps it from
 * appearing again. Tapping a category hands it to the Feed to show its channels.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedTutorialView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.HeaderRecyclerAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedCategoryGridItemView;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

public class ExploreView extends FeedBaseTab {

    @Inject
    FetchCategoriesUseCase fetchCategoriesUseCase;

    /**
     * Holds the "tutorial_explore_shown" flag; the two-argument constructor lets a caller pass its
     * own store.
     */
    private final PreferenceStore preferenceStore;

    /**
     * Stays null until a fetch succeeds, so a failed fetch leaves it null and the next tab
     * selection tries again.
     */
    private CategoryAdapter2 categoryAdapter;

    public ExploreView(Context context) {
        this(context, BuzzScreen.getInstance().getPreferenceStore());
    }

    @Override
    public void onTabSelected() {
        // After categories have been shown, selecting the tab again does not fetch them again.
        if (categoryAdapter == null) {
            loadCategories();
        }
    }

    public ExploreView(Context context, PreferenceStore preferenceStore) {
        super(context);

        // Must come before loadCategories, which uses the injected fetchCategoriesUseCase.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        this.preferenceStore = preferenceStore;



        toolbar.updateUi(R.drawable.ic_toolbar_explore, getResources().getString(R.string.buzzscreen_title_explore));
        // Padding is 12dp on the sides, 16dp on top and 8dp at the bottom. With the items' 4dp
        // side margins, the outer edge gap is 12 + 4 = 16dp and the gap between columns is 4 + 4 =
        // 8dp.
        recycler.setPadding(DrawingUtils.dipToPixel(context, 12.0F), DrawingUtils.dipToPixel(context, 16.0F), DrawingUtils.dipToPixel(context, 12.0F), DrawingUtils.dipToPixel(context, 8.0F));
        // Lets items scroll into the padding area instead of being clipped at its edge.
        recycler.setClipToPadding(false);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The tutorial header spans all three columns and fills its own row, while each
                // category takes one column. The lookup reads categoryAdapter, which is set in the
                // same step that attaches it to the recycler.
                boolean isHeaderPosition = categoryAdapter.isHeaderPosition(position);

                int spanCount = isHeaderPosition ? layoutManager.getSpanCount() : 1;

                return spanCount;
            }
        });
        recycler.setLayoutManager(layoutManager);
    }

    private void loadCategories() {
        showProgress();

        // The callback may not run on the main thread, so showCategories posts its work to the
        // view.
        fetchCategoriesUseCase.execute(new RequestCallback<List<ContentCategory>>() {
            @Override
            public void onSuccess(List<ContentCategory> result) {
                showCategories(result);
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
        post(new Runnable() {
            @Override
            public void run() {
                // The tutorial decision is made only when the adapter is first created; later
                // calls just replace the category list.
                if (categoryAdapter == null) {
                    categoryAdapter = new CategoryAdapter2();
                    // The tutorial needs a non-empty list and an unset flag. The flag is saved
                    // before the header is shown, so the tutorial does not return even if it is
                    // never dismissed.
                    if (categories != null && !categories.isEmpty()
                            && !preferenceStore.getBoolean("tutorial_explore_shown", false)){
                        preferenceStore.putBoolean("tutorial_explore_shown", true);
                        categoryAdapter.showTutorial(R.drawable.ic_feed_tutorial_explore,
                                getResources().getString(R.string.buzzscreen_tutorial_explore_title),
                                getResources().getString(R.string.buzzscreen_tutorial_explore_message),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismissing the tutorial removes the header row from the
                                        // grid.
                                        categoryAdapter.removeTutorial();
                                    }
                                });
                    }
                }
                // The whole list is replaced and every row is redrawn rather than updating single
                // items.
                categoryAdapter.setCategories(categories);
                categoryAdapter.notifyDataSetChanged();

                recycler.setAdapter(categoryAdapter);
                updateEmptyState();
            }
        });
    }

    private void updateEmptyState() {
        // An empty category list shows the EMPTY error view; any category hides it.
        if (categoryAdapter.getCategories().isEmpty()) {
            showErrorView(FeedErrorView.ErrorType.EMPTY);
        } else {
            hideErrorView();
        }
    }

    /**
     * Serves both the category cells and, after showTutorial, its own tutorial header, because it
     * registers itself as the header of the HeaderRecyclerAdapter base.
     */
    private class CategoryAdapter2 extends HeaderRecyclerAdapter<CategoryAdapter2.CategoryHolder, CategoryAdapter2.TutorialHolder> implements HeaderRecyclerAdapter.RecyclerHeader<CategoryAdapter2.TutorialHolder> {

        List<ContentCategory> categories;
        private int tutorialIconRes;
        private String tutorialTitle;
        private String tutorialMessage;
        private View.OnClickListener tutorialClickListener;

        public List<ContentCategory> getCategories() {
            return categories;
        }

        @Override
        protected int getCount() {
            return categories.size();
        }

        @Override
        protected CategoryHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(new FeedCategoryGridItemView(parent.getContext()));
        }

        @Override
        protected void onBindItemHolder(CategoryHolder viewHolder, int position) {
            // The position is used directly as an index into categories.
            final ContentCategory category = categories.get(position);
            final FeedCategoryGridItemView categoryItemView = viewHolder.getCategoryItemView();
            categoryItemView.dispatchViews(category);
            // The listener is set again on each bind so that it captures the category now bound to
            // this recycled cell.
            categoryItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFeed().showChannels(categoryItemView, category);
                }
            });
        }

        public void setCategories(List<ContentCategory> categories) {
            this.categories = categories;
        }

        /**
         * Registers this adapter as the header source; the tutorial fields are read later, when
         * onBindHeaderHolder runs.
         */
        public void showTutorial(int tutorialIconRes, String tutorialTitle, String tutorialMessage, OnClickListener listener) {
            setRecyclerHeader(this);

            this.tutorialIconRes = tutorialIconRes;
            this.tutorialTitle = tutorialTitle;
            this.tutorialMessage = tutorialMessage;
            this.tutorialClickListener = listener;
        }

        /**
         * A nonzero icon means showTutorial has run. The header is dropped and row 0 is reported
         * as removed, so the grid animates it out.
         */
        public void removeTutorial() {
            if (tutorialIconRes != 0) {
                setRecyclerHeader(null);
                notifyItemRemoved(0);
            }
        }

        class CategoryHolder extends RecyclerView.ViewHolder {

            FeedCategoryGridItemView categoryItemView;

            CategoryHolder(FeedCategoryGridItemView view) {
                super(view);
                categoryItemView = view;
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int marginHorizontal = DrawingUtils.dipToPixel(getContext(), 4.0F);
                // 4dp on each side and 8dp below, so rows are separated by 8dp, as columns are.
                layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, marginHorizontal * 2);
                categoryItemView.setLayoutParams(layoutParams);
            }

            public FeedCategoryGridItemView getCategoryItemView() {
                return categoryItemView;
            }
        }


        @Override
        public ExploreView.CategoryAdapter2.TutorialHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
            return new ExploreView.CategoryAdapter2.TutorialHolder(new FeedTutorialView(parent.getContext()));
        }

        @Override
        public void onBindHeaderHolder(ExploreView.CategoryAdapter2.TutorialHolder holder, int position) {
            holder.getTutorialView().updateUi(tutorialIconRes, tutorialTitle, tutorialMessage, tutorialClickListener);
        }

        class TutorialHolder extends RecyclerView.ViewHolder {

            FeedTutorialView tutorialView;

            public TutorialHolder(FeedTutorialView view) {
                super(view);
                tutorialView = view;
                // The tutorial spans the full row width and is as tall as its content.
                tutorialView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));            }

            public FeedTutorialView getTutorialView() {
                return tutorialView;
            }

        }
    }
}
