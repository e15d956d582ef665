/*
 * Checks Registration, which Welcome opens on a fresh install. A name and an 11-digit phone, with
 * the "Check_Registration" value present, push one "New_User" entry and lead back to Welcome,
 * which then opens the home screen. A 10-digit phone, an empty field or a missing connection value
 * push nothing and show a toast.
 */
package com.calrenor.bekar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Registration registration;

    @Before
    public void openRegistration() throws Exception {
        // Each test starts from an empty tree and a known device ID, which the pushed entry begins
        // with.
        Stored.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "4f1c2d3e4a5b6c7d");
        registration = (Registration) Screens.next(Robolectric.buildActivity(Welcome.class).setup().get());
    }

    private void submit(String name, String phone) {
        ((EditText) registration.findViewById(R.id.name)).setText(name);
        ((EditText) registration.findViewById(R.id.phone)).setText(phone);
        registration.findViewById(R.id.submit).performClick();
    }

    @Test
    public void pushesNewUserOnceAndOpensWelcome() throws Exception {
        // Registration reads this value before sending; without it, the refusal checked in the
        // other test is shown.
        Stored.set("Check_Registration", "Connected");
        submit("Rahim", "01712345678");
        // The expected entry is the device ID, phone and name, each followed by " / ", so it ends
        // with a trailing separator.
        assertEquals(Collections.singletonList("4f1c2d3e4a5b6c7d / 01712345678 / Rahim / "),
                Stored.children("New_User"));
        Activity welcome = Screens.next(registration);
        // The install was recorded when Welcome first led here, so this Welcome opens the home
        // screen.
        assertEquals(MainActivity.class, Screens.next(welcome).getClass());

        submit("Rahim", "01712345678");
        assertEquals(1, Stored.children("New_User").size());
        // Screens.next already took the Welcome intent off the queue, so null means the repeated
        // submit started nothing.
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void refusesWrongPhoneEmptyFieldsAndNoConnection() {
        // No "Check_Registration" value is set yet, so this submit meets the connection refusal.
        submit("Rahim", "01712345678");
        assertEquals("নেট কানেকশন দিন...!", ShadowToast.getTextOfLatestToast());

        Stored.set("Check_Registration", "Connected");
        submit("Rahim", "0171234567");
        // A 10-digit phone is refused and the phone field is emptied.
        assertEquals("", ((EditText) registration.findViewById(R.id.phone)).getText().toString());
        assertEquals("সঠিক নাম্বার দিন !", ShadowToast.getTextOfLatestToast());
        submit("", "01712345678");
        assertEquals("সব তথ্য দিন.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), Stored.children("New_User"));
    }
}
