/*
 * Reads a package name from the launching intent's "packagename" extra and fills four views of the
 * appinfo layout. The icon and label come through PackageInfoHelper, the package name is shown as
 * given, and the version name comes straight from the PackageManager.
 */
package com.example.sixtnine.viaxos.adapter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sixtnine.apkextratorandgenerator.R;

/**
 * Detail screen: shows the icon, label, package name and version of the app named by the
 * "packagename" extra.
 */
public class AppInfoClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinfo);

        String packageName = getIntent().getStringExtra("packagename");
        PackageInfoHelper packageInfoHelper = new PackageInfoHelper(this);

        // Unknown packages keep an empty version.
        String version = "";
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch only prints it, so the screen still opens. For the fake apps in
            // MainActivityTest this yields "1.2".
            version = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ((ImageView) findViewById(R.id.info_icon)).setImageDrawable(packageInfoHelper.getAppIcon(packageName));
        ((TextView) findViewById(R.id.info_label)).setText(packageInfoHelper.getAppLabel(packageName));
        ((TextView) findViewById(R.id.info_package)).setText(packageName);
        ((TextView) findViewById(R.id.info_version)).setText(version);
    }
}
