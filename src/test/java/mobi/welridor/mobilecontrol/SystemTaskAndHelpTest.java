/*
 * Checks that each row of the system settings screen starts SetGestureActivity with that setting's
 * name, an empty value, mode 5 and a decodable icon. It also checks that Help opens from
 * SetGestureActivity and that pressing Back finishes it.
 */
package mobi.welridor.mobilecontrol;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.welridor.mobilecontrol.util.AppConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemTaskAndHelpTest {

    @Test
    public void eachRowOpensSetGestureForItsSetting() {
        SystemTaskActivity activity = Robolectric.buildActivity(SystemTaskActivity.class).setup().get();
        Object[][] rows = {{R.id.lay_wifi, "Open Wifi"}, {R.id.lay_bluetooth, "Open Bluetooth"},
                {R.id.lay_gps, "Open GPS"}, {R.id.lay_data, "Open Mobile Data"}};
        // Each getNextStartedActivity call takes that click's intent off the queue, so the next
        // row cannot see an earlier one.
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SetGestureActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(row[1], intent.getStringExtra(AppConstant.GESTURE_NAME));
            assertEquals("", intent.getStringExtra(AppConstant.GESTURE_VALUE));
            assertEquals(5, intent.getIntExtra(AppConstant.GESTURE_MODE, 0));
            byte[] icon = intent.getByteArrayExtra(AppConstant.BITMAP);
            // decodeByteArray returns null for bytes that are not an encoded image, so a non-null
            // result shows that the icon extra holds a real bitmap.
            assertNotNull(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
    }

    @Test
    public void helpOpensFromSetGestureAndBackLeavesIt() {
        // The intent carries only a name and an 8×8 PNG as its icon, enough for SetGestureActivity
        // to set up.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(AppConstant.GESTURE_NAME, "Open Wifi")
                .putExtra(AppConstant.BITMAP, Screens.png());
        SetGestureActivity setGesture = Robolectric.buildActivity(SetGestureActivity.class, intent).setup().get();
        setGesture.findViewById(R.id.bt_help1).performClick();

        // Screens.next asserts that the started intent names HelpActivity, builds the activity
        // from that intent and lets the main looper run.
        HelpActivity help = Screens.next(setGesture, HelpActivity.class);
        assertEquals("Help", ((TextView) help.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((TextView) help.findViewById(R.id.txt_help)).getText().toString().contains("Done"));
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }
}
