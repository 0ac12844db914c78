package de.dorrito.mall.greendao;

/**
 * A center as it is stored in the local database.
 */
public interface PersistedCenter {
    int getId();

    String getTitle();

    String getCity();

    String getCountry();

    Double getLatitude();

    Double getLongitude();

    String getConfigUrl();

    ImageBucketEntity getImageBucket();

    String getCenterEmail();

    String getShortName();
}
