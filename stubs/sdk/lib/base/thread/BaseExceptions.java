// Stand-in for the base library's exception set: the one exception the access client names.
package sdk.lib.base.thread;

public class BaseExceptions {
    /** The access service could not be started. */
    public static class ServiceStartException extends Exception {
        public ServiceStartException(String message) {
            super(message);
        }
    }
}
