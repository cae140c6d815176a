// Stand-in for RxEasyHttp's com.zhouyou.http.exception.ApiException: a failed request (HTTP status or I/O error).
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    /** Code for an answer that could not be read. */
    public static final int PARSE_ERROR = 1001;

    /** Code for a request that got no answer (I/O error, bad URL). */
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    /** The HTTP status, NETWORK_ERROR or PARSE_ERROR. */
    public int getCode() {
        return code;
    }
}
