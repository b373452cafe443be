/*
 * Lists the installed apps that lack the system flag, lets the user tick some or all of them, and
 * copies each ticked app's APK file into a folder on external storage. Loading and copying each
 * run on an AsyncTask that shows a progress dialog on the main thread, works in the background,
 * and dismisses the dialog when done. The fragment and its AppAdapter share the apps list, and the
 * select-all checkbox is handed to the adapter. appAdapter is first assigned when a LoadAppsTask
 * finishes, so startBackup relies on a load having completed. The backup button checks storage
 * permissions first and may have to wait for the permission answer.
 */
package app.backup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import learning.recoverdeleteddata.contactrecover.apps.R;

public class ApkBackupFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in findViews; every finished load gives it a new layout manager and adapter.
     */
    public static RecyclerView appList;
    View rootView;
    private ImageView backButton;
    private AppAdapter appAdapter;
    /**
     * Handed to each new AppAdapter. LoadAppsTask refills this same object, and the select-all
     * handler flips the flags of its items.
     */
    private List<AppItem> apps = new ArrayList<AppItem>();
    private CheckBox selectAllCheckBox;
    private Button backupButton;
    private LinearLayout selectAllLayout;
    private LinearLayout refreshLayout;
    /**
     * Scratch list of missing permissions; hasStoragePermissions fills it, and
     * checkPermissionsAndBackup then passes it to the request.
     */
    private List<String> permissions = new ArrayList<String>();
    /**
     * Ends in a slash and serves both as the folder to create and as the parent of each copy.
     */
    private String backupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Backup And Recovery/Apk Backup/";

    /**
     * Copies src byte for byte; the caller must create backupDir first.
     */
    private void copyFile(File src, String fileName) throws IOException {

        // The copy is named after the app's label plus ".apk". FileOutputStream truncates an
        // existing file, so two apps with the same label end up as one file holding the later
        // copy. A failed copy throws, so the caller does not announce it to the media scanner.
        File dst = new File(backupDir, fileName + ".apk");
        // try-with-resources closes both streams even when a read or write throws.
        try (FileInputStream in = new FileInputStream(src);
             FileOutputStream out = new FileOutputStream(dst)) {

            // Only len bytes are written because the last read can be short: a 2500-byte file goes
            // out as 1024, 1024 and 452.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }


    /**
     * Returns true only when both permissions are granted. If only READ is granted, permissions
     * ends up holding WRITE and the result is false.
     */
    private boolean hasStoragePermissions() {
        // Without this, repeated calls would pile up duplicate entries.
        permissions.clear();
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return permissions.isEmpty();
    }

    @SuppressLint("WrongConstant")
    private void findViews() {

        // The back icon is looked up in the host activity's layout, not in rootView, so the
        // activity must contain it.
        backButton = getActivity().findViewById(R.id.iv_back);
        ImageView blastIcon = getActivity().findViewById(R.id.iv_blast);
        appList = rootView.findViewById(R.id.rvBackupApk);
        selectAllCheckBox = rootView.findViewById(R.id.checkAll);
        selectAllLayout = rootView.findViewById(R.id.llSelectAll);
        refreshLayout = rootView.findViewById(R.id.llRefresh);
        backupButton = rootView.findViewById(R.id.btnBackup);

    }

    /**
     * Does nothing when no app is ticked; otherwise the copy runs on a background task.
     */
    private void startBackup() {

        if (appAdapter.getSelectedApps().size() != 0) {
            new CopyApkTask().execute();

        }

    }

    /**
     * Starts the first app load right away, then wires the select-all row, the refresh row and the
     * backup button.
     */
    private void initListeners() {

        new LoadAppsTask().execute();

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checkbox's current state picks the new state for every item: if it was
                // checked, all items are cleared, otherwise all are ticked.
                if (selectAllCheckBox.isChecked()) {
                    selectAllCheckBox.setChecked(false);
                    for (int i = 0; i < apps.size(); i++) {
                        apps.get(i).setSelected(false);
                        appAdapter.refreshList();
                    }
                } else {
                    selectAllCheckBox.setChecked(true);
                    for (int i = 0; i < apps.size(); i++) {
                        apps.get(i).setSelected(true);
                        appAdapter.refreshList();
                    }
                }
            }

        });

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reload builds fresh unticked items and a new adapter, so earlier ticks are
                // lost.
                new LoadAppsTask().execute();
            }
        });

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionsAndBackup();
            }
        });
    }

    /**
     * Either backs up at once or asks for the missing permissions; in that case the backup
     * continues in onRequestPermissionsResult.
     */
    private void checkPermissionsAndBackup() {
        try {

            if (hasStoragePermissions()) {
                startBackup();

            } else {
                // Asked through the fragment, so the answer comes back to its
                // onRequestPermissionsResult; request code 101 must match the check there.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 101);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failure here leaves the button click with no
            // visible effect.
            e.printStackTrace();
        }
    }

    private void setBackClickListener() {
        backButton.setOnClickListener(this);

    }

    /**
     * findViews must run first, because the listener setup and the first load use the fields it
     * assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apk_backup, container, false);
        findViews();
        setBackClickListener();
        initListeners();
        return rootView;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //for storage permission...

        if (requestCode == 101) {
            // Rechecks both permissions instead of reading grantResults, so one granted earlier
            // and one granted now still count as success.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startBackup();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The user denied but can still be asked again; this is only logged, and the
                // backup waits for another button press.
                Log.e("ApkBackupFragment", "onRequestPermissionsResult: deny");
            } else {
                // With no rationale to show for either permission, the denial is treated as
                // permanent, and a dialog offers to open the app's settings page.
                Log.e("ApkBackupFragment", "onRequestPermissionsResult: dont ask again");
                new AlertDialog.Builder(getActivity())
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for Storage")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system details screen for this package, where the
                                // storage permission can be turned on by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(uri);
                                startActivityForResult(intent, 102);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it triggers the activity's back
        // handling.
        if (v.getId() == R.id.iv_back)
            getActivity().onBackPressed();

    }


    /**
     * Copies the APK of each ticked app while a non-cancelable progress dialog blocks the screen.
     */
    private class CopyApkTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... urls) {
            // The ticked apps come from the adapter, whose list is the same apps list the fragment
            // fills.
            ArrayList<AppItem> copyAppList = appAdapter.getSelectedApps();

            if (!copyAppList.isEmpty()) {
                for (int i = 0; i < copyAppList.size(); i++) {
                    File mainFile = new File(copyAppList.get(i).getSourcePath());
                    Log.e("ApkBackupFragment", "copy file : " + mainFile.getName());
                    // The folder check runs for every app; if the folder cannot be created, that
                    // app is skipped without a message.
                    File myDir = new File(backupDir);
                    // Create the storage directory if it does not exist
                    if (myDir.exists() || myDir.mkdirs()) {
                        try {
                            copyFile(mainFile, copyAppList.get(i).getLabel());

                            // The path is rebuilt from the same label as in copyFile, so the media
                            // scanner is told about the file just written.
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(backupDir, copyAppList.get(i).getLabel() + ".apk"))));

                        } catch (Exception e) {
                            // A failed app is only logged, and the loop goes on with the next one.
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String string) {
            super.onPostExecute(string);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Copying Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /**
     * Gathers non-system apps into its own list in the background, then swaps them into the shown
     * list on the main thread.
     */
    private class LoadAppsTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        // Filled off the main thread; the shown list takes it over only in onPostExecute.
        private final List<AppItem> loaded = new ArrayList<AppItem>();

        @Override
        public String doInBackground(String... strings) {

            try {
                //Find all the installed apps
                final List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
                for (int i = 0; i < packages.size(); i++) {
                    //If a system app, skip
                    if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        AppItem app = new AppItem();
                        app.setLabel(packages.get(i).loadLabel(getActivity().getPackageManager()).toString());
                        app.setIcon(packages.get(i).loadIcon(getActivity().getPackageManager()));
                        // publicSourceDir is the APK path that CopyApkTask later opens as its
                        // source file.
                        app.setSourcePath(packages.get(i).publicSourceDir);
                        app.setSelected(false);
                        //Add the app to the list
                        loaded.add(app);

                    }
                }
            } catch (Exception e) {
                // On an exception the apps gathered so far are still shown by onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String string) {
            super.onPostExecute(string);
            Log.e("ApkBackupFragment", "onPostExecute: ");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Clearing and refilling, rather than assigning a new list, keeps the object the
            // select-all handler iterates over.
            apps.clear();
            apps.addAll(loaded);
            // Each load gets a new layout manager and adapter over the refilled list.
            appList.setLayoutManager(new LinearLayoutManager(getActivity()));
            appAdapter = new AppAdapter(getActivity(), apps, selectAllCheckBox);
            appList.setAdapter(appAdapter);
            // Syncs the checkbox with the items: none ticked leaves it unchecked, and all ticked
            // checks it. Fresh items are unticked, so after a load with five apps the count is 0
            // and the box is cleared; an empty list also takes the first branch.
            if (appAdapter.getSelectedApps().size() == 0) {
                selectAllCheckBox.setChecked(false);
            } else {
                if (appAdapter.getSelectedApps().size() == apps.size()) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    if (appAdapter.getSelectedApps().size() > 0) {
                        selectAllCheckBox.setChecked(false);
                    }
                }
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Copying Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }


}
