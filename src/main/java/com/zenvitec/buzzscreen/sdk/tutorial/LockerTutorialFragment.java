/*
 * Shows a sequence of drawable images one at a time, with a next button, over a layer that
 * swallows all touches. The image list and the button background come from the arguments. Each
 * press logs an analytics event with the current index and advances to the next image. On the last
 * image, a press instead removes the fragment from its activity and tells the optional listener
 * that the tutorial has finished.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class LockerTutorialFragment extends Fragment {
    private TextView nextButton;
    private ImageView imageView;
    private int buttonDrawableResId;

    /**
     * Index into imageResIds of the image on screen; reset to 0 whenever the view is created.
     */
    private int currentIndex;
    private List<Integer> imageResIds = new ArrayList<>();

    private Listener listener;

    public static LockerTutorialFragment newInstance(ArrayList<Integer> imageResIds, int buttonDrawableResId) {
        LockerTutorialFragment fragment = new LockerTutorialFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList("ARG_IMAGES", imageResIds);
        args.putInt("ARG_BUTTON_DRAWABLE", buttonDrawableResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageResIds = new ArrayList<>(getArguments().getIntegerArrayList("ARG_IMAGES"));
            buttonDrawableResId = getArguments().getInt("ARG_BUTTON_DRAWABLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locker_tutorial, container, false);
        // Consume all touches so they do not reach the views underneath
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.tutorialImageView);
        // The list must hold at least one image, because the first one is shown right away.
        imageView.setImageResource(imageResIds.get(0));
        currentIndex = 0;
        nextButton = view.findViewById(R.id.tutorialNext);
        nextButton.setBackgroundResource(buttonDrawableResId);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name uses the index before it advances, so the first press logs
                // NextButtonTutorial0.
                BuzzScreen.getInstance().simpleEvent("NextButtonTutorial" + String.valueOf(currentIndex));

                // With three images, presses at index 0 and 1 advance, and a press at index 2 ends
                // the tutorial.
                if (currentIndex < imageResIds.size() - 1) {
                    currentIndex++;
                    imageView.setImageResource(imageResIds.get(currentIndex));
                } else {
                    // commit() schedules the removal, so the listener is notified before the
                    // fragment has actually been removed from the activity.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(LockerTutorialFragment.this).commit();
                    if (listener != null) {
                        listener.onTutorialFinished();
                    }
                }

            }
        });
    }

    /**
     * Optional; when no listener is set, finishing only removes the fragment.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onTutorialFinished();
    }
}
