package de.dorrito.mall.listeners;

/**
 * The user wants more recommendations.
 */
public interface RecommendationListener {
    void onMoreRecommendations();
}
