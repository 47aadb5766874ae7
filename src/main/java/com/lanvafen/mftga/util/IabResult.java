/*
 * Pairs a response code with a message. Success means code 0 exactly, so every other code,
 * including the helper's negative ones, is a failure. The constructor is package-private, so only
 * this package creates results.
 */
package com.lanvafen.mftga.util;

/**
 * Outcome of a billing operation: a response code (0 is success) and a message.
 */
public class IabResult {

    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
