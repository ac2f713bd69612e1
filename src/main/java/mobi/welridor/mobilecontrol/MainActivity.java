/*
 * Serves as the start screen: five buttons open the app list, the contact list for a call or an
 * SMS, the system settings list and the list of saved gestures. A gesture pad runs the action
 * stored for a drawing. A drawing goes to handleGestureListener, which matches it against the
 * gesture file and reads the action saved under the matched name as JSON from shared preferences.
 * DoGestureAction then turns that action's mode and value into an Intent. The call and SMS buttons
 * set the shared AppConstant.IsCallSMS before they open the contact list, and onCreate asks for
 * whichever of the contacts and call permissions is missing.
 */
package mobi.welridor.mobilecontrol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobi.welridor.mobilecontrol.util.AppConstant;
import mobi.welridor.mobilecontrol.util.ItemGesture;

/**
 * Start screen: opens the other screens, and runs the action saved for a gesture drawn on its pad.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Points at the newest start screen so other classes can reach it; onDestroy clears it.
     */
    public static Activity main_activity;
    TextView txt_actionTitle;
    /**
     * Loaded once in onCreate and shared by all five buttons.
     */
    Animation push_animation;
    GestureOverlayView gesture_pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            main_activity = this;

            setUpActionBar();

            push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

            findViewById(R.id.btn_open_app).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    OpenScreen(AppListActivity.class);
                }
            });

            findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    // Set before the screen opens, because the contact list decides between call
                    // and SMS from this value.
                    AppConstant.IsCallSMS = "call";
                    OpenScreen(ContactListActivity.class);
                }
            });

            findViewById(R.id.btn_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    AppConstant.IsCallSMS = "sms";
                    OpenScreen(ContactListActivity.class);
                }
            });

            findViewById(R.id.btn_system_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    OpenScreen(SystemTaskActivity.class);
                }
            });

            findViewById(R.id.btn_all_gesture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    OpenScreen(AllGestureListActivity.class);
                }
            });

            gesture_pad = findViewById(R.id.gesture_pad);
            // Multiple-stroke mode lets one gesture be made of several strokes before it reaches
            // the listener.
            gesture_pad.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
            gesture_pad.addOnGesturePerformedListener(handleGestureListener);

            AskPermissions();
        } catch (Exception e) {
            e.toString();
        }
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void AskPermissions() {
        // Collects only the permissions not yet granted, so the request lists just those; when
        // both are granted, nothing is asked.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    private void OpenScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Opens with a slide to the left; the other screens slide right when they close.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Recognises the drawing against gesture.txt with SetGestureActivity's rule (best prediction,
     * score over 2.0) and runs the ItemGesture stored under that name.
     */
    private GestureOverlayView.OnGesturePerformedListener handleGestureListener = new GestureOverlayView.OnGesturePerformedListener() {
        @Override
        public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
            // The file is opened and loaded again on every drawing, so gestures that
            // SetGestureActivity saved since the last drawing are recognised.
            GestureLibrary gLib = GestureLibraries.fromFile(getExternalFilesDir(null) + "/gesture.txt");
            gLib.load();
            ArrayList<Prediction> predictions = gLib.recognize(gesture);
            // Only the first, best-scoring prediction is tried. With a best score of 1.5, or with
            // no saved gestures at all, no action runs and the toast below is shown.
            if (!predictions.isEmpty() && predictions.get(0).score > 2.0) {
                String name = predictions.get(0).name;
                // Actions are stored in preferences under the gesture's name as ItemGesture JSON,
                // e.g. {"gesture_value":"555","gesture_mode":2} for "Call to Ann".
                String jsonGesture = getSharedPreferences(AppConstant.MyPREFERENCES, MODE_PRIVATE).getString(name, null);
                // A stored action that yields no Intent falls through to the same toast as a
                // drawing with no match.
                if (jsonGesture != null && DoGestureAction(name, new Gson().fromJson(jsonGesture, ItemGesture.class))) {
                    return;
                }
            }
            SuperActivityToast.create(MainActivity.this, new Style(), 1)
                    .setText("No gesture matches this drawing...")
                    .setDuration(2000)
                    .setFrame(2)
                    .setColor(Color.parseColor("#353535"))
                    .setAnimations(2)
                    .show();
        }
    };

    /**
     * Mode 1 opens an app, 2 calls, 3 opens an SMS, 5 opens the setting that the name names.
     * Returns false when there is nothing to open.
     */
    private boolean DoGestureAction(String name, ItemGesture gItem) {
        String value = gItem.getGesture_value();
        Intent intent = null;
        switch (gItem.getGesture_mode()) {
            case 1:
                // Null when the package has no launchable activity, for example when it was
                // uninstalled after the gesture was saved; the no-match toast then shows.
                intent = getPackageManager().getLaunchIntentForPackage(value);
                break;
            case 2:
                // ACTION_CALL dials at once and needs CALL_PHONE, one of the permissions
                // AskPermissions requests.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + value));
                break;
            case 3:
                // Opens a messaging app with the number filled in; nothing is sent by this screen.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + value));
                break;
            // The setting is chosen by the gesture's name, not its value: "Open Mobile Data" opens
            // the data roaming settings, and any other name leaves intent null.
            case 5:
                if (name.equals("Open Wifi")) {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else if (name.equals("Open Bluetooth")) {
                    intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                } else if (name.equals("Open GPS")) {
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                } else if (name.equals("Open Mobile Data")) {
                    intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                }
                break;
        }
        // A mode with no case here, such as 4, also arrives with a null intent.
        if (intent == null) {
            return false;
        }
        // A failed start is dropped but still returns true, so no toast follows.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.toString();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen is not kept alive by the static field; a newer instance keeps its own.
        if (main_activity == this) {
            main_activity = null;
        }
    }
}
