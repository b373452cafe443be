/*
 * Scans folders for .mp3, .ogg and .wav files and groups them by parent folder name in the static
 * AudioGroups collections, behind a full-screen progress dialog that also hosts a native ad.
 * onPreExecute empties the three collections and shows the dialog, and doInBackground walks each
 * folder recursively. onPostExecute then sorts the found files, builds the groups and group keys,
 * schedules the dialog to close and opens the audio screen.
 */
package app.media.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityAudio;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.AudioGroups;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.FileDateComparator;
import learning.recoverdeleteddata.contactrecover.apps.R;

public class AudioScanTask extends AsyncTask<Void,Integer,Void> {
    /**
     * Built in the constructor, shown in onPreExecute and dismissed one second after
     * onPostExecute.
     */
    private Dialog progressDialog;

    /**
     * Root paths, each scanned in list order by doInBackground.
     */
    ArrayList<String> folders;
    Activity activity;

    public AudioScanTask(ArrayList<String> folders, Activity activity, Context context) {
        super();
        this.folders = folders;
        this.activity = activity;

        progressDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // requestWindowFeature has to run before setContentView below, or the window refuses the
        // feature request.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.cancel();
        progressDialog.setContentView(R.layout.save_progressdialog_uni);
        NativeAdLayout nativeAdLayout = progressDialog.findViewById(R.id.native_ad_container);
        // The ad request starts at construction, so it can fill the container before or after the
        // dialog is shown.
        loadNativeAd(context,nativeAdLayout);
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Every root starts with ignore false. A root holding a .nomedia file switches it on for
        // its own subtree inside scanDirectory.
        for(int i=0;i<folders.size();i++){
            scanDirectory(folders.get(i),false);
        }
        return null;
    }
    /**
     * Requests one native ad and, once it arrives, inflates the ad layout into adContainer. A
     * failure is only logged, which leaves the container empty.
     */
    public void loadNativeAd(final Context context, final NativeAdLayout adContainer) {
        final NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("dsity", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage() );

                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops any earlier view registration before this ad's views are registered at the
                // end of the callback.
                nativeAd.unregisterView();


                LayoutInflater inflater = LayoutInflater.from(context);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_second_splash, adContainer, false);
                // Inflated with attachToRoot false and then added, so the ad layout becomes a
                // child of the container.
                adContainer.addView(adView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
                adChoicesContainer.removeAllViews();
                // The options view goes first in its container, after any earlier children are
                // removed.
                adChoicesContainer.addView(adOptionsView, 0);



                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // Without a call to action, the button keeps its space in the layout but is
                // invisible.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button are registered as clickable.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView, nativeAdMedia, nativeAdIcon, clickableViews);


            }



            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Recursively adds audio files under path to AudioGroups.files. ignore is true inside hidden
     * folders and inside any folder holding a .nomedia file, and once true it stays true for that
     * whole subtree.
     */
    @SuppressLint("WrongConstant")
    public void scanDirectory(String path, boolean ignore){

        File f = new File(path);
        // listFiles gives null when path is not a readable directory, so such a path adds nothing.
        File[] files = f.listFiles();

        if (files != null){
            File nomedia = new File(path + "/.nomedia");
            if (nomedia.exists())
                ignore = true;
            // Children are visited in FileDateComparator order.
            files = sortFiles(files);
            for(File inFile: files){
                if(inFile.isFile()){
                    String name = inFile.getName();
                    // The suffix check ignores case, like the pattern below, so "SONG.MP3" is listed.
                    String lowerName = name.toLowerCase();
                    if(lowerName.endsWith(".mp3")||lowerName.endsWith(".ogg")||lowerName.endsWith(".wav")){
                        // Matches the whole name against a dot plus mp3, ogg or wav at the end, in
                        // any case. A name that passed the suffix test above, such as "Track.Mp3",
                        // matches.
                        Pattern pattern = Pattern.compile("" + "(.*)" +
                                "(" + "(" +
                                "\\." + "(mp3||ogg||wav)" +
                                ")" + "$" + ")", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(name);

                        if (matcher.matches() || ignore) {

                            // contains checks the whole list, so a file is added once even when
                            // roots overlap, for example a folder and its own subfolder both being
                            // in folders.
                            if(!(AudioGroups.files.contains(inFile))){
                                AudioGroups.files.add(inFile);
                            }
                        }

                    }
                }

                if(inFile.isDirectory()){
                    // Matches directory names that begin with a dot, such as ".thumbnails".
                    Pattern pattern = Pattern.compile("" +
                            "(^\\.)" +
                            "(.*)", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(inFile.getName());
                    // A hidden folder, or any folder already under an ignored one, is scanned with
                    // ignore true.
                    if (matcher.matches() || ignore)
                        scanDirectory(inFile.getAbsolutePath(), true);
                    else
                        scanDirectory(inFile.getAbsolutePath(), false);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

            File[] files = new File[AudioGroups.files.size()];
            AudioGroups.files.toArray(files);

            // Sorting before grouping keeps each group's files in comparator order.
            files = sortFiles(files);

            for (int i = 0; i < files.length; i++){

                String childPath = files[i].getAbsolutePath();
                // For "/storage/emulated/0/Music/a.mp3" the split ends with "Music", "a.mp3", so
                // parentName is "Music". Same-named folders in different places therefore share
                // one group.
                String[] parts = childPath.split("/");
                String parentName = parts[parts.length - 2];

                //check if we have this parent already
                if (AudioGroups.groups.containsKey(parentName)){
                    ArrayList<File> ourFiles = AudioGroups.groups.get(parentName);
                    ourFiles.add(files[i]);
                }else{
                    ArrayList<File> newFolder = new ArrayList<File>();
                    newFolder.add(files[i]);
                    // groupKeys holds each parent name once, in first-seen order. ImageRecoverTask
                    // later reads it by index.
                    AudioGroups.groupKeys.add(parentName);
                    AudioGroups.groups.put(parentName, newFolder);
                }
            }
        // The Handler is made here on the main thread, so the dismiss runs there one second later,
        // while the audio screen starts at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 1000);
        activity.startActivity(new Intent(activity, Main_ActivityAudio.class));


    }

    /**
     * Returns the array it was given, reordered by FileDateComparator. If sorting throws, the
     * exception is printed and the list is written back in whatever order it then has.
     */
    File[] sortFiles(File[] files){

        List<File> listFiles = new ArrayList<File>();
        for(File oFile:files){
            listFiles.add(oFile);
        }

        //sort files
        try{
            Collections.sort(listFiles, new FileDateComparator());
        }catch(Exception e){
            e.printStackTrace();
        }

        // The list has the same length as files, so toArray fills and returns that same array.
        return listFiles.toArray(files);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The shared collections are emptied on the main thread before the background scan starts,
        // so results from an earlier scan are not mixed in.
        AudioGroups.groupKeys.clear();
        AudioGroups.groups.clear();
        AudioGroups.files.clear();
        progressDialog.show();

    }
}
