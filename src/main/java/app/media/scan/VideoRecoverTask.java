/*
 * Copies the files picked from one MediaGroups group into a "Delete Data Recover" folder on
 * external storage, on a background thread. Each successful copy is inserted into the video table
 * of the media store, with a MIME type for .mp4 and .3gp names. onPostExecute then shows a
 * ResultDialog telling whether every copy succeeded.
 */
package app.media.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import app.media.dialog.ResultDialog;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.MediaGroups;

public class VideoRecoverTask extends AsyncTask<Void,Integer,Void> {

    Context context;
    int folderIndex;
    ArrayList<Integer> selectedIndices;
    Activity activity;
    /**
     * Turns true at the first failed copy and is never reset. ResultDialog gets its negation.
     */
    boolean copyFailed;


    public VideoRecoverTask(Context context,int folderIndex, ArrayList<Integer>selectedIndices,Activity activity) {
        super();
        this.context = context;
        this.folderIndex = folderIndex;
        this.selectedIndices = selectedIndices;
        this.activity = activity;

    }
    @Override
    protected Void doInBackground(Void... params) {
        copySelectedFiles();
        return null;
    }


    public void copySelectedFiles(){
        // The key comes from MediaGroups.groupKeys by folderIndex, and each selected index picks a
        // file in that group. An out-of-range index throws.
        String key = MediaGroups.groupKeys.get(folderIndex);

        String destinationDirectory = Environment.getExternalStorageDirectory().getPath()+"/Delete Data Recover/";
        File destinationFolder = new File(destinationDirectory);
        if (!destinationFolder.exists()){
            // Only the last directory level is made. If mkdir fails, the copies fail and
            // copyFailed is set.
            destinationFolder.mkdir();
        }
        for(int i=0;i<selectedIndices.size();i++){
            File albumFile = MediaGroups.groups.get(key).get(selectedIndices.get(i));
            String p=albumFile.getName();
            // A name with no dot has no extension; "Clip.MP4" gives ".mp4".
            String r=p.contains(".") ? p.substring(p.lastIndexOf(".")).toLowerCase() : "";
            // Copies keep their source names, replacing any same-named file already in the folder.
            if (!copyFile(albumFile,new File(destinationFolder,p))) {
                copyFailed = true;
                continue;
            }
            ContentResolver localContentResolver = context.getContentResolver();
            ContentValues localContentVal = new ContentValues();
            // "Clip.MP4" lowercases to ".mp4" and gets video/mp4, while ".3gp" gets video/3gpp.
            // Other extensions get no MIME type.
            if (r.equals(".mp4")) {
                localContentVal.put(MediaStore.Video.VideoColumns.MIME_TYPE,"video/mp4");}
            if (r.equals(".3gp")) {
                localContentVal.put(MediaStore.Video.VideoColumns.MIME_TYPE,"video/3gpp");}

            localContentVal.put(MediaStore.Video.VideoColumns.DATA, destinationDirectory + p);
            // Unlike the image tasks, rows go to the video table, with the copied path in its DATA
            // column.
            localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentVal);
        }

    }

    /**
     * Failures are printed and answered with false, so copySelectedFiles registers only the copies
     * that were made.
     */
    public boolean copyFile(File sourceFolder, File destinationFolder) {
        // try-with-resources closes both streams whether the transfer succeeds or throws.
        try (FileInputStream fileInputStream= new FileInputStream(sourceFolder);
             FileOutputStream fileOutputStream= new FileOutputStream(destinationFolder)) {
            FileChannel src=fileInputStream.getChannel();
            FileChannel dst=fileOutputStream.getChannel();
            src.transferTo(0,src.size(),dst);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Dialog dialog = new ResultDialog(activity, !copyFailed);
        dialog.show();
        // After show, the dialog window is sized to wrap its content.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
