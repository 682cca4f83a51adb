/*
 * Wraps the PackageManager for the user-apps list. getPackages keeps only installed packages
 * without the system flag. extractApk copies a package's APK byte for byte into the app's external
 * files folder, naming the copy by the label from the inherited getAppLabel. The constructor's
 * Context is kept for both methods and is also passed on to PackageHelper.
 */
package com.example.sixtnine.viaxos.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PackageHelper for the user apps tab: lists the installed non-system packages and copies an
 * app's APK to storage.
 */
public class PackageInfoHelper extends PackageHelper {

    private Context context;

    public PackageInfoHelper(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Return the names of the installed packages that are not system apps
     */
    public List<String> getPackages() {
        List<String> packages = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // applicationInfo can be null, so it is checked before the FLAG_SYSTEM bit is tested,
            // and such packages are left out. Results keep the order that getInstalledPackages
            // gives.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                packages.add(info.packageName);
        }
        return packages;
    }

    /**
     * Copy the installed APK of packageName to "label.apk" in the app's external files folder.
     * Throws when the package is not installed or the copy fails.
     */
    public void extractApk(String packageName) throws PackageManager.NameNotFoundException, IOException {
        // An uninstalled package throws here, before the output file is opened, so nothing is
        // written. MainActivityTest relies on this when it checks that no Beta.apk exists.
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
        // Two apps with the same label map to the same file, and FileOutputStream overwrites the
        // earlier copy.
        File apk = new File(context.getExternalFilesDir(null), getAppLabel(packageName) + ".apk");

        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new FileInputStream(ai.sourceDir); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
        }

        // Reached only after a full copy. Every failure reaches the caller as an exception
        // instead.
        Toast.makeText(context, "Saved " + apk.getPath(), Toast.LENGTH_SHORT).show();
    }
}
