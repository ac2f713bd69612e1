/*
 * Pairs a gesture value string with an integer mode; the no-argument constructor leaves the value
 * null and the mode 0.
 */
package mobi.welridor.mobilecontrol.util;

public class ItemGesture {
    String gesture_value;
    int gesture_mode;

    public String getGesture_value() {
        return gesture_value;
    }

    public int getGesture_mode() {
        return gesture_mode;
    }


    public ItemGesture(){

    }

    public ItemGesture(String value, int mode){
        gesture_value = value;
        gesture_mode = mode;
    }

}
