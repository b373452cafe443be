/*
 * Shows the recovered document groups in a two-column grid and launches View_ActivityDoc for a
 * tapped entry, with advertising around it. onCreate puts up a blocking dialog while a Facebook
 * interstitial loads and gives up after five seconds. It then loads a Facebook native banner into
 * a card and fills the grid from DocCache.groups, or shows a no-data message if that collection is
 * empty. Each onResume creates a new AdMob interstitial, and a grid tap shows it just after the
 * detail screen starts. Lifecycle methods and SDK callbacks share the ad fields, and the callbacks
 * null them once an ad is spent, failed or dropped.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import app.adapter.DocumentFileAdapter;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.DocCache;

import java.util.ArrayList;
import java.util.List;

import learning.recoverdeleteddata.contactrecover.apps.R;

public class Main_ActivityDoc extends StoragePermissionActivity {
    /**
     * Static field, readable without an instance; each onCreate overwrites it with the measured
     * screen width.
     */
    static int screenWidth;

    ImageView backButton;

    /**
     * Set by the item click listener to the position last tapped.
     */
    int selectingPos;
    TextView noDataText;
    /**
     * Dialog that blocks the screen during the Facebook interstitial load. Whichever of the load,
     * the error callback, the five-second timer or onDestroy happens first closes it.
     */
    private ProgressDialog adsProgress;
    /**
     * Facebook interstitial being loaded. Dismissal, error, timeout and onDestroy all set it to
     * null, which makes a later onAdLoaded return early.
     */
    private InterstitialAd interstitialAd;

    /**
     * Written with its full name since the short name InterstitialAd refers to the Facebook class.
     * It is null before onResume and after the ad closes or fails.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Has to be found before loadNativeBannerAd runs, because showNativeBannerAd adds the banner
     * into it.
     */
    private NativeAdLayout nativeAdContainer;

    private LinearLayout nativeAdView;

    private NativeBannerAd nativeBannerAd;
    /**
     * Overwrites any previous instance and begins loading; after this, the field is cleared only
     * by the listener's close and failure callbacks.
     */
    private void createAdmobInterstitial(Context mContext) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(mContext);
        admobInterstitial.setAdUnitId(mContext.getResources().getString(R.string.admob_interstitial));
        AdRequest admobAdRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(admobAdRequest);

        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // With the field null, showAdmobInterstitialAd does nothing, so a closed ad cannot
                // reappear.
                admobInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load is discarded the same way, with its error code logged.
                admobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: "+i);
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
     * Reached only from the banner's onAdLoaded, once the loaded ad is known to be the one in the
     * field.
     */
    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Any previous registration of this ad is released before the view is registered again at
        // the end.
        nativeBannerAd.unregisterView();
        LayoutInflater from = LayoutInflater.from(this);
        // The layout is inflated without attaching, so its root can be kept as nativeAdView and
        // added by hand.
        View inflate = from.inflate(R.layout.fb_banner_native_ads, nativeAdContainer, false);
        nativeAdView = (LinearLayout) inflate;
        nativeAdContainer.addView(nativeAdView);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdContainer);
        RelativeLayout relativeLayout = inflate.findViewById(R.id.ad_choices_container);

        // Cleared so that the AdChoices view is the only child at index 0.
        relativeLayout.removeAllViews();
        relativeLayout.addView(adOptionsView, 0);
        TextView nativeAdTitle = inflate.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = inflate.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = inflate.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = inflate.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = inflate.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, unlike GONE, so the layout does not move when the ad
        // has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Title and button are the clickable views; the icon view is handed to the SDK on its own.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(inflate, nativeAdIconView, clickableViews);
    }

    /**
     * Builds the native banner, attaches a listener that shows or hides the card, and starts the
     * load.
     */
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        NativeAdListener nativeBannerListener =
                new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }


                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("diversity", "onError: " + adError.getErrorMessage());
                        CardView cardView = findViewById(R.id.cv_native_ad);
                        // On error the whole card is hidden, so no blank frame stays on screen.
                        cardView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("divrsity", "onAdLoaded: " + ad);
                        CardView cardView = findViewById(R.id.cv_native_ad);
                        cardView.setVisibility(View.VISIBLE);
                        // The card is shown first either way, but the banner is filled only when
                        // the callback is for the ad the field still holds.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }

                        showNativeBannerAd(nativeBannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
        nativeBannerAd.setAdListener(nativeBannerListener);

        nativeBannerAd.loadAd();
    }

    private void showAdmobInterstitialAd() {
        // The field is null after a failed load or after onAdClosed(), so this does nothing until
        // onResume builds another.
        if (admobInterstitial!=null&&admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Puts up the dialog, schedules a five-second cutoff, then loads the Facebook interstitial,
     * which is shown as soon as it loads.
     */
    private void loadFacebookInterstitial() {
        adsProgress = new ProgressDialog(this, R.style.FbAdDialogStyle);
        adsProgress.setMessage("Loading Ads..");
        adsProgress.show();
        // After 5000 ms a dialog still showing means the load took too long, so the dialog is
        // closed and the field cleared. For example, an ad that arrives after 6 s finds
        // interstitialAd null and is not shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adsProgress.isShowing()) {
                    adsProgress.dismiss();
                    interstitialAd = null;
                }
            }
        }, 5000);
        // Not cancelable, so only the callbacks, the cutoff timer or onDestroy can close the
        // dialog.
        adsProgress.setCancelable(false);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {


            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage() );
                interstitialAd = null;
                adsProgress.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // A null field here means the cutoff, an error or onDestroy has already abandoned
                // this load.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                adsProgress.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Setting the content view comes first, because every findViewById here and in the ad
        // listeners depends on it.
        setContentView(R.layout.first_activity_uni);
        loadFacebookInterstitial();
        // Looked up before loadNativeBannerAd so the banner has a container to go into.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        loadNativeBannerAd();
        ((TextView) findViewById(R.id.title)).setText("Recover Documents");

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });
        noDataText = findViewById(R.id.tv_no_data);
        int width_screen = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenWidth = width_screen;
        GridView gridview = findViewById(R.id.gridView1);
        // Each column is half the screen width minus 10 px; for example, a 720 px wide screen
        // gives 350 px columns.
        gridview.setColumnWidth((width_screen / 2) - 10);
        // When DocCache.groups is empty, the grid is hidden and the no-data text is shown.
        if (DocCache.groups.size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            gridview.setAdapter(new DocumentFileAdapter(this));
            // The shared selection is emptied on each setup of the grid, so no earlier choice
            // remains.
            DocCache.selected.clear();
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    selectingPos = position;
                    Intent intent = new Intent(Main_ActivityDoc.this, View_ActivityDoc.class);
                    // The grid index of the tap is sent under the "position" key.
                    intent.putExtra("position", position);
                    startActivity(intent);
                    // Called after startActivity, so an AdMob interstitial that is already loaded
                    // appears as View_ActivityDoc opens.
                    showAdmobInterstitialAd();
                }
            });

        } else {
            gridview.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        System.gc();
    }


    protected void onDestroy() {
        super.onDestroy();
        // The ads are released and the field cleared, so a late onAdLoaded returns without
        // showing anything; a loading dialog still up is closed with the screen.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adsProgress != null && adsProgress.isShowing()) {
            adsProgress.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new AdMob interstitial is built on every resume, because the listener below clears the
        // field after onAdClosed() or after a failed load. Coming back from View_ActivityDoc
        // therefore loads a fresh one.
        createAdmobInterstitial(this);
    }

}
