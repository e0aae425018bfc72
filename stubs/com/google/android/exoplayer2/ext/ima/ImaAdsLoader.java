/*
 * Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2.ext.ima.ImaAdsLoader), which
 * Maven Central does not serve, nor the IMA SDK it wraps. It plays a VAST response as a plain ad:
 * the first MediaFile of the response becomes one pre-roll ad; a response without one is no ad.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImaAdsLoader implements AdsLoader {
  private static final Pattern MEDIA_FILE = Pattern.compile(
      "<MediaFile(?:\\s[^>]*)?>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:\\]\\]>)?\\s*</MediaFile>", Pattern.DOTALL);
  private static final Pattern DURATION = Pattern.compile(
      "<Duration>\\s*(\\d+):(\\d+):(\\d+)(?:\\.(\\d+))?\\s*</Duration>");

  public static final class Builder {
    public Builder(Context context) {
    }

    public ImaAdsLoader buildForAdsResponse(String adsResponse) {
      return new ImaAdsLoader(adsResponse);
    }
  }

  private final String adsResponse;
  private AdPlaybackState adPlaybackState;
  private Player player;
  private EventListener eventListener;

  private ImaAdsLoader(String adsResponse) {
    this.adsResponse = adsResponse;
  }

  @Override
  public void setPlayer(Player player) {
    this.player = player;
  }

  @Override
  public void release() {
    player = null;
    adPlaybackState = null;
  }

  @Override
  public void setSupportedContentTypes(int... contentTypes) {
  }

  @Override
  public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
      AdViewProvider adViewProvider, EventListener eventListener) {
    if (adPlaybackState == null) {
      adPlaybackState = new AdPlaybackState(adsId);
      Matcher mediaFile = MEDIA_FILE.matcher(adsResponse == null ? "" : adsResponse);
      if (mediaFile.find()) {
        adPlaybackState = new AdPlaybackState(adsId, 0)
            .withAdCount(0, 1)
            .withAdUri(0, 0, Uri.parse(mediaFile.group(1)))
            .withAdDurationsUs(new long[][] {{durationUs()}});
      }
    }
    this.eventListener = eventListener;
    eventListener.onAdPlaybackState(adPlaybackState);
  }

  @Override
  public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    this.eventListener = null;
  }

  @Override
  public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
  }

  @Override
  public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
      IOException exception) {
    if (adPlaybackState != null) {
      adPlaybackState = adPlaybackState.withAdLoadError(adGroupIndex, adIndexInAdGroup);
      if (eventListener != null) {
        eventListener.onAdPlaybackState(adPlaybackState);
      }
    }
  }

  private long durationUs() {
    Matcher duration = DURATION.matcher(adsResponse);
    if (!duration.find()) {
      return C.TIME_UNSET;
    }
    long seconds = Long.parseLong(duration.group(1)) * 3600 + Long.parseLong(duration.group(2)) * 60
        + Long.parseLong(duration.group(3));
    String fraction = duration.group(4) == null ? "0" : (duration.group(4) + "000").substring(0, 3);
    return (seconds * 1000 + Long.parseLong(fraction)) * 1000;
  }
}
