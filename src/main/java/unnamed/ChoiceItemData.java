package unnamed;

/**
 * One picture in a ChoiceItemAdapter grid: its id (the value the screen stores), the picture, and
 * whether it is a VIP item.
 */
public final class ChoiceItemData {
    public final int id;
    public final int imageRes;
    public final boolean vip;
    public boolean selected;

    public ChoiceItemData(int id, int imageRes, boolean vip) {
        this.id = id;
        this.imageRes = imageRes;
        this.vip = vip;
    }
}
