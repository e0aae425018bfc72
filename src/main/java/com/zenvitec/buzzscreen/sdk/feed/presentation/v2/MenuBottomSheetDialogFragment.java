package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;

/**
 * An item's option menu as a bottom sheet; choosing an entry tells the listener its menu id.
 */
public class MenuBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public interface MenuSelectListener {
        void onMenuSelected(int menuId);
    }

    private static final String KEY_MENU = "KEY_MENU";
    private OptionMenu optionMenu;
    private MenuSelectListener menuSelectListener;

    public static MenuBottomSheetDialogFragment newInstance(OptionMenu optionMenu) {
        MenuBottomSheetDialogFragment fragment = new MenuBottomSheetDialogFragment();
        fragment.optionMenu = optionMenu;
        Bundle args = new Bundle();
        args.putInt(KEY_MENU, optionMenu == null ? 0 : optionMenu.getMenuResId());
        fragment.setArguments(args);
        return fragment;
    }

    public void setMenuSelectListener(MenuSelectListener listener) {
        this.menuSelectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int menuRes = getArguments() == null ? 0 : getArguments().getInt(KEY_MENU);
        if (menuRes == 0) {
            return list;
        }
        Menu menu = new PopupMenu(inflater.getContext(), list).getMenu();
        new android.view.MenuInflater(inflater.getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView entry = new TextView(inflater.getContext());
            int title = optionMenu == null ? 0 : optionMenu.getMenuTitle(item.getItemId());
            entry.setText(title != 0 ? getString(title) : item.getTitle());
            entry.setOnClickListener(v -> {
                if (menuSelectListener != null) {
                    menuSelectListener.onMenuSelected(item.getItemId());
                }
            });
            list.addView(entry);
        }
        return list;
    }
}
