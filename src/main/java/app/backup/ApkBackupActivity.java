package app.backup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Hosts ApkBackupFragment under a header with iv_back and iv_blast, and hands the storage
 * permission answer that the fragment asked for on to it.
 */
public class ApkBackupActivity extends AppCompatActivity {
    ApkBackupFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_backup);
        fragment = new ApkBackupFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.apkBackupContainer, fragment).commitNow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
