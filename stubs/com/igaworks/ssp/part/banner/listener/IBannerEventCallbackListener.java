/*
 * Stand-in for the IGAWorks SSP SDK (com.igaworks.ssp), which no registry serves: every banner
 * and native ad load is answered "no ad".
 */
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode errorCode);

    void OnBannerAdClicked();
}
