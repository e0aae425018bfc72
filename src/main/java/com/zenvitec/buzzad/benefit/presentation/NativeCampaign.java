package com.zenvitec.buzzad.benefit.presentation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A campaign (ad or article) as shown in one unit, with what the user did with it and extras that
 * views attach to it.
 */
public abstract class NativeCampaign implements Serializable {
    private final String unitId;
    private transient Map<String, Object> extras = new HashMap<>();
    private boolean impressed;
    private boolean clicked;
    private boolean participated;

    protected NativeCampaign(String unitId) {
        this.unitId = unitId;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        extras = new HashMap<>();
    }

    public abstract long getId();

    public abstract List<String> getClickBeacons();

    public abstract List<String> getImpressionUrls();

    public String getUnitId() {
        return unitId;
    }

    public boolean hasExtra(String key) {
        return extras.containsKey(key);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    public boolean isImpressed() {
        return impressed;
    }

    public void markAsImpressed() {
        impressed = true;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void markAsClicked() {
        clicked = true;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void markAsParticipated() {
        participated = true;
    }
}
