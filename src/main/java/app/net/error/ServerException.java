/*
 * ApiException subtype that lets callers catch this case separately; it adds no state.
 */
package app.net.error;

public class ServerException extends ApiException {
    public ServerException(int rspCode, String rspMsg) {
        super(rspCode, rspMsg);
    }
}
