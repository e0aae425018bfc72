package com.zenvitec.buzzscreen.sdk.security;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state for the passcode input handlers: finds the tagged guide and hint texts and the
 * action buttons in the inflated view and checks input against the accepted passcodes.
 */
class PasscodeViewBase {
    View rootView;

    List<String> passcodes;
    SecurityViewManager.OnSecurityViewListener listener;

    TextView guideText;
    TextView hintText;

    Button positiveButton;
    Button negativeButton;

    PasscodeViewBase(View rootView, List<String> passcodes, SecurityViewManager.OnSecurityViewListener listener) {
        this.rootView = rootView;
        this.passcodes = passcodes;
        this.listener = listener;

        // Any tagged widget missing from the layout stays null, and subclasses use these fields
        // without a check.
        ArrayList<View> views = flattenViews(rootView);

        // Widgets are located by their tags in the inflated layout
        for (View view : views) {
            if (view instanceof TextView) {
                if ("text_guide".equals(view.getTag())) {
                    guideText = (TextView) view;
                } else if ("text_hint".equals(view.getTag())) {
                    hintText = (TextView) view;
                }
            }
            if (view instanceof Button) {
                if ("positive".equals(view.getTag())) {
                    positiveButton = (Button) view;
                    positiveButton.setTextColor(Color.BLACK);
                } else if ("negative".equals(view.getTag())) {
                    negativeButton = (Button) view;
                    negativeButton.setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Null passcodes, as in Edit mode, never match; null entries in the list are skipped because
     * equals on a null argument returns false.
     */
    boolean matchesPasscode(String passcode) {
        if (passcodes == null) {
            return false;
        }

        for (String pass : passcodes) {
            // The input must not be null, since equals is called on it. An entry is the code's hash,
            // or the code itself where it was stored so (a temporary code, or one saved earlier).
            if (passcode.equals(pass) || SecurityViewManager.hashPasscode(passcode).equals(pass)) {
                return true;
            }
        }
        return false;
    }

    // Collects the view tree; a group is listed again before each child's subtree
    private ArrayList<View> flattenViews(View view) {
        ArrayList<View> views = new ArrayList<>();

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // With two leaf children A and B, group G yields [G, A, G, B]; an empty group yields
            // nothing, not even itself.
            for (int i = 0; i < group.getChildCount(); i++) {
                View childView = group.getChildAt(i);
                ArrayList<View> subViews = new ArrayList<>();
                subViews.add(view);
                subViews.addAll(flattenViews(childView));
                views.addAll(subViews);
            }
        } else {
            views.add(view);
        }

        return views;
    }
}
