package com.dorlera.cashfreesdk.b.a;

/**
 * Told by the checkout page's web client when the page moves on, so that action UI is hidden.
 */
public interface b {
    /**
     * May come when no action UI is shown; implementations must allow that.
     */
    void hideActionUI();
}
