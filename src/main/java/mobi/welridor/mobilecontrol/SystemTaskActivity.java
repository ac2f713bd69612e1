/*
 * Shows four system-setting tiles (Wi-Fi, Bluetooth, GPS, mobile data) and, on a tap, opens
 * SetGestureActivity so a gesture can be bound to that action. onCreate wires the views once. Each
 * tile listener plays the shared push animation, encodes the tile's drawable as PNG bytes and
 * sends them as intent extras with a fixed name, an empty value and mode 5. onResume decides on
 * every return whether to load a banner, start the consent process or hide the ad area, based on
 * flags stored in FastSave. The static system_task_activity field holds the running instance, is
 * passed to the consent process and is cleared in onDestroy.
 */
package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;

import mobi.welridor.mobilecontrol.util.AppConstant;

public class SystemTaskActivity extends AppCompatActivity {

    /**
     * Public static handle to the current instance, set in onCreate and reset in onDestroy only
     * while it still points at this instance.
     */
    public static Activity system_task_activity;
    ActionBar actionBar; TextView txt_actionTitle;
    LinearLayout lay_wifi,lay_bluetooth,lay_gps,lay_data;
    /**
     * Loaded once and shared by all four tiles, so every tap replays the same Animation object.
     */
    Animation push_animation;
    
    //----------------- Ads Code Define Start ----------------//
    AdView admob_banner_view;
    /**
     * Rebuilt each time LoadAd runs, so the banner request follows the personalization flag as it
     * stands at that resume.
     */
    AdRequest banner_adRequest;
    /**
     * Looked up only on the paths that hide the ad area; it stays null while ads are being loaded.
     */
    RelativeLayout rel_ad_layout;
    //----------------- Ads Code Define End ----------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught below, so tiles wired after the failing step get no
        // listener.
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_system_task);
            // Set right after the layout so the consent call in onResume has an instance even if
            // later setup throws.
            system_task_activity = SystemTaskActivity.this;

            setUpActionBar();

            push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

            lay_wifi = findViewById(R.id.lay_wifi);
            lay_bluetooth = findViewById(R.id.lay_bluetooth);
            lay_gps = findViewById(R.id.lay_gps);
            lay_data = findViewById(R.id.lay_data);
            
            // Wi-Fi tile. The icon is decoded and compressed at tap time; PNG is lossless, so
            // quality 100 does not change the bytes, and the receiving screen must decode them
            // from the AppConstant.BITMAP extra.
            lay_wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);

                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wifi);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    Intent intent_set_gesture = new Intent(SystemTaskActivity.this, SetGestureActivity.class);
                    // Only this name and the drawable above differ between the four tiles; the
                    // value stays empty and the mode stays 5 for all of them.
                    intent_set_gesture.putExtra(AppConstant.GESTURE_NAME, "Open Wifi");
                    intent_set_gesture.putExtra(AppConstant.GESTURE_VALUE, "");
                    intent_set_gesture.putExtra(AppConstant.GESTURE_MODE, 5);
                    intent_set_gesture.putExtra(AppConstant.BITMAP, byteArray);
                    startActivity(intent_set_gesture);
                    // The *_left pair is used on the way in, and BackScreen uses the *_right pair
                    // on the way out.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

            // Same steps as the Wi-Fi tile, with the Bluetooth drawable and name.
            lay_bluetooth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);

                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bluetooth);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    Intent intent_set_gesture = new Intent(SystemTaskActivity.this, SetGestureActivity.class);
                    intent_set_gesture.putExtra(AppConstant.GESTURE_NAME, "Open Bluetooth");
                    intent_set_gesture.putExtra(AppConstant.GESTURE_VALUE, "");
                    intent_set_gesture.putExtra(AppConstant.GESTURE_MODE, 5);
                    intent_set_gesture.putExtra(AppConstant.BITMAP, byteArray);
                    startActivity(intent_set_gesture);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

                // Same steps, with the location drawable and the "Open GPS" name.
                lay_gps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(push_animation);

                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_location);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();

                        Intent intent_set_gesture = new Intent(SystemTaskActivity.this, SetGestureActivity.class);
                        intent_set_gesture.putExtra(AppConstant.GESTURE_NAME, "Open GPS");
                        intent_set_gesture.putExtra(AppConstant.GESTURE_VALUE, "");
                        intent_set_gesture.putExtra(AppConstant.GESTURE_MODE, 5);
                        intent_set_gesture.putExtra(AppConstant.BITMAP, byteArray);
                        startActivity(intent_set_gesture);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });

            // Same steps, with the mobile-data drawable and name.
            lay_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);

                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mobiledata);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    Intent intent_set_gesture = new Intent(SystemTaskActivity.this, SetGestureActivity.class);
                    intent_set_gesture.putExtra(AppConstant.GESTURE_NAME, "Open Mobile Data");
                    intent_set_gesture.putExtra(AppConstant.GESTURE_VALUE, "");
                    intent_set_gesture.putExtra(AppConstant.GESTURE_MODE, 5);
                    intent_set_gesture.putExtra(AppConstant.BITMAP, byteArray);
                    startActivity(intent_set_gesture);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

        }catch (Exception e){
            e.toString();
        }
    }

    //set action bar design according material theme
    private void setUpActionBar() {
        // The toolbar has its own title TextView, so the built-in action-bar title is switched off
        // below to avoid showing two titles.
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("System Setting");
        setSupportActionBar(toolbar);

        // getSupportActionBar returns this toolbar only because setSupportActionBar ran on the
        // line above.
        actionBar = getSupportActionBar();actionBar.setDisplayShowTitleEnabled(false);
        // Shows the up arrow, whose android.R.id.home click is routed to BackScreen in
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.system_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //perform back activity action bar and optionmenu handel
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The home arrow closes the screen; every item, home included, is still passed to the
        // superclass and its result returned.
        if (id == android.R.id.home) {
            BackScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume and not only on creation, so removing ads or granting consent
        // elsewhere takes effect when the user returns.
        AdMobConsent();
    }

    //----------------- Consent Dialog Start ----------------//
    private void AdMobConsent(){
        // Order of checks: removed ads or no network hide the ad area; otherwise non-EEA users get
        // an ad at once, and EEA users get one only once consent is recorded, else the consent
        // process starts instead.
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
            if(RimanClass.isOnline(SystemTaskActivity.this)){

                if(FastSave.getInstance().getBoolean("EEA_USER")){
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET")){
                        LoadAd();
                    }else {
                        // Passes this instance twice, once directly and once through the static
                        // field.
                        RimanClass.DoConsentProcess(this,system_task_activity);
                    }
                }else {
                    LoadAd();
                }

            }else {
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        }else {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd(){
        Bundle extras = new Bundle();
        // When SHOW_NON_PERSONALIZE_ADS is false the bundle is left off, so the request carries no
        // npa flag.
        extras.putString("npa", "1"); // 1 = Non-personalize ads
        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")){
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }else {
            banner_adRequest = new AdRequest.Builder()
                    .build();
        }

        admob_banner_view = findViewById(R.id.banner_ad);
        // A new request is loaded into the layout's banner view on every resume that reaches this
        // method.
        admob_banner_view.loadAd(banner_adRequest);
    }
    //----------------- Consent Dialog End ----------------//

    //perform back activity action bar and optionmenu handel
    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; BackScreen follows so the right-slide
        // exit animation is applied.
        super.onBackPressed();BackScreen();
    }

    //perform back action method
    private void BackScreen(){
        // finish comes before overridePendingTransition so that pair replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen is not kept alive by the static field; a newer instance keeps its own.
        if (system_task_activity == this) {
            system_task_activity = null;
        }
    }
}
