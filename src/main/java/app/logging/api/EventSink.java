package app.logging.api;

/**
 * A face verification's outcome: reset() on success, onFailure with a code and a message.
 */
public interface EventSink
{
    void reset();

    void onFailure(String code, String message);
}
