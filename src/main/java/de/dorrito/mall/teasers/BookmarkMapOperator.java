/*
 * Rx map step that sets each teaser's bookmarked flag from the bookmark repository. It changes the
 * given items in place and returns the same list instance.
 */
package de.dorrito.mall.teasers;

import android.content.Context;

import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.repository.BookmarkRepository;

import java.util.List;

import rx.functions.Func1;

/**
 * Marks each teaser as the bookmark store holds it.
 */
public class BookmarkMapOperator implements Func1<List<Teasable>, List<Teasable>> {
    private final BookmarkRepository bookmarkRepository;

    public BookmarkMapOperator(Context context, BookmarkRepository bookmarkRepository) {
        this.bookmarkRepository = bookmarkRepository;
    }

    @Override
    public List<Teasable> call(List<Teasable> teasables) {
        // An empty list passes through unchanged, and the repository is asked once per teaser.
        for (Teasable teasable : teasables) {
            teasable.setBookmarked(bookmarkRepository.isBookmarked(teasable));
        }
        return teasables;
    }
}
