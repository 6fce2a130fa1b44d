/*
 * Checked exception that carries a retry flag and a numeric error code alongside the message and
 * cause. The shorter constructors chain into the four-argument one and fill in false for retryable
 * and 0 for errorCode when these are not given. The no-argument form leaves both at the same field
 * defaults.
 */
package com.startapp.android.publish.common;

public class ErrorCodeException extends Exception {
    private boolean retryable = false;
    private int errorCode = 0;

    public ErrorCodeException() {
    }

    public ErrorCodeException(String message, Throwable throwable, boolean retryable, int errorCode) {
        super(message, throwable);
        this.retryable = retryable;
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Throwable throwable, int errorCode) {
        this(message, throwable, false, errorCode);
    }

    public ErrorCodeException(String message, Throwable throwable) {
        this(message, throwable, false);
    }

    public ErrorCodeException(String message, Throwable throwable, boolean retryable) {
        this(message, throwable, retryable, 0);
    }

    public boolean isRetryable() {
        return this.retryable;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
