package co.rx71.health.gps;

/**
 * The type of ProfileActivity's location field; no member of it is used.
 */
public class GpsTracker {
}
