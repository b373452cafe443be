/*
 * Shows recovered images as a two-column grid backed by ImageCache.groups, with ads from two
 * networks around it. onCreate first puts up a non-cancelable loading dialog and requests a
 * Facebook interstitial. That ad is shown as soon as it loads, or abandoned when the dialog times
 * out after five seconds. onCreate then requests a native banner, which is inflated into its card
 * when it arrives. Each onResume prepares a fresh AdMob interstitial, shown only if it is ready
 * when a grid cell is tapped, right after View_ActivityImage is started with that cell's position.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MediaThumbnailAdapter;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.ImageCache;
import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Grid of recovered images taken from ImageCache.groups. It shows a full-screen ad with a blocking
 * dialog, loads a native banner, and opens View_ActivityImage for the tapped cell.
 */
public class Main_ActivityImage extends StoragePermissionActivity {
    /**
     * Static, so every instance of this class shares the last width measured in onCreate, in
     * pixels from Display.getWidth; it sizes the grid columns.
     */
    static int screenWidth;
    ImageView backButton;
    TextView noDataText;
    /**
     * Records the index of the last tapped grid cell; the same index also travels to the viewer in
     * the intent.
     */
    int selectedPosition;

    /**
     * Created in loadInterstitialAd and read by the five-second timer, the interstitial callbacks
     * and onDestroy, which all close it if still showing.
     */
    private ProgressDialog loadingDialog;
    /**
     * Nulled on dismissal, on error, on timeout and in onDestroy; a null value makes onAdLoaded
     * skip show(), so an ad that arrives late never appears.
     */
    private InterstitialAd interstitialAd;
    /**
     * Replaced on every onResume and set to null once the ad closes or fails, which
     * showAdMobInterstitial treats as nothing to show.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;


    /**
     * Builds a new AdMob interstitial for R.string.admob_interstitial and starts loading it,
     * attaching the listener after loadAd; only the closed and failed callbacks change state, each
     * by dropping the field.
     */
    private void loadAdMobInterstitial(final Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        final String name=context.getResources().getString(R.string.admob_interstitial);
        adMobInterstitial.setAdUnitId(name);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Dropping the closed ad means a second tap shows nothing until the next onResume
                // loads another one.
                adMobInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adMobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }


    /**
     * Inflates fb_banner_native_ads into nativeAdContainer and fills it from the ad: AdChoices
     * view, advertiser name, social context, sponsored label and call-to-action text. It then
     * binds the layout to the ad with the icon view and two clickable views.
     */
    private void renderNativeBannerAd(final NativeBannerAd nativeBannerAd) {
        // Releases any views bound to this ad earlier, so registerViewForInteraction below starts
        // from a clean binding.
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_banner_native_ads, nativeAdContainer, false);
        // Nothing here removes older children from the container; each call appends one more
        // inflated banner.
        nativeAdContainer.addView(nativeAdView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd,
                nativeAdContainer);
        // Emptying the slot first keeps the options view as its only child, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner's layout does not
        // shift for ads without a call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button react to clicks; the rest of the banner is registered but
        // not clickable.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Requests a native banner for R.string.fb_banner_native; the listener shows the cv_native_ad
     * card on load and hides it on error.
     */
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                CardView cardView = findViewById(R.id.cv_native_ad);
                // The card becomes visible before the identity check below, so it shows even if
                // this callback belongs to an ad no longer held.
                cardView.setVisibility(View.VISIBLE);
                // Renders only when the callback's ad is the very object still stored in the
                // field.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                renderNativeBannerAd(nativeBannerAd);
            }


            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // Native ad failed to load
                CardView cardView = findViewById(R.id.cv_native_ad);
                // GONE frees the card's space entirely when there is no banner to show.
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        // request an ad
        nativeBannerAd.loadAd();

    }

    /**
     * With no ad held, or one still loading, the tap just opens the viewer without an ad.
     */
    private void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }


    /**
     * Shows a "Loading Ads.." dialog, then loads a Facebook interstitial. The dialog closes on
     * whichever comes first: the ad loading and being shown, an error, or the 5000 ms timer.
     */
    private void loadInterstitialAd() {
        loadingDialog = new ProgressDialog(Main_ActivityImage.this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        // Runs on the main thread, since the Handler is created there in onCreate. If the dialog
        // is still up after 5000 ms, the ad is given up by nulling the field, so a later
        // onAdLoaded fails its null check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    interstitialAd = null;
                }
            }
        }, 5000);

        // The back key cannot close the dialog; only the timer, the ad callbacks or onDestroy do.
        loadingDialog.setCancelable(false);

        interstitialAd = new InterstitialAd(Main_ActivityImage.this, getString(R.string.fb_interstitial));
        // Set a listener to get notified on changes or when the user interacts with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // The error path closes the dialog at once instead of leaving it to the timer.
                interstitialAd = null;
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                if (interstitialAd != null&&interstitialAd.isAdLoaded()) {
                // Show the ad
                    loadingDialog.dismiss();
                    // The dialog is dismissed before show() so it does not sit behind the
                    // full-screen ad.
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });


        interstitialAd.loadAd();


    }

    /**
     * Sets the layout, starts both ad requests, wires the back button, then fills the grid or
     * shows the empty text depending on ImageCache.groups.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.first_activity_uni);
        // Started before the views are looked up, so the dialog appears while the screen is still
        // being built.
        loadInterstitialAd();
        // Must be found before loadNativeBannerAd, because renderNativeBannerAd adds the banner
        // into this container.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        loadNativeBannerAd();
        ((TextView) this.findViewById(R.id.title)).setText("Recover Photos");
        backButton = this.findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_ActivityImage.this.finish();
            }
        });
        noDataText = this.findViewById(R.id.tv_no_data);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/Recover Delete File");
        final GridView imagegrid = findViewById(R.id.gridView1);
        // Half the width minus 10 px gives two columns with room to spare; for example, 1080 px
        // gives 1080 / 2 - 10 = 530 px per column.
        imagegrid.setColumnWidth(screenWidth / 2 - 10);
        // An empty group list hides the grid and shows the no-data text; no adapter or click
        // listener is set then.
        if (ImageCache.groups.size() > 0) {
            imagegrid.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
            imagegrid.setAdapter(new MediaThumbnailAdapter(this));
            // Clearing the shared selection list here stops selections from an earlier visit
            // carrying over.
            ImageCache.selectedImages.clear();
            imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    selectedPosition = position;
                    Intent i = new Intent(Main_ActivityImage.this, View_ActivityImage.class);
                    // The viewer reads the tapped index under the key "position".
                    i.putExtra("position", position);
                    startActivity(i);
                    // Called after startActivity, so any ready AdMob ad appears as the viewer
                    // opens.
                    showAdMobInterstitial();
                }
            });
        } else {
            imagegrid.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
        }
        // Only asks the runtime to collect; it may ignore the request.
        System.gc();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ads are released and the field cleared, so a late onAdLoaded returns without
        // showing anything; a loading dialog still up is closed with the screen.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeBannerAd != null) {
            // The field itself is left set after destroy; only the interstitial field is cleared.
            nativeBannerAd.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Every return to this screen replaces the AdMob interstitial, dropping one that had loaded
     * but was not shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadAdMobInterstitial(Main_ActivityImage.this);
    }
}
