package com.zenvitec.buzzscreen.sdk;

/**
 * A hidden channel in the "show hidden channels" list, checked when the user wants it back.
 */
public class ChannelDialogItem {
    private final String channelId;
    private final String name;
    private boolean checked;

    public ChannelDialogItem(String channelId, String name, boolean checked) {
        this.channelId = channelId;
        this.name = name;
        this.checked = checked;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
