/*
 * Shows one channel's programmes as rows with title, name, start and end time. The programme
 * airing at bind time gets a selected row and a visible progress bar. Tapping a row opens the
 * programme list screen with the channel, the tapped position and the whole list. The context is
 * cast to Activity on tap, so it must be an Activity.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityLauncher;
import app.navigation.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.ProgramViewHolder> {
    private Context context;
    /**
     * Passed unchanged to the programme list screen on tap.
     */
    TelevisionChannel channel;
    /**
     * May be null, giving a count of 0; clicks and binds index it by position.
     */
    private ArrayList<HLimitedProgram> programs = null;

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_epg_channel_item, parent, false);
        return new ProgramViewHolder(view);
    }

    public EpgAdapter(Context context, TelevisionChannel channel, ArrayList<HLimitedProgram> programs) {
        this.context = context;
        this.channel = channel;
        this.programs = programs;
    }

    @Override
    public int getItemCount() {
        return programs == null ? 0 : programs.size();
    }

    public class ProgramViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View rowView;
        final TextView descriptionText;
        final TextView nameText;
        final TextView dayText;
        final TextView hourText;
        final ProgressBar progressBar;

        public ProgramViewHolder(View view) {
            super(view);
            // The holder is its own click listener, so a tap reaches onClick with its adapter
            // position.
            view.setClickable(true);
            view.setOnClickListener(this);

            rowView = view;
            descriptionText = view.findViewById(R.id.epgdescription);
            nameText = view.findViewById(R.id.epgname);
            dayText = view.findViewById(R.id.epgday);
            hourText = view.findViewById(R.id.epghour);
            progressBar = view.findViewById(R.id.progressEPG);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps while the holder has no valid position or the position is past the list
            // end.
            if (getAdapterPosition() < 0 || getAdapterPosition() >= programs.size()) {
                return;
            }
            ActivityLauncher.openEpgProgramList((Activity) context, channel, getAdapterPosition(), programs);
        }
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder programViewHolder, int position) {
        // Skips binding for a null or empty list.
        if(programs != null && programs.size() > 0) {
            programViewHolder.descriptionText.setText(programs.get(position).getPrname());
            programViewHolder.nameText.setText(programs.get(position).getName());
            // dayText gets the start time and hourText the end time, both as HH:mm.
            programViewHolder.dayText.setText(DateUtils.format(new Date(programs.get(position).getTsStart()), "HH:mm"));
            programViewHolder.hourText.setText(DateUtils.format(new Date(programs.get(position).getTsEnd()), "HH:mm"));

            // Example: 20:00 to 21:00 with now 20:30 gives 1,800,000 × 100 / 3,600,000 = 50. The
            // value is computed for every row but shown only on the airing one.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            float programDuration = (float) (programs.get(position).getTsEnd() - programs.get(position).getTsStart()) ;
            float progressPosition = (float)(currentTime - programs.get(position).getTsStart());
            float totalProgress = progressPosition * 100 / programDuration;
            programViewHolder.progressBar.setMax(100);
            programViewHolder.progressBar.setProgress((int) totalProgress);

            // Both ends are inclusive, so a programme is airing at exactly its start or end
            // millisecond. The state is set at bind time and changes only when the row is bound
            // again.
            if(programs.get(position).getTsEnd() >= currentTime && programs.get(position).getTsStart() <= currentTime){
                programViewHolder.rowView.setSelected(true);
                programViewHolder.progressBar.setVisibility(View.VISIBLE);
            }else{
                programViewHolder.rowView.setSelected(false);
                programViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
