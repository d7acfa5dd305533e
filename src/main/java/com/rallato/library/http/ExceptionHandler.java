/*
 * Maps a failed request's exception to an ApiError with one of five codes and a fixed readable
 * message. handleException picks the code from the exception's type, testing the types in order.
 * handle logs that message and toasts it on the main thread.
 */
package com.rallato.library.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.rallato.library.LibraryApplication;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request's exception into a code and a message the user can read.
 */
public class ExceptionHandler {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int HTTP_ERROR = 1004;

    public static class ApiError extends Exception {
        private final int code;
        private String reponeMessage;

        public ApiError(Throwable cause, int code) {
            super(cause);
            this.code = code;
            // Defaults to the cause's own message or a fixed fallback; handleException overwrites
            // it in every branch, so the field is not final.
            this.reponeMessage = cause != null && cause.getMessage() != null ? cause.getMessage() : "未知错误";
        }

        public int getCode() {
            return code;
        }

        public String getReponeMessage() {
            return reponeMessage;
        }
    }

    public static ApiError handleException(Throwable e) {
        ApiError error;
        if (e instanceof HttpException) {
            error = new ApiError(e, HTTP_ERROR);
            // The message carries the HTTP status, so a 500 response shows "(500)".
            error.reponeMessage = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            error = new ApiError(e, TIMEOUT_ERROR);
            error.reponeMessage = "网络连接超时";
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            error = new ApiError(e, NETWORK_ERROR);
            error.reponeMessage = "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            error = new ApiError(e, PARSE_ERROR);
            error.reponeMessage = "数据解析错误";
        } else {
            error = new ApiError(e, UNKNOWN);
            error.reponeMessage = "未知错误";
        }
        return error;
    }

    /**
     * Shows the readable message of a failed request to the user.
     */
    public static void handle(Throwable e) {
        final String message = handleException(e).getReponeMessage();
        Log.w("ExceptionHandler", message, e);
        // Without the application context the message is only logged, not shown.
        if (LibraryApplication.app == null) {
            return;
        }
        // Posting to the main looper lets handle be called from a background thread, since a toast
        // is shown from a looper thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(LibraryApplication.app, message, Toast.LENGTH_SHORT).show());
    }
}
