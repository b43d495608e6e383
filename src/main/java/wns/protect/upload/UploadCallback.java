/*
 * Receives whether an asynchronous log or file upload succeeded.
 */
package wns.protect.upload;

public interface UploadCallback {
    public void onResult(boolean isSucess);
}
