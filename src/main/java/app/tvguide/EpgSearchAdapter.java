/*
 * Fills rows for programme search results with name, title plus description, time range, date and
 * the channel logo. Row views are reused through a holder stored in the view's tag. Both
 * formatters use a fixed locale, so times do not follow the device locale.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.DatedImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class EpgSearchAdapter extends ArrayAdapter<HLimitedProgram> {

    private final Context context;
    /**
     * The same list given to the superclass; getItem and getCount read this reference directly.
     */
    private ArrayList<HLimitedProgram> programs = null;
    /**
     * Shared by every row. Each is given a millisecond long, which DateFormat's format accepts as
     * a Number.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.FRANCE);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);


    public EpgSearchAdapter(Context context, ArrayList<HLimitedProgram> values) {
        super(context, R.layout.row_epg_search_item, values);
        this.context = context;
        this.programs = values;
    }

    @Override
    public HLimitedProgram getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        EpgSearchViewHolder viewHolder;
        // Reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_epg_search_item, parent, false);
            // Configure view holder
            viewHolder = new EpgSearchViewHolder();
            viewHolder.nameText = rowView.findViewById(R.id.epgname);
            viewHolder.descriptionText = rowView.findViewById(R.id.epgdescription);
            viewHolder.hourText = rowView.findViewById(R.id.epghour);
            viewHolder.dayText = rowView.findViewById(R.id.epgday);
            viewHolder.iconView = rowView.findViewById(R.id.icon);
            rowView.setTag(viewHolder);
        }
        // Fill data
        viewHolder = (EpgSearchViewHolder) rowView.getTag();
        viewHolder.nameText.setText(programs.get(position).getName());
        // Joins the programme title and description with two spaces.
        String descriptionText = programs.get(position).getPrname() + "  " +  programs.get(position).getDescription();
        viewHolder.descriptionText.setText(descriptionText);
        // Example: start 20:00 and end 21:30 gives "20:00 - 21:30".
        String hour = timeFormat.format(programs.get(position).getTsStart()) + " - " + timeFormat.format(programs.get(position).getTsEnd());
        viewHolder.hourText.setText(hour);
        viewHolder.dayText.setText(dateFormat.format(programs.get(position).getTsStart()));

        // The logo path ends with the programme's channel number, as in the channel list.
        String imageURL = "/AppCorpRWS/epgs/image/" + programs.get(position).getChannelNumber();
        DatedImageLoader.loadWithoutPlaceholder(getContext(), imageURL, viewHolder.iconView, DatedImageLoader.DateGranularity.Month);

        return rowView;
    }

    public class EpgSearchViewHolder {
        TextView nameText;
        TextView hourText;
        TextView dayText;
        TextView descriptionText;
        ImageView iconView;
    }

}
