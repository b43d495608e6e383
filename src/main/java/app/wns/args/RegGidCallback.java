/*
 * Adds no members; subclasses provide onRequest and onError.
 */
package app.wns.args;

public abstract class RegGidCallback extends RemoteCallback {
}
