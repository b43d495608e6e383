/*
 * Unchecked exception that carries any throwable as its cause, so it can propagate without being
 * declared.
 */
package app.error;

/**
 * 包装了的异常
 */
public class WrappedException extends RuntimeException {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
