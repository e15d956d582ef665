/*
 * Checks the launch path. Welcome waits, then opens Registration on a fresh install and the home
 * screen on each later launch. The home screen's two buttons start Notice and Withdraw.
 */
package com.calrenor.bekar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a new Welcome and lets Screens.next run out its 3000 ms wait, then returns the class
     * of the screen Welcome started.
     */
    private Class<?> launch() throws Exception {
        return Screens.next(Robolectric.buildActivity(Welcome.class).setup().get()).getClass();
    }

    @Test
    public void firstLaunchRecordsInstallAndOpensRegistrationLaterLaunchesOpenHome()
            throws Exception {
        assertEquals(Registration.class, launch());
        // A second insert of row 1 is expected to return false, because the first launch already
        // wrote the install row.
        assertFalse(new DB_Installing(app).insertData(1, "alreadyInstall"));
        Cursor balance = new DB_Balance(app).showBalance();
        // The first launch is expected to have made exactly one balance row, holding "0".
        assertEquals(1, balance.getCount());
        balance.moveToFirst();
        assertEquals("0", balance.getString(0));
        balance.close();

        assertEquals(MainActivity.class, launch());
        assertEquals(MainActivity.class, launch());
    }

    @Test
    public void homeScreenOpensNoticeAndWithdraw() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.notice).performClick();
        assertEquals(Notice.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes each intent off the queue, so this check sees the Withdraw
        // intent and not the Notice one again.
        home.findViewById(R.id.withdraw).performClick();
        assertEquals(Withdraw.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
