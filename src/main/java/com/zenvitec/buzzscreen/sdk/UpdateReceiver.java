/*
 * Adds no behaviour of its own and inherits everything from RestartReceiver.
 */
package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.locker.RestartReceiver;

public class UpdateReceiver extends RestartReceiver {
}
