package de.dorrito.mall.helpers.teasers;

import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.OfferDetail;
import de.dorrito.mall.models.OfferDetailPage;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.repository.BookmarkRepository;

import java.util.List;

import retrofit2.Response;
import rx.functions.Func2;

/**
 * Marks the offer of a loaded detail page as bookmarked when the user's bookmarks hold it.
 */
public class TeasableBookmarkMapper implements Func2<Response<MetaDataWrapper<OfferDetailPage>>, List<Teasable>, Response<MetaDataWrapper<OfferDetailPage>>> {
    /**
     * The bookmarks come with each call; the repository they are read from is not asked again.
     */
    public TeasableBookmarkMapper(BookmarkRepository bookmarkRepository) {
    }

    @Override
    public Response<MetaDataWrapper<OfferDetailPage>> call(Response<MetaDataWrapper<OfferDetailPage>> response, List<Teasable> bookmarks) {
        if (response.body() != null && response.body().getData() != null) {
            final OfferDetail offerDetail = response.body().getData().getOfferDetail();
            for (Teasable bookmark : bookmarks) {
                if (bookmark.getId() == offerDetail.getId() && bookmark.isSameType(offerDetail)) {
                    offerDetail.setBookmarked(true);
                }
            }
        }
        return response;
    }
}
