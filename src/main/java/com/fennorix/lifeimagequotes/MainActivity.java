/*
 * Shows 155 quote images as a two-column grid in a random order, and opens a slideshow dialog at
 * the tapped quote. onCreate builds the id list and then calls setUpMainActivity, which sets up
 * the toolbar and drawer, loads the saved favorites into the static mFavList, shuffles the list
 * and attaches the adapter. When the launching intent carries a non-zero "id" extra, the slideshow
 * opens directly at that quote's place in the shuffled list. scheduleJob posts a custom
 * notification with a random quote, and tapping the image broadcasts that quote's id to
 * NotificationReceiver. shuffleList reorders the same list later, after a short delay, and the
 * drawer items lead to help, rating, favorites or a fresh home screen.
 */
package com.fennorix.lifeimagequotes;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.lifeimagequotes.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Implements the navigation listener so the drawer menu, registered in setUpMainActivity, calls
 * onNavigationItemSelected on this activity.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    /**
     * Holds the drawable ids in display order, starting in declaration order and shuffled in place
     * by setUpMainActivity and shuffleList. The grid clicks and the slideshow bundles both read
     * this list, so a position always refers to the current order.
     */
    private ArrayList<Integer> resIDs;
    /**
     * dpHeight and dpWidth are set in setUpMainActivity. Because they are public static, other
     * classes can read them without an instance of this activity.
     */
    public static float dpHeight, dpWidth, px;
    /**
     * Favorite quote ids read from shared preferences as JSON. After setUpMainActivity has run it
     * is never null; it is an empty list when nothing has been saved.
     */
    public static ArrayList<Integer> mFavList;
    private GalleryAdapter mAdapter;
    private DrawerLayout drawer;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    private NotificationManagerCompat notificationManager;
    ProgressBar mProgressBar;
    ImageButton toolbarButton;
    SharedPreferences prefs;
    List<Integer> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //change status bar color in Lollipop
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            Window win=getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // itself, so this flag is set first.
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.parseColor("#757575"));
        }
        pDialog=new ProgressDialog(this);
        resIDs = new ArrayList<>();
        // This same 155-entry list is written out again in scheduleJob, so adding or removing a
        // quote means editing both arrays.
        Integer[] resIDsArray={R.drawable.quote001,R.drawable.quote002,R.drawable.quote003,R.drawable.quote004,R.drawable.quote005,R.drawable.quote006,R.drawable.quote007,R.drawable.quote008,R.drawable.quote009,R.drawable.quote010
                ,R.drawable.quote011,R.drawable.quote012,R.drawable.quote013,R.drawable.quote014,R.drawable.quote015,R.drawable.quote016,R.drawable.quote017,R.drawable.quote018,R.drawable.quote019,R.drawable.quote020
                ,R.drawable.quote021,R.drawable.quote022,R.drawable.quote023,R.drawable.quote024,R.drawable.quote025,R.drawable.quote026,R.drawable.quote027,R.drawable.quote028,R.drawable.quote029,R.drawable.quote030
                ,R.drawable.quote031,R.drawable.quote032,R.drawable.quote033,R.drawable.quote034,R.drawable.quote035,R.drawable.quote036,R.drawable.quote037,R.drawable.quote038,R.drawable.quote039,R.drawable.quote040
                ,R.drawable.quote041,R.drawable.quote042,R.drawable.quote043,R.drawable.quote044,R.drawable.quote045,R.drawable.quote046,R.drawable.quote047,R.drawable.quote048,R.drawable.quote049,R.drawable.quote050
                ,R.drawable.quote051,R.drawable.quote052,R.drawable.quote053,R.drawable.quote054,R.drawable.quote055,R.drawable.quote056,R.drawable.quote057,R.drawable.quote058,R.drawable.quote059,R.drawable.quote060
                ,R.drawable.quote061,R.drawable.quote062,R.drawable.quote063,R.drawable.quote064,R.drawable.quote065,R.drawable.quote066,R.drawable.quote067,R.drawable.quote068,R.drawable.quote069,R.drawable.quote070
                ,R.drawable.quote071,R.drawable.quote072,R.drawable.quote073,R.drawable.quote074,R.drawable.quote075,R.drawable.quote076,R.drawable.quote077,R.drawable.quote078,R.drawable.quote079,R.drawable.quote080
                ,R.drawable.quote081,R.drawable.quote082,R.drawable.quote083,R.drawable.quote084,R.drawable.quote085,R.drawable.quote086,R.drawable.quote087,R.drawable.quote088,R.drawable.quote089,R.drawable.quote090
                ,R.drawable.quote091,R.drawable.quote092,R.drawable.quote093,R.drawable.quote094,R.drawable.quote095,R.drawable.quote096,R.drawable.quote097,R.drawable.quote098,R.drawable.quote099,R.drawable.quote100                ,R.drawable.quote101,R.drawable.quote102,R.drawable.quote103,R.drawable.quote104,R.drawable.quote105,R.drawable.quote106,R.drawable.quote107,R.drawable.quote108,R.drawable.quote109,R.drawable.quote110
                ,R.drawable.quote111,R.drawable.quote112,R.drawable.quote113,R.drawable.quote114,R.drawable.quote115,R.drawable.quote116,R.drawable.quote117,R.drawable.quote118,R.drawable.quote119,R.drawable.quote120
                ,R.drawable.quote121,R.drawable.quote122,R.drawable.quote123,R.drawable.quote124,R.drawable.quote125,R.drawable.quote126,R.drawable.quote127,R.drawable.quote128,R.drawable.quote129,R.drawable.quote130
                ,R.drawable.quote131,R.drawable.quote132,R.drawable.quote133,R.drawable.quote134,R.drawable.quote135,R.drawable.quote136,R.drawable.quote137,R.drawable.quote138,R.drawable.quote139,R.drawable.quote140
                ,R.drawable.quote141,R.drawable.quote142,R.drawable.quote143,R.drawable.quote144,R.drawable.quote145,R.drawable.quote146,R.drawable.quote147,R.drawable.quote148,R.drawable.quote149,R.drawable.quote150
                ,R.drawable.quote151,R.drawable.quote152,R.drawable.quote153,R.drawable.quote154,R.drawable.quote155};
        // Copies the ids into the ArrayList field, which can be shuffled in place and put into a
        // Bundle as a Serializable.
        resIDs.addAll(Arrays.asList(resIDsArray)); //initialze arraylist

        // a non-zero "id" extra opens the slideshow at that quote
        Integer notID=getIntent().getIntExtra("id",0);
        // setUpMainActivity runs before indexOf because it shuffles resIDs. The index is then
        // looked up in the shuffled order, which is the same list the bundle carries. indexOf
        // gives -1 when the id is not in the list, and that -1 is passed on as the position.
        if(notID != 0 ) {
            setUpMainActivity();
            Bundle bundle = new Bundle();
            bundle.putSerializable("resIDs", resIDs);
            bundle.putInt("position", resIDs.indexOf(notID));

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // show() commits the transaction and adds the dialog under the tag "slideshow", on top
            // of the grid that was just set up.
            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        }
        else {
            setUpMainActivity();
        }


    }
    /**
     * Views must be looked up after setContentView in onCreate. The list is shuffled here, before
     * the adapter is created, so the grid starts in a new random order each time this method runs.
     */
    public void setUpMainActivity(){
        notificationManager = NotificationManagerCompat.from(this);
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //navigation drawer
        drawer = findViewById(R.id.drawer_layout);
        toolbarButton = findViewById(R.id.toolbar_button);
        mProgressBar=findViewById(R.id.progressBar);
        mProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the toolbar's navigation icon to the drawer. syncState makes the icon
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        //initialize display stats
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // Converts pixels to density-independent units. For example, a 1920 x 1080 screen at
        // density 3.0 gives dpHeight 640 and dpWidth 360.
        dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        //load the saved favorites list from shared prefs; null the first time
        prefs=getSharedPreferences("com.example.lifeimagequotes", MODE_PRIVATE);
        String favQuotesJson=prefs.getString("favQuotes",null);
        Gson mGson=new Gson();
        // The anonymous TypeToken subclass captures ArrayList<Integer>, so Gson builds Integer
        // elements rather than its default number type. When the stored string is null, fromJson
        // returns null, which the next line replaces with an empty list.
        mFavList=mGson.fromJson(favQuotesJson,new TypeToken<ArrayList<Integer>>(){}.getType());
        if(mFavList==null){mFavList=new ArrayList<>();}
        Log.i("mFavList - ",mFavList.toString());
        recyclerView = findViewById(R.id.recycler_view);
        //---Main listview---
        Collections.shuffle(resIDs);
        mAdapter = new GalleryAdapter(getApplicationContext(), resIDs);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // onClick passes the whole current list and the tapped adapter position, so the slideshow
        // starts at the image that was tapped and can page through the rest in grid order. Long
        // presses do nothing.
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("resIDs", resIDs);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
    //Notification
    public void scheduleJob(View v) {
        // The collapsed layout shows only a text prompt. The expanded layout shows the chosen
        // quote image and carries the tap action.
        RemoteViews collapsedView=new RemoteViews(getPackageName(),R.layout.notification_collapsed);
        RemoteViews expandedView=new RemoteViews(getPackageName(),R.layout.notification_expanded);
        Integer[] resIDsArray={R.drawable.quote001,R.drawable.quote002,R.drawable.quote003,R.drawable.quote004,R.drawable.quote005,R.drawable.quote006,R.drawable.quote007,R.drawable.quote008,R.drawable.quote009,R.drawable.quote010
                ,R.drawable.quote011,R.drawable.quote012,R.drawable.quote013,R.drawable.quote014,R.drawable.quote015,R.drawable.quote016,R.drawable.quote017,R.drawable.quote018,R.drawable.quote019,R.drawable.quote020
                ,R.drawable.quote021,R.drawable.quote022,R.drawable.quote023,R.drawable.quote024,R.drawable.quote025,R.drawable.quote026,R.drawable.quote027,R.drawable.quote028,R.drawable.quote029,R.drawable.quote030
                ,R.drawable.quote031,R.drawable.quote032,R.drawable.quote033,R.drawable.quote034,R.drawable.quote035,R.drawable.quote036,R.drawable.quote037,R.drawable.quote038,R.drawable.quote039,R.drawable.quote040
                ,R.drawable.quote041,R.drawable.quote042,R.drawable.quote043,R.drawable.quote044,R.drawable.quote045,R.drawable.quote046,R.drawable.quote047,R.drawable.quote048,R.drawable.quote049,R.drawable.quote050
                ,R.drawable.quote051,R.drawable.quote052,R.drawable.quote053,R.drawable.quote054,R.drawable.quote055,R.drawable.quote056,R.drawable.quote057,R.drawable.quote058,R.drawable.quote059,R.drawable.quote060
                ,R.drawable.quote061,R.drawable.quote062,R.drawable.quote063,R.drawable.quote064,R.drawable.quote065,R.drawable.quote066,R.drawable.quote067,R.drawable.quote068,R.drawable.quote069,R.drawable.quote070
                ,R.drawable.quote071,R.drawable.quote072,R.drawable.quote073,R.drawable.quote074,R.drawable.quote075,R.drawable.quote076,R.drawable.quote077,R.drawable.quote078,R.drawable.quote079,R.drawable.quote080
                ,R.drawable.quote081,R.drawable.quote082,R.drawable.quote083,R.drawable.quote084,R.drawable.quote085,R.drawable.quote086,R.drawable.quote087,R.drawable.quote088,R.drawable.quote089,R.drawable.quote090
                ,R.drawable.quote091,R.drawable.quote092,R.drawable.quote093,R.drawable.quote094,R.drawable.quote095,R.drawable.quote096,R.drawable.quote097,R.drawable.quote098,R.drawable.quote099,R.drawable.quote100                ,R.drawable.quote101,R.drawable.quote102,R.drawable.quote103,R.drawable.quote104,R.drawable.quote105,R.drawable.quote106,R.drawable.quote107,R.drawable.quote108,R.drawable.quote109,R.drawable.quote110
                ,R.drawable.quote111,R.drawable.quote112,R.drawable.quote113,R.drawable.quote114,R.drawable.quote115,R.drawable.quote116,R.drawable.quote117,R.drawable.quote118,R.drawable.quote119,R.drawable.quote120
                ,R.drawable.quote121,R.drawable.quote122,R.drawable.quote123,R.drawable.quote124,R.drawable.quote125,R.drawable.quote126,R.drawable.quote127,R.drawable.quote128,R.drawable.quote129,R.drawable.quote130
                ,R.drawable.quote131,R.drawable.quote132,R.drawable.quote133,R.drawable.quote134,R.drawable.quote135,R.drawable.quote136,R.drawable.quote137,R.drawable.quote138,R.drawable.quote139,R.drawable.quote140
                ,R.drawable.quote141,R.drawable.quote142,R.drawable.quote143,R.drawable.quote144,R.drawable.quote145,R.drawable.quote146,R.drawable.quote147,R.drawable.quote148,R.drawable.quote149,R.drawable.quote150
                ,R.drawable.quote151,R.drawable.quote152,R.drawable.quote153,R.drawable.quote154,R.drawable.quote155};
        List<Integer> resIDs = Arrays.asList(resIDsArray); // its own list: the grid's stays as it is
        // nextInt(size) returns 0..size-1, so any entry can be picked. For example, with 155
        // entries it yields 0..154. The list is never empty here because it holds all 155 ids.
        Integer randomID = resIDs.get(new Random().nextInt(resIDs.size()));

         // The random quote's id travels as the "notificationIntID" extra of a broadcast to
         // NotificationReceiver, not as a direct activity launch.
         Intent openQuoteIntent = new Intent(this, NotificationReceiver.class);
         openQuoteIntent.putExtra("notificationIntID", randomID);
        openQuoteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         // The request code is always 0 and FLAG_CANCEL_CURRENT is used, so each call cancels the
         // previous pending intent and creates a new one. This means a tap delivers only the id
         // from the most recent call.
         PendingIntent openQuotePendingIntent =
                 PendingIntent.getBroadcast(this, 0, openQuoteIntent, PendingIntent.FLAG_CANCEL_CURRENT);


        // The collapsed view only shows text. The image and the click target are set only on the
        // expanded view, so the user has to expand the notification to tap the quote.
        collapsedView.setTextViewText(R.id.text_view_collapsed_1, "Click on Image to open in Life Image Quotes App");
        expandedView.setImageViewResource(R.id.image_view_expanded,randomID);
        expandedView.setOnClickPendingIntent(R.id.image_view_expanded,openQuotePendingIntent);

        // On Android 8.0 and later, the notification is shown only if a channel with the id
        // "channel1" has been created. DecoratedCustomViewStyle adds the system header and icon
        // around the custom layouts.
        Notification notification = new NotificationCompat.Builder(this, "channel1")
                .setSmallIcon(R.drawable.ic_home)
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The notification id is fixed at 1, so each call replaces the earlier notification
        // instead of adding another.
        notificationManager.notify(1, notification);

    }
    //---Drawer Code---
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId())
        {
            // Sets the first-launch flag back to true, opens MainScreenActivity and finishes this
            // activity, so pressing back does not return to the grid.
            case R.id.nav_help:
                PreferenceManager pm=new PreferenceManager(getApplicationContext());
                pm.setFirstTimeLaunch(true);
                startActivity(new Intent(MainActivity.this, MainScreenActivity.class));
                MainActivity.this.finish();
                break;
            case R.id.nav_rate:
                // Tries the store app through the market scheme first. If no app handles it,
                // ActivityNotFoundException is caught and the store's web page is opened instead.
                final Uri uri = Uri.parse("market://details?id="+getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="  + getApplicationContext().getPackageName())));
                }
                break;
            case R.id.nav_favorite:
                startActivity(new Intent(getApplicationContext(),FavoritesActivity.class));
                break;
            case R.id.nav_home:
                // Starts a new MainActivity on top without finishing this one. The new instance
                // has no "id" extra, so it shows only the grid, freshly shuffled.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                break;
        }
        // The drawer is closed for every item. Returning false leaves the tapped item unmarked as
        // selected in the navigation view.
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public void onBackPressed() {
        //drawer is open....need to close this first on first back press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            //press back again to close the activity.
            super.onBackPressed();
        }
    }


    /**
     * Shows the progress bar and hides the toolbar button while the shuffle is pending, so the
     * button cannot be pressed again during the 1200 ms delay. A Handler created with no looper
     * argument uses the current thread's looper; called from a click, that is the main thread, so
     * the runnable can update the views.
     */
    public void shuffleList(View view) {
            mProgressBar.setVisibility(View.VISIBLE);
            toolbarButton.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Reorders the list in place and then tells the adapter the data changed.
                    // Later slideshow opens use the new order, because they read the same list.
                    Collections.shuffle(resIDs);
                    mAdapter.notifyDataSetChanged();
                    mProgressBar.setVisibility(View.GONE);
                    toolbarButton.setVisibility(View.VISIBLE);
                }
            }, 1200);



    }
}
