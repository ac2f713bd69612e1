/*
 * Binds contacts (name, number, photo URI string) into RecyclerView rows built from
 * item_contact_row. Each bind resets the photo to the default icon and, when the photo string is
 * non-empty, loads the bitmap synchronously through MediaStore from the content resolver.
 * setFilter swaps the data for a copy of a given list and refreshes all rows. As in the app list
 * adapter, the constructor initializes the shared ImageLoader singleton and builds caching display
 * options.
 */
package mobi.welridor.mobilecontrol.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welridor.mobilecontrol.R;
import mobi.welridor.mobilecontrol.util.Contact;
import mobi.welridor.mobilecontrol.util.ContactListHolder;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListHolder> {
    Typeface mTypeface;
    private List<Contact> itemList;
    private Context context;

    ImageLoader image_loader;
    DisplayImageOptions image_loader_options;

    public ContactListAdapter(Context context, List<Contact> itemList) {
        this.itemList = itemList;
        this.context = context;

        image_loader = ImageLoader.getInstance();
        // Same global ImageLoader initialization as the app list adapter, repeated by each new
        // adapter.
        image_loader.init(ImageLoaderConfiguration.createDefault(this.context));
        image_loader_options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public ContactListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent on inflate means the XML root's layout params are dropped for each row.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_row, null);
        ContactListHolder rcv = new ContactListHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(ContactListHolder holder, int position) {
        try {
            String contactName = itemList.get(position).getContactName();
            String contactNum = itemList.get(position).getContactNum();
            // A null photo string throws at the equals check below and falls to the outer catch.
            // By then name, number and the default icon are already set.
            String contactPhoto = itemList.get(position).getContactPhoto();

            holder.txtContactName.setText(contactName);
            holder.txtContactNum.setText(contactNum);
            // A recycled row may still show another contact's photo, so each bind starts from the
            // default icon.
            holder.imgContactPhoto.setImageResource(R.drawable.ic_contact);

            // An empty string means the contact has no photo, and the default icon stays.
            if(!contactPhoto.equals("")){
                try {
                    // The bitmap is decoded in full on the calling thread during binding, with no
                    // scaling to the ImageView size.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(contactPhoto));
                    holder.imgContactPhoto.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

        }catch (Exception e){
            e.toString();
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public void setFilter(List<Contact> contactModels) {
        // After this the adapter works on its own copy and no longer follows the list passed to
        // the constructor.
        itemList = new ArrayList<>();
        itemList.addAll(contactModels);
        notifyDataSetChanged();
    }
}
