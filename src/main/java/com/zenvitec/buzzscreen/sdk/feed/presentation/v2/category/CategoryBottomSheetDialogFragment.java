package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;

/**
 * The feed's category picker as a bottom sheet; choosing one goes to the presenter.
 */
public class CategoryBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private FeedContract.Presenter presenter;

    public static CategoryBottomSheetDialogFragment newInstance(FeedContract.Presenter presenter) {
        CategoryBottomSheetDialogFragment fragment = new CategoryBottomSheetDialogFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (presenter == null) {
            return list;
        }
        for (int i = 0; i < presenter.getCategoriesCount(); i++) {
            final FeedCategory category = presenter.getCategoryAt(i);
            TextView entry = new TextView(inflater.getContext());
            entry.setText(category.getName());
            entry.setOnClickListener(v -> presenter.onSelectCategory(category));
            list.addView(entry);
        }
        return list;
    }
}
