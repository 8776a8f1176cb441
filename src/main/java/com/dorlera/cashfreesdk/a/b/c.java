/*
 * Writes each event's enum name to the debug log, tagged PaymentEventLog.
 */
package com.dorlera.cashfreesdk.a.b;

import com.dorlera.cashfreesdk.d.a.a_2;

/**
 * The payment event log.
 */
public class c {

    public void a(a_2 event) {
        com.dorlera.cashfreesdk.d.c.a("PaymentEventLog", event.name());
    }
}
