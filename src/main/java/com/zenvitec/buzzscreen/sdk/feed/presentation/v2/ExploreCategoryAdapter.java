/*
 * Renders feed categories as CategoryGridItemView cells, one per list entry, and forwards each
 * cell's click to the explore presenter as onCategoryClicked.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;

import java.util.ArrayList;
import java.util.List;

public class ExploreCategoryAdapter extends RecyclerView.Adapter<ExploreCategoryAdapter.CategoryViewHolder>{
    /**
     * Starts empty, so getItemCount returns 0 before the first setCategories call.
     */
    private List<FeedCategory> categories = new ArrayList<>();
    private final ExploreContract.Presenter presenter;

    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell view is built in code rather than inflated. Its listener passes the bound
        // category to the presenter.
        final CategoryGridItemView view = new CategoryGridItemView(parent.getContext());
        view.setOnItemViewClickListener(new CategoryGridItemView.OnItemViewClickListener() {
            @Override
            public void onClick(FeedCategory item) {
                presenter.onCategoryClicked(item);
            }
        });
        return new CategoryViewHolder(view);
    }

    public ExploreCategoryAdapter(ExploreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CategoryGridItemView itemView = (CategoryGridItemView) holder.itemView;
        itemView.bind(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces the list reference without notifying. The caller must call notifyDataSetChanged
     * afterwards, as ExploreFragment.showCategories does.
     */
    public void setCategories(List<FeedCategory> categories) {
        this.categories = categories;
    }
}
