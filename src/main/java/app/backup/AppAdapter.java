/*
 * Each app's tick is stored in its AppItem, not in the row. A row that is recycled therefore shows
 * the right state once it is bound again. The list is kept by reference, and getSelectedApps scans
 * it again on every call. The select-all box belongs to the caller, and this adapter only sets its
 * checked state.
 */
package app.backup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Rows of installed apps with icon, label and a check box. A tap toggles the app, and the
 * select-all box is checked exactly when every app is selected.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {
    private Context context;
    /**
     * The caller's list object is held here, not a copy. Changes made through it show once
     * refreshList redraws the rows.
     */
    private List<AppItem> apps;
    private CheckBox selectAllCheckBox;

    public AppAdapter(Context context, List<AppItem> apps, CheckBox selectAllCheckBox) {
        this.context = context;
        this.apps = apps;
        this.selectAllCheckBox = selectAllCheckBox;
    }

    /**
     * This walks apps in list order, so the result keeps that order. An empty list gives an empty
     * result.
     */
    public ArrayList<AppItem> getSelectedApps() {
        ArrayList<AppItem> selected = new ArrayList<AppItem>();
        for (AppItem app : apps) {
            if (app.isSelected()) {
                selected.add(app);
            }
        }
        return selected;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppHolder holder, int position) {
        // The listener captures this AppItem, not the position. A tap always toggles the item
        // bound last, and each bind replaces the listener.
        final AppItem app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.label.setText(app.getLabel());
        // Recycled holders keep their old tick, so the box is set from the item on every bind.
        holder.checkBox.setChecked(app.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.setSelected(!app.isSelected());
                holder.checkBox.setChecked(app.isSelected());
                // This compares the selected count with the total. For example, 3 of 3 ticks the
                // box and 2 of 3 clears it.
                selectAllCheckBox.setChecked(getSelectedApps().size() == apps.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        CheckBox checkBox;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAppIcon);
            label = itemView.findViewById(R.id.tvAppLabel);
            checkBox = itemView.findViewById(R.id.cbApp);
        }
    }
}
