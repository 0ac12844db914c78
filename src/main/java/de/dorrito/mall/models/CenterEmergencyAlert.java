package de.dorrito.mall.models;

import java.io.Serializable;

/**
 * The emergency alert block of a center config.
 */
public class CenterEmergencyAlert implements Serializable {
}
