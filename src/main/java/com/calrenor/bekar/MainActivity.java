package com.calrenor.bekar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen that every launch after the first opens, with the way to Notice and Withdraw.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Public with one View parameter, the form a layout's onClick attribute calls; the tests click
     * R.id.notice and R.id.withdraw to reach these.
     */
    public void openNotice(View view) {
        startActivity(new Intent(MainActivity.this, Notice.class));
    }

    public void openWithdraw(View view) {
        startActivity(new Intent(MainActivity.this, Withdraw.class));
    }
}
