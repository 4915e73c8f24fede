/*
 * Lists the user's set-top boxes, each row showing the box description in dark gray beside a fixed
 * icon, and reuses row views through a holder stored in the view's tag.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

public class UserStbAdapter extends ArrayAdapter<UserStb> {

    private final Context context;
    /**
     * The same list given to the superclass; getView indexes it by position.
     */
    private final List<UserStb> stbs;

    public UserStbAdapter(Context context, List<UserStb> stbs) {
        super(context, R.layout.row_product_item, stbs);
        this.context = context;
        this.stbs = stbs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        UserStbViewHolder viewHolder;
        // Reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_product_item, parent, false);
            // Configure view holder
            viewHolder = new UserStbViewHolder();
            viewHolder.descriptionText = rowView.findViewById(R.id.firstLine);
            viewHolder.iconView = rowView.findViewById(R.id.icon);
            rowView.setTag(viewHolder);
        }
        // Fill data
        viewHolder = (UserStbViewHolder) rowView.getTag();
        // The color and icon are set on every bind, so a recycled row always looks the same
        // whatever it showed before.
        viewHolder.descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.darkGray));
        viewHolder.descriptionText.setText(stbs.get(position).getDescription());
        viewHolder.iconView.setImageResource(R.mipmap.deco);

        return rowView;
    }

    public class UserStbViewHolder {
        TextView descriptionText;
        ImageView iconView;
    }

}
