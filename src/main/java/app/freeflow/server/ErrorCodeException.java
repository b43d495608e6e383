/*
 * Checked exception that carries a numeric error code along with its message.
 */
package app.freeflow.server;

public class ErrorCodeException extends Exception {

	public int errorCode = 0;
	
	public ErrorCodeException(String message, int code) {
		super(message);
		this.errorCode = code;
	}

}
