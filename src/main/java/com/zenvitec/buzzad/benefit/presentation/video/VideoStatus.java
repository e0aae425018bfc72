/*
 * Holds two playback flags in an Observable: muted starts true and finished starts false. The
 * setters only assign the fields and do not notify observers.
 */
package com.zenvitec.buzzad.benefit.presentation.video;

import java.util.Observable;

public class VideoStatus extends Observable {

    private boolean muted;
    private boolean finished;

    public VideoStatus() {
        muted = true;
        finished = false;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

}
