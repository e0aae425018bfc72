/*
 * Empty class whose type alone marks the event; it carries no data.
 */
package com.zenvitec.locker;

public class LockscreenFinishEvent {
}
