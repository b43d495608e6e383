/*
 * Abstract sender contract: a subclass transmits a byte array with a code, two flags, an extra
 * object and a mode, and reports the outcome through SendCallback.
 */
package device.info;

public abstract class SendTask {
    public SendCallback callback;
    public Object payload;

    public interface SendCallback {
        void onResult(boolean success, Object result);
    }

    public abstract boolean send(byte[] data, int code, boolean firstOption, boolean secondOption, Object extra, SendCallback sendCallback, int mode);
}
