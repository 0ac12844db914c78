/*
 * An immutable record of one bookmark change: the teaser affected, and whether it became a
 * bookmark (true) or stopped being one (false).
 */
package de.dorrito.mall.models;

/**
 * A bookmark that was added or removed.
 */
public class BookmarkChange {
    private final Teasable mBookmark;
    private final boolean mIsBookmark;

    public BookmarkChange(Teasable bookmark, boolean isBookmark) {
        mBookmark = bookmark;
        mIsBookmark = isBookmark;
    }

    public Teasable getBookmark() {
        return mBookmark;
    }

    public boolean isBookmark() {
        return mIsBookmark;
    }
}
