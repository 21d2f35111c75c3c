package unnamed;

import com.calnerix.beautymirror.view.FiveStarView;

/**
 * Timed steps of FiveStarView, by kind: 0 to 3 light stars 2 to 5 of a first five-star tap, the
 * last step ending the staged fill; 4 shows the rating hint again.
 */
public final class StarRunnable implements Runnable {
    public final FiveStarView view;
    public final int kind;

    public StarRunnable(FiveStarView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                view.star2.setSelected(true);
                return;
            case 1:
                view.star3.setSelected(true);
                return;
            case 2:
                view.star4.setSelected(true);
                return;
            case 3:
                view.star5.setSelected(true);
                view.fullRatingLocked = false;
                return;
            default:
                view.showInfoHint();
        }
    }
}
