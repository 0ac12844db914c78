package de.dorrito.mall.repository;

import de.dorrito.mall.greendao.OfferItemEntity;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;

import java.util.List;

/**
 * Maps teasers to the rows that store them and back.
 */
public abstract class TeasableRepository {

    protected abstract List<? extends Teasable> toOffers(List<OfferItemEntity> offerItemEntities);

    /**
     * A bookmark row; the row id is given by the database.
     */
    protected OfferItemEntity toOfferEntity(Offer offer) {
        return new OfferItemEntity(null, offer.getId(), offer.getTitle(), offer.getTeaser(), offer.getDescription(),
                offer.getStateId(), offer.getShopId(), offer.getShop(), offer.getGenderId(), offer.getCampaignId(),
                offer.getOptionId(), offer.getUrl(), offer.getUrlTitle(), offer.getImageUrl(), offer.getStartDate(),
                offer.getEndDate(), offer.getLiveDate(), offer.getExpiryDate(), offer.getUpdateDate(),
                offer.getCreateDate(), offer.getCenterId(), offer.getLikes(), offer.getType(), offer.getAvailability(), 0);
    }
}
