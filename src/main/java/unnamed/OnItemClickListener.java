package unnamed;

/**
 * Receives a tap on a list row: its position and its item.
 */
public interface OnItemClickListener {
    void onItemClick(int position, Object item);
}
