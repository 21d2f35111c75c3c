package unnamed;

/**
 * A tap on a list row: its position and its item.
 */
public interface ItemClickListener {
    void onItemClick(int position, Object item);
}
