package de.dorrito.mall.activities;

import de.dorrito.mall.models.CenterFloor;

import java.util.List;

/**
 * What the user does with a center: select it, or open its floor maps.
 */
public interface CenterListener {
    void onCenterSelected(int centerId);

    void openCenterFloorMaps(int centerId, List<CenterFloor> centerFloors);

    void openFloorDetail(CenterFloor centerFloor);
}
