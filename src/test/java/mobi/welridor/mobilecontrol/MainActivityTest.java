/*
 * Checks under Robolectric that the start screen asks for the contacts and call permissions, that
 * each button starts its own screen, and that drawing a stored gesture on the pad starts what was
 * saved for it. Each gesture case rewrites gesture.txt with one triangle under a name. It stores
 * an ItemGesture of value and mode as JSON under the same name in the shared preferences, then
 * draws a slightly shifted triangle. A zigzag that matches nothing starts no activity and shows a
 * toast.
 */
package mobi.welridor.mobilecontrol;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.provider.Settings;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import mobi.welridor.mobilecontrol.util.AppConstant;
import mobi.welridor.mobilecontrol.util.ItemGesture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity main;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the permission request
        // made at start is already recorded when a test begins.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click in a row sees only
        // its own intent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAndStartAsksForPermissions() {
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        assertEquals(AppListActivity.class.getName(), click(R.id.btn_open_app).getComponent().getClassName());
        assertEquals(ContactListActivity.class.getName(), click(R.id.btn_call).getComponent().getClassName());
        // The call and SMS buttons open the same list, and only the static AppConstant.IsCallSMS
        // tells them apart, so it is checked right after each click.
        assertEquals("call", AppConstant.IsCallSMS);
        assertEquals(ContactListActivity.class.getName(), click(R.id.btn_sms).getComponent().getClassName());
        assertEquals("sms", AppConstant.IsCallSMS);
        assertEquals(SystemTaskActivity.class.getName(), click(R.id.btn_system_setting).getComponent().getClassName());
        assertEquals(AllGestureListActivity.class.getName(), click(R.id.btn_all_gesture).getComponent().getClassName());
    }

    /** Stores the triangle under the name alone, as Set Gesture does, then draws it again. */
    private Intent drawAfterSaving(String name, int mode, String value, int[] drawing) {
        File file = new File(main.getExternalFilesDir(null), "gesture.txt");
        // Starting from no file means the saved library holds just this one name.
        file.delete();
        GestureLibrary library = GestureLibraries.fromFile(file);
        library.addGesture(name, Screens.gesture(Screens.TRIANGLE));
        library.save();
        // The preference key is the gesture name, the same key the gesture was saved under.
        main.getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(name, new Gson().toJson(new ItemGesture(value, mode))).commit();
        // Earlier intents are dropped, so the returned one comes from this drawing, or is null if
        // the drawing starts nothing.
        shadowOf(main).clearNextStartedActivities();
        Screens.draw(main.findViewById(R.id.gesture_pad), drawing);
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent drawAfterSaving(String name, int mode, String value) {
        return drawAfterSaving(name, mode, value, Screens.TRIANGLE_AGAIN);
    }

    @Test
    public void aDrawnGestureRunsWhatItWasSavedFor() {
        // Mode 1 with this app's own package name is expected to start its launch activity,
        // MainActivity.
        Intent app = drawAfterSaving("Open Mobile Control", 1, main.getPackageName());
        assertEquals(MainActivity.class.getName(), app.getComponent().getClassName());

        Intent call = drawAfterSaving("Call to Ann", 2, "555");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555", call.getDataString());

        Intent sms = drawAfterSaving("SMS to Ann", 3, "555");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:555", sms.getDataString());

        String[][] settings = {{"Open Wifi", Settings.ACTION_WIFI_SETTINGS},
                {"Open Bluetooth", Settings.ACTION_BLUETOOTH_SETTINGS},
                {"Open GPS", Settings.ACTION_LOCATION_SOURCE_SETTINGS},
                {"Open Mobile Data", Settings.ACTION_DATA_ROAMING_SETTINGS}};
        for (String[] setting : settings) {
            // Each setting is saved with mode 5 and an empty value, so the name alone must pick
            // the settings action; Arrays.toString(setting) names the failing row.
            assertEquals(Arrays.toString(setting), setting[1], drawAfterSaving(setting[0], 5, "").getAction());
        }

        // The zigzag does not match the saved triangle, so no activity starts and a toast says so.
        assertNull(drawAfterSaving("Call to Ann", 2, "555", Screens.ZIGZAG));
        assertEquals("No gesture matches this drawing...", ShadowToast.getTextOfLatestToast());
    }
}
