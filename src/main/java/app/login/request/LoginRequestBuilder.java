package app.login.request;

import app.core.ComponentLocator;

/**
 * Gathers everything needed for one request: the uid, the success, error and data callbacks, and
 * the payload. send then hands the whole builder to the WnsManager obtained from ComponentLocator.
 * The setters therefore have to be called before send. Every method returns this so calls can be
 * chained.
 */
public class LoginRequestBuilder {

    public byte[] data;

    public String uid;

    public SuccessCallback successCallback;

    public ErrorCallback errorCallback;

    public DataCallback infoProvider;

    /**
     * Both counters start at zero, and this builder has no setter for either of them.
     */
    public int retryCount = 0;

    public int flags = 0;

    public LoginRequestBuilder setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public LoginRequestBuilder setInfoProvider(DataCallback provider) {
        this.infoProvider = provider;
        return this;
    }

    public LoginRequestBuilder setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    /**
     * Stores the payload and dispatches the builder in the same call.
     */
    public LoginRequestBuilder send(byte[] data) {
        this.data = data;
        ComponentLocator.get(WnsManager.class).send(this);
        return this;
    }

    public LoginRequestBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
