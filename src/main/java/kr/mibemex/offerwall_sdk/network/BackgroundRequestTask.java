package kr.mibemex.offerwall_sdk.network;

/**
 * Sends one request off the main thread and dispatches the answer.
 */
final class BackgroundRequestTask implements Runnable {
    private final IveApiClient client;
    private final ApiRequest2 request;
    private final ApiBaseClient.ApiResponseListener listener;

    BackgroundRequestTask(IveApiClient client, ApiRequest2 request, ApiBaseClient.ApiResponseListener listener) {
        this.client = client;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.dispatch(listener, request, client.send(request));
    }
}
