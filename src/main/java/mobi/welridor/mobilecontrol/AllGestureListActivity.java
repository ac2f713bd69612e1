/*
 * Shows every gesture stored in a gesture library file under the app's external files directory as
 * a two-column grid, with ads unless the saved REMOVE_ADS flag is set. onCreate builds the toolbar
 * and grid, then starts GetGesture. Its background step fills allGestureItems through getGesture,
 * and its UI-thread step hands that list to a new adapter kept in a static field. onResume decides
 * each time whether to load a banner and an interstitial. Back or the up arrow shows a loaded
 * interstitial and finishes through BackScreen, either at once or when the ad is closed.
 */
package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mobi.welridor.mobilecontrol.adapter.GestureListAdapter;
import mobi.welridor.mobilecontrol.util.GridSpacingItemDecoration;
import mobi.welridor.mobilecontrol.util.ItemGestureDetail;

public class AllGestureListActivity extends AppCompatActivity {

    /**
     * Static handle to the most recently created instance. It is passed to the consent routine and
     * cleared in onDestroy only while it still points at that instance.
     */
    public static Activity gesture_list_activity;
    //ActionBar
    ActionBar actionBar;
    TextView txt_actionTitle;

    AVLoadingIndicatorView avLoadingIndicatorView;
    RecyclerView rView;

    /**
     * Static so other code can reach the adapter; it stays null until the first load reaches
     * onPostExecute.
     */
    public static GestureListAdapter gestureListAdapter;


    private GestureLibrary gLib;
    /**
     * Appended to on the background thread and read by the adapter only in onPostExecute, which
     * runs after doInBackground returns. Nothing clears it, so each extra getGesture call adds the
     * same gestures again.
     */
    List<ItemGestureDetail> allGestureItems = new ArrayList<>();

    //InterstitialAd
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;

    //Banner Ad
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any exception during setup is caught and discarded, so a failed lookup leaves the screen
        // partly built instead of crashing it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_all_gesture_list);

            gesture_list_activity = this;

            setUpActionBar();


            avLoadingIndicatorView = findViewById(R.id.avLoadingIndicatorView);

            rView = findViewById(R.id.gesture_recycler_view);
            // The decoration below is given the same span count of 2, so its spacing lines up with
            // these columns.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(manager);

            int spanCount = 2; // 2 columns
            int spacing = 20; // 20px
            boolean includeEdge = false;
            rView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));


            // The file read runs off the UI thread; the grid stays hidden behind the loading
            // indicator until onPostExecute swaps the two.
            new GetGesture().execute();
        } catch (Exception ex) {
            ex.toString();
        }

    }

    /**
     * Inner (non-static) task, so it reaches the activity's views and list directly.
     */
    class GetGesture extends AsyncTask<Void, Integer, Void> {
        public GetGesture() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            getGesture();

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {


            try {
                // A fresh adapter is built over the whole list each time a load completes.
                gestureListAdapter = new GestureListAdapter(AllGestureListActivity.this, allGestureItems);
                rView.setAdapter(gestureListAdapter);
                rView.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Hides the built-in title in favour of the toolbar's own TextView and enables the up arrow
     * that onOptionsItemSelected handles.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("All Gesture");

        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.all_gesture_list, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow takes the same ad-then-finish path as the back key.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
                ShowInterstitialAd();
            } else {
                BackScreen();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every named entry can hold several gestures, and each gesture becomes its own item tagged
     * with the entry name, so a name holding 3 gestures yields 3 grid cells. The library is
     * reopened from gesture.txt on each call, and the call is meant for the background thread.
     */
    public void getGesture() {

        try {
            gLib = GestureLibraries.fromFile(getExternalFilesDir(null) + "/gesture.txt");
            gLib.load();


            // Get all the gesture entries
            Set<String> entries = gLib.getGestureEntries();

            for (String entryName : entries) {

                for (Gesture gesture : gLib.getGestures(entryName)) {

                    allGestureItems.add(new ItemGestureDetail(gesture, entryName));


                }

            }

        } catch (NumberFormatException e)

        {
            e.printStackTrace();
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume, so a REMOVE_ADS or consent change made elsewhere takes effect
        // when the user returns here.
        AdMobConsent();
    }


    /**
     * Hides the ad container when REMOVE_ADS is set or RimanClass.isOnline is false. A user
     * flagged EEA_USER gets ads only once ADS_CONSENT_SET is stored; until then the consent
     * routine runs instead. Any other user gets ads loaded directly.
     */
    private void AdMobConsent() {

        if (FastSave.getInstance().getBoolean("REMOVE_ADS") == false) {

            if (RimanClass.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER") == true) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET") == true) {

                        LoadAd();

                    } else {

                        // LoadAd is not called on this path, so admob_interstitial can remain null
                        // and back navigation then finishes directly.
                        RimanClass.DoConsentProcess(this, gesture_list_activity);

                    }

                } else {

                    LoadAd();

                }
            } else {

                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);

            }

        } else {

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);

        }

    }

    private void LoadAd() {

        try {

            Bundle extras = new Bundle();
            // AdMob reads the "npa" extra set to "1" as a request for non-personalised ads; it is
            // attached only when SHOW_NON_PERSONALIZE_ADS is stored.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS") == true) {

                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {

                banner_adRequest = new AdRequest.Builder().build();

                interstitial_adRequest = new AdRequest.Builder().build();

            }

            admob_banner_view = findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);


            // Prepare the Interstitial Ad

            admob_interstitial = new InterstitialAd(this);
            // Insert the Ad Unit ID
            admob_interstitial.setAdUnitId(RimanHelper.admob_interstitial_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // Only onAdClosed acts: closing the ad completes the back navigation that
            // ShowInterstitialAd began.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    BackScreen();

                }
            });

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        // BackScreen finishes the screen, after the ad when one is shown.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {

            ShowInterstitialAd();

        } else {

            BackScreen();
        }
    }

    /**
     * Falls back to BackScreen when there is no interstitial or it has not finished loading, so
     * back still leaves the screen without an ad.
     */
    private void ShowInterstitialAd() {

        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();

            } else {

                BackScreen();
            }
        } else {

            BackScreen();
        }
    }


    /**
     * overridePendingTransition is called right after finish so that the closing uses the
     * slide-out-right animation.
     */
    protected void BackScreen() {
        finish();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen is not kept alive by the static field; a newer instance keeps its own.
        if (gesture_list_activity == this) {
            gesture_list_activity = null;
        }
    }
}
