package mobi.welridor.mobilecontrol.util;

import android.gesture.Gesture;

/**
 * Plain holder of a stored gesture and the name it is stored under.
 */
public class ItemGestureDetail {

    Gesture gesture;
    String naam;

    public ItemGestureDetail(Gesture gesture, String naam) {
        this.gesture = gesture;
        this.naam = naam;
    }

    public Gesture getGesture() {
        return gesture;
    }

    public String getNaam() {
        return naam;
    }
}
