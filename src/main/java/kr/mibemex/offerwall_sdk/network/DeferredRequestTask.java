package kr.mibemex.offerwall_sdk.network;

/**
 * A failed answer, handed to the listener on the main thread.
 */
final class DeferredRequestTask implements Runnable {
    private final IveApiClient client;
    private final ApiBaseClient.ApiResponseListener listener;
    private final ApiRequest2 request;
    private final ApiResponse2 response;

    DeferredRequestTask(IveApiClient client, ApiBaseClient.ApiResponseListener listener, ApiRequest2 request, ApiResponse2 response) {
        this.client = client;
        this.listener = listener;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onIveApiFail(request, response);
        }
    }
}
