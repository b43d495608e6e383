/*
 * Marker type for the callbacks that an ActivityResultHandler accepts; it declares no methods.
 */
package app.activity.callback;

public interface ActivityCallback {
}
