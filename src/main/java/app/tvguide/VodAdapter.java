/*
 * Binds VOD entries to cards showing an image, name, genre names and price text, and opens a
 * details screen when a card is tapped. Genre and pricing ids on each entry become display text by
 * lookup in the two id-to-name maps passed in. When built with a category row holder, a tap first
 * scrolls that row's strip toward the tapped card. addVods appends to the held list and redraws
 * everything.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityLauncher;
import app.ui2.DatedImageLoader;
import app.ui2.DatedImageLoader.DateGranularity;

import java.util.ArrayList;
import java.util.HashMap;

public class VodAdapter extends RecyclerView.Adapter<VodAdapter.VodViewHolder> {

    private Context context;
    private ArrayList<VODList> vods;
    /**
     * Set only by the second constructor. It stays null with the first, and onClick checks for
     * that.
     */
    private VodCategoryAdapter.CategoryViewHolder categoryHolder;
    private HashMap<String, String> genreNames;
    private HashMap<String, String> pricingNames;


    public VodAdapter(Context context, ArrayList<VODList> vods, HashMap<String,String> genresNames,HashMap<String,String> pricingNames) {

        this.context = context;
        this.vods = vods;
        this.genreNames=genresNames;
        this.pricingNames = pricingNames;
    }

    public VodAdapter(Context context, ArrayList<VODList> vods, HashMap<String,String> genresNames,HashMap<String,String> pricingNames, VodCategoryAdapter.CategoryViewHolder v) {

        this.context = context;
        this.vods = vods;
        this.categoryHolder = v;

        this.genreNames=genresNames;
        this.pricingNames = pricingNames;
    }

    @Override
    public VodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VodViewHolder(context, LayoutInflater.from(context).inflate(R.layout.card_vod_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VodViewHolder holder, int position) {
        // Nothing is bound for a null or empty list. getItemCount already reports 0 for null.
        if (vods != null && vods.size() > 0) {
            holder.titleText.setText(vods.get(position).getName());
            if(genreNames!=null) {
                String genres="";
                // Each genre id is looked up as a string and every name is followed by a space.
                // For example, ids 3 and 7 mapped to "Drama" and "Comedy" give "Drama Comedy ".
                for(int i=0;i<vods.get(position).getGenres().size();i++){
                    genres+=genreNames.get(vods.get(position).getGenres().get(i).toString())+" ";
                }
                holder.genreText.setText(genres);
            }
            // Cleared first so a recycled card does not keep the previous entry's price when no
            // price is found below.
            holder.priceText.setText("");
            // A pricing id on the entry itself takes precedence. Only when it is absent are the
            // per-video prices combined.
            if(vods.get(position).getPricingMatrixId()!=null) {
                String pricing=pricingNames!=null ? pricingNames.get(vods.get(position).getPricingMatrixId().toString()) : null;
                if(pricing!=null) {
                    // A mapped value of "3.99" is shown as "3.99€  ", with two trailing spaces.
                    holder.priceText.setText(pricing.concat("€  "));
                }
            }
            else{
                if(vods.get(position).getUniqueVideos().size()>0 && pricingNames!=null){
                    String pricing="";
                    // Slot 0 holds the HD offer, slot 1 any other definition
                    String typeEcuality[]={null,null};
                    String priceEcuality[]={null,null};
                    // A later video of the same kind overwrites an earlier one. At most one HD
                    // price and one other price are kept, the last of each.
                    for(int i=0; i<vods.get(position).getUniqueVideos().size(); i++){
                        if(vods.get(position).getUniqueVideos().get(i).getDefinition().equals("HD")){
                            typeEcuality[0]=vods.get(position).getUniqueVideos().get(i).getDefinition();
                            priceEcuality[0]=pricingNames.get(vods.get(position).getUniqueVideos().get(i).getPricingMatrixId().toString());
                        }
                        else{
                            typeEcuality[1]=vods.get(position).getUniqueVideos().get(i).getDefinition();
                            priceEcuality[1]=pricingNames.get(vods.get(position).getUniqueVideos().get(i).getPricingMatrixId().toString());
                        }
                    }
                    // HD is written before the other slot and empty slots are skipped. For
                    // example, an HD video priced "4.99" and an SD one priced "2.99" give "HD
                    // 4.99€  SD 2.99€  ".
                    for(int i=0;i<2;i++){
                        if(priceEcuality[i]!=null) {
                            pricing += typeEcuality[i] + " " + priceEcuality[i].concat("€  ");
                        }
                    }
                    holder.priceText.setText(pricing);
                }
            }
            // The path joins a fixed prefix with the entry's short name, the same pattern the
            // search adapter uses.
            String imagePath = "/AppCorpRWS/vods/image/" + vods.get(position).getShortName();
            DatedImageLoader.loadWithoutPlaceholder(holder.image.getContext(), imagePath, holder.image, DateGranularity.Day);
        }
    }

    /**
     * Adds to the list object given to the constructor, since no copy was made. The caller's list
     * grows as well.
     */
    public void addVods(ArrayList<VODList> itemsToAdd) {
        this.vods.addAll(itemsToAdd);
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        if (vods != null)
            return vods.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or moved.
        return position;
    }

    // provide a reference to the views for each data item
    // complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class VodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * The adapter's context, cast to Activity on click. This requires the adapter to be built
         * with an Activity.
         */
        private Context context;

        public final ImageView image;
        public final TextView titleText;
        final TextView genreText;
        final TextView priceText;

        VodViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            // The whole card is the click target, handled by this holder.
            view.setClickable(true);
            view.setOnClickListener(this);

            image = view.findViewById(R.id.grid_image);
            titleText = view.findViewById(R.id.channel_title_tv);
            genreText =  view.findViewById(R.id.grid_text_gender);
            priceText = view.findViewById(R.id.grid_text_price);

        }

        @Override
        public void onClick(View view) {
            if (categoryHolder != null) {
                // Scrolls the owning category strip so the tapped card moves into view before the
                // details screen opens.
                categoryHolder.recyclerView.getLayoutManager().smoothScrollToPosition(categoryHolder.recyclerView, null, getAdapterPosition());
            }
            // getAdapterPosition is -1 when the holder has no current position. This check then
            // returns without opening details.
            if (getAdapterPosition() < 0 || getAdapterPosition() >= vods.size()) {
                return;
            }
            // The card's image view is passed along with both name maps.
            ActivityLauncher.openVodDetailsWithView((Activity) context, vods.get(getAdapterPosition()),genreNames,pricingNames, image);
        }
    }

}
