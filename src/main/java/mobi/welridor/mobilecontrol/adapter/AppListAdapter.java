/*
 * Binds installed-app entries (name, package name, icon drawable) into RecyclerView rows built
 * from item_app_row. setFilter swaps in a fresh copy of a given list and redraws every row. The
 * constructor also initializes the shared ImageLoader singleton with default settings and builds
 * caching display options.
 */
package mobi.welridor.mobilecontrol.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import mobi.welridor.mobilecontrol.R;
import mobi.welridor.mobilecontrol.util.AppListHolder;
import mobi.welridor.mobilecontrol.util.ItemAppDetail;

public class AppListAdapter extends RecyclerView.Adapter<AppListHolder> {
    Typeface mTypeface;
    private List<ItemAppDetail> itemList;
    private Context context;

    ImageLoader image_loader;
    DisplayImageOptions image_loader_options;

    public AppListAdapter(Context context, List<ItemAppDetail> itemList) {
        this.itemList = itemList;
        this.context = context;

        image_loader = ImageLoader.getInstance();
        // Initializes the process-wide ImageLoader singleton from this context each time an
        // adapter is created.
        image_loader.init(ImageLoaderConfiguration.createDefault(this.context));
        image_loader_options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public AppListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the row's XML root are not applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_row, null);
        AppListHolder rcv = new AppListHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(AppListHolder holder, int position) {
        try {
            // Any failure while binding is caught below and leaves the row showing whatever it
            // held before.
            String appName = itemList.get(position).getAppName();
            final String pkgName = itemList.get(position).getPackageName();

            holder.txtAppName.setText(appName);
            holder.txtPkgName.setText(pkgName);

            // The icon drawable comes straight from the item; no image loading happens here.
            holder.imgAppIcon.setImageDrawable(itemList.get(position).getAppIcon());

        }catch (Exception e){
           e.toString();
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public void setFilter(List<ItemAppDetail> appModels) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter,
        // and the list given to the constructor is no longer used.
        itemList = new ArrayList<>();
        itemList.addAll(appModels);
        notifyDataSetChanged();
    }
}
