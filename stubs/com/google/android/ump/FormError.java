// Stand-in for Google's User Messaging Platform SDK (consent), which can't be had here.
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
