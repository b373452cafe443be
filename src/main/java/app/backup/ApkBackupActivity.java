/*
 * Shows the APK backup screen by placing a new ApkBackupFragment into apkBackupContainer.
 */
package app.backup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Hosts ApkBackupFragment under a header with iv_back and iv_blast.
 */
public class ApkBackupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_backup);
        // commitNow runs the transaction at once, so the fragment and its views exist when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.apkBackupContainer, new ApkBackupFragment()).commitNow();
    }
}
