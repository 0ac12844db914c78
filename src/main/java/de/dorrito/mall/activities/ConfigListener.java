package de.dorrito.mall.activities;

import de.dorrito.mall.models.CenterConfig;

/**
 * Loads a center's config and receives it.
 */
public interface ConfigListener {
    void onCenterConfigReceived(CenterConfig centerConfig);

    void loadCenterConfig(int centerId);
}
