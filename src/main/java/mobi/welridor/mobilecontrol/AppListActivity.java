/*
 * Lists the device's launchable apps sorted by name and filters them as the user types in the
 * toolbar search box, with a banner ad unless ads are removed. GetInstalledApp fills allItems in
 * the background through GetInstalledAppList. On the UI thread it then creates the adapter and
 * points the static filteredApplList at that same list. Each query builds a new filtered list from
 * allItems for the adapter, and leaving the screen empties both lists before finishing. onResume
 * re-runs the banner decision each time.
 */
package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.welridor.mobilecontrol.adapter.AppListAdapter;
import mobi.welridor.mobilecontrol.util.ItemAppDetail;

public class AppListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Static handle to the latest instance, passed to the consent routine and cleared in onDestroy
     * only while it still points here.
     */
    public static Activity app_list_activity;
    //ActionBar
    ActionBar actionBar;
    TextView txt_actionTitle;

    AppListAdapter appListAdapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RecyclerView rView;
    List<ItemAppDetail> allItems = new ArrayList<>();
    /**
     * Static; after loading it is the very same list object as allItems, and it becomes a separate
     * list after the first query.
     */
    public static List<ItemAppDetail> filteredApplList;

    //Banner Ad
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup exceptions are caught and discarded, leaving a partly built screen rather than a
        // crash.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_app_list);

            app_list_activity = this;

            setUpActionBar();


            avLoadingIndicatorView = findViewById(R.id.avLoadingIndicatorView);
            rView = findViewById(R.id.app_recycler_view);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(new LinearLayoutManager(this));

            new GetInstalledApp().execute();


        } catch (Exception ex) {
            ex.toString();
        }

    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("Install App");

        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_list, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);

        // The menu's search item must supply a support SearchView as its action view for this
        // cast. Query events go to this activity.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);

        // Both callbacks return true so the search field may open and close with no extra work.
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            BackScreen();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the default handling, since filtering already happens
        // on each change.
        return false;
    }

    /**
     * Each keystroke rebuilds the filtered list from allItems and replaces the adapter's data, so
     * allItems itself never shrinks. While the apps still load there is no adapter yet, and the
     * query is ignored.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (appListAdapter == null) {
            return true;
        }

        filteredApplList = filter(allItems, newText);
        appListAdapter.setFilter(filteredApplList);

        return true;
    }

    /**
     * Case-insensitive substring match on the app name that keeps the input order, so sorted input
     * stays sorted. For example, "cam" keeps "Camera" and "WebCam". An empty query keeps every
     * app.
     */
    private List<ItemAppDetail> filter(List<ItemAppDetail> models, String query) {
        query = query.toLowerCase();

        final List<ItemAppDetail> filteredModelList = new ArrayList<>();
        for (ItemAppDetail model : models) {
            final String text = model.getAppName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


    class GetInstalledApp extends AsyncTask<Void, Integer, Void> {
        public GetInstalledApp() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            GetInstalledAppList();

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {


            try {

                // Shares the list object instead of copying it, so the first query starts from the
                // full list.
                filteredApplList = allItems;
                appListAdapter = new AppListAdapter(AppListActivity.this, allItems);
                rView.setAdapter(appListAdapter);
                rView.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Collects every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER. An app with two
     * launcher activities therefore appears twice. An exception stops the loop and is discarded,
     * keeping the items added so far unsorted.
     */
    void GetInstalledAppList() {

        try {

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);


            List<ResolveInfo> pkgAppsList = getPackageManager()

                    .queryIntentActivities(mainIntent,

                            0);

            for (ResolveInfo ri : pkgAppsList) {

                Drawable icon = getBaseContext().getPackageManager().getApplicationIcon(ri.activityInfo.applicationInfo);

                String apkPath = ri.activityInfo.applicationInfo.publicSourceDir.toString();

                String packageName = ri.activityInfo.applicationInfo.packageName.toString();

                String appName;
                if (null != ri) {
                    appName = getBaseContext().getPackageManager().getApplicationLabel(ri.activityInfo.applicationInfo).toString();
                } else {
                    appName = "???";

                }

                ItemAppDetail itemAppDetail = new ItemAppDetail(appName, packageName, icon);

                allItems.add(itemAppDetail);

            }

            if (allItems.size() > 0) {

                // The sort runs on the background thread before onPostExecute, so the adapter
                // receives the final order.
                Collections.sort(allItems, new Comparator<ItemAppDetail>() {

                    @Override
                    public int compare(ItemAppDetail v1, ItemAppDetail v2) {

                        // String.compareTo is case-sensitive, so every uppercase first letter
                        // sorts ahead of every lowercase one: "Zoom" comes before "app".
                        return v1.getAppName().compareTo(v2.getAppName());

                    }

                });
            }


        } catch (Exception e) {

            e.toString();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume so a changed ad or consent setting applies on return.
        AdMobConsent();
    }


    /**
     * Same decision tree as the gesture screen, but only a banner is loaded. A REMOVE_ADS flag or
     * a false RimanClass.isOnline hides the ad container, and an EEA_USER without ADS_CONSENT_SET
     * goes to the consent routine.
     */
    private void AdMobConsent() {

        if (FastSave.getInstance().getBoolean("REMOVE_ADS") == false) {

            if (RimanClass.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER") == true) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET") == true) {

                        LoadAd();

                    } else {

                        RimanClass.DoConsentProcess(this, app_list_activity);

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

        Bundle extras = new Bundle();
        // AdMob reads "npa" set to "1" as a request for non-personalised ads; it is attached only
        // when SHOW_NON_PERSONALIZE_ADS is stored.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS") == true) {

            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {

            banner_adRequest = new AdRequest.Builder().build();

        }

        admob_banner_view = findViewById(R.id.banner_ad);
        admob_banner_view.loadAd(banner_adRequest);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {

        // removeAll on the list itself empties it. When filteredApplList is still the same object,
        // the second call then finds nothing left.
        allItems.removeAll(allItems);
        if (filteredApplList != null) {
            filteredApplList.removeAll(filteredApplList);
        }
        finish();

        // Applied right after finish so the closing slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen is not kept alive by the static field; a newer instance keeps its own.
        if (app_list_activity == this) {
            app_list_activity = null;
        }
    }
}
