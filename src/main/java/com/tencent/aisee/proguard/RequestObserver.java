/*
 * Observer base for plain requests. It hands the subscription to onStart, calls onFinish when the
 * stream ends by either completion or error, and splits errors into network and HTTP failures
 * versus everything else. Subclasses receive results by overriding onNext.
 */
package com.tencent.aisee.proguard;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public abstract class RequestObserver<R> implements io.reactivex.Observer<R> {

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // The disposable is passed on so a subclass can cancel the request.
        onStart(disposable);
    }

    @Override
    public void onNext(R result) {
    }

    @Override
    public void onError(Throwable e) {
        onFinish();
        // HTTP status errors, refused connections and timeouts count as known errors. onFinish has
        // already run by this point, so it runs before either handler.
        if (e instanceof retrofit2.HttpException || e instanceof ConnectException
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

    public abstract void onStart(io.reactivex.disposables.Disposable disposable);

    public abstract void onFinish();

    /**
     * Known and unknown errors are both only printed for now, so the split exists solely as a
     * place to handle each kind.
     */
    private void handleKnownError(Throwable e) {
        e.printStackTrace();
    }

    private void handleUnknownError(Throwable e) {
        e.printStackTrace();
    }
}
