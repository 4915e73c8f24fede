/*
 * Binds television channels into grid cards or list rows that show the channel logo and name, the
 * first programme in the channel's list, its start and end times, and a progress bar refreshed
 * every ten seconds while the row is on screen. Each row can open the channel, tune it on the
 * user's set-top box, open the player, toggle favourite through the listener, and start a drag
 * when a touch helper is set. Tuning goes through tuneChannel; when it fails, showMessage shows
 * the error and asks for the channel's packs. setLayout must be called before views are created,
 * because onCreateViewHolder reads it, while draggable is fixed at construction.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionGetChannelPacksApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionViewChannelApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiResponse;
import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.DateUtils;
import app.ui2.DatedImageLoader;
import app.ui2.ErrorDialogs;
import callbacks.ApiCallback;
import callbacks.ChannelFavouriteListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    /**
     * Chooses which row layout onCreateViewHolder inflates.
     */
    public enum ChannelLayout {
        GRID,
        LIST
    }

    private Activity activity;
    /**
     * Fixed at construction. It shows the drag handle, swaps a favourite's full heart for a close
     * icon, and stops the favourite icon from being flipped on tap.
     */
    private boolean draggable;
    /**
     * Optional; without it, touching the drag handle starts no drag.
     */
    private androidx.recyclerview.widget.ItemTouchHelper touchHelper;
    /**
     * May be null, in which case getItemCount is 0. Holders read it by adapter position, so it
     * must match what the view last saw.
     */
    private ArrayList<TelevisionChannel> channels = null;
    /**
     * When null, every row hides its favourite button; this is checked once, when each holder is
     * created.
     */
    private ChannelFavouriteListener favouriteListener = null;
    /**
     * Null until setLayout; anything but GRID gives the list row layout.
     */
    private ChannelLayout layout = null;

    /**
     * Shows the message. When packs the user has not contracted hold the channel, they are listed
     * for contracting on the set-top box with that serial.
     */
    private void showMessage(int channelNumber, String message, final String serial) {
        ErrorDialogs.showErrorToast(activity, message);
        // The toast is shown first, then a pack lookup runs for the channel number; lookup errors
        // are ignored.
        new TelevisionGetChannelPacksApiClient(activity, channelNumber).execute(new ApiCallback() {
            @Override
            public void onError(String error) { }

            @Override
            public void onSuccess(ApiResponse response) {
                // The response data is cast to a raw ArrayList. The packs screen opens only when
                // at least one pack comes back, and it gets the same serial.
                ArrayList packs = (ArrayList) response.getData();
                if (packs.size() > 0) {
                    ActivityLauncher.openTelevisionChannelPacks(activity, packs, serial);
                }
            }
        });
    }

    /**
     * Reads the user's set-top box again here, so callers must have checked that one is linked, as
     * the view button does. It sends the channel number with the box serial and model. Success
     * shows nothing; an error goes to showMessage with the same serial.
     */
    private void tuneChannel(int number) {

        UserStb stb = UserManager.getInstance().getUserStb();
        TelevisionViewChannelApiClient viewChannelClient = new TelevisionViewChannelApiClient(
                activity,
                number,
                stb.getSerial(),
                stb.getModel());

        viewChannelClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                showMessage(
                        number,
                        message,
                        stb.getSerial());
            }
            @Override
            public void onSuccess(ApiResponse response) { }
        });

    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // Skips binding when the list is null or empty, leaving the recycled row as it was.
        if (channels != null && channels.size() > 0) {
            holder.bind(channels.get(position));
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: GRID gives the card layout; LIST or a layout never set gives the plain row.
        int resId = this.layout == ChannelLayout.GRID ?
                R.layout.list_item_television_channel_card :
                R.layout.list_item_television_channel;
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ChannelViewHolder(view);
    }

    public void setTouchHelper(androidx.recyclerview.widget.ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * The layout stays null until setLayout is called.
     */
    public ChannelAdapter(Activity activity, ArrayList<TelevisionChannel> channels, boolean draggable, ChannelFavouriteListener favouriteListener) {
        this.activity = activity;
        this.channels = channels;
        this.draggable = draggable;
        this.favouriteListener = favouriteListener;
    }

    public void setLayout(ChannelLayout layout) {
        this.layout = layout;
    }

    /**
     * Replaces the list reference and rebinds every row, since no finer change is reported.
     */
    public void setChannels(ArrayList<TelevisionChannel> channels) {
        this.channels = channels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    /**
     * Holds one row's views, the channel last bound to it, and its progress ticker. handler and
     * tickRunnable are both set while the ticker runs and both null otherwise.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {

        final TextView titleText;
        final TextView epgTitleText;
        final TextView epgStartText;
        final TextView epgEndText;
        final ProgressBar progressBar;
        final RelativeLayout favouriteButton;
        final ImageView favouriteIcon;
        final View playerButton;
        final View viewButton;
        /**
         * The holder handed to the touch helper's startDrag when the handle is pressed.
         */
        private ChannelViewHolder selfHolder = this;
        private ImageView channelImage;
        private RelativeLayout dragButton;

        private Handler handler;
        private Runnable tickRunnable;

        /**
         * Set by bind and read by the attach listener and the player button.
         */
        private TelevisionChannel channel;

        public ChannelViewHolder(View view) {
            super(view);
            dragButton = view.findViewById(R.id.list_item_television_channel_drag_button);
            // Drag handle visibility is decided once, from the adapter's flag, when the holder is
            // built.
            dragButton.setVisibility(draggable ? View.VISIBLE : View.GONE);
            channelImage = view.findViewById(R.id.channel_image);
            titleText = view.findViewById(R.id.channel_title_tv);
            epgTitleText = view.findViewById(R.id.channel_epg_title_tv);
            epgStartText = view.findViewById(R.id.grid_epg_start);
            epgEndText = view.findViewById(R.id.grid_epg_end);
            progressBar = view.findViewById(R.id.progressEPG);
            favouriteButton = view.findViewById(R.id.television_channel_favourite_button);
            favouriteIcon = view.findViewById(R.id.television_channel_favourite_iv);
            playerButton = view.findViewById(R.id.tv_player_button);
            viewButton = view.findViewById(R.id.view_channel_button);

            setClickListeners(view);

            // Detaching stops the ticker, so reattaching rebuilds the times and restarts it from
            // the last bound channel; without this a row scrolled back into view would keep a
            // frozen bar.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    HLimitedProgram program = channel == null ? null : findCurrentProgram(channel);
                    if (program != null) {
                        bindProgramTimes(program);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopProgressTicker();
                }
            });
        }

        /**
         * Takes the first entry of a copy of the programme list, with no time check; it returns
         * null when the list is null or empty.
         */
        private HLimitedProgram findCurrentProgram(TelevisionChannel channel) {
            if (channel.getProgramList() == null || channel.getProgramList().size() <= 0) {
                return null;
            }

            ArrayList<HLimitedProgram> programs = new ArrayList<HLimitedProgram>(channel.getProgramList());
            return programs.get(0);
        }

        private void bindProgress(HLimitedProgram program) {
            // A maximum of 100 makes the progress value a percentage.
            progressBar.setMax(100);
            startProgressTicker(program);
        }

        /**
         * Removes the pending tick and clears both fields; when no ticker runs it does nothing.
         */
        private void stopProgressTicker() {
            if (handler != null) {
                handler.removeCallbacks(tickRunnable);
                handler = null;
                tickRunnable = null;
            }
        }

        /**
         * Stops any earlier ticker first, so a holder never has two runnables posting. The first
         * tick runs as soon as the handler processes it, then every 10 seconds.
         */
        private void startProgressTicker(HLimitedProgram program) {
            stopProgressTicker();
            handler = new Handler();
            tickRunnable = new Runnable() {

                @Override
                public void run() {
                    // Example: start 10:00, end 11:00 (3,600,000 ms), now 10:15 gives 900,000 ×
                    // 100 / 3,600,000 = 25. Before the start the value is negative and after the
                    // end it is above 100.
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    float programDuration = (float) (program.getTsEnd() - program.getTsStart()) ;
                    float progressPosition = (float)(currentTime - program.getTsStart());
                    float totalProgress = progressPosition * 100 / programDuration;
                    updateProgress(totalProgress);
                    // Reposts itself, so the loop goes on until stopProgressTicker removes it.
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(10));
                }
            };
            handler.post(tickRunnable);
        }

        private void updateProgress(float totalProgress) {
            // The cast truncates, so 25.9 shows as 25.
            progressBar.setProgress((int) totalProgress);
        }

        private void loadLogo(TelevisionChannel channel) {
            // The logo path ends with the channel number; the loader is given month granularity.
            String imageURL = "/AppCorpRWS/epgs/image/" + channel.getNumber();
            DatedImageLoader.loadWithoutPlaceholder(
                    channelImage.getContext(),
                    imageURL,
                    channelImage,
                    DatedImageLoader.DateGranularity.Month);
        }

        private void bindProgramTimes(HLimitedProgram program) {
            // A zero start or end time hides both times and the bar and stops the ticker;
            // otherwise both times show as HH:mm and the ticker starts.
            if (program.getTsStart() == 0 || program.getTsEnd() == 0) {
                epgStartText.setVisibility(View.GONE);
                epgEndText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                stopProgressTicker();
            } else {
                epgStartText.setVisibility(View.VISIBLE);
                epgEndText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                epgStartText.setText(DateUtils.format(new Date(program.getTsStart()), "HH:mm"));
                epgEndText.setText(DateUtils.format(new Date(program.getTsEnd()), "HH:mm"));
                bindProgress(program);
            }
        }

        /**
         * The channel is stored first so that the click, player and attach handlers see this
         * channel, not one from an earlier bind.
         */
        void bind(TelevisionChannel channel) {
            this.channel = channel;

            loadLogo(channel);

            String title = channel.getName() + " (" + String.valueOf(channel.getNumber()) + ")";
            titleText.setText(title);

            // Example: a favourite in a draggable list shows the close icon, a favourite otherwise
            // the full heart, and a non-favourite the empty heart.
            favouriteIcon.setImageResource(channel.isFavourite() ?
                    (draggable ? R.drawable.ic_close_black_48dp : R.drawable.ic_heart_full) :
                    R.drawable.ic_heart_empty);

            HLimitedProgram program = findCurrentProgram(channel);
            if (program != null) {
                epgTitleText.setText(program.getName());
                // Single line and the selected state are both needed for the marquee to scroll; a
                // repeat limit of -1 keeps it scrolling with no end.
                epgTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                epgTitleText.setSingleLine(true);
                epgTitleText.setMarqueeRepeatLimit(-1);
                epgTitleText.setSelected(true);
                bindProgramTimes(program);
                // The start-over player button needs both the channel's restart permission and the
                // remote config flag.
                if (channel.canRestartPrograms() && RemoteConfigManager.getInstance().getBoolean("channels_list_start_over_button_enabled")) {
                    playerButton.setVisibility(View.VISIBLE);
                } else {
                    playerButton.setVisibility(View.GONE);
                }
            } else {
                // With no programme, every time widget is hidden and the ticker stopped, so a
                // recycled holder does not keep moving another channel's bar.
                epgTitleText.setText(R.string.not_info);
                epgStartText.setVisibility(View.GONE);
                epgEndText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                playerButton.setVisibility(View.GONE);
                stopProgressTicker();
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private void setClickListeners(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when the position falls outside the channels list.
                    if (getAdapterPosition() < 0 || getAdapterPosition() >= channels.size()) {
                        return;
                    }
                    ActivityLauncher.openTelevisionChannel(activity, channels.get(getAdapterPosition()));
                }
            });

            viewButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View v) {
                    // Same position check as the row tap, using the adapter's current list.
                    if (getAdapterPosition() < 0 || getAdapterPosition() >= channels.size()) {
                        return;
                    }
                    // With no linked set-top box, an error toast is shown instead of tuning.
                    if (UserManager.getInstance().getUserStb() != null) {
                        tuneChannel(channels.get(getAdapterPosition()).getNumber());
                    } else {
                        ErrorDialogs.showErrorToastRes(activity, R.string.television_no_linked_stb);
                    }
                }
            });

            playerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the channel from the last bind, not a lookup by position.
                    ActivityLauncher.openTvPlayer(activity, channel);
                }
            });

            if (favouriteListener != null) {
                favouriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() < 0 || getAdapterPosition() >= channels.size()) {
                            return;
                        }
                        TelevisionChannel channel = channels.get(getAdapterPosition());
                        // Outside drag mode the icon flips at once to the requested state.
                        // Example: a non-favourite shows the full heart before the listener runs.
                        // In drag mode the icon is left for the next bind.
                        if (!draggable) {
                            favouriteIcon.setImageResource(!channel.isFavourite() ?
                                R.drawable.ic_heart_full :
                                R.drawable.ic_heart_empty);
                        }
                        // The listener gets the negation of the current flag; the channel object
                        // itself is not changed here.
                        favouriteListener.onFavouriteChanged(channel, !channel.isFavourite());
                    }
                });
            } else {
                favouriteButton.setVisibility(View.GONE);
            }

            dragButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // On touch down, and only when a touch helper is set, this holder is passed to
                    // its startDrag(). Every touch on the handle is consumed.
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN &&
                            touchHelper != null && selfHolder != null){
                        touchHelper.startDrag(selfHolder);
                    }
                    return true;
                }
            });
        }
    }

}
