/*
 * Adds no members; subclasses implement RemoteCallback's two hooks.
 */
package app.wns.args;

public abstract class OAuthCallback extends RemoteCallback {
}
