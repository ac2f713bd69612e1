/*
 * Holds one installed-app row and turns a tap on it into a request to set a gesture. The
 * constructor looks up the row's views and registers a click listener. On a tap, the listener
 * reads the entry from AppListActivity's filtered list and renders its icon to PNG bytes. It then
 * opens SetGestureActivity with the name, package, mode 1 and icon as extras. The static
 * AppListActivity.app_list_activity supplies the context, so it must be set before any holder is
 * built.
 */
package mobi.welridor.mobilecontrol.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import mobi.welridor.mobilecontrol.AppListActivity;
import mobi.welridor.mobilecontrol.R;
import mobi.welridor.mobilecontrol.SetGestureActivity;

public class AppListHolder extends RecyclerView.ViewHolder {

    public TextView txtAppName;
    public TextView txtPkgName;
    public ImageView imgAppIcon;
    Animation push_animation;

    public AppListHolder(View appView) {
        super(appView);

        try {

            // The animation is loaded once per holder and replayed on each tap.
            push_animation = AnimationUtils.loadAnimation(AppListActivity.app_list_activity,
                    R.anim.button_push);

            //// Clickable Layout

            appView.setClickable(false);
            // Setting the click listener below makes the view clickable again, so taps still
            // arrive.
            appView.setFocusable(false);

            //// Define Views

            txtAppName = appView.findViewById(R.id.txt_appname);
            txtPkgName = appView.findViewById(R.id.txt_pkgname);
            imgAppIcon = appView.findViewById(R.id.img_appicon);

            //// Set OnClick Listener

            appView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.startAnimation(push_animation);

                    // Position comes from the filtered list, so it must match the adapter's data;
                    // a tap during a layout change (NO_POSITION) is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    ItemAppDetail itemAppDetail = AppListActivity.filteredApplList.get(adapterPosition);

                    Drawable appIcon = itemAppDetail.getAppIcon();

                    // Draw the icon, whatever its Drawable type, into a bitmap of its own size.
                    Bitmap bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // A drawable's bounds start empty, so without this it would draw nothing. The
                    // icon must also report a positive intrinsic size, because createBitmap
                    // rejects zero or negative dimensions.
                    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    appIcon.draw(canvas);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // PNG is lossless, so the quality argument 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    byte[] bytes = stream.toByteArray();

                    Intent intent = new Intent(AppListActivity.app_list_activity, SetGestureActivity.class);
                    // For an app named Notes the gesture name becomes "Open Notes", and its
                    // package name goes in as the gesture value.
                    intent.putExtra(AppConstant.GESTURE_NAME, "Open " + itemAppDetail.getAppName());
                    intent.putExtra(AppConstant.GESTURE_VALUE, itemAppDetail.getPackageName());
                    intent.putExtra(AppConstant.GESTURE_MODE, 1);
                    intent.putExtra(AppConstant.BITMAP, bytes);
                    AppListActivity.app_list_activity.startActivity(intent);
                    // This is called right after startActivity so that the slide animation applies
                    // to this transition.
                    AppListActivity.app_list_activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }
}
