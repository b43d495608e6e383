package app.logging.api;

import app.data.source.DataSource;

/**
* <h2>SourceProvider</h2>
* <p>
*     Gives access to a {@link DataSource} through {@link #getSource()}.
* </p>
*/
public interface SourceProvider
{
    /**
     * Implementations decide whether the returned source is shared or built per call.
     */
    DataSource getSource();
}
