/*
 * Tracks how long and how often each page of a rolling session is shown. create() must run before
 * updatePage or updateCount, because both dereference the session. Exposure time is measured from
 * the last resume() or updatePage() to the next pause() or updatePage(), and each such interval
 * adds one to the page's count.
 */
package com.zenvitec.buzzscreen.sdk.model.session;

import com.zenvitec.lib.BuzzLog;

public class RollingSessionManager {
    private final String unitId;
    private final int deviceId;

    private RollingSession currentSession;
    private RollingSession.Page currentPage;
    /**
     * Start of the current exposure interval, in epoch millis.
     */
    private long resumeTimeMillis;

    public RollingSessionManager(String unitId, int deviceId) {
        this.unitId = unitId;
        this.deviceId = deviceId;
    }

    private void recordExposure(RollingSession.Page page) {
        if (page == null) {
            return;
        }

        long currentSystemTime = System.currentTimeMillis();
        // For example, resuming at 1000 and pausing at 4000 adds 3000 ms and one to the count.
        long exposureTime = currentSystemTime - resumeTimeMillis;

        long oldExposureTime = page.getExposureTime();
        long newExposureTime = oldExposureTime + exposureTime;
        page.setExposureTime(newExposureTime);

        long oldExposureCount = page.getExposureCount();
        page.setExposureCount(oldExposureCount + 1);

        BuzzLog.d("RollingSessionManager", "recordCampaignExposureTime " + page.getPosition());
    }

    public void create() {
        BuzzLog.d("RollingSessionManager", "create() called");
        String sessionId = makeSessionId();
        currentSession = new RollingSession(unitId, deviceId, sessionId);
        // Cleared so the first updatePage of the new session records nothing for a page of the old
        // one.
        currentPage = null;
    }

    public RollingSession.Page getCurrentPage() {
        return currentPage;
    }

    public RollingSession getCurrentSession() {
        return currentSession;
    }

    public String makeSessionId() {
        long millis = System.currentTimeMillis();
        // Device id 7 at millis 123456 gives "7_123456".
        return deviceId + "_" + millis;
    }

    public void pause() {
        BuzzLog.d("RollingSessionManager", "pause");
        // Does not reset the interval start; resume() does that.
        recordExposure(currentPage);
    }

    public void resume() {
        BuzzLog.d("RollingSessionManager", "resume");
        markResumeTime();
    }

    public void updateCount(int contentCount, int adCount) {
        BuzzLog.d("RollingSessionManager", "updateCount() called with: contentCount = [" + contentCount + "], adCount = [" + adCount + "]");
        currentSession.updateCount(contentCount, adCount);
    }

    public void updatePage(int position, long campaignId) {
        BuzzLog.d("RollingSessionManager", "updatePage() called with: position = [" + position + "], campaignId = [" + campaignId + "]");
        // Close out the outgoing page before switching. The new page's timing starts from this
        // call.
        recordExposure(currentPage);
        markResumeTime();
        // findPage returns the stored Page when this position and campaign were seen before, so
        // its totals keep growing.
        currentPage = currentSession.findPage(position, campaignId);
        currentSession.setCurrentCampaignId(campaignId);
        currentSession.setCurrentPosition(position);
    }

    private void markResumeTime() {
        resumeTimeMillis = System.currentTimeMillis();
    }
}
