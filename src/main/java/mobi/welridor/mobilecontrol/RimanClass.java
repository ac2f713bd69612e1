package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check and the GDPR consent process shared by the screens that show ads.
 */
public class RimanClass {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalised. Either answer stores the consent; the
     * screen loads its ads on its next resume.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        new MaterialDialog.Builder(activity)
                .title("Ads")
                .content("May we show you ads personalised to your interests?")
                .positiveText("Yes")
                .negativeText("No")
                .cancelable(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", which == DialogAction.NEGATIVE);
                    }
                })
                .show();
    }
}
