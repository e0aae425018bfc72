/*
 * Sends a trace string to the trace-reporting URL as a form-encoded POST whose parameter q holds
 * the string. The request's response body is never parsed into a result.
 */
package com.zenlero.sdk.core;

import android.content.Context;

@SuppressWarnings({"rawtypes"})
class Api {
    static class RequestTraceReposting extends Network.MQRequest<String> {
        public RequestTraceReposting(Context context, String traceDate) {
            super(context, zenlero_constant.TRACE_REPOTING_URL);
            // The caller's trace text becomes the single form field q.
            addParam("q", traceDate);
        }

        @Override
        protected String parseNetworkResponse(Network.MQResult result) {
            // Returning null means the request yields no parsed value, whatever the server sends
            // back.
            return null;
        }

        public static void execute(Context context, String traceData) {
            new RequestTraceReposting(context, traceData).execute(null);
        }

        @Override
        protected void bindNetworkRequestParams() {
            super.bindNetworkRequestParams();
        }

        @Override
        public String getContentType() {
            return "application/x-www-form-urlencoded";
        }

        @Override
        public Network.HttpMethod getMethod() {
            return Network.HttpMethod.POST;
        }
    }
}
