package de.dorrito.mall.models;

/**
 * An item shown as a teaser: it can be opened, liked and bookmarked.
 */
public interface Teasable {
    int getId();

    String getTitle();

    int getTeaserType();

    boolean isLikable();

    boolean isBookmarkable();

    void setBookmarked(boolean bookmarked);

    boolean isBookmarked();

    String getImageUrl();

    boolean isSameType(Teasable teasable);
}
