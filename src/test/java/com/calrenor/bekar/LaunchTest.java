package com.calrenor.bekar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private String launch() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchRecordsInstallAndOpensRegistrationLaterLaunchesOpenHome() {
        assertEquals(Registration.class.getName(), launch());
        assertFalse(new DB_Installing(app).insertData(1, "alreadyInstall"));
        Cursor balance = new DB_Balance(app).showBalance();
        assertEquals(1, balance.getCount());
        balance.moveToFirst();
        assertEquals("0", balance.getString(0));
        balance.close();

        assertEquals(MainActivity.class.getName(), launch());
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void homeScreenOpensNoticeAndWithdraw() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.notice).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Notice.class.getName(), next.getComponent().getClassName());
        home.findViewById(R.id.withdraw).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(Withdraw.class.getName(), next.getComponent().getClassName());
    }
}
