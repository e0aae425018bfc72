/*
 * Reports the numeric value of a PlaceType under the place_type key, as decimal text. Injection
 * uses the no-argument constructor, which fixes the type to ROLLING.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.model.object.PlaceType;

import javax.inject.Inject;

@Key("place_type")
public class PlaceTypeCollector implements Collector {
    private final PlaceType placeType;

    @Inject
    public PlaceTypeCollector() {
        this.placeType = PlaceType.ROLLING;
    }

    /**
     * Lets a caller choose a type other than ROLLING; placeType must not be null, since collect
     * calls getValue on it.
     */
    public PlaceTypeCollector(PlaceType placeType) {
        this.placeType = placeType;
    }

    @Override
    public String collect() {
        return String.valueOf(placeType.getValue());
    }
}
