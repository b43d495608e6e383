/*
 * Adds no members; subclasses implement RemoteCallback's request and error hooks.
 */
package app.wns.args;

public abstract class AuthCallback extends RemoteCallback {
}
