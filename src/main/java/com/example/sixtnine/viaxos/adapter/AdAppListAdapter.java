/*
 * Binds a list of package names to cards that show each app's label, package name and icon, looked
 * up through PackageInfoHelper on every bind. Tapping a row's backup icon asks the helper to
 * extract that package's APK, with a toast if it throws. Tapping the card opens AppInfoClass with
 * the package name in the "packagename" extra. Along the way, a click counter shared by all rows
 * decides when one interstitial ad is requested.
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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sixtnine.apkextratorandgenerator.R;

import java.util.List;

public class AdAppListAdapter extends RecyclerView.Adapter<AdAppListAdapter.AdAppViewHolder> {
    private Context context;
    private List<String> packageNames;
    /**
     * Card-click count for the whole adapter, not per row. It only rises and is set to 3 once the
     * ad has been requested, so at most one interstitial is loaded per adapter instance.
     */
    int adCounter=0;

    private InterstitialAd interstitialAd;

    class AdAppViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView labelView;
        public TextView packageView;
        public ImageView iconView, backupView;

        public AdAppViewHolder(View v) {
            super(v);

            cardView = v.findViewById(R.id.card_view);
            labelView = v.findViewById(R.id.app_label);
            packageView = v.findViewById(R.id.app_package);
            iconView = v.findViewById(R.id.iv_icon);
            backupView = v.findViewById(R.id.backupshort);
        }
    }

    public AdAppListAdapter(Context ctx, List<String> packageNames) {
        this.context = ctx;
        this.packageNames = packageNames;
    }

    @Override
    public int getItemCount() {
        return packageNames.size();
    }


    @Override
    public void onBindViewHolder(AdAppViewHolder holder, final int pos) {

        // A new helper is built on every bind. It is final so the backup click listener below can
        // capture it along with packageName.
        final PackageInfoHelper packageInfoHelper = new PackageInfoHelper(context);

        final String packageName = packageNames.get(pos);

        Drawable appIcon = packageInfoHelper.getAppIcon(packageName);
        String appLabel = packageInfoHelper.getAppLabel(packageName);

        holder.labelView.setText(appLabel);
        holder.packageView.setText(packageName);
        holder.iconView.setImageDrawable(appIcon);


        holder.backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Any exception from the extraction is caught here, so a failure ends in a short
                // toast instead of escaping the click handler.
                try{

                packageInfoHelper.extractApk(packageName);

            }
            catch (Exception e){

                System.out.print("apk Extraction failed!!");

                Toast.makeText(context,"Apk Extraction failed!!",Toast.LENGTH_SHORT).show();
            }




            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first click moves the counter from 0 to 1 and the second from 1 to 2. The
                // third finds 2, falls to the else branch and requests the ad. From then on the
                // value is 3 and every click takes the no-ad branch.
                if(adCounter<=1)
                {

                    adCounter=adCounter+1;


                }
                else if(adCounter>=3)
                {
                    System.out.print("No Ads will shown");
                }
                else {



                    // Set to 3 before the load starts, so later clicks skip this branch even if
                    // the ad never loads.
                    adCounter=3;

                    interstitialAd=new InterstitialAd(context);
                    interstitialAd.setAdUnitId("");
                    AdRequest.Builder builder=new AdRequest.Builder();
                    builder.addTestDevice("");
                    AdRequest adRequest = builder.build();
                    interstitialAd.loadAd(adRequest);
                // Showing waits for onAdLoaded. If the load fails, nothing is shown and the
                // counter still stays at 3.
                interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitialAd.show();
                        }
                    });

                }



                // Navigation runs on every card click whichever counter branch ran, so the ad
                // request never stops the info screen from opening.
                Intent intent =new Intent(context.getApplicationContext(), AppInfoClass.class);
                intent.putExtra("packagename",packageName);
                context.startActivity(intent);
            }
        });



    }

    @Override
    public AdAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches item views itself. The
        // parent is still passed so its layout params are applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_view, parent, false);

        AdAppViewHolder vh = new AdAppViewHolder(v);
        return vh;
    }

}
