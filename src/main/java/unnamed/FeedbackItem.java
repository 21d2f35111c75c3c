package unnamed;

/**
 * One reason of the cancel questionnaire, and whether the user has checked it.
 */
public final class FeedbackItem {
    public final String text;
    public boolean selected;

    public FeedbackItem(String text) {
        this.text = text;
    }
}
