/*
 * Shows VOD categories as rows. Each row has a title, a "more" link that opens the full category,
 * and a horizontal strip of that category's videos. Each row holder fetches its category's videos
 * through an API client, keeps the result and reuses it when the same category is bound again.
 * Because rows are recycled, the holder records the category it currently shows and drops a reply
 * meant for another one.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionGetAllVODByCategoryApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.genre.Genre;
import ad.andorratelecom.nodeserveis.helpers.response.princingmatrix.PricingMatrix;
import ad.andorratelecom.nodeserveis.helpers.response.vodcategory.HVODCategory;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiResponse;
import callbacks.ApiCallback;
import app.navigation.ActivityLauncher;
import app.ui2.ErrorDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VodCategoryAdapter extends ArrayAdapter<HVODCategory> {
    private final Context context;
    /**
     * The same list object is given to super, so the ArrayAdapter and this field share its
     * contents.
     */
    private final ArrayList<HVODCategory> categories;
    private HashMap<String, String> genreNames;
    private HashMap<String, String> pricingNames;

    public VodCategoryAdapter(Context context, ArrayList<HVODCategory> categories, HashMap<String, String> genresNames,HashMap<String, String> pricingNames) {
        super(context, R.layout.row_vod_category, categories);
        this.context = context;
        this.categories = categories;
        this.genreNames=genresNames;
        this.pricingNames=pricingNames;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CategoryViewHolder holder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_vod_category, parent, false);
            holder = new CategoryViewHolder();
            holder.titleText = view.findViewById(R.id.textTitle);
            holder.moreButton = view.findViewById(R.id.textViewMore);
            holder.recyclerView = view.findViewById(R.id.gridView);
            // The horizontal layout manager and fixed size are set only when a row is first
            // inflated. Recycled rows keep them.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setHasFixedSize(true);
            view.setTag(holder);
        }
        else {
            holder = (CategoryViewHolder) view.getTag();
        }
        holder.titleText.setText(this.categories.get(position).getName());
        // The listener is replaced on every bind, so it reads the category at the row's current
        // position.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = categories.get(position).getId();
                String cat_name = categories.get(position).getName();
                ActivityLauncher.openVodCategory((Activity) getContext(), id,cat_name,genreNames,pricingNames);
            }
        });
        // Casting the context to Activity requires the adapter to be built with an Activity
        // context.
        holder.bindOrLoad((Activity) getContext(), this.categories.get(position).getId());
        return view;
    }

    // HOLDERS & helpers

    class CategoryViewHolder {
        TextView titleText;
        TextView moreButton;
        RecyclerView recyclerView;

        /**
         * vods and vodsCategoryId record which category's videos the holder has. boundCategoryId
         * is the category the row shows now; they differ while a load is pending.
         */
        ArrayList<VODList> vods;
        String vodsCategoryId;
        String boundCategoryId;

        void loadVods(Activity activity, String categoryId) {
            // A new client is created per load, and its reply arrives later through the callback.
            TelevisionGetAllVODByCategoryApiClient client = new TelevisionGetAllVODByCategoryApiClient(activity, categoryId, 20, 0);
            client.execute(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    // On error a toast is shown and the row's strip keeps whatever adapter it had.
                    ErrorDialogs.showErrorToastWithFallback(activity, errorMessage, "No s'ha pogut recuperar VOD");
                }
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    // Drops stale replies. For example, a row bound to category A and recycled to
                    // B before A's reply arrives ignores that reply.
                    if (!categoryId.equals(boundCategoryId)) {
                        return;
                    }
                    // The response data is cast unchecked to a list of VOD entries.
                    vods = (ArrayList<VODList>) apiResponse.getData();
                    vodsCategoryId = categoryId;
                    bindAdapter(activity);
                }
            });
        }

        void bindAdapter(Context context) {
            // A new VodAdapter is built on each bind with this holder, so tapping a card scrolls
            // this row's strip.
            VodAdapter adapter = new VodAdapter(context, vods,genreNames,pricingNames, this);
            recyclerView.setAdapter(adapter);
        }

        void bindOrLoad(Activity activity, String categoryId) {
            boundCategoryId = categoryId;
            // Binds from held data only when the held vods are this category's; otherwise it
            // fetches.
            if (vods != null && categoryId.equals(vodsCategoryId)) {
                bindAdapter(activity);
            } else {
                loadVods(activity, categoryId);
            }
        }
    }
}
