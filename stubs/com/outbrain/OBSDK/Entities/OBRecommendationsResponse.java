/*
 * Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the calls the project
 * makes; every fetch is answered with no recommendations (no fill).
 */
package com.outbrain.OBSDK.Entities;

import java.util.ArrayList;
import java.util.List;

public class OBRecommendationsResponse {
    private final List<OBRecommendation> recommendations;

    public OBRecommendationsResponse(List<OBRecommendation> recommendations) {
        this.recommendations = recommendations == null ? new ArrayList<OBRecommendation>() : recommendations;
    }

    public List<OBRecommendation> getAll() {
        return recommendations;
    }
}
