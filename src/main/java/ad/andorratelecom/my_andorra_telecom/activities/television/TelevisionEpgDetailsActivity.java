/*
 * Shows one EPG program of a channel on a detail screen, lets the user swipe or tap through that
 * channel's other programs, and acts on the program shown. The screen starts in one of two ways:
 * the navigation bundle either carries a channel, its program list and a start position, or, when
 * no list is passed, only a program id, and then loadChannel fetches the channel with its programs
 * before setUp runs. setUp fills a ViewFlipper with one title per program, and each flip copies
 * the displayed child into the shared program field. The record, reminder, start-over, emissions
 * and menu actions all read that field. Recording and set-top-box reminders first fetch the user's
 * boxes, then act on a single box directly or show a picker when there are several.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionEpgStartOverApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionGetChannelWithProgramApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionGetEpgSchedulingApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionViewChannelApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionCreateEpgReminderApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionGetAllSTBsOfUserApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionRecordEpgApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.GestureDetectorCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.twotoasters.jazzylistview.JazzyListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.tvguide.UserStbAdapter;
import api.ApiResponse;
import app.ui.base.BaseActivity;
import com.mikepenz.iconics.IconicsDrawable;
import gestures.SwipeGestureListener;
import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.transition.FlipXSlideTransition;
import app.ui2.DatedImageLoader;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import app.ui2.SlideAnimations;
import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.navigation.DateUtils;
import app.navigation.NotificationUtils;

import callbacks.ApiCallback;
import v.SnackbarCallback;

public class TelevisionEpgDetailsActivity extends BaseActivity {

    private GestureDetectorCompat gestureDetector;
    private ViewFlipper flipper;
    private ImageButton leftButton, rightButton;
    /**
     * Program currently shown, taken from programList at the flipper's displayed index by
     * showCurrentProgram; it stays null until that first runs, and the button handlers read it
     * without a null check.
     */
    private HLimitedProgram program;
    /**
     * Programs backing the flipper, kept index-aligned with the flipper's children because
     * populateFlipper adds exactly one view per element in list order. A null value after
     * retrieveNavigationParameters is what makes startFunctionalities fetch the channel from the
     * server.
     */
    private ArrayList<HLimitedProgram> programList = null;
    private ImageView channelLogo;
    /**
     * programId is read only by loadChannel; programChannelPosition is the flipper index selected
     * first in setupFlipper.
     */
    private int programId, programChannelPosition;
    private TelevisionChannel channel;
    private TextView scheduleText, descriptionText;
    /**
     * Five minutes, i.e. 300000 ms: the phone alert button is enabled only while the program
     * starts more than this far in the future.
     */
    private static final long reminderMarginMillis = TimeUnit.MINUTES.toMillis(5);

    private TextView recordButton, emissionsButton, alertButton, restartButton;

    /**
     * Requires initView to have run, since every listener is attached to a view it looked up.
     */
    private void setupButtonListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipProgram(SlideAnimations.SlideDirection.Left);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipProgram(SlideAnimations.SlideDirection.Right);
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseStb(StbAction.Record);
            }
        });

        emissionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmissions();
            }
        });

        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone-side reminder is scheduled at once; the snackbar then offers to cancel
                // it, and its onDismissed path goes on to pick a box for a box-side reminder as
                // well.
                addToCalendar();
                UiHelper.showSnackbar(activity, "Alerta programada al mòbil", "Cancel·la", new SnackbarCallback() {
                    @Override
                    public void onActionClicked() {
                        cancelReminder();
                        UiHelper.showToast(activity, "Alerta cancel·lada");
                    }

                    @Override
                    public void onDismissed() {
                        chooseStb(StbAction.Reminder);
                    }
                });
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startOver reads serial and model from the linked box, so without one only an
                // error toast is shown.
                if(UserManager.getInstance().getUserStb() != null){
                    startOver();
                }
                else{
                    ErrorDialogs.showErrorToastRes(activity, R.string.television_no_linked_stb);
                }

            }
        });
    }

    /**
     * Needs channel and programList set first, either from the bundle or from setChannel after
     * loadChannel.
     */
    private void setUp(){
        loadLogo();
        setupFlipper();
        setupButtonListeners();
    }

    /**
     * Used only when the logo fails to load; e.g. a channel named News with number 5 gives the
     * title "News (5)".
     */
    private void updateTitle() {
        String title = channel.getName() + " (" + channel.getNumber() + ")";
        getToolbar().setTitle(title);
    }

    private void updateProgramInfo() {
        if (program != null) {
            // The start is shown with its full date and the end only as HH:mm, e.g. "... 20:00 a
            // 21:30", so the end's date is not shown.
            scheduleText.setText(DateUtils.format(new Date(this.program.getTsStart()), "dd/MM/yyyy HH:mm") +" a "+ DateUtils.format(new Date(this.program.getTsEnd()), "HH:mm"));
            descriptionText.setText(this.program.getPrname() + " " + this.program.getDescription());
            // Button states depend on the program's times, so they are recomputed on every program
            // change.
            updateButtonStates();
        }
    }

    /**
     * Toggles logo and toolbar texts based on whether logo image fails or succeeds
     */
    private void setLogoVisible(boolean enable) {
        // GONE rather than INVISIBLE, so the logo takes no space when it is hidden.
        this.channelLogo.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            updateTitle();
        }
    }

    /**
     * Shown when the user's box list comes back empty; the positive button opens the box-linking
     * flow and "No" just closes the dialog.
     */
    private void showNoStbDialog() {
        UiHelper.setLoadingVisible(activity, false);

        new MaterialDialog.Builder(activity)
                .icon(new IconicsDrawable(activity).icon(GoogleMaterial.Icon.gmd_warning).color(-1))
                .cancelable(Boolean.TRUE)
                .title(getResources().getString(R.string.no_linked_stb))
                .content(getString(R.string.linked_stb))
                .positiveText(getString(R.string.confirm_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ActivityLauncher.openTelevisionLinkStbIntro(activity);
                    }
                })
                .negativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Each row tap shows the loader, runs the action on the tapped box and closes the dialog.
     * Touches outside the dialog do not close it.
     */
    private void showStbPicker(final ArrayList<UserStb> stbs, final StbAction action) {

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_stbs_list);
        final JazzyListView stbListView = dialog.findViewById(R.id.listSTBView);
        stbListView.setTransitionEffect(new FlipXSlideTransition());

        final UserStbAdapter stbAdapter = new UserStbAdapter(getApplicationContext(), stbs);
        stbListView.setAdapter(stbAdapter);

        stbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond the box list, so get() cannot go out of range.
                if (position < stbs.size()) {

                    UiHelper.setLoadingVisible(activity, true);

                    final UserStb stb = stbs.get(position);

                    performAction(stb, action);

                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The flipper index is the program index; when the index is past the list, program keeps its
     * previous value.
     */
    private void showCurrentProgram() {
        int childIndex = flipper.getDisplayedChild();

        if (childIndex < programList.size()) {
            this.program = programList.get(childIndex);
            updateProgramInfo();
        }
    }

    private void viewChannel(final int channelNumber) {
        final UserStb stb = UserManager.getInstance().getUserStb();
        // Reads the box without a null check; the only caller, onOptionsItemSelected, checks for a
        // linked box first.
        TelevisionViewChannelApiClient api = new TelevisionViewChannelApiClient(activity, channelNumber, stb.getSerial(), stb.getModel());

        api.execute(new ApiCallback(){
            @Override
            public void onError(String error)
            {
                // Only failures reach the user; a successful tune shows nothing.
                showResult(channelNumber, error, stb.getSerial());
            }

            @Override
            public void onSuccess(ApiResponse _response)
            {
            }
        });
    }

    /**
     * Example: for a program from 20:00 to 21:00, recording is disabled after 21:00. On a channel
     * that cannot restart, the alert stays enabled until 19:55 because of the five-minute margin.
     * On a restartable channel with the remote flag on, the restart button replaces the alert from
     * 20:00 on.
     */
    private void updateButtonStates() {
        boolean programFinished = new Date().getTime() > this.program.getTsEnd();

        recordButton.setEnabled(!programFinished);
        recordButton.setClickable(!programFinished);
        recordButton.setAlpha(programFinished ? .2f : 1.f);

        // There is no end-time check here, so a program that has already finished still gets the
        // restart button when the channel and flag allow it.
        boolean startOverAvailable = channel.canRestartPrograms()
                                    && RemoteConfigManager.getInstance().getBoolean("epg_detail_start_over_button_enabled")
                                    && this.program.getTsStart() < new Date().getTime();

        if (startOverAvailable) {
            alertButton.setVisibility(View.GONE);
            restartButton.setVisibility(View.VISIBLE);
        } else {
            restartButton.setVisibility(View.GONE);
            alertButton.setVisibility(View.VISIBLE);
            boolean enabled = new Date().getTime() + reminderMarginMillis < this.program.getTsStart();
            alertButton.setEnabled(enabled);
            alertButton.setClickable(enabled);
            alertButton.setAlpha(enabled ? 1.f : .2f);
        }
    }

    private void setupFlipper() {
        // The arrows only make sense with two or more programs.
        leftButton.setVisibility(programList.size() > 1 ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(programList.size() > 1 ? View.VISIBLE : View.GONE);

        // Children must exist before setDisplayedChild, otherwise the start index would not point
        // at a program view.
        populateFlipper();
        this.flipper.setDisplayedChild(programChannelPosition);
        showCurrentProgram();
    }

    /**
     * The logo path is built only from the channel number and loaded with month date granularity.
     */
    private void loadLogo() {
        String logoUrl = "/AppCorpRWS/epgs/image/" + this.channel.getNumber();

        DatedImageLoader.loadWithListener(activity, logoUrl, this.channelLogo, DatedImageLoader.DateGranularity.Month, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setLogoVisible(false);
                // Returning true tells Glide the failure was handled, so Glide sets nothing on the
                // view and the title fallback takes over.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                setLogoVisible(true);
                // Returning false lets Glide place the drawable into channelLogo as usual.
                return false;
            }
        });
    }

    /**
     * Asks the chosen box to remind the user about the current program on the current channel; the
     * loader is hidden on both outcomes.
     */
    private void createReminder(UserStb reminderStb) {
        UiHelper.setLoadingVisible(activity, true);

        final String serial = reminderStb.getSerial();
        TelevisionCreateEpgReminderApiClient api = new TelevisionCreateEpgReminderApiClient(activity, channel.getNumber(), program.getId(), serial, reminderStb.getModel());

        api.execute(new ApiCallback(){
            @Override
            public void onError(String error)
            {
                UiHelper.setLoadingVisible(activity, false);
                showResult(channel.getNumber(), error, serial);
            }

            @Override
            public void onSuccess(ApiResponse _response)
            {
                UiHelper.setLoadingVisible(activity, false);
                UiHelper.showToast(activity, "Alerta programada al deco correctament.");
            }
        });
    }

    /**
     * Fetches upcoming broadcasts matching the current program's name, start time and channel. The
     * box model is sent when a box with a model is linked, otherwise null. A non-empty result
     * opens the search results screen, and an empty one shows a toast.
     */
    private void showEmissions(){
        try {
            String model = null;
            if(UserManager.getInstance().getUserStb() != null && UserManager.getInstance().getUserStb().getModel() != null){
                model = UserManager.getInstance().getUserStb().getModel();
            }

            TelevisionGetEpgSchedulingApiClient api = new TelevisionGetEpgSchedulingApiClient(activity, program.getName(), program.getTsStart(), program.getChannelNumber(), model);
            api.execute(new ApiCallback() {
                @Override
                public void onError(String error)
                {
                    final String msg = "No s'ha pogut recuperar EPGs";
                    ErrorDialogs.showErrorToastWithFallback(activity, error, msg);
                }

                @Override
                public void onSuccess(ApiResponse _response) {
                    ArrayList<HLimitedProgram> response = (ArrayList<HLimitedProgram>)_response.getData();

                    if (response.size() > 0) {
                        ActivityLauncher.openEpgSearchResults(activity, response, UserManager.getInstance().getConsultUser());
                    } else {
                        ErrorDialogs.showErrorToastText(activity,"No hi ha properes emissions per aquest programa");
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            AppLog.logNonFatal("Error downloading EPG scheduling: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Used when no program list was passed in. Only the first channel returned is used; an empty
     * reply shows an error and closes the screen.
     */
    private void loadChannel() {

        String deco = UserManager.getInstance().getUserStb() != null && UserManager.getInstance().getUserStb().getModel() != null ? UserManager.getInstance().getUserStb().getModel() : null;
        TelevisionGetChannelWithProgramApiClient api = new TelevisionGetChannelWithProgramApiClient(activity, programId, deco);
        api.execute(new ApiCallback() {
            @Override
            public void onError(String error)
            {
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse _response) {
                ArrayList<TelevisionChannel> response = (ArrayList<TelevisionChannel>)_response.getData();

                if (response.size() > 0) {
                    setChannel(response.get(0));
                    setUp();

                    // Rebuilds the menu now that a program is set, so the view-channel item
                    // reflects whether it is on air.
                    invalidateOptionsMenu();
                } else {
                    ErrorDialogs.showErrorToastRes(activity, R.string.service_not_available);
                    finish();
                }
            }
        });
    }

    /**
     * Fetches all boxes of the consulted user. Zero boxes leads to the no-box dialog, one runs the
     * action directly, and more than one opens the picker.
     */
    private void chooseStb(final StbAction action)
    {
        UiHelper.setLoadingVisible(activity, true);

        final TelevisionGetAllSTBsOfUserApiClient apiClient = new TelevisionGetAllSTBsOfUserApiClient(activity, UserManager.getInstance().getConsultUser().getUserId());
        apiClient.execute(new ApiCallback(){
            @Override
            public void onError(String error)
            {
                UiHelper.setLoadingVisible(activity, false);

                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse _response)
            {
                UiHelper.setLoadingVisible(activity, false);

                ArrayList<UserStb> response = (ArrayList<UserStb>)_response.getData();

                if (response.size() > 0) {
                    if (response.size() > 1) {
                        //select
                        showStbPicker(response, action);
                    } else {
                        //execute
                        performAction(response.get(0), action);
                    }
                }
                else {
                    showNoStbDialog();
                }
            }
        });
    }

    /**
     * Single dispatch point used by both the one-box path and the picker.
     */
    private void performAction(UserStb stb, StbAction action) {
        switch (action) {
            case Record:
                recordProgram(stb);
                break;

            case Reminder:
                createReminder(stb);
                break;
        }
    }

    /**
     * One bold, centred title of at most two lines per program, in list order. A null name shows
     * the placeholder "Sense informació".
     */
    private void populateFlipper() {
        for (HLimitedProgram program : programList) {
            TextView programTitle = new TextView(activity);
            programTitle.setTextSize(16.f);
            programTitle.setTypeface(programTitle.getTypeface(), Typeface.BOLD);
            programTitle.setText(program.getName() != null ? program.getName() : "Sense informació");
            programTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            programTitle.setMaxLines(2);
            programTitle.setEllipsize(TextUtils.TruncateAt.END);
            flipper.addView(programTitle);
        }
    }

    /**
     * Copies the channel's programs into a fresh list, so the flipper's list does not share the
     * channel's list object.
     */
    private void setChannel(TelevisionChannel tvChannel){
        this.channel = tvChannel;
        this.programList = new ArrayList<>();
        programList.addAll(tvChannel.getProgramList());
    }

    public void flipProgram(SlideAnimations.SlideDirection direction) {
        // Rebuilds the menu so the view-channel item follows the newly shown program.
        invalidateOptionsMenu();
        flipper.setInAnimation(SlideAnimations.slideIn(direction));
        flipper.setOutAnimation(SlideAnimations.slideOut(direction));

        // ViewFlipper wraps around, so going left from the first program shows the last one, and
        // going right from the last shows the first.
        if (direction == SlideAnimations.SlideDirection.Left)
            flipper.showPrevious();
        else
            flipper.showNext();

        showCurrentProgram();
    }

    /**
     * Only the error text reaches the user; the channel number and serial are not shown.
     */
    private void showResult(int channelNumber, String error, String serial){
        ErrorDialogs.showErrorToast(activity, error);
    }

    private boolean isProgramOnAir(HLimitedProgram program) {
        // Both bounds are strict, so a program is not on air at the exact millisecond it starts or
        // ends.
        return new Date().getTime() > program.getTsStart() && new Date().getTime() < program.getTsEnd();
    }

    /**
     * Schedules a recording of the current program on the chosen box; a success or error toast
     * follows, and the loader is cleared either way.
     */
    private void recordProgram(UserStb recordingDeco) {
        UiHelper.setLoadingVisible(activity, true);

        final String serial = recordingDeco.getSerial();
        TelevisionRecordEpgApiClient api = new TelevisionRecordEpgApiClient(activity, channel.getNumber(), program.getId(), serial, recordingDeco.getModel());
        api.execute(new ApiCallback(){
            @Override
            public void onError(String error)
            {
                UiHelper.setLoadingVisible(activity, false);
                showResult(channel.getNumber(), error, serial);
            }

            @Override
            public void onSuccess(ApiResponse _response)
            {
                UiHelper.setLoadingVisible(activity, false);
                UiHelper.showToast(activity, "Gravació programada correctament.");
            }
        });
    }

    private void startOver() {
        final UserStb stb = UserManager.getInstance().getUserStb();
        // Sends the whole program object together with the linked box's serial and model; callers
        // ensure a box is linked.
        TelevisionEpgStartOverApiClient api = new TelevisionEpgStartOverApiClient(activity, program, stb.getSerial(), stb.getModel());
        api.execute(new ApiCallback(){
            @Override
            public void onError(String error)
            {
                showResult(channel.getNumber(), error, stb.getSerial());
            }

            @Override
            public void onSuccess(ApiResponse _response)
            {

            }
        });
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_channel_epg_details;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle params)
    {
        // Bundle keys set by the launching screen; "programListChannel" may be absent, which
        // leaves programList null.
        this.programId = params.getInt("programId");
        this.channel = (TelevisionChannel) params.getSerializable("channel");
        this.programChannelPosition = params.getInt("programChannelPosition");
        this.programList = (ArrayList<HLimitedProgram>) params.getSerializable("programListChannel");
    }

    @Override
    protected void startFunctionalities()
    {
        // The detector receives every touch through dispatchTouchEvent, so swipes work over any
        // child view.
        this.gestureDetector = new GestureDetectorCompat(this, new SwipeGestureListener(this));

        // A program list in the bundle means the screen can be built at once; otherwise the
        // channel must be fetched first.
        if ( programList != null) {
            setUp();
        }else{
            loadChannel();
        }
    }

    @Override
    protected void resumeFunctionalities()
    {

    }

    @Override
    protected void stopFunctionalities()
    {

    }

    @Override
    protected void destroyView()
    {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Views get the event first, then the swipe detector; the detector's result is what is
        // returned.
        super.dispatchTouchEvent(ev);

        // gestureDetector zone
        return this.gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected String getScreenName()
    {
        return "Television EPG program detail screen";
    }

    /**
     * Cancels the phone reminder for the program currently shown, which after a flip may differ
     * from the one it was set for.
     */
    public void cancelReminder() {
        NotificationUtils.cancelProgramReminder(activity, program);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_epg_details, menu);

        MenuItem itemViewChannel = menu.findItem(R.id.action_view_channel);
        // Before any program is loaded the item is disabled; alpha 130 of 255 dims its icon to
        // about half.
        boolean onAir = this.program != null && isProgramOnAir(this.program);
        itemViewChannel.setEnabled(onAir);
        itemViewChannel.getIcon().setAlpha(onAir ? 255 : 130);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_view_channel: {
                // Both menu actions need a linked box and only show a toast without one.
                if(UserManager.getInstance().getUserStb() != null){
                    viewChannel(this.channel.getNumber());
                }
                else{
                    ErrorDialogs.showErrorToastRes(activity, R.string.television_no_linked_stb);
                }

                return true;
            }

            case R.id.action_remote_control: {
                if(UserManager.getInstance().getUserStb() != null){
                    ActivityLauncher.openTelevisionRemote(this.activity);
                }
                else{
                    ErrorDialogs.showErrorToastRes(activity, R.string.television_no_linked_stb);
                }

                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    protected String getTitleText()
    {
        // Left empty; the toolbar shows a channel title only through updateTitle when the logo
        // fails.
        return "";
    }

    @Override
    protected void initView() {
        this.channelLogo = findViewById(R.id.epg_details_channel_logo_iv);
        this.flipper = findViewById(R.id.flipper);
        this.leftButton = findViewById(R.id.btn_left);
        this.rightButton = findViewById(R.id.btn_right);
        this.scheduleText = findViewById(R.id.program_schedule);
        this.descriptionText = findViewById(R.id.program_description);

        this.recordButton = findViewById(R.id.epg_detail_rec_tv);
        this.emissionsButton = findViewById(R.id.epg_detail_emissions_tv);
        this.alertButton = findViewById(R.id.epg_detail_alert_tv);
        this.restartButton = findViewById(R.id.epg_detail_restart_tv);
    }

    /**
     * Which action the box lookup in chooseStb leads to once a box is known.
     */
    private enum StbAction {
        Reminder,
        Record
    }

    /**
     * Schedules a local notification for the current program, labelled with the channel's name and
     * number.
     */
    public void addToCalendar() {
        NotificationUtils.scheduleProgramReminder(activity, program, this.channel.getName(), this.channel.getNumber());
    }
}
