package mobi.welridor.mobilecontrol;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.Arrays;
import java.util.List;

/**
 * Starts FastSave once, so that any screen can open on its own, and records whether the device's
 * country is in the EEA, which the screens read as EEA_USER before they show ads.
 */
public class MobileControlApplication extends Application {

    static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL",
            "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
        String country = getResources().getConfiguration().locale.getCountry();
        FastSave.getInstance().saveBoolean("EEA_USER", EEA_COUNTRIES.contains(country.toUpperCase()));
    }
}
