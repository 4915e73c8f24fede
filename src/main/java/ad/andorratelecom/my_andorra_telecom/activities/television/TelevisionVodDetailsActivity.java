/*
 * Shows the details and trailer for one VOD title. It starts either with a full VODList from the
 * bundle or with only an id, which loadVodDetails uses to fetch the title. bindDetails is where
 * these paths meet: if the pricing map is missing it fetches pricing and calls itself again, then
 * does the same for genres. Once both maps exist it fills the views, sets the buy button and
 * starts the trailer lookup. The lookup runs from name and year to a movie id, then to the first
 * video id, then to YouTube player initialisation, and a missing result or an error at any step
 * hides the player and shows the no-trailer image. The trailerId field carries the chosen video id
 * from playTrailer to onInitializationSuccess.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionGetVodDetailsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionGetVodGenresApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionGetVodMovieIdApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionGetVodPricingApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionGetVodTrailerIdApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.genre.Genre;
import ad.andorratelecom.nodeserveis.helpers.response.princingmatrix.PricingMatrix;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import app.navigation.AppLog;
import app.navigation.DateUtils;
import app.ui.base.BaseActivity;
import app.ui2.DatedImageLoader;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import api.ApiResponse;
import callbacks.ApiCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TelevisionVodDetailsActivity extends BaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Null when only an id was passed; it is set by loadVodDetails before bindDetails runs.
     */
    private VODList vod;
    private String vodId;
    private HashMap<String, String> genresMap;
    private HashMap<String, String> pricingMap;
    /**
     * Written in playTrailer and read later in the player initialisation callback.
     */
    private String trailerId;

    private ImageView noTrailerimageView;
    private YouTubePlayerFragment youtubePlayerFragment;
    private ImageView thumbnail;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView availableTextView;
    private TextView detailsTextView;
    private TextView priceTextView;
    private TextView genreTextView;
    private ATButton buyButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_details;
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.vod);
    }


    @Override
    protected void retrieveNavigationParameters(Bundle savedInstanceState) {
        vod = (VODList) savedInstanceState.getSerializable("vodDetails");
        vodId = savedInstanceState.getString("vodId");
        genresMap = (HashMap<String, String>) savedInstanceState.getSerializable("vodGenresMap");
        pricingMap = (HashMap<String, String>) savedInstanceState.getSerializable("vodPricingMap");
    }


    @Override
    protected void initView() {
        // YouTubePlayerFragment is a framework fragment, so it is looked up through
        // getFragmentManager rather than the support manager.
        youtubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        noTrailerimageView = findViewById(R.id.no_trailer);
        thumbnail = findViewById(R.id.grid_image);
        titleTextView = findViewById(R.id.textViewTitle);
        descriptionTextView = findViewById(R.id.textViewDescription);
        availableTextView = findViewById(R.id.textViewAvailable);
        detailsTextView = findViewById(R.id.textViewDetails);
        priceTextView = findViewById(R.id.textViewDetails2);
        genreTextView = findViewById(R.id.textViewGenre);
        buyButton = findViewById(R.id.buy_button);
    }

    @Override
    protected void startFunctionalities() {
        // A title passed in the bundle skips the details request.
        if (vod != null) {
            bindDetails();
        } else {
            loadVodDetails();
        }
    }


    private void loadTrailerMovieId() {

        try {
            // The constructor can throw UnsupportedEncodingException while encoding the name; in
            // that case no request is made.
            TelevisionGetVodMovieIdApiClient televisionGetVodMovieIdApiClient = new TelevisionGetVodMovieIdApiClient(activity, vod.getName(), vod.getYear());
            televisionGetVodMovieIdApiClient.execute(new ApiCallback() {

                @Override
                public void onError(String errorMessage) {
                    showNoTrailer();
                }

                @Override
                public void onSuccess(ApiResponse apiResponse) {

                    ArrayList<Integer> movieIds = (ArrayList<Integer>) apiResponse.getData();
                    // Only the first matching movie id is used.
                    if (movieIds.size() > 0) {

                        loadTrailer(movieIds.get(0));

                    } else {
                        showNoTrailer();
                    }

                }
            });

        } catch (UnsupportedEncodingException e) {
            // The error is only logged; the trailer area keeps its layout state.
            e.printStackTrace();

            AppLog.logNonFatal("Could not URLEncode VOD name. VOD ID: " + vodId);
        }
    }


    private void loadTrailer(Integer movieId) {
        TelevisionGetVodTrailerIdApiClient televisionGetVodTrailerIdApiClient = new TelevisionGetVodTrailerIdApiClient(activity, movieId);

        televisionGetVodTrailerIdApiClient.execute(new ApiCallback() {

            @Override
            public void onError(String errorMessage) {
                showNoTrailer();
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {

                ArrayList<String> videoIds = (ArrayList<String>) apiResponse.getData();
                // Only the first video id is used; an empty list falls back to the no-trailer
                // image.
                if (videoIds.size() > 0) {

                    playTrailer(videoIds.get(0));

                } else {
                    showNoTrailer();
                }

            }
        });
    }

    private void playTrailer(String trailerId) {
        // Stored first because the video is cued asynchronously in onInitializationSuccess.
        this.trailerId = trailerId;
        // Initialisation is skipped if the fragment is not attached or the activity is finishing;
        // the id then stays stored with no player.
        if (youtubePlayerFragment.isAdded() && !activity.isFinishing()) {
            youtubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }


    private void showNoTrailer() {
        // Both the fragment and its view are checked because either may be null at this point.
        if (youtubePlayerFragment != null && youtubePlayerFragment.getView() != null) {
            youtubePlayerFragment.getView().setVisibility(View.GONE);
        }

        noTrailerimageView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorResult) {
        // User-recoverable failures show the library's own error dialog with request code 1; any
        // other failure shows a toast.
        if (errorResult.isUserRecoverableError()) {
            errorResult.getErrorDialog(this, 1).show();
        } else {
            ErrorDialogs.showErrorToastRes(
                    activity,
                    R.string.player_error
            );
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // When the player restored its previous state nothing is cued again; cueVideo loads the
        // video without starting playback, and any exception it throws is ignored.
        if (!wasRestored) {
            try {
                if (trailerId != null) {
                    player.cueVideo(trailerId);
                }
            } catch (Exception ignored) {
            }
        }
    }


    private void loadVodDetails() {
        // Show loading UI
        UiHelper.setLoadingVisible(activity, true);

        TelevisionGetVodDetailsApiClient televisionGetVodDetailsApiClient = new TelevisionGetVodDetailsApiClient(activity, vodId);

        televisionGetVodDetailsApiClient.execute(new ApiCallback() {

            @Override
            public void onError(String errorMessage) {

                // Hide loading UI
                UiHelper.setLoadingVisible(activity, false);

                ErrorDialogs.showErrorToast(
                        activity,
                        errorMessage
                );
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {

                // Hide loading UI
                UiHelper.setLoadingVisible(activity, false);

                ArrayList<VODList> vods = (ArrayList<VODList>) apiResponse.getData();
                if (vods.size() > 0) {

                    // Only the first element of the response is shown.
                    vod = vods.get(0);

                    bindDetails();

                } else {
                    ErrorDialogs.showErrorToast(
                            activity,
                            "E000"
                    );
                }

            }
        });
    }


    private void loadGenres() {
        TelevisionGetVodGenresApiClient televisionGetVodGenresApiClient = new TelevisionGetVodGenresApiClient(activity);

        televisionGetVodGenresApiClient.execute(new ApiCallback() {

            @Override
            public void onError(String errorMessage) {

                ErrorDialogs.showErrorToastWithFallback(
                        activity,
                        errorMessage,
                        "No s'ha pogut recuperar VOD"
                );
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {

                // A new map replaces any existing one, keyed by the genre id as a string and
                // holding the genre name. On error no map is set and bindDetails is not called.
                genresMap = new HashMap<>();
                List<Genre> genres = (List<Genre>) apiResponse.getData();
                for (Genre genre : genres) {
                    genresMap.put(genre.getId().toString(), genre.getName());
                }

                bindDetails();
            }
        });
    }


    private void loadPricing() {
        TelevisionGetVodPricingApiClient televisionGetVodPricingApiClient = new TelevisionGetVodPricingApiClient(activity);

        televisionGetVodPricingApiClient.execute(new ApiCallback() {

            @Override
            public void onError(String errorMessage) {

                ErrorDialogs.showErrorToastWithFallback(
                        activity,
                        errorMessage,
                        "No s'ha pogut recuperar VOD"
                );
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {

                pricingMap = new HashMap<>();
                List<PricingMatrix> pricingMatrixes = (List<PricingMatrix>) apiResponse.getData();
                for (PricingMatrix pricingMatrix : pricingMatrixes) {
                    // Maps the pricing-matrix id string to the price of its first pricing option,
                    // e.g. "12" to "3.99".
                    pricingMap.put(pricingMatrix.getId().toString(), pricingMatrix.getPricingOptions().get(0).getPrice().toString());
                }

                bindDetails();
            }
        });
    }

    /**
     * Returns an empty string when the title has no videos.
     */
    private String priceText() {
        int count = vod.getUniqueVideos().size();
        String result = "";
        if (count > 0) {

            // Slot 0 holds "HD" and slot 1 any other definition; a later video of the same kind
            // overwrites an earlier one.
            String[] definitions = new String[2];
            String[] price = new String[2];

            for (int i = 0; i < vod.getUniqueVideos().size(); i++) {
                if (vod.getUniqueVideos().get(i).getDefinition().equals("HD")) {
                    definitions[0] = vod.getUniqueVideos().get(i).getDefinition();
                    price[0] = pricingMap.get(vod.getUniqueVideos().get(i).getPricingMatrixId().toString());
                } else {
                    definitions[1] = vod.getUniqueVideos().get(i).getDefinition();
                    price[1] = pricingMap.get(vod.getUniqueVideos().get(i).getPricingMatrixId().toString());
                }
            }
            for (int i = 0; i < definitions.length; i++) {
                if (price[i] != null) {
                    // A price without a dot, or whose only dot is at index 0, is skipped;
                    // otherwise it is cut at the last dot, e.g. "3.99" gives "HD 3€    ", with
                    // trailing spaces separating entries.
                    if (price[i].lastIndexOf(".") > 0) {
                        result = result + definitions[i] + " " + price[i].substring(0, price[i].lastIndexOf(".")) + "\u20ac    ";
                    }
                }
            }
        }
        return result;
    }


    private String genresText() {
        String result = "";
        // Each genre id on the title is converted to a string to match the keys built in
        // loadGenres.
        for (int i = 0; i < vod.getGenres().size(); i++) {
            String genreName = genresMap.get(vod.getGenres().get(i).toString());

            // Skip genres missing from the map
            if (genreName != null) {
                result += genreName + " ";
            }
        }

        return result;
    }


    /**
     * Pricing is checked before genres, so a screen lacking both runs loadPricing, then
     * loadGenres, then this method a third time to bind.
     */
    private void bindDetails() {

        if (pricingMap == null) {
            loadPricing();
        } else if (genresMap == null) {
            loadGenres();
        } else {

            // The image path is built from the title's short name and loaded with Day granularity.
            String url = "/AppCorpRWS/vods/image/" + vod.getShortName();
            Context context = thumbnail.getContext();
            DatedImageLoader.loadWithoutPlaceholder(context, url, thumbnail, DatedImageLoader.DateGranularity.Day);

            titleTextView.setText(vod.getName());
            descriptionTextView.setText(vod.getDescription());

            // This default stays if reading the window end or formatting the date throws.
            String availableText = "No disponible";
            try {
                Date date = new Date(vod.getWindowEnd());
                availableText = getString(R.string.vod_available) + " " + DateUtils.format(date, "dd MMMM");
            } catch (Exception e) {
                // Leave default availability string
            }
            availableTextView.setText(availableText);
            // toMinutes truncates, e.g. a duration of 5,430,000 ms gives 90 minutes.
            String detailText = vod.getYear() + " " + vod.getPrName() + " "
                    + String.format("%d",
                    TimeUnit.MILLISECONDS.toMinutes(vod.getDuration())
            ) + " " + getString(R.string.minutes);
            detailsTextView.setText(detailText);

            String genreText = genresText();
            genreTextView.setText(genreText);

            String priceText = priceText();
            priceTextView.setText(priceText);

            // Each bind sets a new listener, replacing any earlier one.
            setupBuyButton();

            // The trailer lookup starts only after every text view has been filled.
            loadTrailerMovieId();
        }
    }


    private void setupBuyButton() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog only shows the how_buy layout full screen; no purchase is made here.
                final Dialog dialog = new Dialog(TelevisionVodDetailsActivity.this, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
                dialog.setContentView(R.layout.how_buy);
                dialog.show();
            }
        });
    }


    @Override
    protected void stopFunctionalities() {
    }


    @Override
    protected void resumeFunctionalities() {
    }

    @Override
    protected void destroyView() {
    }


    @Override
    protected String getScreenName() {
        return "VOD Details screen";
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.ic_action_navigation_close_inverted;
    }
}
