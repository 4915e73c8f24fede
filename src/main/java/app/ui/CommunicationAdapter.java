/*
 * Backs a list of communication records with an ArrayAdapter. Each row shows event type,
 * destination, a reformatted timestamp, duration or volume, cost and a type icon. The type filter
 * always starts from sourceList and publishes its result as both the visible list and the base
 * list; the destination filter then narrows that base list into the visible list. getCount,
 * getItem and getView all read visibleList, while the sort methods reorder sourceList in place.
 */
package app.ui;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.DetailCommunication;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CommunicationAdapter extends ArrayAdapter<DetailCommunication> {

    /**
     * sourceList is the type filter's input and the sort target. All three fields start as the
     * same list object, so a sort shows in the rows until a filter publishes a new list.
     */
    private ArrayList<DetailCommunication> sourceList = null;
    private ArrayList<DetailCommunication> visibleList = null;
    /**
     * Base list for the destination filter; each type filter result replaces it.
     */
    private ArrayList<DetailCommunication> originalList = null;
    private  final TypeFilter typeFilter = new TypeFilter();
    private  final DestinationFilter destinationFilter = new DestinationFilter();
    private final android.content.Context context;
    /**
     * Read only in getView, where it helps choose call icons.
     */
    private final String filterText;


    public CommunicationAdapter(android.content.Context context,
                                ArrayList<DetailCommunication> usersList, String filterText) {
        // Count and items come from visibleList through the overrides below, not from the list
        // handed to the parent.
        super(context, R.layout.row_detail_item, usersList);

        this.context = context;
        this.sourceList = usersList;
        this.visibleList = usersList;
        this.originalList = usersList;
        this.filterText = filterText;
    }

    public Filter getDestinationFilter() {
        return destinationFilter;
    }
    @Override
    public DetailCommunication getItem(int position) {

        // position must be below getCount, or ArrayList throws IndexOutOfBoundsException.
        return visibleList.get(position);
    }

    @Override
    public int getCount() {

        return  visibleList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever a filter or sort changes the order.
        return position;
    }

    @Override
    public Filter getFilter() {
        // Returns the type filter; the destination filter is reached only through
        // getDestinationFilter.
        return typeFilter ;
    }

    private class DestinationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must be non-null, because toString is called on it.
            constraint = constraint.toString();
            FilterResults result = new FilterResults();
            ArrayList<DetailCommunication> original = originalList;
            String filter =  constraint.toString();
            ArrayList<DetailCommunication> filtered = new ArrayList<DetailCommunication>(original.size());

            // if the filter is all then show everything
            if ( filter.equals( "All" )) {
                // "All" copies the whole base list into a new list, so visibleList never aliases
                // originalList after this filter publishes.
                filtered.addAll(original);
            } else {
                for (int i = 0; i < original.size(); i++) {
                    // Any other value keeps rows whose destination contains it as a case-sensitive
                    // substring. An empty string keeps every row.
                    if (original.get(i).getDestination().contains(filter)) {
                        filtered.add(original.get(i));
                    }
                }
            }
            result.values = filtered;
            result.count = filtered.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            // originalList is left unchanged. Applying two destination values in turn therefore
            // filters the last type result twice, each time independently, rather than narrowing
            // further.
            visibleList = (ArrayList<DetailCommunication>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Each known label selects rows from the full sourceList. The labels are distinct, so at most
     * one branch runs, and an unknown label publishes an empty list.
     */
    private class TypeFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            constraint = constraint.toString();
            FilterResults result = new FilterResults();
            ArrayList<DetailCommunication> original = sourceList ;
            String filter =  constraint.toString();
            ArrayList<DetailCommunication> filtered = new ArrayList<DetailCommunication>(original.size());

            // National means the destination country contains AND or STA; the international branch
            // below takes the exact complement.
            if ( filter.equals( "Telèfon Fix Nacional") ) {
                for (int i = 0; i < original.size(); i++) {
                    if (original.get(i).getDestinationCountry().contains("AND") || original.get(i).getDestinationCountry().contains("STA")) {
                        filtered.add(original.get(i));
                    }
                }
            }
            if ( filter.equals( "Telèfon Fix Internacional") ) {
                for (int i = 0; i < original.size(); i++) {
                    if (!original.get(i).getDestinationCountry().contains("AND") && !original.get(i).getDestinationCountry().contains("STA")) {
                        filtered.add(original.get(i));
                    }
                }
            }

            // The call branches use the same country test and also require the event type to
            // contain Trucades.
            if ( filter.equals( "Trucades Nacional") ) {
                for (int i = 0; i < original.size(); i++) {
                    if ((original.get(i).getDestinationCountry().contains("AND") || original.get(i).getDestinationCountry().contains("STA")) && original.get(i).getEventType().contains("Trucades")) {
                        filtered.add(original.get(i));
                    }
                }
            }

            if ( filter.equals( "Trucades Internacional") ) {
                for (int i = 0; i < original.size(); i++) {
                    if (!original.get(i).getDestinationCountry().contains("AND") && !original.get(i).getDestinationCountry().contains("STA") && original.get(i).getEventType().contains("Trucades")) {
                        filtered.add(original.get(i));
                    }
                }
            }

            if ( filter.equals( "SMS") ) {
                for (int i = 0; i < original.size(); i++) {
                    // SMS needs an exact event type match, while every other branch uses contains.
                    if (original.get(i).getEventType().equals("SMS")) {
                        filtered.add(original.get(i));
                    }
                }
            }

            if ( filter.equals( "Dades") ) {
                for (int i = 0; i < original.size(); i++) {
                    if (original.get(i).getEventType().contains("Dades")) {
                        filtered.add(original.get(i));
                    }
                }
            }

            if ( filter.equals( "Minuts en itinerancia") ) {
                for (int i = 0; i < original.size(); i++) {
                    // This label matches event types containing the accented phrase. The "Rebudes
                    // en itinerància" label below matches any event type containing Rebudes, so
                    // its result includes this one's.
                    if (original.get(i).getEventType().contains("Rebudes en itinerància")) {
                        filtered.add(original.get(i));
                    }
                }
            }

            if ( filter.equals( "Rebudes en itinerància") ) {
                for (int i = 0; i < original.size(); i++) {
                    if (original.get(i).getEventType().contains("Rebudes")) {
                        filtered.add(original.get(i));
                    }
                }
            }

            result.values = filtered;
            result.count = filtered.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            // Both fields get the new list so that a later destination filter works within this
            // type result. sourceList is not touched, so the next type filter again sees every
            // row.
            visibleList = (ArrayList<DetailCommunication>) results.values;
            originalList = visibleList;
            notifyDataSetChanged();
        }
    }

    /**
     * Stored in the row view's tag so findViewById runs once per inflated view, not once per bind.
     */
    public class ViewHolder {
        TextView firstLine;
        TextView firstLineRight;
        TextView secondLine;
        TextView secondLineRight;
        TextView thirdLine;
        ImageView icon;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh view is inflated and given a holder; a recycled view reuses the holder in
        // its tag. Every field set below must therefore be reset on each bind.
        if (convertView == null) { // if it's not recycled, initialize some attributes
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_detail_item, parent, false);
            convertView.setOnClickListener(null);

            holder = new ViewHolder();
            holder.firstLine = convertView.findViewById(R.id.firstLine);
            holder.firstLineRight = convertView.findViewById(R.id.firstLineRight);

            holder.secondLine = convertView.findViewById(R.id.secondLine);
            holder.secondLineRight = convertView.findViewById(R.id.secondLineRight);
            holder.thirdLine = convertView.findViewById(R.id.thirdLine);
            holder.icon = convertView.findViewById(R.id.icon);

            convertView.setTag(holder);
        } else {
            // each view has a tag set by its adapter
            holder = (ViewHolder) convertView.getTag();
        }

        // set all the values
        holder.firstLine.setText(visibleList.get(position).getEventType());
        holder.firstLineRight.setText(visibleList.get(position).getDestination());
        // The input pattern has no zone or fraction of a second. A string that fails to parse is
        // logged and leaves timestamp null, which shows as empty text.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.FRANCE);
        String timestamp = null;
        try {
            timestamp = outputFormat.format(inputFormat.parse(visibleList.get(position).getEventTimestamp()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.secondLine.setText(timestamp);
        // Duration is shown when it is non-empty; otherwise volume is shown.
        if(visibleList.get(position).getDuration().isEmpty())
            holder.secondLineRight.setText(visibleList.get(position).getVolume());
        else
            holder.secondLineRight.setText(visibleList.get(position).getDuration());
        // Cost is an integer scaled by 10000, converted to a float and rounded half up to two
        // decimals. For example, 12345 gives 1.2345 and shows as 1.23, and 15000 shows as 1.50.
        // The decimal mark comes from the default locale.
        BigDecimal bd = BigDecimal.valueOf(visibleList.get(position).getCost() / 10000f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        String costText = "Import: " +String.format(Locale.getDefault(), "%.2f", bd.floatValue()) + "€";
        holder.thirdLine.setText(costText);

        // The tint is cleared and the default icon set first, because a recycled view may still
        // carry the SMS tint or another icon. Each later match overrides earlier ones, so the last
        // matching check sets the image.
        holder.icon.clearColorFilter();
        holder.icon.setImageResource(R.mipmap.mobile_mini);
        if (visibleList.get(position).getEventType().contains("Telèfon Fix"))
            holder.icon.setImageResource(R.mipmap.fix_phone);
        // For call types the icon depends on filterText. The phone icon is used unless filterText
        // contains the substring tested here, and a filterText containing Mòbil switches it back
        // to the mobile icon.
        if (visibleList.get(position).getEventType().contains("Trucades") && filterText.contains("Mobiland"))
            holder.icon.setImageResource(R.mipmap.mobile_mini);
            if (visibleList.get(position).getEventType().contains("Mòbil"))
            holder.icon.setImageResource(R.mipmap.mobile_mini);
        if (visibleList.get(position).getEventType().contains("Trucades") && !filterText.contains("Mobiland"))
            holder.icon.setImageResource(R.mipmap.fix_phone);
        if (visibleList.get(position).getEventType().contains("Trucades") && filterText.contains("Mòbil"))
            holder.icon.setImageResource(R.mipmap.mobile_mini);
        if (visibleList.get(position).getEventType().contains("Rebudes"))
            holder.icon.setImageResource(R.mipmap.mobile_mini);
        if (visibleList.get(position).getEventType().contains("Efectuades"))
            holder.icon.setImageResource(R.mipmap.mobile_mini);
            // SMS rows get a tinted icon. If the type also contains Internet or Dades, the data
            // icon replaces the image but the tint stays.
            if (visibleList.get(position).getEventType().contains("SMS")) {
                int i = Color.parseColor("#D40072");
                holder.icon.setColorFilter(i);
                holder.icon.setImageResource(R.mipmap.sms);
            }

        if (visibleList.get(position).getEventType().contains("Internet"))
            holder.icon.setImageResource(R.mipmap.dades_mini);

        if (visibleList.get(position).getEventType().contains("Dades"))
            holder.icon.setImageResource(R.mipmap.dades_mini);

        return convertView;
    }

    public CommunicationAdapter sortByDate() {
        // Sorts sourceList in place without notifying the view and returns this for chaining. The
        // new order shows once a filter republishes, or at once while visibleList is still the
        // same list.
        Collections.sort(sourceList, new DateComparator());
        return this;
    }

    public CommunicationAdapter sortByCost() {
        Collections.sort(sourceList, new CostComparator());
        return this;
    }

    /**
     * Sorts newest first by comparing timestamp strings. With the fixed-width, year-first format
     * parsed in getView, lexical order matches time order.
     */
    private class DateComparator implements Comparator<DetailCommunication> {

        @Override
        public int compare(DetailCommunication o1, DetailCommunication o2) {
            // arrange in descending order
            return o2.getEventTimestamp().compareTo(o1.getEventTimestamp());
        }
    }

    /**
     * Integer.compare with the arguments swapped puts the highest cost first, without the overflow
     * a subtraction could cause.
     */
    private class CostComparator implements Comparator<DetailCommunication> {

        @Override
        public int compare(DetailCommunication o1, DetailCommunication o2) {
            //arrange in descending order
            return Integer.compare(o2.getCost(), o1.getCost());
        }
    }
}
