package app.logging.api;

/**
 * Takes events as a source string paired with an event string.
 */
public interface EventSink
{
    void reset();

    void record(String source, String event);
}
