package com.tencent.aisee.proguard;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Results are ignored unless onNext is overridden. onFinish runs on both completion and error.
 */
public abstract class RequestObserver<R> implements e.b.g_2<R> {

    @Override
    public void onSubscribe(e.b.k.b_2 disposable) {
        onStart(disposable);
    }

    @Override
    public void onNext(R result) {
    }

    @Override
    public void onError(Throwable e) {
        // onFinish is called before error handling, so cleanup happens even if the handler throws.
        onFinish();
        if (e instanceof k.h_2 || e instanceof ConnectException
                || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            handleKnownError(e);
        } else {
            handleUnknownError(e);
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onStart(e.b.k.b_2 disposable);

    public abstract void onFinish();

    private void handleKnownError(Throwable e) {
        e.printStackTrace();
    }

    private void handleUnknownError(Throwable e) {
        e.printStackTrace();
    }
}
