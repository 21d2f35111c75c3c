package unnamed;

/**
 * One cell of the photo grid: the photo and whether it is selected.
 */
public final class PhotoItem {
    public MediaItem media;
    public boolean selected;
}
