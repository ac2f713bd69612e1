/*
 * Keys for preferences and for gesture screen intent extras, plus a mutable static flag that picks
 * the call or SMS action.
 */
package mobi.welridor.mobilecontrol.util;

public class AppConstant {

    public static String IsCallSMS = "";

    public static final String MyPREFERENCES = "Gesture_Magic" ;

    public static final String GESTURE_NAME = "Gesture_Name";
    public static final String GESTURE_VALUE = "Gesture_Value";
    public static final String GESTURE_MODE = "Gesture_Mode";
    public static final String BITMAP = "BitmapDisplay";
}
