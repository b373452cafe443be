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

/**
 * Copies the chosen files of one MediaGroups folder into a fixed folder on external storage off
 * the main thread, registers each copy with MediaStore, then shows a result dialog.
 */
public class VideoRecoverTask extends AsyncTask<Void,Integer,Void> {

    Context context;
    int folderIndex;
    ArrayList<Integer> selectedIndices;
    Activity activity;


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
        // folderIndex picks the folder name, and each selected index is a position in that
        // folder's file list.
        String key = MediaGroups.folderNames.get(folderIndex);

        String destinationDirectory = Environment.getExternalStorageDirectory().getPath()+"/Delete Data Recover/";
        File destinationFolder = new File(destinationDirectory);
        if (!destinationFolder.exists()){
            destinationFolder.mkdir();
        }
        for(int i=0;i<selectedIndices.size();i++){
            File albumFile = MediaGroups.folderFiles.get(key).get(selectedIndices.get(i));
            String p=albumFile.getName();
            // A name with no dot makes lastIndexOf return -1 and substring throw, ending the task;
            // "Clip.MP4" gives ".mp4".
            String r=p.substring(p.lastIndexOf(".")).toLowerCase();
            p.substring(0, p.lastIndexOf(".") - 1);
            // The copy keeps the source name, so an existing file of that name in the destination
            // is overwritten.
            copyFile(albumFile,new File(destinationFolder,p));
            ContentResolver localContentResolver = context.getContentResolver();
            ContentValues localContentVal = new ContentValues();
            if (r.equals(".mp4")) {
                localContentVal.put(MediaStore.Audio.AudioColumns.MIME_TYPE,"video/mp4");}
            if (r.equals(".3gp")) {
                localContentVal.put(MediaStore.Audio.AudioColumns.MIME_TYPE,"video/3gp");}

            localContentVal.put(MediaStore.Images.ImageColumns.DATA, destinationDirectory + p);
            localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentVal);
        }

    }

    /**
     * Failures are only printed, so copySelectedFiles goes on to insert the MediaStore row either
     * way.
     */
    public void copyFile(File sourceFolder, File destinationFolder) {
        try {
            FileInputStream fileInputStream= new FileInputStream(sourceFolder);
            FileOutputStream fileOutputStream= new FileOutputStream(destinationFolder);
            FileChannel src=fileInputStream.getChannel();
            FileChannel dst=fileOutputStream.getChannel();
            src.transferTo(0,src.size(),dst);
            fileInputStream.close(); fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Dialog dialog = new ResultDialog(activity);
        dialog.show();
        // Sized after show() so the dialog wraps its content.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
