/*
 * Maps an interstitial Type to a handler for the given unit ID. BottomSheet yields a bottom-sheet
 * handler, while Dialog or any other value yields a dialog handler.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial;

import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialogHandler;
import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheetHandler;

public class InterstitialAdHandlerFactory {
    public InterstitialAdHandler create(String unitId, InterstitialAdHandler.Type type) {
        // A null type throws NullPointerException here, because a switch on an enum reads its
        // ordinal.
        switch (type) {
            case BottomSheet:
                return new InterstitialAdBottomSheetHandler(unitId);
            case Dialog:
            default:
                return new InterstitialAdDialogHandler(unitId);
        }
    }
}
