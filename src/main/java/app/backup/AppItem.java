/*
 * Holds one installed app: its icon, label, APK path and tick flag. The loader fills it, the
 * select-all row toggles the flag, and the copy reads the label and path.
 */
package app.backup;

import android.graphics.drawable.Drawable;

public class AppItem {
    Drawable icon;
    String label;
    /**
     * Starts false and is toggled by the list's tick controls.
     */
    boolean selected;
    String sourcePath;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setSourcePath(String filePath) {
        this.sourcePath = filePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public boolean isSelected() {
        return selected;
    }
}
