/*
 * Checks Withdraw, opened from the home screen with a stored balance of 60000. A valid request
 * pushes one "Withdraw_Request" entry, lowers the stored balance, clears the form and shows a
 * rating dialog whose positive button opens the store link. When no app answers that link, rating
 * falls back to the web page. A missing method, a wrong phone, or an amount under the method's
 * minimum or over the balance changes nothing.
 */
package com.calrenor.bekar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private Withdraw withdraw;

    @Before
    public void openWithdraw() throws Exception {
        // Empties the tree, then sets the "Withdraw_key" value that Withdraw reads before it
        // sends.
        Stored.reset();
        Stored.set("Withdraw_key", "Connected");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The device ID becomes the fourth part of each pushed request.
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "4f1c2d3e");
        // The balance row goes in before Withdraw opens, so the screen shows 60000 at once.
        new DB_Balance(home).insertBalance(1, "60000");
        home.findViewById(R.id.withdraw).performClick();
        withdraw = (Withdraw) Screens.next(home);
    }

    /**
     * Passing 0 as method skips choosing a payment method; any other value names the view that is
     * clicked first.
     */
    private void send(int method, String phone, String amount) {
        if (method != 0) {
            withdraw.findViewById(method).performClick();
        }
        ((EditText) withdraw.findViewById(R.id.phone)).setText(phone);
        ((EditText) withdraw.findViewById(R.id.amount)).setText(amount);
        withdraw.findViewById(R.id.send).performClick();
    }

    private String field(int id) {
        return ((TextView) withdraw.findViewById(id)).getText().toString();
    }

    private String storedBalance() {
        // Reads column 0 of the first balance row; the balance is kept as text, so results compare
        // as strings.
        Cursor cursor = new DB_Balance(withdraw).showBalance();
        cursor.moveToFirst();
        String balance = cursor.getString(0);
        cursor.close();
        return balance;
    }

    @Test
    public void requestLowersBalancePushesAndRates() {
        assertEquals("মোট জমা 60000 কয়েন ।", field(R.id.balance));
        send(R.id.bKash, "01712345678", "50000");
        // The request carries its sending date as yyyy/MM/dd, so the expected date is built here
        // the same way for today.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The entry is phone / amount with "tk" / method / device ID / date.
        assertEquals(Collections.singletonList("01712345678 / 50000tk / bKash / 4f1c2d3e / " + today),
                Stored.children("Withdraw_Request"));
        // 60000 less the 50000 sent leaves 10000.
        assertEquals("10000", storedBalance());
        assertEquals("", field(R.id.phone) + field(R.id.amount));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button's click posts to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.calrenor.bekar", rate.getDataString());
    }

    @Test
    public void rateOpensWebPageWhereNoStoreAppAnswers() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no registered activity resolves.
        shadowOf(withdraw.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.calrenor.bekar"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https store page gets a handler, so the market link fails and reted is expected
        // to fall back to the web page.
        shadowOf(withdraw.getPackageManager()).addResolveInfoForIntent(web, browser);
        // reted is called directly, without going through the dialog.
        withdraw.reted();
        assertEquals(web.getData(), shadowOf(withdraw).getNextStartedActivity().getData());
    }

    @Test
    public void refusesMissingFieldsAndWrongPhone() {
        send(0, "01712345678", "50000");
        // No method was chosen, so this toast shows even though the phone and amount are valid.
        assertEquals("সব তথ্য দিন !", ShadowToast.getTextOfLatestToast());
        send(R.id.bKash, "0171234567", "50000");
        // The 10-digit phone is refused and its field is emptied.
        assertEquals("", field(R.id.phone));
        assertEquals(Collections.emptyList(), Stored.children("Withdraw_Request"));
    }

    @Test
    public void refusesAmountsUnderMinimumOrOverBalance() {
        // 5000 by flexiLoad and 40000 by bKash are expected to fall under the minimum, and 70000
        // is over the 60000 balance. The request test sends 50000 by bKash successfully, so the
        // bKash minimum lies above 40000 and at most 50000.
        send(R.id.flexiLoad, "01712345678", "5000");
        send(R.id.bKash, "01712345678", "40000");
        send(R.id.bKash, "01712345678", "70000");
        assertEquals("", field(R.id.phone) + field(R.id.amount));
        assertEquals(Collections.emptyList(), Stored.children("Withdraw_Request"));
        assertEquals("60000", storedBalance());
        // No rating dialog means none of the three requests was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
