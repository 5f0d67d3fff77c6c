// Stand-in for Fast Android Networking's error: wraps what made the request fail.
package com.androidnetworking.error;

public class ANError extends Exception {
    /**
     * Keeps only the cause; the library's ANError also gives status code and body.
     */
    public ANError(Throwable cause) {
        super(cause);
    }
}
