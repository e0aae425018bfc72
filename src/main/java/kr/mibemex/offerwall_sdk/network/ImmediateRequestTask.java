package kr.mibemex.offerwall_sdk.network;

/**
 * A successful answer, handed to the listener on the main thread.
 */
final class ImmediateRequestTask implements Runnable {
    private final IveApiClient client;
    private final ApiBaseClient.ApiResponseListener listener;
    private final ApiRequest2 request;
    private final ApiResponse2 response;

    ImmediateRequestTask(IveApiClient client, ApiBaseClient.ApiResponseListener listener, ApiRequest2 request, ApiResponse2 response) {
        this.client = client;
        this.listener = listener;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onIveApiSuccess(request, response);
        }
    }
}
