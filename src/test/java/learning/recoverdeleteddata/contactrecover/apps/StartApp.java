/*
 * A Config qualifier of 360 by 640 dp at xhdpi with native graphics gives the decor view a real
 * laid-out size and real pixels, and both the text walk and the drawing start from that one decor
 * view.
 */
package learning.recoverdeleteddata.contactrecover.apps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.MainActivity;
import standin.ContactsProvider;

/**
 * The start command's runner (README): Robolectric is the app's host here. It launches the
 * launcher activity, prints the texts it shows and saves a picture of it to target/home-screen.png.
 * Its name is none of Surefire's test patterns, so only `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Registered as in DeletedContactsTest, so any contacts query the app makes reaches
        // ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);

        // The bitmap is sized to the decor view as laid out by setup(); at 2 pixels per dp that is
        // at most 720 by 1280.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream creates no folders,
        // so target must already exist, as it does in a Maven build.
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Views that are INVISIBLE or GONE are skipped along with their whole subtree, so only
        // text a user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their labels print too; no TextView is a
        // ViewGroup, so the else-branch skips no children.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
