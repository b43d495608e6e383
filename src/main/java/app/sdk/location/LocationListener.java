package app.sdk.location;

public interface LocationListener {
    void onSuccess(LocationInfo info);

    /** No fix in time; info is null. */
    void onFailure(LocationInfo info);
}
