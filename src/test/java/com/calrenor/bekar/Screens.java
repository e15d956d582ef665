package com.calrenor.bekar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Opens screens in Robolectric as the phone would start them. */
final class Screens {

    /**
     * Builds the class named in the intent's component, so only explicit intents work; the intent
     * is passed on so its extras reach the screen.
     */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the screen's delayed steps run (Welcome waits 3000 ms), then opens what it started. */
    static Activity next(Activity activity) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // getNextStartedActivity takes the intent off the queue; if nothing was started it gives
        // null and open throws.
        return open(shadowOf(activity).getNextStartedActivity());
    }
}
