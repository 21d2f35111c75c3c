package unnamed;

/**
 * Marks the receiver of ProgressTouchView's drags (the mirror screen's brightness and zoom).
 */
public interface ProgressTouchListener {
}
