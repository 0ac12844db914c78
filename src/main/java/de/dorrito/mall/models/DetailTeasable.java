package de.dorrito.mall.models;

/**
 * A teaser that carries a description for its detail view.
 */
public interface DetailTeasable extends Teasable {
    String getDescription();
}
