package de.dorrito.mall.models;

import java.io.Serializable;

/**
 * The push settings block of a center config.
 */
public class PushSettings implements Serializable {
}
