package com.zenvitec.locker;

/**
 * Whether a video creative may start by itself now.
 */
public enum AutoplayState {
    AutoPlay,
    AutoPlayOnWIFI,
    NotAllowed,
    Unknown
}
