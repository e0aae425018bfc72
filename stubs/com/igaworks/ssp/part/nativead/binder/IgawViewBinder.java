/*
 * Stand-in for the IGAWorks SSP SDK (com.igaworks.ssp), which no registry serves: every banner
 * and native ad load is answered "no ad".
 */
package com.igaworks.ssp.part.nativead.binder;

public class IgawViewBinder {
    private IgawViewBinder() {
    }

    public static class Builder {
        public Builder(int nativeAdViewId) {
        }

        public Builder titleViewId(int id) {
            return this;
        }

        public Builder iconImageViewId(int id) {
            return this;
        }

        public Builder mainImageViewId(int id) {
            return this;
        }

        public Builder descViewId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public IgawViewBinder build() {
            return new IgawViewBinder();
        }
    }
}
