package app.logging.api;

import app.log.api.LogSink;

/**
* <h2>SourceProvider</h2>
* <p>
*     Gives access to a {@link LogSink} through {@link #getSource()}.
* </p>
*/
public interface SourceProvider
{
    /**
     * Implementations decide whether the returned source is shared or built per call.
     */
    LogSink getSource();
}
