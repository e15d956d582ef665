package com.calrenor.bekar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, the host here (mvn -q test -Dtest=Start): launches the activity
 * that the manifest names as launcher, as a phone's launcher finds it, and goes on to the first
 * screen it opens, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Found through the manifest's launcher entry, so changing the launcher activity needs no
        // edit here; with no such entry this is null and open throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Shows the launcher screen, then the screen it starts once its delay has passed.
        show(Screens.next(show(Screens.open(intent))));
    }

    private static Activity show(Activity activity) {
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        // android.R.id.content is the frame holding the layout, so only the app's own views are
        // printed.
        print(activity.findViewById(android.R.id.content), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // EditText is a TextView, so input fields print their text and, when one is set, their
            // hint.
            text = " \"" + textView.getText() + "\""
                    + (textView.getHint() == null ? "" : " hint \"" + textView.getHint() + "\"");
        }
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
