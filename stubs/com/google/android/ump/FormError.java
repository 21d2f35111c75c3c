// Stand-in for the UMP form error; the app only tells an error from none.
package com.google.android.ump;

public final class FormError {
    public FormError(int errorCode, String message) {
    }
}
