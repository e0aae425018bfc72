/*
 * Mutable holder for campaign request and display settings, provided through injection once per
 * BuzzScreenScope. Each field starts at its DEFAULT_ constant until a setter replaces it. Only the
 * filtering-word collection is accessed through synchronized methods; the other fields are plain
 * reads and writes.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;

import java.util.Collection;

import javax.inject.Inject;

@BuzzScreenScope
public class CampaignSettings {

    /**
     * Trigger and period both default to 0; this class only stores them, and what they do is
     * decided by the code that reads them.
     */
    public static final int DEFAULT_REQUEST_TRIGGER = 0;
    private int requestTrigger = DEFAULT_REQUEST_TRIGGER;

    public static final int DEFAULT_REQUEST_PERIOD = 0;
    private int requestPeriod = DEFAULT_REQUEST_PERIOD;

    public static final int DEFAULT_REQUEST_HOURLY_LIMIT = 10;

    /**
     * 1시간 내 요청 횟수 제한
     */
    private int hourlyLimit = DEFAULT_REQUEST_HOURLY_LIMIT;

    /**
     * The base limit defaults to 1, separate from the overall hourly limit of 10.
     */
    public static final int DEFAULT_REQUEST_BASE_HOURLY_LIMIT = 1;

    private int baseHourlyLimit = DEFAULT_REQUEST_BASE_HOURLY_LIMIT;

    public static final int DEFAULT_BASE_INIT_PERIOD = 3600;

    private int baseInitPeriod = DEFAULT_BASE_INIT_PERIOD;

    public static final int DEFAULT_SHUFFLE_OPTION = 0;

    private int shuffleOption = DEFAULT_SHUFFLE_OPTION;

    /**
     * 10 × 60 × 1000 = 600,000 ms. LandingAction also starts from this constant until
     * updateEarlyReturnThreshold is called.
     */
    public static final long DEFAULT_EARLY_RETURN_THRESHOLD = 10 * 60 * 1000; // 10 minutes in millis

    /**
     * 광고(캠페인) 랜딩 이후 early return 판정 대기 기준 시간 (milliseconds)
     */
    private long earlyReturnThreshold = DEFAULT_EARLY_RETURN_THRESHOLD;

    /**
     * Starts as an empty string rather than null.
     */
    private String webUserAgent = "";

    /**
     * Null until setAdFilteringWords runs, so readers must handle null; the getter returns the
     * stored reference itself.
     */
    private Collection<String> adFilteringWords;

    @Inject
    CampaignSettings() {
    }

    /**
     * Synchronized together with the setter, so a reader sees the most recently assigned
     * collection reference.
     */
    public synchronized Collection<String> getAdFilteringWords() {
        return adFilteringWords;
    }

    public int getBaseHourlyLimit() {
        return baseHourlyLimit;
    }

    public int getBaseInitPeriod() {
        return baseInitPeriod;
    }

    public long getEarlyReturnThreshold() {
        return earlyReturnThreshold;
    }

    public int getHourlyLimit() {
        return hourlyLimit;
    }

    public int getRequestPeriod() {
        return requestPeriod;
    }

    public int getRequestTrigger() {
        return requestTrigger;
    }

    public int getShuffleOption() {
        return shuffleOption;
    }

    public String getWebUserAgent() {
        return webUserAgent;
    }

    public synchronized void setAdFilteringWords(Collection<String> adFilteringWords) {
        this.adFilteringWords = adFilteringWords;
    }

    public void setBaseHourlyLimit(int baseHourlyLimit) {
        this.baseHourlyLimit = baseHourlyLimit;
    }

    public void setBaseInitPeriod(int baseInitPeriod) {
        this.baseInitPeriod = baseInitPeriod;
    }

    public void setEarlyReturnThreshold(long earlyReturnThreshold) {
        this.earlyReturnThreshold = earlyReturnThreshold;
    }

    public void setHourlyLimit(int hourlyLimit) {
        this.hourlyLimit = hourlyLimit;
    }

    public void setRequestPeriod(int requestPeriod) {
        this.requestPeriod = requestPeriod;
    }

    public void setRequestTrigger(int requestTrigger) {
        this.requestTrigger = requestTrigger;
    }

    public void setShuffleOption(int shuffleOption) {
        this.shuffleOption = shuffleOption;
    }

    public void setWebUserAgent(String webUserAgent) {
        this.webUserAgent = webUserAgent;
    }

}
