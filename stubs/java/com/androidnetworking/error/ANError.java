// Stand-in for the unserved com.androidnetworking library (Fast Android Networking),
// written from the app's calls: the failure handed to JSONObjectRequestListener.onError(..).
// It carries the HTTP code (0 when no answer came), the answer's body (null when none) and a message.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(String message, int errorCode, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
