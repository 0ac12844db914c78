package de.dorrito.mall.models;

/**
 * Payload of a backend answer; the app reads nothing from it yet.
 */
public class SetCenterResponse {
}
