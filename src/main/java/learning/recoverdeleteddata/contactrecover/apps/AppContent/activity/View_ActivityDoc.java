/*
 * Lists the documents of one recovered group, chosen by the "position" intent extra and passed to
 * DocumentListAdapter, and lets the user pick several to restore. Tapping a cell toggles its index
 * in the static selectedPositions list and swaps its background. The restore card hands the group
 * index and the selections to GenericRecoverTask. An AdMob native ad is loaded into
 * native_ad_container, and its card is hidden if loading fails.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.adapter.DocumentListAdapter;
import app.media.scan.GenericRecoverTask;
import learning.recoverdeleteddata.contactrecover.apps.R;

public class View_ActivityDoc extends AppCompatActivity {
    ImageView backButton;
    GridView gridView;
    CardView restoreLayout;

    /**
     * Group index from the intent, or -1 when the launching intent carries no extras.
     */
    int position;

    /**
     * Public and static, so one list is shared by every instance and is visible outside this
     * class; each onCreate replaces it with a new empty list.
     */
    public static ArrayList<Integer> selectedPositions;


    /**
     * Binds a loaded UnifiedNativeAd to the inflated ad_unit_admob_small view. It picks the media
     * view or an image, fills headline, body and call to action, and shows or hides each optional
     * asset. setNativeAd is called last.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // This method sets the text, images and the native ad, etc into the ad
        // view.

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the
        // VideoController. The VideoController will call methods on this
        // object when events occur in the video lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        // The template holds both views; one is hidden, depending on whether the ad has video.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Show the media view for video ads, otherwise the first image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Without video, the first entry of getImages is drawn into the image view.
            NativeAd.Image image = nativeAd.getImages().get(0);
            mainImageView.setImageDrawable(image.getDrawable());
        }

        // Every asset view is registered with the ad view before setNativeAd, so the SDK knows
        // which views belong to the ad.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Hide the optional assets the ad doesn't provide.
        if (nativeAd.getIcon() == null) {
            // The icon collapses with GONE, while price, store, rating and advertiser below use
            // INVISIBLE and keep their space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);


    }

    /**
     * Requests one AdMob native ad for R.string.admob_native. When it arrives it is inflated,
     * populated and put into container as its only child. The AdListener shows the cv_native_ad
     * card on load and hides it on failure.
     */
    public void loadNativeAd(final LinearLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // OnUnifiedNativeAdLoadedListener implementation.
                UnifiedNativeAdView adView =
                        (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unit_admob_small, null);
                // Populated before being attached, so the view appears with its content already
                // set.
                View_ActivityDoc.this.populateNativeAd(nativeAd, adView);
                // Replaces whatever the container held, so only the newest ad is shown.
                container.removeAllViews();
                container.addView(adView);


            }
        });
        // Default video options, passed into the native ad options for the request.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // On failure the whole card goes, so no empty ad frame is left on screen.
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.VISIBLE);

            }
        }).build();
        // The request is asynchronous; the callbacks above run once it completes.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Starts the native ad, resets the selection list, wires the back, restore and grid listeners,
     * then resolves the group position and attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.image_activity_uni);
        // native_ad_container is passed in as the LinearLayout that will host the ad.
        loadNativeAd(findViewById(R.id.native_ad_container));
        selectedPositions = new ArrayList<>();
        backButton = this.findViewById(R.id.backbutton);

        restoreLayout = this.findViewById(R.id.linrestore);
        gridView = this.findViewById(R.id.gridView1);
        // Relies on Main_ActivityDoc having already stored its static screenWidth; columns are
        // half that width minus 10 px.
        gridView.setColumnWidth(Main_ActivityDoc.screenWidth / 2 - 10);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        restoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore does nothing but show a toast until at least one cell is selected.
                if (selectedPositions.isEmpty()) {
                    Toast.makeText(getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
                } else {
                    // Runs the task with the group index and the live selection list; the activity
                    // is passed as well as the base context.
                    new GenericRecoverTask(getBaseContext(), position, selectedPositions, View_ActivityDoc.this).execute();
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Integer.valueOf makes contains and remove match by value; remove(int) would
                // remove by index instead. For example, with the list [5], tapping cell 5 removes
                // the value 5, whereas remove(5) would look for index 5.
                if (selectedPositions.contains(Integer.valueOf(position))) {
                    selectedPositions.remove(Integer.valueOf(position));
                    // Deselecting restores the normal background; the return skips the add below.
                    v.setBackgroundResource(R.drawable.gridviewitem);
                    return;
                }
                selectedPositions.add(Integer.valueOf(position));
                v.setBackgroundResource(R.drawable.gridviewitemselected);
            }
        });
        // -1 marks "no group" and is kept when the intent has no extras.
        int i = -1;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                i = -1;
            } else {
                // Bundle.getInt returns 0 when the key is absent, so extras without "position"
                // select group 0, not -1.
                i = extras.getInt("position");
            }
        } else {
            // The position is never saved into the state, so fall back to the launching intent.
            Integer saved = (Integer) savedInstanceState.getSerializable("position");
            // Uses the saved value if one exists, otherwise the intent extra, again with -1 as the
            // default.
            i = saved == null ? getIntent().getIntExtra("position", -1) : saved.intValue();
        }
        this.position = i;
        // The adapter is built only after position is known, since it takes the group index.
        gridView.setAdapter(new DocumentListAdapter(this, this.position));
    }

    /**
     * Only defers to the superclass; no ad or selection state is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
