package unnamed;

/**
 * What FiveStarView is given to follow its rating: a ViewInsetsListener whose host is the rating
 * dialog, where the view itself updates the emoji and the confirm button.
 */
public interface RatingListener {
}
