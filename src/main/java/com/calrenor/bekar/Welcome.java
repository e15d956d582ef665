/*
 * Shows a splash screen for three seconds, then picks the next screen from a local install flag.
 * On first run it records the install, seeds a balance of "0" under id 1 and opens Registration;
 * otherwise it opens MainActivity.
 */
package com.calrenor.bekar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class Welcome extends AppCompatActivity {

    DB_Installing db_installing;
    DB_Balance db_balance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        db_installing = new DB_Installing(this);
        db_balance = new DB_Balance(this);
        // The Handler is bound to the main looper, so run executes on the UI thread after 3000 ms;
        // the activity is not finished, so it stays behind the next screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The insert only succeeds on first launch, since NAME is the primary key
                if(db_installing.insertData(1,"alreadyInstall")){
                    // Seeds the row that DB_Balance.showBalance reads by id 1; the result of the
                    // insert is not checked.
                    db_balance.insertBalance(1,"0");
                    Intent i = new Intent(Welcome.this, Registration.class);
                    startActivity(i);
                }else{
                    Intent i = new Intent(Welcome.this, MainActivity.class);
                    startActivity(i);
                }
            }
        },3000);
    }
}
