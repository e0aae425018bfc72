/*
 * Counts an impression for a list item once its view has stayed at least half visible for one
 * second. A check runs every 100 ms on the handler's thread. Each passing check adds 100 ms to
 * that view's total and each failing check resets it. At 1000 ms, ten passing checks in a row,
 * onImpression fires once and the item is dropped. The loop stops when no items remain and
 * updateTrackingItem restarts it, but only after scheduleImpressionCheck has run once, since
 * checkIdle starts false.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.zenvitec.lib.BuzzLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RecyclerImpressionTracker {
    /**
     * Visible time so far per view, in ms; cleared on any failed check.
     */
    private Map<View, Long> viewImpressionTimes;
    private Set<TrackableRecyclerItem> trackingItems;
    private Handler handler;
    private ImpressionVisibilityChecker visibilityChecker;
    /**
     * True only while the loop has stopped with nothing left to track.
     */
    private boolean checkIdle;
    private Runnable impressionCheckTask = new Runnable() {
        @Override
        public void run() {
            Iterator<TrackableRecyclerItem> iterator = trackingItems.iterator();
            while (iterator.hasNext()) {
                TrackableRecyclerItem item = iterator.next();
                View view = item.getView();

                if (visibilityChecker.isSufficientlyVisible(view, 50)) {
                    Long visibleTime = viewImpressionTimes.get(view);

                    if (visibleTime != null) {
                        visibleTime += 100L;
                    } else {
                        visibleTime = 100L;
                    }

                    viewImpressionTimes.put(view, visibleTime);

                    if (visibleTime >= 1000L) {
                        BuzzLog.d("RecyclerImpressionTracker", "impression" + " - " + trackingItems.size());
                        item.onImpression();
                        viewImpressionTimes.remove(view);
                        iterator.remove();
                    }
                } else {
                    viewImpressionTimes.remove(view);
                }
            }

            if (trackingItems.isEmpty()) {
                checkIdle = true;
            } else {
                handler.postDelayed(impressionCheckTask, 100L);
            }
        }
    };

    public RecyclerImpressionTracker() {
        viewImpressionTimes = new HashMap<>();
        trackingItems = new HashSet<>();
        // Bound to the constructing thread's Looper, so the tracker must be built on a thread that
        // has one, such as the main thread.
        handler = new Handler();
        visibilityChecker = new ImpressionVisibilityChecker();
    }

    public interface TrackableRecyclerItem {
        void onImpression();

        View getView();
    }

    public void removeTrackingItem(TrackableRecyclerItem item) {
        viewImpressionTimes.remove(item.getView());
        trackingItems.remove(item);
    }

    public void scheduleImpressionCheck() {
        BuzzLog.d("RecyclerImpressionTracker", "scheduleImpressionCheck");
        // Removing pending runs first keeps repeated calls to a single loop.
        handler.removeCallbacks(impressionCheckTask);
        checkIdle = false;
        handler.postDelayed(impressionCheckTask, 100L);
    }

    public void updateTrackingItem(TrackableRecyclerItem item) {
        // A set, so adding the same item twice has no effect.
        trackingItems.add(item);
        if (checkIdle) {
            checkIdle = false;
            handler.postDelayed(impressionCheckTask, 100L);
        }
    }

    private static class ImpressionVisibilityChecker {
        private final Rect visibleRect = new Rect();

        boolean isSufficientlyVisible(View view, int percent) {
            if (view == null || !view.isShown()) {
                return false;
            }
            boolean isVisible = view.getGlobalVisibleRect(visibleRect);
            if (!isVisible) return false;
            // Areas are long to avoid int overflow. Example: a 100x200 view with 100x120 visible
            // gives 100*12000 = 1,200,000 >= 50*20000 = 1,000,000, so it passes; a zero-size view
            // never passes.
            long visibleArea = (long) visibleRect.height() * visibleRect.width();
            long totalArea = (long) view.getHeight() * view.getWidth();
            return totalArea > 0 && 100 * visibleArea >= percent * totalArea;
        }
    }
}
