package unnamed;

/**
 * Forwards dialog close and skip events to the owning view.
 */
public final class DialogCallbackAdapter implements DialogCloseListener, DialogSkipListener {
    public final AdViewBase owner;

    public DialogCallbackAdapter(AdViewBase owner) {
        this.owner = owner;
    }

    /**
     * Close maps to the owner's onShow; skip maps to onReset.
     */
    @Override
    public void onClose() {
        owner.onShow();
    }

    @Override
    public void onSkip() {
        owner.onReset();
    }
}
