package de.dorrito.mall.models;

import java.io.Serializable;

/**
 * Image URLs of a center's logo or splash per screen density, as the center config gives them.
 */
public class AndroidImageBucket implements Serializable {
}
