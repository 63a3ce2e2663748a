/*
 * Simulates touch gestures by injecting MotionEvents through Instrumentation, each gesture on a
 * new thread of its own.
 */
package com.bridenex.hoursreading.folio.util;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

public class TouchUtils {

    /**
     * Sends a press, then moves along the y axis in three steps of direction times 30 pixels, then
     * a lift. A positive direction moves up the screen. Runs off the main thread because
     * sendPointerSync waits until the event is handled and may not be called from the main thread.
     * Example: y = 500 and direction 1 give moves to 470, 440 and 410, then a lift at 410.
     */
    public static void sendDrag(final float x, final float y, final int direction) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Instrumentation inst = new Instrumentation();
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, x, y, 0));
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_MOVE, x, y, 0));
                // Event times are stamped 20, 40 and 60 ms ahead of the clock with no sleep
                // between sends, so the gesture's pace exists only in the timestamps.
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis()+20,
                                MotionEvent.ACTION_MOVE, x, y-direction*30, 0));
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis()+40,
                                MotionEvent.ACTION_MOVE, x, y-direction*60, 0));
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis()+60,
                                MotionEvent.ACTION_MOVE, x, y-direction*90, 0));
                // The lift shares the last move's position and time offset, so it reports no
                // further movement.
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis()+60,
                                MotionEvent.ACTION_UP, x, y-direction*90, 0));

            }
        }).start();
    }

    /**
     * Injects a press at one point on a new thread, for the same reason as sendDrag.
     */
    public static void sendLongTouch(final float x, final float y) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Instrumentation inst = new Instrumentation();
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, x, y, 0));
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_MOVE, x, y, 0));
                // The lift is stamped 1000 ms after the clock but sent at once; the length of the
                // hold exists only in the event times.
                inst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis() + 1000,
                                MotionEvent.ACTION_UP, x, y, 0)
                );

            }
        }).start();
    }

}
