/*
 * Callback that ignores both outcomes, for requests whose result and errors are both discarded.
 */
package com.zenvitec.buzzcore.data;

public class VoidRequestCallback implements RequestCallback<Void>{

    @Override
    public void onSuccess(Void response) {

    }

    @Override
    public void onFailure(Throwable throwable) {

    }

}
