/*
 * Lists the phone's raw contacts that the contacts provider still holds with the deleted flag set,
 * and lets the user restore one by tapping it, restore all of them, reload the list or filter it
 * by name, while a native ad loads into its own card. onCreateView binds the views and calls
 * refreshList, which calls loadDeletedContacts to query the provider, store the result in the
 * contacts field and give it to a new ContactAdapter. Restoring clears the deleted flag through
 * ContentResolver.update and then reloads the list the same way. Menu actions and taps show the
 * progress bar first and run the provider work 500 ms later on the same thread through a Handler.
 * The search watcher only swaps the adapter over a filtered copy, so the contacts field keeps the
 * full loaded list.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.DeleteContact;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import learning.recoverdeleteddata.contactrecover.apps.R;

public class DeletedContactsFragment extends Fragment {
    EditText searchBox;
    TextView noContactsView;
    ListView contactList;
    TextView tapHint;
    /**
     * Counts restoreAllContacts update calls that changed at least one row; each call restores
     * every flagged row, not a single contact.
     */
    int restoredCount = 0;
    android.widget.LinearLayout contentLayout;
    /**
     * Full list from the last load; the search filter reads it and the restore paths clear it
     * before reloading.
     */
    ArrayList<DeletedContact> contacts = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * Replaced on every reload and every search keystroke rather than updated in place.
     */
    ContactAdapter adapter;
    /**
     * Set in onCreateView; the provider, toast and inflater calls elsewhere all go through it, so
     * none of them may run before the view is created.
     */
    AppCompatActivity hostActivity;


    /**
     * Maps the loaded ad's assets onto the views of the inflated ad layout; setNativeAd comes last
     * so that every asset view is registered before the ad is attached.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // A video ad uses the media view and hides the still image; otherwise the first image of
        // the ad fills the image view and the media view is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);


            mainImageView
                    .setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }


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


        // A missing icon collapses its view with GONE, while the optional text and rating assets
        // below use INVISIBLE and keep their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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

        adView.setNativeAd(nativeAd);

    }

    //Shows the progress bar
    @SuppressLint("WrongConstant")
    private void showProgress() {
        // Only shows the bar; ReloadRunnable, RestoreAllRunnable and restoreContact hide it again
        // when their work ends.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the screen: inflates the layout, starts the ad load, sets the toolbar as the action
     * bar, binds the views, then loads the deleted contacts and attaches the tap and search
     * listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_deleted_contacts, container, false);
        hostActivity = (AppCompatActivity) getActivity();
        final LinearLayout native_ad_container = v.findViewById(R.id.native_ad_container);
        loadNativeAd(v, native_ad_container);

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
        // box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        contentLayout = v.findViewById(R.id.lin);
        final Toolbar toolbar = v.findViewById(R.id.toolbarMain);
        progressBar = v.findViewById(R.id.progressBar);
        toolbar.setBackgroundResource(R.color.colorPrimary);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // With the toolbar as the support action bar, the up arrow below closes the host activity
        // rather than popping a fragment.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                activity.finish();
            }
        });
        // bindViews and the contentLayout and progressBar lookups above must come before
        // refreshList, because loadDeletedContacts changes the visibility and text of those views.
        bindViews(v);
        refreshList();

        contactList.setOnItemClickListener(new ContactClickListener());
        searchBox.addTextChangedListener(new SearchTextWatcher());
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
        return v;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled: a grant of its first permission reloads the list, and
        // a denial shows a long toast instead.
        switch (requestCode) {
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshList();
                } else {
                    Toast.makeText(hostActivity, "Until you grant the permission, we cannot display contacts", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the menu that carries the restore_all and refresh items handled in
        // onOptionsItemSelected.
        hostActivity.getMenuInflater().inflate(R.menu.deleted_contacts, menu);
    }



    //Native ad for AdMob

    public void loadNativeAd(final View v, final LinearLayout native_ad_container) {


        // The ad unit id comes from the admob_native string resource.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.admob_native)
        );

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Each loaded ad gets a fresh view from ad_unit_admob_small; the container is
                // emptied first, so only the latest ad is shown.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_small, null);
                populateNativeAd(ad, adView);
                native_ad_container.removeAllViews();
                native_ad_container.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load hides the whole ad card, and a successful load shows it again, so
                // the card is visible only while an ad has loaded.
                v.findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                v.findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);


            }
        }).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }


    /**
     * Looks up the search box, empty-state text, list and tap hint; it must run before any method
     * that touches them.
     */
    public void bindViews(View v) {

        searchBox = v.findViewById(R.id.etSearch);
        noContactsView = v.findViewById(R.id.tvshow);
        contactList = v.findViewById(R.id.lvDeletedContacts);
        tapHint = v.findViewById(R.id.tvTap);

    }

    /**
     * Handles the restore_all and refresh menu items; any other item falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        int id = menuItem.getItemId();
        if (id == R.id.restore_all) {
            // Restore-all does nothing when the list is empty, but the item still counts as
            // handled.
            if (contacts != null && contacts.size() > 0) {
                showProgress();
                // The 500 ms delay lets the progress bar be drawn before the provider work runs on
                // the main thread.
                new Handler().postDelayed(new RestoreAllRunnable(), 500);
            }

            return true;
        }
        if (id == R.id.refresh) {
            showProgress();
            new Handler().postDelayed(new ReloadRunnable(), 500);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Reloads the list after the refresh item's delay, then hides the progress bar.
     */
    class ReloadRunnable implements Runnable {
        @SuppressLint("WrongConstant")
        public void run() {
            refreshList();
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Runs the restore-all pass after the delay, then hides the progress bar.
     */
    class RestoreAllRunnable implements Runnable {
        @SuppressLint("WrongConstant")
        public void run() {
            restoreAllContacts();
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Restores one raw contact by the id taken from a tapped row's tag, then reloads the list if
     * any row changed.
     */
    @SuppressLint("WrongConstant")
    public void restoreContact(String cid) {

        Log.i("ID", "::" + cid);
        // The id is placed in the selection as a plain number, with no selection arguments.
        String where = "_id=" + cid;
        // Clearing the deleted flag brings the raw contact back
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.DELETED, "0");
        int cContact = hostActivity.getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, values, where, null);
        // A count of zero means no row matched this id, so the list stays as it is and no toast is
        // shown; the progress bar goes either way.
        progressBar.setVisibility(View.GONE);
        if (cContact > 0) {
            Toast.makeText(hostActivity, "Restored Successfully...", Toast.LENGTH_LONG).show();
            contacts.clear();
            refreshList();

        }
        // Clearing the search box fires SearchTextWatcher with an empty query, which rebinds the
        // list to every contact that has a non-null name.
        searchBox.setText("");
    }

    /**
     * Queries the raw contacts, builds one DeletedContact per row with its id, name and first
     * phone number, and then sets the empty or non-empty state of the screen; refreshList stores
     * the returned list.
     */
    @SuppressLint("WrongConstant")
    public ArrayList loadDeletedContacts() {
        ArrayList contacts = new ArrayList();
        ContentResolver cr = hostActivity.getContentResolver();
        // The bare DELETED column used as the selection keeps rows whose flag is non-zero, that
        // is, only raw contacts marked deleted.
        Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.DELETED, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                DeletedContact contact = new DeletedContact();
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
                contact.setId(id);
                // Only the phone rows of this raw contact are read, and the first one's DATA1
                // becomes the number; a name or email row never does.
                Cursor dataCursor = cr.query(ContactsContract.RawContactsEntity.CONTENT_URI, null, ContactsContract.RawContactsEntity._ID + " = " + id
                        + " AND " + ContactsContract.RawContactsEntity.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
                if (dataCursor != null && dataCursor.moveToFirst()) {
                    String phone = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.RawContacts.Entity.DATA1));
                    dataCursor.close();
                    contact.setNumber(phone);
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                    contact.setName(name);
                    contacts.add(contact);
                    // Each contact is added both to the returned list and to the current field
                    // list; refreshList then replaces the field with the returned list.
                    this.contacts.add(contact);
                } else {
                    // With no phone row the number is empty, and the adapter hides the number
                    // view for it.
                    contact.setNumber("");
                    if (dataCursor != null) {
                        dataCursor.close();
                    }
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    contact.setName(name);
                    contacts.add(contact);
                    this.contacts.add(contact);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();


        // With no deleted contacts, the list area and search box are hidden, the search box is
        // disabled and given the no_contact hint, and the tap hint slides down.
        if (contacts.size() <= 0) {
            android.view.animation.Animation anim;
            contentLayout.setVisibility(View.GONE);
            noContactsView.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.GONE);
            anim = AnimationUtils.loadAnimation(hostActivity, R.anim.slide_down);
            tapHint.startAnimation(anim);
            // The listener is attached right after the animation starts, and it hides the tap hint
            // when the slide ends.
            anim.setAnimationListener(new NoContactAnimListener());
            noContactsView.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
            noContactsView.setText(hostActivity.getResources().getString(R.string.no_contact));
            searchBox.setEnabled(false);
            searchBox.setHint(getResources().getString(R.string.no_contact));

        } else {
            android.view.animation.Animation anim;
            // With at least one contact, the list and search box are shown and enabled, the tap
            // hint is hidden, and the list slides up.
            contentLayout.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.VISIBLE);
            noContactsView.setVisibility(View.GONE);
            searchBox.setEnabled(true);
            searchBox.setHint(getResources().getString(R.string.search_contact));
            searchBox.setHintTextColor(getResources().getColor(R.color.colorAccent));
            anim = AnimationUtils.loadAnimation(hostActivity, R.anim.slide_up);
            tapHint.setVisibility(View.GONE);
            contactList.startAnimation(anim);
        }


        return contacts;
    }


    /**
     * Clears the deleted flag on every flagged raw contact, shows a toast and reloads the list, or
     * falls back to the empty state when nothing was flagged.
     */
    @SuppressLint("WrongConstant")
    public void restoreAllContacts() {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.DELETED, "0");
        ContentResolver cr = hostActivity.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.DELETED, null, null);
        Log.i("count", "" + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String deleted = cursor.getString(cursor.getColumnIndex("deleted"));
                // The flag is read as a string, so only a stored value of exactly "1" starts an
                // update.
                if (deleted.equals("1")) {
                    // The selection deleted=1 covers every flagged row, not just the cursor's
                    // current one, so a single call can restore them all.
                    int cContact = cr.update(ContactsContract.RawContacts.CONTENT_URI, values, "deleted=1", null);
                    if (cContact > 0) {
                        restoredCount++;
                    }
                }
            } while (cursor.moveToNext());

            // The toast and the reload run once after the loop, whatever the update counts were.
            Toast.makeText(hostActivity, "All Contacts Restored...", Toast.LENGTH_LONG).show();
            contacts.clear();
            refreshList();
        }


        // This empty-state setup runs after the loop when no row was found, or when the reload
        // above finds none left; contacts that stayed deleted keep their list and search.
        if (cursor.getCount() <= 0 || contacts.size() <= 0) {
            android.view.animation.Animation anim;

            anim = AnimationUtils.loadAnimation(hostActivity, R.anim.slide_down);
            noContactsView.setVisibility(View.VISIBLE);
            tapHint.startAnimation(anim);
            anim.setAnimationListener(new RestoreAnimListener());
            searchBox.setHintTextColor(getResources().getColor(R.color.colorAccent));
            noContactsView.setBackgroundColor(getResources().getColor(R.color.white));
            searchBox.setHint(getResources().getString(R.string.no_contact));
            noContactsView.setText(getResources().getString(R.string.no_contact));
            searchBox.setEnabled(false);
        }
        cursor.close();

    }

    /**
     * Loads a fresh list, keeps it in the contacts field for the search filter, and binds it
     * through a new adapter.
     */
    public void refreshList() {

        contacts = loadDeletedContacts();
        adapter = new ContactAdapter(contacts);
        contactList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the tap hint when the slide-down from the restore-all empty state ends; the other two
     * callbacks do nothing.
     */
    class RestoreAnimListener implements android.view.animation.Animation.AnimationListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onAnimationEnd(android.view.animation.Animation animation) {
            tapHint.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(android.view.animation.Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * Hides the tap hint when the slide-down started by loadDeletedContacts ends; the other two
     * callbacks do nothing.
     */
    class NoContactAnimListener implements android.view.animation.Animation.AnimationListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onAnimationEnd(android.view.animation.Animation animation) {
            tapHint.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(android.view.animation.Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * A tap shows the progress bar and, 500 ms later, restores the contact whose raw id getView
     * stored as the row's tag.
     */
    class ContactClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView parent, final View v, int position, long id) {
            showProgress();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Using the tag rather than the position keeps the restore correct while a
                    // filtered adapter is showing.
                    restoreContact(v.getTag().toString());
                }
            }, 500);
        }
    }

    /**
     * Filters the list by name as the user types; only onTextChanged does any work.
     */
    class SearchTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Builds a case-insensitive substring match over the full contacts list and binds the
         * result through a new adapter. For example, the query "AN" keeps "Joanna" and drops
         * "Bob"; entries with a null name are always dropped.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = s.length();
            ArrayList tempContacts = new ArrayList();
            for (DeletedContact c : contacts) {
                if (c.getName() != null) {
                    // Names shorter than the query are skipped, since they cannot contain it.
                    if (len <= c.getName().length()) {
                        if (c.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            tempContacts.add(c);
                        }
                    }
                }
            }

            adapter = new ContactAdapter(tempContacts);
            contactList.setAdapter(adapter);
        }
    }

    /**
     * Shows one row per DeletedContact with its name and number, and stores the raw contact id in
     * the row's tag for the tap handler.
     */
    public class ContactAdapter extends BaseAdapter {
        TextView nameView;
        TextView numberView;
        ArrayList<DeletedContact> items = new ArrayList<>();

        public ContactAdapter(ArrayList items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it shifts whenever the list is reloaded or filtered.
            return position;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View row = convertView;
            DeletedContact item = items.get(position);

            LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as it is, and only a new row is inflated; the name and
            // number views are looked up again for each row.
            if (convertView == null) {
                row = inflater.inflate(R.layout.contact_row, null);
            }
            nameView = row.findViewById(R.id.tvName);
            numberView = row.findViewById(R.id.tvNumber);
            nameView.setText(item.getName());
            // An empty or null number hides the number view, which is the case for contacts that
            // had no phone row when loaded.
            if (item.getNumber() != null && !item.getNumber().equals("")) {
                numberView.setText(item.getNumber());
                numberView.setVisibility(View.VISIBLE);
            } else {
                numberView.setVisibility(View.GONE);
            }
            // The tag must be set on every bind, because a recycled row still carries the previous
            // contact's id.
            row.setTag(item.getId());
            return row;
        }
    }
}
