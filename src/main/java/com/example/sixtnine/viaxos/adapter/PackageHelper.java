/*
 * Wraps PackageManager lookups by package name: an icon, a display label, and the system packages
 * that have launcher activities. Lookups for unknown packages do not throw. They fall back to the
 * app's own launcher mipmap or to the label "Unknown".
 */
package com.example.sixtnine.viaxos.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sixtnine.apkextratorandgenerator.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageHelper {

    private Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }


    /**
     * Return app icon for packageName
     */
    public Drawable getAppIcon(String packageName) {

        Drawable icon = null;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback used when the package is not installed, so adapters still have an icon to
            // draw.
            icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }

        return icon;
    }



    /**
     * Only launcher entries whose application has FLAG_SYSTEM are kept.
     */
    public List<String> getSystemLauncherPackages() {
        // Matches the activities a home screen would list. The flags only shape the intent and
        // play no part in the query's matching.
        Intent mainIntent = new Intent(android.content.Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        final PackageManager packageManager =context.getPackageManager();

        List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);

        List<String> packages = new ArrayList<String>();

        for (ResolveInfo info : appList) {
            ActivityInfo activity = info.activityInfo;

            // A package with several launcher activities is added once per activity here, which is
            // why the set pass below is needed.
            if(isSystemApp(info))
                packages.add(activity.applicationInfo.packageName);
        }

        // to eliminate duplicates
        Set<String> packageSet = new HashSet<String>();
        // Passing through a HashSet drops repeats but also loses the query's order, so the
        // returned list has no defined order.
        packageSet.addAll(packages);

        packages.clear();
        packages.addAll(packageSet);

        return packages;
    }

    // return true if system app
    public boolean isSystemApp(ResolveInfo info) {
        // Tests the FLAG_SYSTEM bit of the owning application's flags, not of the activity itself.
        if((info.activityInfo.applicationInfo.flags& ApplicationInfo.FLAG_SYSTEM) != 0)
            return true;
        return false;

    }

    /**
     * Return app label for packageName
     */
    public String getAppLabel(String packageName) {

        // Returned unchanged when the package is not found.
        String label = "Unknown";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;

        try {
            ai = pm.getApplicationInfo(packageName, 0);
            if(ai != null)
                label = pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return label;
    }

}
