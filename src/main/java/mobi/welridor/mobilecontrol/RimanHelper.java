package mobi.welridor.mobilecontrol;

/**
 * Ad unit ids used by the screens.
 */
public class RimanHelper {

    public static String admob_interstitial_id = "ca-app-pub-3940256099942544/1033173712";
}
