/*
 * Binds package names to the card layout, filling each row with the label and icon that
 * PackageHelper looks up at bind time. A card click opens AppInfoClass with the package name in
 * the "packagename" extra.
 */
package com.example.sixtnine.viaxos.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sixtnine.apkextratorandgenerator.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private Context context;
    /**
     * Public and stored without copying, so the row count follows the list the caller passed or
     * later assigns. Changes still need a notify call before the RecyclerView redraws.
     */
    public List<String> packageNames;

    class AppViewHolder extends RecyclerView.ViewHolder{
        public CardView cardView;
        public TextView labelView;
        public TextView packageView;
        public ImageView iconView,backupView;

        public AppViewHolder(View v) {
            super(v);

            cardView = v.findViewById(R.id.card_view);
            labelView = v.findViewById(R.id.app_label);
            packageView = v.findViewById(R.id.app_package);
            iconView = v.findViewById(R.id.iv_icon);
            backupView = v.findViewById(R.id.backupshort);
        }
    }

    public AppListAdapter(Context ctx, List<String> pkgs) {
        this.context = ctx;
        packageNames = pkgs;
    }

    @Override
    public int getItemCount() {
        return packageNames.size();
    }


    @Override
    public void onBindViewHolder(AppViewHolder holder, final int pos) {

        // Label and icon are looked up afresh on each bind. For a package that is not installed,
        // the helper falls back to "Unknown" and the launcher icon.
        PackageHelper packageHelper = new PackageHelper(context);

        final String packageName = packageNames.get(pos);

        Drawable appIcon = packageHelper.getAppIcon(packageName);
        String appLabel = packageHelper.getAppLabel(packageName);

        holder.labelView.setText(appLabel);
        holder.packageView.setText(packageName);
        holder.iconView.setImageDrawable(appIcon);

        // packageName is captured per bind, so when a recycled view is rebound its listener is
        // replaced with one for the new row's package.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context.getApplicationContext(), AppInfoClass.class);
                intent.putExtra("packagename",packageName);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_view, parent, false);

        AppViewHolder vh = new AppViewHolder(v);
        return vh;
    }

}
