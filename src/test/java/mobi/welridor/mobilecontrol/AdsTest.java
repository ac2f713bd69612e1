/*
 * Checks when the ad screens show their ad area and which banner text they show, depending on the
 * network state, the REMOVE_ADS flag, whether the device's country is in the EEA, and the consent
 * answer.
 */
package mobi.welridor.mobilecontrol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static int adArea(ActivityController<?> screen) {
        return screen.get().findViewById(R.id.ad_layout).getVisibility();
    }

    /**
     * Returns null while the banner view is hidden, so assertNull means that no ad was shown.
     */
    private static String banner(ActivityController<?> screen) {
        TextView banner = screen.get().findViewById(R.id.banner_ad);
        return banner.getVisibility() == View.VISIBLE ? banner.getText().toString() : null;
    }

    @Test
    public void adsAreHiddenOfflineOrWhenRemovedAndLoadOutsideTheEea() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connection can be restored after the offline check.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network, RimanClass.isOnline reports offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adArea(Robolectric.buildActivity(SystemTaskActivity.class).setup()));

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The default test locale's country is outside the EEA, so ads load without a consent
        // dialog.
        assertFalse(FastSave.getInstance().getBoolean("EEA_USER"));
        ActivityController<AppListActivity> online = Robolectric.buildActivity(AppListActivity.class).setup();
        assertEquals(View.VISIBLE, adArea(online));
        assertEquals("Ad", banner(online));

        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertEquals(View.GONE, adArea(Robolectric.buildActivity(AllGestureListActivity.class).setup()));
    }

    /** The start reads the device's country: Germany is in the EEA. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void anEeaUserIsAskedForConsentAndAdsLoadOnTheNextResume() {
        // The de-rDE qualifier gives the country DE, which the application's start stored as
        // EEA_USER true.
        assertTrue(FastSave.getInstance().getBoolean("EEA_USER"));
        ActivityController<SystemTaskActivity> screen = Robolectric.buildActivity(SystemTaskActivity.class).setup();
        // No banner before consent; setup showed the consent dialog instead.
        assertNull(banner(screen));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Answering No stores consent with non-personalised ads, which load only on the next
        // resume.
        screen.pause().resume();
        assertEquals("Ad (non-personalised)", banner(screen));

        // Clearing the consent flag makes the next resume ask again, and Yes then gives
        // personalised ads.
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", false);
        screen.pause().resume();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        screen.pause().resume();
        assertEquals("Ad", banner(screen));
    }
}
