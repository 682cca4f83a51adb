/*
 * Shows a fixed list of apps, each with a logo loaded through Glide, a name and a button that
 * opens its link with an ACTION_VIEW intent. The three constructor arrays are read in parallel by
 * position, and the logo array sets the row count.
 */
package com.example.sixtnine.viaxos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sixtnine.apkextratorandgenerator.R;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppViewHolder> {
    Context context;
    /**
     * The row count comes from this array, so appNames and appLinks must be at least as long.
     * Otherwise binding throws ArrayIndexOutOfBoundsException.
     */
    int[] logoResIds;
    String[] appNames, appLinks;

    class MoreAppViewHolder extends RecyclerView.ViewHolder{
        ImageView logoView;
        TextView nameView;
        Button linkButton;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.app_logo);
            nameView = itemView.findViewById(R.id.moreaappname);
            linkButton = itemView.findViewById(R.id.more_app_link);
        }
    }

    public MoreAppsAdapter(Context ctx, int[] pIds, String[] pNames, String[] pLinks) {
        context = ctx;
        logoResIds = pIds;
        appNames = pNames;
        appLinks = pLinks;
    }

    @Override
    public int getItemCount() {
        return logoResIds.length;
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Glide loads the drawable resource id into the logo view, doing the decoding off the main
        // thread.
        com.bumptech.glide.Glide.with(context)
                .load(logoResIds[position])
                .into(holder.logoView);

        holder.nameView.setText(appNames[position]);

        holder.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link string is parsed as a URI and the system picks the handler for
                // ACTION_VIEW. startActivity throws ActivityNotFoundException if nothing can
                // handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks[position]));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than the parent's, with attachToRoot false since
        // RecyclerView adds the view itself.
        View v = LayoutInflater
                .from(context)
                .inflate(R.layout.moreapp_layout, parent, false);

        return new MoreAppViewHolder(v);
    }
}
