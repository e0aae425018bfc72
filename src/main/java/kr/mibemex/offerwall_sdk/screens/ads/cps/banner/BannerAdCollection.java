/*
 * Holds CPS banners sorted in their natural order and returns the sorted subset whose category
 * matches a placement name.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner;

import java.util.ArrayList;
import java.util.Collections;

import kr.mibemex.offerwall_sdk.ad.CpsBanner;

public class BannerAdCollection {
    /**
     * This list is null until setItems is called, and filterByPoint throws if it is called before
     * then.
     */
    ArrayList<CpsBanner> items;

    public BannerAdCollection() {

    }

    public ArrayList<CpsBanner> getItems() {
        return items;
    }

    public ArrayList<CpsBanner> filterByPoint(String placementName) {
        ArrayList<CpsBanner> bannerList = new ArrayList<>();
        for (CpsBanner b : items) {
            if (b.hasCategory(placementName)) {
                bannerList.add(b);
            }
        }
        Collections.sort(bannerList);
        return bannerList;
    }

    public void setItems(ArrayList<CpsBanner> items) {
        this.items = items;
        // The given list is stored, not copied, and is sorted in place, so the caller's list is
        // reordered too.
        Collections.sort(items);
    }
}
