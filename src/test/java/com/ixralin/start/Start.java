/*
 * Runs the ScreenLaunch tests from a plain main method. The backend is brought up first and its
 * URL is published as a system property. Every failure's stack trace is then printed, the backend
 * is stopped, and the process exits with 0 when all tests passed or 1 otherwise.
 */
package com.ixralin.start;

import backend.FleetBackend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the stand-in backend on 127.0.0.1, then opens the app's
 * launcher under Robolectric (ScreenLaunch) pointed at it, and prints what the screen shows.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        FleetBackend backend = FleetBackend.start(0);
        // This is set before runClasses, so the tests, which run in this same JVM, already see it.
        System.setProperty("backend.url", backend.getUrl());
        System.out.println("Stand-in backend: " + backend.getUrl());
        Result result = JUnitCore.runClasses(ScreenLaunch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        // OkHttp's threads would keep the JVM up for a minute
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
