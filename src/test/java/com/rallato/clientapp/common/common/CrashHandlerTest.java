/*
 * Sets a recording default handler, lets the crash handler install itself over it, and then
 * crashes a worker thread. It checks that the same crash reached the recording handler. The
 * finally block puts back whatever default handler was there before, so later tests in the same
 * JVM keep it.
 */
package com.rallato.clientapp.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The crash handler takes a thread's uncaught crash, logs it and hands it on to the handler that was there before it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    @Test
    public void handsCrashOnToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // This handler must be in place before init, because it is the one the crash handler
        // should hand on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

            RuntimeException crash = new RuntimeException("crash in a worker");
            Thread worker = new Thread(() -> {
                throw crash;
            });
            worker.start();
            // join returns only after the worker has died, and the uncaught-exception handling
            // runs on that thread before it dies, so the list is complete here.
            worker.join();
            // One entry, equal by identity to the thrown exception: it was handed on once and
            // unchanged.
            assertEquals(List.of(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
