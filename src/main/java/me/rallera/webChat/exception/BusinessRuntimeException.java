/*
 * Unchecked wrapper that carries a cause, with an optional message; it adds no fields.
 */
package me.rallera.webChat.exception;

public class BusinessRuntimeException extends RuntimeException {
    public BusinessRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusinessRuntimeException(Throwable cause) {
        super(cause);
    }
}
