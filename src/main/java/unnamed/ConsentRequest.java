package unnamed;

/**
 * One showing of the consent form; userTriggered when the user asked for it from Settings.
 */
public final class ConsentRequest {
    public final boolean userTriggered;

    public ConsentRequest(boolean userTriggered) {
        this.userTriggered = userTriggered;
    }
}
