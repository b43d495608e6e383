/*
 * Adds no members; subclasses supply both RemoteCallback hooks.
 */
package app.wns.args;

public abstract class LoginCallback extends RemoteCallback {
}
