/*
 * Stand-in for the MoPub SDK (com.mopub), which no registry serves: the calls the project makes;
 * initialisation completes, every native request is answered NETWORK_NO_FILL, and no consent is
 * collected or granted.
 */
package com.mopub.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a URL in the browser. */
public class UrlHandler {
    private UrlHandler() {
    }

    public void handleUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class Builder {
        public Builder withSupportedUrlActions(UrlAction first, UrlAction... others) {
            return this;
        }

        public UrlHandler build() {
            return new UrlHandler();
        }
    }
}
