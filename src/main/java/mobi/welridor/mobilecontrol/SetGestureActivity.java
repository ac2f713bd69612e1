/*
 * Records a named gesture in two steps and binds it to a value and mode passed in by the caller. A
 * drawing on the first overlay is added to a file-backed gesture library under gestureName when
 * next is tapped. A drawing on the second overlay is then recognized against that library. If the
 * top prediction scores above 2.0 under the same name, an ItemGesture is stored as JSON in shared
 * preferences and the gesture list screen opens. Both overlays and both buttons share the
 * mGestureDrawn flag, and IsNext lets back undo the library entry. On each resume, a banner ad is
 * loaded or hidden based on saved consent flags.
 */
package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import mobi.welridor.mobilecontrol.util.AppConstant;
import mobi.welridor.mobilecontrol.util.ItemGesture;

public class SetGestureActivity extends AppCompatActivity {

    /**
     * gestureName is both the entry name in the gesture library and the shared preferences key;
     * the value and mode are only stored as the JSON payload.
     */
    String gestureName, gestureValue;
    /**
     * Falls back to 0 when the intent has no mode extra.
     */
    int gestureMode;

    /**
     * Backed by gesture.txt and loaded once in onCreate. Next adds to it, back removes from it,
     * and done only reads it.
     */
    private GestureLibrary gLib;
    /**
     * Rewritten on every move event of the second overlay, so it holds whatever the overlay has
     * collected so far; done passes it to recognize.
     */
    private Gesture mCurrentGesture;
    /**
     * Set when each stroke on the first overlay ends. Next adds it to the library and back removes
     * that same instance.
     */
    private Gesture mPrevGesture;

    /**
     * A single flag for both steps: either overlay sets it when a stroke starts, and next or a
     * reload clears it. Each button refuses to act while it is false.
     */
    private boolean mGestureDrawn;
    byte[] bitmapdata;

    /**
     * True once the first drawing has been written to the library. It is never reset, so back
     * always removes mPrevGesture after that point.
     */
    boolean IsNext = false;

    SharedPreferences sharedpreferences;
    Animation push_animation;
    LinearLayout lay_gesture1, lay_gesture2, img_reload1, img_reload2, btn_next, btn_done;
    ImageView img_header, bt_help1, bt_help2;
    TextView txt_headernm;
    GestureOverlayView gestures1, gestures2;
    /**
     * When slide_in_left ends, its listener starts slide_out_left on lay_gesture2 and shows that
     * layout.
     */
    public static Animation slide_in_left, slide_out_left;

    private static final String TAG = "SetGestureActivity";
    /**
     * Passed to the consent process in AdMobConsent and cleared in onDestroy.
     */
    public static Activity set_gesture_activity;

    // ************* ADS GDPR **************
    AdRequest banner_adRequest;
    AdView admob_banner_view;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup sits in one try, so any exception ends onCreate at that point and the
        // listeners after it are never attached.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_set_gesture);

            set_gesture_activity = this;
            push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

            //Get shared preferences
            sharedpreferences = getSharedPreferences(AppConstant.MyPREFERENCES, MODE_PRIVATE);

            //Get Data and byteimage from previous activity
            Intent i = getIntent();
            gestureName = i.getStringExtra(AppConstant.GESTURE_NAME);
            gestureValue = i.getStringExtra(AppConstant.GESTURE_VALUE);
            gestureMode = i.getIntExtra(AppConstant.GESTURE_MODE, 0);
            // The intent must carry this extra: a null array makes the decode line throw before
            // any overlay is set up.
            bitmapdata = i.getByteArrayExtra(AppConstant.BITMAP);

            img_header = findViewById(R.id.img_header);
            txt_headernm = findViewById(R.id.txt_headernm);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
            img_header.setImageBitmap(bitmap);
            txt_headernm.setText(gestureName);

            // The file sits in the app-specific external files directory, so every visit to this
            // screen reuses the same library.
            String absolutePath = this.getExternalFilesDir(null) + "/gesture.txt";
            gLib = GestureLibraries.fromFile(absolutePath);
            // Loading first keeps gestures saved on earlier visits. They are also candidates in
            // recognize, not only the first drawing.
            gLib.load();

            //Initialize First gesture view
            gestures1 = findViewById(R.id.gestures1);
            // Multiple stroke type lets one gesture span several strokes, and the overlay keeps
            // accumulating them until it clears.
            gestures1.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
            // The stroke listener keeps the flag and mPrevGesture current; the performed listener
            // does nothing and is detached on the first stroke.
            gestures1.addOnGestureListener(mGestureListener1);
            gestures1.addOnGesturePerformedListener(handleGestureListener1);

            //Initialize Second gesture view
            gestures2 = findViewById(R.id.gestures2);
            // The second overlay is set up like the first, but its listener fills mCurrentGesture
            // instead.
            gestures2.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
            gestures2.addOnGestureListener(mGestureListener2);
            gestures2.addOnGesturePerformedListener(handleGestureListener2);

            slide_in_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
            slide_out_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
            slide_in_left.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    lay_gesture2.startAnimation(slide_out_left);
                    lay_gesture2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            //Initialize gesture layouts and reload buttons
            lay_gesture1 = findViewById(R.id.lay_gesture1);
            lay_gesture2 = findViewById(R.id.lay_gesture2);
            img_reload1 = findViewById(R.id.img_reload1);
            img_reload2 = findViewById(R.id.img_reload2);

            img_reload1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    // Clears the first overlay and the drawn flag. mPrevGesture keeps its old
                    // reference until another stroke ends, but next still refuses until something
                    // is drawn again.
                    resetEverything(mPrevGesture, gestures1);
                }
            });

            img_reload2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    // The same reset for step two. Done then needs a new stroke before it will
                    // recognize anything.
                    resetEverything(mCurrentGesture, gestures2);
                }
            });

            //next and done button
            btn_next = findViewById(R.id.btn_next);
            btn_done = findViewById(R.id.btn_done);

            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        v.startAnimation(push_animation);
                        // True only if a stroke started on either overlay since the last reset or
                        // next.
                        if (mGestureDrawn) {
                            // The gesture is written to the file before step two starts. This is
                            // why leaving with back after this point has to remove it again.
                            gLib.addGesture(gestureName, mPrevGesture);
                            // A failed save is only logged; the screen still moves on to step two
                            // and IsNext is still set.
                            boolean success = gLib.save();
                            if (!success) {
                                Log.e(TAG, "gesture not saved!");
                            }
                            // Marks that back must now take the added gesture out of the library.
                            IsNext = true;
                            // Cleared so done cannot succeed until a stroke is drawn on the second
                            // overlay.
                            mGestureDrawn = false;

                            // The first step is hidden outright while the second slides in with
                            // slide_out_left.
                            lay_gesture1.setVisibility(View.GONE);
                            lay_gesture2.startAnimation(slide_out_left);
                            lay_gesture2.setVisibility(View.VISIBLE);
                        } else
                            SuperActivityToast.create(SetGestureActivity.this, new Style(), 1)
                                    .setText("Please draw something...")
                                    .setDuration(2000)
                                    .setFrame(2)
                                    .setColor(Color.parseColor("#CC303F9F"))
                                    .setAnimations(2)
                                    .show();
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            });

            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        v.startAnimation(push_animation);
                        // Guards the recognize call: without a stroke since next, there is nothing
                        // to compare.
                        if (!mGestureDrawn) {
                            SuperActivityToast.create(SetGestureActivity.this, new Style(), 1)
                                    .setText("Please draw something...")
                                    .setDuration(2000)
                                    .setFrame(2)
                                    .setColor(Color.parseColor("#353535"))
                                    .setAnimations(2)
                                    .show();
                            return;
                        }

                        // Compares the second drawing against every library entry, including the
                        // one next just added under gestureName.
                        ArrayList<Prediction> predictions = gLib.recognize(mCurrentGesture);
                        // only the best prediction is checked
                        for (Prediction prediction : predictions) {
                            // The threshold applies to the first prediction only. A top score of
                            // 3.1 goes on to the name check; a top score of 1.5 shows the
                            // both-not-match toast and returns.
                            if (prediction.score > 2.0) {
                                String name = prediction.name;
                                //the second drawing must be recognized as the gesture saved in the first step
                                if (gestureName.equalsIgnoreCase(name)) {
                                    // Only the value and mode are serialized; the name is the
                                    // preferences key.
                                    ItemGesture gItem = new ItemGesture(gestureValue, gestureMode);
                                    String jsonGesture = new Gson().toJson(gItem);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    // Using gestureName as the key means registering a name again
                                    // replaces its earlier value and mode.
                                    editor.putString(gestureName, jsonGesture);
                                    // commit writes synchronously, so the entry exists before the
                                    // list screen starts.
                                    editor.commit();

                                    // Finishing first keeps this screen off the back stack behind
                                    // the list screen.
                                    finish();
                                    Intent intSuccess = new Intent(SetGestureActivity.this, AllGestureListActivity.class);
                                    startActivity(intSuccess);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                } else {
                                    SuperActivityToast.create(SetGestureActivity.this, new Style(), 1)
                                            .setText("Gesture not match or Already exists...")
                                            .setDuration(2000)
                                            .setFrame(2)
                                            .setColor(Color.parseColor("#353535"))
                                            .setAnimations(2)
                                            .show();
                                    return;
                                }
                            } else {
                                SuperActivityToast.create(SetGestureActivity.this, new Style(), 1)
                                        .setText("Both gesture not match...")
                                        .setDuration(2000)
                                        .setFrame(2)
                                        .setColor(Color.parseColor("#353535"))
                                        .setAnimations(2)
                                        .show();
                                return;
                            }
                            // The match branch neither returns nor loops again, so this stops
                            // after the first prediction. An empty prediction list skips the loop,
                            // and the tap does nothing.
                            break;
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            });

            //OnClick listener on help button
            bt_help1 = findViewById(R.id.bt_help1);
            bt_help2 = findViewById(R.id.bt_help2);
            bt_help1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    // Both help buttons open the same help screen.
                    OpenHelp();
                }
            });

            bt_help2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    OpenHelp();
                }
            });

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Clears the given gesture overlay and the drawn flag.
     *
     * @param gestureOverlay
     */
    private void resetEverything(Gesture gsr, GestureOverlayView gestureOverlay) {
        // Now the next gesture should start fresh.
        gestureOverlay.cancelClearAnimation();
        // Any clear animation already running is cancelled first; clear(true) then fades the
        // overlay's current drawing out.
        gestureOverlay.clear(true);
        // Reset also ends the drawn state, so the matching button needs a new stroke.
        mGestureDrawn = false;
    }

    private GestureOverlayView.OnGestureListener mGestureListener1 = new GestureOverlayView.OnGestureListener() {
        @Override
        public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
            Log.d(TAG, "start");
            mGestureDrawn = true;
            // Detaches the empty performed listener. Later starts find nothing to remove, and the
            // call has no effect.
            gestures1.removeOnGesturePerformedListener(handleGestureListener1);

        }

        @Override
        public void onGesture(GestureOverlayView overlay, MotionEvent event) {
        }

        @Override
        public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
            Log.d(TAG, "end");
            // With multiple strokes the overlay's gesture includes every stroke so far, so
            // mPrevGesture covers all of them after each stroke ends.
            mPrevGesture = overlay.getGesture();
        }

        @Override
        public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
            Log.d(TAG, "cancel");
        }
    };

    private GestureOverlayView.OnGestureListener mGestureListener2 = new GestureOverlayView.OnGestureListener() {
        @Override
        public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
            Log.d(TAG, "start");
            mGestureDrawn = true;
            // Same detach as the first overlay, for the second one.
            gestures2.removeOnGesturePerformedListener(handleGestureListener2);
        }

        @Override
        public void onGesture(GestureOverlayView overlay, MotionEvent event) {
            // Reading on every move keeps mCurrentGesture current even before the stroke ends.
            mCurrentGesture = overlay.getGesture();
        }

        @Override
        public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
            Log.d(TAG, "end");
        }

        @Override
        public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
            Log.d(TAG, "cancel");
        }
    };

    /**
     * Empty handlers registered in onCreate and removed on the first stroke of their overlay.
     */
    private GestureOverlayView.OnGesturePerformedListener handleGestureListener1 = new GestureOverlayView.OnGesturePerformedListener() {
        @Override
        public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {

        }
    };

    private GestureOverlayView.OnGesturePerformedListener handleGestureListener2 = new GestureOverlayView.OnGesturePerformedListener() {
        @Override
        public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {

        }
    };

    //Click on Help button for show help dialog
    public void OpenHelp() {
        // Help opens as a separate screen with the same slide transition used when leaving after
        // success.
        startActivity(new Intent(this, HelpActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    //called when activity resumes and admobconsent called
    @Override
    public void onResume() {
        super.onResume();
        // The ad state is checked again on every resume, so flag changes made while the screen was
        // paused take effect on return.
        AdMobConsent();
    }

    //method for admob gdpr consent
    private void AdMobConsent() {
        // REMOVE_ADS set hides the ad container; otherwise connectivity and then EEA consent
        // decide.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (RimanClass.isOnline(this)) {
                //user in EEA Region
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    //if user in EEA Region he must consent as per GDPR
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        // An EEA user with consent recorded gets the banner; without consent, the
                        // consent process runs instead and no ad loads here.
                        LoadAd();
                    } else {
                        //Do Consent Process...
                        RimanClass.DoConsentProcess(SetGestureActivity.this, set_gesture_activity);
                    }
                } else {
                    //user is not in EEA Region
                    LoadAd();
                }
            } else {
                //Do not load ad if no internet connections
                rel_ad_layout = findViewById(R.id.ad_layout);
                // Offline, the container is hidden rather than left empty.
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            // user remove ads
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    //If everything fine then we can call new ads for load and show
    private void LoadAd() {
        Bundle extras = new Bundle();
        // The extras bundle sets AdMob's non-personalized flag. It is only attached when
        // SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }
        admob_banner_view = findViewById(R.id.banner_ad);
        // The banner view is looked up again on each load, and each resume that reaches here
        // issues a new request.
        admob_banner_view.loadAd(banner_adRequest);
    }

    @Override
    public void onBackPressed() {
        // IsNext is true only after next ran, so back from step one leaves the library untouched.
        if (IsNext) {
            // Only the drawing that next added goes; gestures saved earlier under gestureName stay.
            gLib.removeGesture(gestureName, mPrevGesture);
            // Saved straight away so the file no longer contains the abandoned drawing.
            gLib.save();
        }
        BackScreen();
    }

    protected void BackScreen() {
        finish();
        // The right-hand slide mirrors the left-hand one used when opening screens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen is not kept alive by the static field; a newer instance keeps its own.
        if (set_gesture_activity == this) {
            set_gesture_activity = null;
        }
    }
}
