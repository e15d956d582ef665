/*
 * Collects a name, an 11-character phone number and an optional referral, then pushes them as one
 * string under the Firebase node "New_User" and opens Welcome. A listener on "Check_Registration"
 * copies that node's string into the connection TextView, and the submit handler takes a text
 * longer than one character as a sign the connection works. registrationCount allows one push per
 * activity instance; further taps only repeat the success toast.
 */
package com.calrenor.bekar;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Registration extends AppCompatActivity {
    /**
     * These references are built when the activity object is constructed, ahead of onCreate.
     */
    FirebaseDatabase FDB = FirebaseDatabase.getInstance();
    DatabaseReference DBR2 = FDB.getReference();
    DatabaseReference mChildReference = DBR2.child("Check_Registration");
    ValueEventListener connectionListener;
    EditText name, phone, referral;
    Button submit;
    TextView connection;
    /**
     * Lives only as long as this activity instance, so it resets when the activity is recreated
     * and does not stop a second registration on a later launch.
     */
    int registrationCount = 0;
    private DatabaseReference DBR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        try {
            DBR = FirebaseDatabase.getInstance().getReference().child("New_User");
            name = findViewById(R.id.name);
            phone = findViewById(R.id.phone);
            referral = findViewById(R.id.referral);
            connection = findViewById(R.id.connection);
            submit = findViewById(R.id.submit);

            // Fires once with the current value and again on each change; a missing node gives
            // null, which TextView shows as empty text, and that keeps submit blocked.
            connectionListener = mChildReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String value = dataSnapshot.getValue(String.class);
                    connection.setText(value);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: if the listener has delivered "1" or nothing, only the network
                    // toast shows; a value such as "ok" lets the form through.
                    if (connection.getText().toString().length() > 1){
                        try{
                            final String userName = name.getText().toString();
                            final String userPhone = phone.getText().toString();
                            final String userReferral = referral.getText().toString();
                            // Name and phone are required; referral may be empty and is then
                            // appended as an empty last field.
                            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPhone)){
                                // Only the length is checked, not the characters: 11 characters
                                // pass, while 10 clear the phone field and show a toast.
                                if(userPhone.length() == 11){
                                if (registrationCount == 0) {
                                    String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                    // push() creates a child under a new generated key, so each
                                    // submission adds an entry; the value joins device ID, phone,
                                    // name and referral with " / ", for example "<id> /
                                    // 01234567890 / Name / " when the referral is empty.
                                    DBR.push().setValue(androidId + " / " + userPhone + " / " + userName + " / " +userReferral);
                                    Toast.makeText(Registration.this, "\u0986\u09aa\u09a8\u09be\u09b0 \u09b0\u09c7\u099c\u09bf\u09b8\u09cd\u099f\u09cd\u09b0\u09c7\u09b6\u09a8 \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u09b9\u09df\u09c7\u099b\u09c7 !", Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(Registration.this, Welcome.class);
                                    startActivity(i);
                                    // Incremented after Welcome is started; this activity is not
                                    // finished, so a return to it and another tap reach the else
                                    // branch.
                                    registrationCount++;
                                } else {
                                    // Repeats the success toast without pushing again.
                                    Toast.makeText(Registration.this, "\u0986\u09aa\u09a8\u09be\u09b0 \u09b0\u09c7\u099c\u09bf\u09b8\u09cd\u099f\u09cd\u09b0\u09c7\u09b6\u09a8 \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u09b9\u09df\u09c7\u099b\u09c7 !", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Clears only the phone field and keeps the name and referral.
                                phone.getText().clear();
                                Toast.makeText(Registration.this, "সঠিক নাম্বার দিন !", Toast.LENGTH_SHORT).show();
                            }
                            }else{
                                Toast.makeText(Registration.this, "সব তথ্য দিন.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(Registration.this, R.string.catch_toast, Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(Registration.this, "নেট কানেকশন দিন...!", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        } catch (Exception ex) {
            // Any exception while wiring the views or listeners shows a generic toast, and the
            // form may then not respond.
            Toast.makeText(this, R.string.catch_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The value listener is removed only if it was attached, so a failed setup leaves nothing
        // to detach.
        if (connectionListener != null) {
            mChildReference.removeEventListener(connectionListener);
        }
    }
}
