/*
 * Checks that Notice lists each child of "Notice" as a row in push order, both the ones stored
 * before it opens and the ones added while it is open. It also checks that the banner sits above
 * the list and that a destroyed screen takes no more notices. Each child's "a" value becomes a
 * row's text.
 */
package com.calrenor.bekar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * The row's whole item view is cast to TextView, and a view holder is found only for positions
     * already laid out.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void listsNoticesAlreadyThereAndEachOneAdded() throws Exception {
        // Empties the shared in-memory tree so that notices from other tests add no rows.
        Stored.reset();
        // The child key "a" is mapped onto MyDataSetGet through its setA setter.
        FirebaseDatabase.getInstance().getReference("Notice").push()
                .setValue(Collections.singletonMap("a", "first notice"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.notice).performClick();
        Notice notice = (Notice) Screens.next(home);
        RecyclerView list = notice.findViewById(R.id.myRecycler);
        // The notice pushed before opening is replayed to the newly added child listener, so it is
        // the only row.
        assertEquals(1, list.getChildCount());
        assertEquals("first notice", row(list, 0));

        FirebaseDatabase.getInstance().getReference("Notice").push()
                .setValue(Collections.singletonMap("a", "second notice"));
        // The new child reaches the listener at once, but the list lays out its new row only when
        // the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("first notice", row(list, 0));
        assertEquals("second notice", row(list, 1));

        View ad = notice.findViewById(R.id.adView);
        // The banner must be visible, have a height, and end at or above the top of the list.
        assertTrue(ad.isShown() && ad.getHeight() > 0 && ad.getBottom() <= list.getTop());
    }

    @Test
    public void closedNoticeScreenNoLongerListens() {
        Stored.reset();
        ActivityController<Notice> screen = Robolectric.buildActivity(Notice.class).setup();
        Notice closed = screen.get();
        screen.pause().stop().destroy();

        FirebaseDatabase.getInstance().getReference("Notice").push()
                .setValue(Collections.singletonMap("a", "late notice"));
        // The tree tells listeners synchronously, so a listener still registered after destroy
        // would already have added the late notice.
        assertEquals(0, closed.listData.size());
    }
}
