/*
 * Observer base for uploads. It keeps the subscription, passes the result to onResult and errors
 * to onFailure, and turns byte counts into a whole percentage for onProgress. Completion triggers
 * no callback, so subclasses learn of success only through onResult.
 */
package com.tencent.aisee.proguard;

public abstract class UploadProgressObserver<T> implements io.reactivex.Observer<T> {

    /**
     * Kept so the upload can be cancelled later.
     */
    public io.reactivex.disposables.Disposable disposable;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T result) {
        onResult(result);
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onProgress(int percent);

    public abstract void onResult(T result);

    public abstract void onFailure(Throwable throwable);

    /**
     * Uses integer math, so 512 of 2048 bytes gives 25. A max of 0 throws ArithmeticException from
     * the long division.
     */
    public void updateProgress(long progress, long max) {
        onProgress((int) (progress * 100 / max));
    }

}
