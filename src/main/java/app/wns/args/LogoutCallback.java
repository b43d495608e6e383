/*
 * Adds no members; subclasses implement onRequest and onError.
 */
package app.wns.args;

public abstract class LogoutCallback extends RemoteCallback {
}
