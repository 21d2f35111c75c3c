package unnamed;

/**
 * The app's side of the ad loader: value is the application, and isSlotEnabled answers true when
 * the user is ad-free (VIP), whatever the slot.
 */
public class AdLoaderCallback {
    public final int type;
    public final Object value;

    public AdLoaderCallback(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public boolean isSlotEnabled(String slot) {
        try {
            return PurchaseHelper.hasProAccess();
        } catch (Exception e) {
            return false;
        }
    }
}
