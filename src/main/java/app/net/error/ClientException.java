/*
 * ApiException subtype that lets callers catch this case separately; it adds no state.
 */
package app.net.error;

public class ClientException extends ApiException {
    public ClientException(int rspCode, String rspMsg) {
        super(rspCode, rspMsg);
    }
}
