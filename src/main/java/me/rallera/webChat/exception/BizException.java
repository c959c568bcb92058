/*
 * Unchecked exception that keeps the interface error code alongside the message; the code is final
 * and read through getErrorCode.
 */
package me.rallera.webChat.exception;

/**
 * 微信接口返回非0 errcode 时抛出，携带该 errcode
 */
public class BizException extends RuntimeException {
    private final String errorCode;

    public BizException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
