package com.dorlera.cashfreesdk.a.c.a;

/**
 * Told why {@link g} could not fetch the action template.
 */
public interface a {
    /**
     * Gets e.toString() on a network failure, or "HTTP " and the status code.
     */
    void a(String error);
}
