/*
 * Each search result becomes a row with the video's name and an image loaded from a path built
 * from its short name. Rows are recycled through a holder stored in the view tag. getItem and
 * getCount read the list field directly. The same list is also given to super, so both read the
 * same contents.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.nodeserveis.helpers.response.video.HVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.DatedImageLoader;
import app.ui2.DatedImageLoader.DateGranularity;

import java.util.ArrayList;

/**
 * Controls visualization of VOD results from search.
 */
public class VodSearchAdapter extends ArrayAdapter<HVideo> {

    private final Context context;
    /**
     * Holds the reference passed in, not a copy. Changes made through the caller's list show up in
     * getCount and getView.
     */
    private ArrayList<HVideo> videos = null;

    public VodSearchAdapter(Context context, ArrayList<HVideo> videos) {
        super(context, R.layout.row_vod_search_item, videos);
        this.context = context;
        this.videos = videos;
    }

    @Override
    public HVideo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public int getCount() {
        return this.videos.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        VodSearchViewHolder holder = null;

        // A row is inflated and its views looked up only on first use. Recycled rows reuse the
        // holder from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_vod_search_item, parent, false);

            holder = new VodSearchViewHolder();
            holder.titleText = view.findViewById(R.id.vodname);
            holder.image = view.findViewById(R.id.icon);

            view.setTag(holder);
        }
        else {
            holder = (VodSearchViewHolder) view.getTag();
        }
        holder.titleText.setText(videos.get(position).getName());

        // Same fixed prefix plus short-name pattern as the VOD cards.
        String imagePath = "/AppCorpRWS/vods/image/" + videos.get(position).getShortname();
        DatedImageLoader.loadWithoutPlaceholder(holder.image.getContext(), imagePath, holder.image, DateGranularity.Day);

        return view;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the result list changes.
        return position;
    }

    public class VodSearchViewHolder {
        private TextView titleText;
        public ImageView image;
    }
}
