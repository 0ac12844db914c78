package de.dorrito.mall.listeners;

/**
 * A shop was tapped.
 */
public interface ShopListener {
    void onShopClicked(int shopId, String shopName);
}
