/*
 * Shows a scrolling list of notices read from the Firebase Realtime Database node "Notice", with a
 * banner ad above it. onCreate builds the RecyclerView and an adapter over listData, then
 * GetDataFirebase attaches a child listener that appends each incoming child to that same list,
 * and onDestroy detaches it. Only additions are handled, so server-side edits, removals and moves
 * do not change the list until the activity is created again.
 */
package com.calrenor.bekar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class Notice extends AppCompatActivity {

    FirebaseDatabase FDB;
    DatabaseReference DBR;
    /**
     * Shared by the activity and the adapter: the listener appends to it and the adapter reads
     * from it.
     */
    List<MyDataSetGet> listData;
    MyAdapter adapter;
    RecyclerView myRecyclerView;
    private AdView mAdView;
    /**
     * Kept so onDestroy can detach the listener from DBR.
     */
    ChildEventListener noticeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        //AD Start
        mAdView = findViewById(R.id.adView);
        // The ad loads outside the try block, so it runs even if the list setup below fails.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        try{
            myRecyclerView = findViewById(R.id.myRecycler);
            // Tells the RecyclerView that changes to its items do not change its own size.
            myRecyclerView.setHasFixedSize(true);
            LinearLayoutManager myLayoutmanager = new LinearLayoutManager(getApplicationContext());
            myRecyclerView.setLayoutManager(myLayoutmanager);
            myRecyclerView.setItemAnimator(new DefaultItemAnimator());
            myRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(),LinearLayoutManager.VERTICAL));

            listData = new ArrayList<>();
            // The adapter holds the same list object, not a copy, so items appended later are
            // visible to it.
            adapter = new MyAdapter(listData);

            // GetDataFirebase calls getReference on FDB, so FDB must be set before that call.
            FDB = FirebaseDatabase.getInstance();
            GetDataFirebase();
        } catch (Exception ex)
        {
            // Any exception during setup shows a generic toast in place of crashing the activity.
            Toast.makeText(this, R.string.catch_toast , Toast.LENGTH_SHORT).show();
        }

    }
    public void GetDataFirebase(){
        DBR = FDB.getReference("Notice");
        // On attach, Firebase delivers each existing child to onChildAdded, then each later
        // addition; addChildEventListener returns the listener it was given.
        noticeListener = DBR.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // getValue maps the child's fields onto a MyDataSetGet.
                MyDataSetGet value = dataSnapshot.getValue(MyDataSetGet.class);
                listData.add(value);
                // No notify call is made, so setting the adapter again after each add is what
                // makes the RecyclerView reload from listData.
                myRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // noticeListener stays null if setup failed before the listener was attached, and in that
        // case DBR may also be unset, so this check covers both.
        if (noticeListener != null) {
            DBR.removeEventListener(noticeListener);
        }
    }
    /**
     * Adapter over the shared list; each row shows the getA() text of one MyDataSetGet, inflated
     * from the itemview layout.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{

        List<MyDataSetGet> listArray;
        public MyAdapter(List<MyDataSetGet> listArray){
            this.listArray = listArray;
        }
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemview, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            // position runs from 0 to getItemCount() - 1, which is the list's current size.
            MyDataSetGet ld = listArray.get(position);
            holder.MyText.setText(ld.getA() );
        }

        @Override
        public int getItemCount() {
            return listArray.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView MyText;
            public MyViewHolder(View itemView) {
                super(itemView);
                MyText = itemView.findViewById(R.id.myTextView);
            }

        }
    }
}
