/*
 * Keeps a static AtomicInteger, so increment and decrement can be called from any thread without
 * locking and every caller shares the same count.
 */
package com.ixralin.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide count of network flows in progress, for UI tests that wait until the app is idle:
 * each flow calls increment() when it starts and decrement() once when it ends, and the app counts
 * as idle while the count is zero.
 */
public class IxralinCountingIdlingResource {

    private static final AtomicInteger sCounter = new AtomicInteger(0);

    public static void increment() {
        sCounter.incrementAndGet();
    }

    /**
     * A decrement without a matching increment is a bug in the caller's flow, so it fails instead
     * of letting the count go below zero.
     */
    public static void decrement() {
        int counter = sCounter.decrementAndGet();
        if (counter < 0) {
            // The decrement is undone before throwing, so the count stays at zero and later
            // increment/decrement pairs still balance.
            sCounter.incrementAndGet();
            throw new IllegalStateException("IxralinCountingIdlingResource decremented below zero");
        }
    }
}
