/*
 * Holds one gesture list row. The constructor finds the row's name text, gesture image and delete
 * layout and loads a push animation. It registers no listener, so the row itself stays
 * unclickable.
 */
package mobi.welridor.mobilecontrol.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.welridor.mobilecontrol.AllGestureListActivity;
import mobi.welridor.mobilecontrol.R;

public class GestureListHolder extends RecyclerView.ViewHolder {

    public TextView txt_gesture_nm;
    public ImageView img_gesture;
    public RelativeLayout bt_delete;
    Animation push_animation;

    public GestureListHolder(View rowView) {
        super(rowView);

        try {

            // Uses the static AllGestureListActivity.gesture_list_activity as context, so that
            // field must be set before any holder is created.
            push_animation = AnimationUtils.loadAnimation(AllGestureListActivity.gesture_list_activity,
                    R.anim.button_push);

            rowView.setClickable(false);
            rowView.setFocusable(false);

            txt_gesture_nm = rowView.findViewById(R.id.txt_gesture_nm);
            img_gesture = rowView.findViewById(R.id.img_gesture);
            bt_delete = rowView.findViewById(R.id.bt_delete);

        } catch (Exception e) {
            e.toString();
        }
    }
}
