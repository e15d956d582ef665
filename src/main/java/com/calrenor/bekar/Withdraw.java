/*
 * Handles a coin withdrawal request: it loads the locally stored balance through DB_Balance, shows
 * it, checks the entered phone, amount and payout method, deducts the amount locally and pushes a
 * one-line summary to the Firebase node "Withdraw_Request". A Firebase listener copies the string
 * value of "Withdraw_key" into the connection TextView, and the send button goes ahead only when
 * that text is longer than one character. The payout method is set by the rb_bKash and
 * rb_flexiLoad click handlers. After a successful request, a rating dialog can open the app's
 * store page.
 */
package com.calrenor.bekar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Withdraw extends AppCompatActivity {

    EditText phone, amount;
    Button send;
    /**
     * v_balance is refreshed on every showBalance call through Balance; withdraw holds the parsed
     * amount that Withdraw() compares against it.
     */
    int v_balance, withdraw;
    /**
     * v_method stays null until a method handler runs, so the empty check in the click handler
     * blocks sending before a method is picked.
     */
    String v_phone, v_amount, v_method;
    DB_Balance db_balance;
    TextView totalBalance,connection;
    private DatabaseReference DBF2;
    FirebaseDatabase FDB = FirebaseDatabase.getInstance();
    DatabaseReference DBR = FDB.getReference();
    /**
     * The string stored at this node acts as the connection signal shown in the connection
     * TextView.
     */
    DatabaseReference mChildReference = DBR.child("Withdraw_key");
    ValueEventListener connectionListener;

    private AdView mAdView;
    private AlertDialog.Builder alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        db_balance = new DB_Balance(this);

        totalBalance = findViewById(R.id.balance);
        // This must run after db_balance and totalBalance are assigned, because Balance writes
        // straight into totalBalance.
        showBalance();

        try {

            //Database location
            DBF2 = FirebaseDatabase.getInstance().getReference().child("Withdraw_Request");


            //Find ID
            connection = findViewById(R.id.connection);
            phone = findViewById(R.id.phone);
            amount = findViewById(R.id.amount);
            send = findViewById(R.id.send);



            //Checking Internet Connection
            connectionListener = mChildReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String text = dataSnapshot.getValue(String.class);
                    connection.setText(text);
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });


            //Send value to Server
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text starts empty, so sending is blocked until the first Firebase value
                    // of two or more characters arrives.
                    if (connection.getText().toString().length() > 1) {
                    try {
                        v_phone = phone.getText().toString();
                        v_amount = amount.getText().toString();


                            if (TextUtils.isEmpty(v_phone) || TextUtils.isEmpty(v_amount) || TextUtils.isEmpty(v_method)) {
                                Toast.makeText(Withdraw.this, "সব তথ্য দিন !", Toast.LENGTH_SHORT).show();
                            } else if (v_phone.length() != 11) {
                                phone.getText().clear();
                                Toast.makeText(Withdraw.this, "ঠিক নাম্বার দিন !", Toast.LENGTH_SHORT).show();


                            } else {

                                // Integer.valueOf throws on non-numeric text or values outside the
                                // int range, and the catch below turns that into the catch_toast
                                // message.
                                withdraw = Integer.valueOf(v_amount);

                                // The minimums are 10000 for FlexiLoad and 50000 for bKash. For
                                // example, 20000 passes for FlexiLoad but is rejected for bKash.
                                // Reference comparison matches here because v_method is only ever
                                // set from these same string literals.
                                if (v_method == "FlexiLoad") {
                                    if (withdraw >= 10000) {
                                        Withdraw();
                                    } else {
                                        Toast.makeText(Withdraw.this, "FlexiLoad এ কমপক্ষে ৪০,০০০ কয়েন তোলা যাবে!", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (v_method == "bKash") {
                                    if (withdraw >= 50000) {
                                        Withdraw();
                                    } else {
                                        Toast.makeText(Withdraw.this, "bKash এ কমপক্ষে ৪০,০০০ কয়েন তোলা যাবে!।", Toast.LENGTH_SHORT).show();
                                    }
                                }


                            }
                        }

                    catch (Exception e) {
                        Toast.makeText(Withdraw.this, R.string.catch_toast, Toast.LENGTH_SHORT).show();
                    }
                    } else {
                        Toast.makeText(Withdraw.this, "নেট সংযোগ দিন !", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (Exception e) {
            Toast.makeText(this, R.string.catch_toast, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionListener != null) {
            mChildReference.removeEventListener(connectionListener);
        }
    }

    public void Withdraw() {
        try {
            showBalance();
            // The balance is re-read just above, so the stored value is checked rather than the
            // one displayed when the screen opened.
            if (v_balance >= withdraw) {

                // The deduction is written locally before the push, and the push result is not
                // awaited. For example, a balance of 60000 minus 50000 stores 10000 in row "1".
                db_balance.updateBalance("1", v_balance - withdraw);

                SimpleDateFormat times = new SimpleDateFormat("yyyy/MM/dd");
                Date time = new Date();
                String currentTime = times.format(time);

                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                // The record has the form phone / amount as typed + "tk" / method / device
                // ANDROID_ID / date as yyyy/MM/dd.
                String value = v_phone + " / " + v_amount + "tk / " + v_method + " / " + androidId + " / " + currentTime;
                // push() creates a unique child key, so repeated requests are added alongside each
                // other instead of overwriting earlier ones.
                DBF2.push().setValue(value);
                Toast.makeText(this, "রিকুয়েস্ট সম্পন্ন হয়েছে।", Toast.LENGTH_SHORT).show();
                phone.getText().clear();
                amount.getText().clear();


                alertDialog = new AlertDialog.Builder(Withdraw.this);
                // The dialog cannot be dismissed by tapping outside it, so the user has to pick
                // Rate or Later.
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.siren);
                alertDialog.setTitle("স্টার দিন !");
                alertDialog.setMessage("অ্যাপটি কি আপনার পছন্দ হয় ?");
                alertDialog.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        reted();

                    }
                });
                alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();

            } else {
                amount.getText().clear();
                phone.getText().clear();
                Toast.makeText(this, "পর্যাপ্ত পরিমাণ কয়েন নেই !!", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.catch_toast, Toast.LENGTH_SHORT).show();
        }
    }

    public void showBalance() {
        Cursor res = db_balance.showBalance();
        // This assumes the cursor has at least one row. The first column of every row is appended,
        // so a single row holding "1500" gives the text 1500.
        res.moveToFirst();
        StringBuffer stringBuffer = new StringBuffer();
        do {
            stringBuffer.append(res.getString(0));

        } while (res.moveToNext());
        res.close();

        String Balance = stringBuffer.toString();
        Balance(Balance);
    }

    public void Balance(String Balance) {

        // The text is parsed as an int so the withdrawal comparison can use it, and it is shown
        // unchanged in the label.
        v_balance = Integer.valueOf(Balance);
        totalBalance.setText("মোট জমা " + Balance + " কয়েন ।");
    }

    public void rb_bKash(View view) {
        // This is bound as a click handler taking a View and records the method used for the
        // minimum check and the request record.
        v_method = "bKash";
    }


    public void rb_flexiLoad(View view) {
        v_method = "FlexiLoad";
    }

    public void reted(){

        try {
            // The market: scheme is tried first. If no app can handle it,
            // ActivityNotFoundException switches to the https store page.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));

        // NO_HISTORY keeps the store page out of this app's back stack, and MULTIPLE_TASK together
        // with the per-version document flag opens it as a separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);

        return intent;
    }
}
