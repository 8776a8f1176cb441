package com.dorlera.cashfreesdk.a.c.a;

/**
 * Receives the action template that {@link g} fetched.
 */
public interface b {
    /**
     * Called on the main thread with the whole body, which may be empty.
     */
    void a(String template);
}
