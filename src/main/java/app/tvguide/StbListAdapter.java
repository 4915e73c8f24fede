/*
 * Lists set-top boxes, each row showing the box description, a fixed icon and a star toggle. When
 * the user turns a star on, that row's box is reported to an optional listener. setItems replaces
 * the whole contents. getView recycles rows through a holder stored in the view tag and resets the
 * star on every bind, based on whether the box is the master.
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

import app.listeners.OnStbSelectedListener;

import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.util.ArrayList;

public class StbListAdapter extends ArrayAdapter<UserStb> {

    private final Context context;
    private OnStbSelectedListener listener;


    public StbListAdapter(Context context) {
        // Starts from its own empty list, so rows appear only after setItems or other adds on this
        // adapter.
        super(context, R.layout.row_stb_item, new ArrayList<UserStb>());
        this.context = context;
    }

    public void setListener(OnStbSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing before adding replaces the old boxes rather than appending to them.
     */
    public void setItems(ArrayList<UserStb> users) {
        this.clear();
        this.addAll(users);
        this.notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_stb_item, parent, false);

            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.firstLine);
            holder.icon = view.findViewById(R.id.icon);
            holder.starButton = view.findViewById(R.id.star_button1);



            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }


        holder.title.setText(getItem(position).getDescription());
        holder.icon.setImageResource(R.mipmap.deco);
        // The master box shows a checked, disabled star that cannot be toggled. Both branches set
        // both properties because a recycled row still carries the previous row's star state.
        if(getItem(position).isMasterStb()){
            holder.starButton.setChecked(true);
            holder.starButton.setEnabled(false);
        }else{
            holder.starButton.setEnabled(true);
            holder.starButton.setChecked(false);
        }

        // A new listener replaces the old one on every bind, so the captured position always
        // matches the row now shown.
        holder.starButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                // Only a switch to checked is reported; unchecking does nothing. With no listener
                // set, the event is ignored.
                if(buttonState) {
                    if(listener!=null)
                        listener.onStbSelected(getItem(position));
                }
            }
            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {

            }
        });

        return view;
    }

    class ViewHolder {
        TextView title;
        ImageView icon;
        SparkButton starButton;
    }

}
