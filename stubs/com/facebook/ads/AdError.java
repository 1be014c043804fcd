// Stand-in for the native ad service's error: there is no ad server here. See README.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Carries no error code, unlike the real class.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
