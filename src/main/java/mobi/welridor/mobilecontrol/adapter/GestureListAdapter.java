/*
 * Lists saved gestures, each row showing the gesture's name, a 160×160 rendered thumbnail and a
 * delete button. The adapter loads its own GestureLibrary from gesture.txt in the app's external
 * files directory. Delete asks for confirmation, removes the named entry from that library, saves
 * the file, drops the item from the list and refreshes through the adapter held statically by
 * AllGestureListActivity. The dialog is built on AllGestureListActivity.gesture_list_activity, so
 * that activity's static fields must be set while this list is shown.
 */
package mobi.welridor.mobilecontrol.adapter;

import android.content.Context;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import mobi.welridor.mobilecontrol.AllGestureListActivity;
import mobi.welridor.mobilecontrol.R;
import mobi.welridor.mobilecontrol.util.GestureListHolder;
import mobi.welridor.mobilecontrol.util.ItemGestureDetail;

public class GestureListAdapter extends RecyclerView.Adapter<GestureListHolder> {
    private List<ItemGestureDetail> itemList;
    private Context context;
    private GestureLibrary gLib;

    public GestureListAdapter(Context context, List<ItemGestureDetail> itemList) {
        this.itemList = itemList;
        this.context = context;

        // The library is read once here; later deletes write this instance's entries back to the
        // same file.
        gLib = GestureLibraries.fromFile(context.getExternalFilesDir(null) + "/gesture.txt");
        gLib.load();
    }

    @Override
    public GestureListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gesture_row, null);
        GestureListHolder rcv = new GestureListHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final GestureListHolder holder, final int position) {
        try {
            String naam = itemList.get(position).getNaam();
            holder.txt_gesture_nm.setText(naam);
            // Renders the stored gesture into a 160×160 bitmap with a 10 px inset and a fixed
            // stroke colour, redrawn on every bind.
            Bitmap bitmap = itemList.get(position).getGesture().toBitmap(160, 160, 10, Color.parseColor("#541d7b"));
            holder.img_gesture.setImageBitmap(bitmap);

            // Each bind sets a new listener, replacing the one from the row's previous item.
            holder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(AllGestureListActivity.gesture_list_activity)
                            .title("Delete")
                            .content("Are you sure you want to delete this gesture?")
                            .positiveText("Yes")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //delete entry, save
                                    String strItemValue = itemList.get(position).getNaam();
                                    // Removal is by name, so every gesture stored under that name
                                    // leaves the library, not only the one shown in this row.
                                    gLib.removeEntry(strItemValue);
                                    // save writes the whole library back to gesture.txt before the
                                    // list itself is changed.
                                    gLib.save();
                                    //refresh list

                                    itemList.remove(position);

                                    // Notifies the adapter stored in
                                    // AllGestureListActivity.gestureListAdapter rather than this
                                    // instance, so that field must hold the adapter showing this
                                    // list for the rows to update.
                                    AllGestureListActivity.gestureListAdapter.notifyDataSetChanged();
                                }
                            })
                            .negativeText("No")
                            .show();
                }
            });

        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
