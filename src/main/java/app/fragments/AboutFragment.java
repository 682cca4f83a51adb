/*
 * Inflates the about screen and gives three of its views click handlers. One opens this app's
 * store listing, one opens a store search for the publisher's apps, and one shares a text message
 * containing the listing link through the system chooser. Each handler builds an Intent and passes
 * it to the fragment's startActivity. The listing and share handlers read the package name from
 * getActivity() when clicked, so they rely on the fragment still being attached.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.sixtnine.apkextratorandgenerator.R;

/**
 * Shows the about layout and wires three rows to store and share intents, each handed to startActivity().
 */
public class AboutFragment extends Fragment {

    /**
     * Holds the inflated layout; the three view lookups and the return value all come from it.
     */
    View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aboutus,container,false);
        PackageManager manager = getActivity().getPackageManager();
        try {
            manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        // Because findViewById is generic, the declared type must match the real view class, or
        // the assignment throws ClassCastException at runtime.
        LinearLayout updatebtn = rootView.findViewById(R.id.textView5);
        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme targets this package's store listing by its id; without a
                // store app the same listing opens on the web.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });

        Button morebtn = rootView.findViewById(R.id.textView6);
        morebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the listing row, this opens one fixed web search URL and makes no
                // market-scheme attempt first.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps&hl=en")));
            }
        });

        LinearLayout sharebtn = rootView.findViewById(R.id.textView7);
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "Download From Playstore :-) \nhttps://play.google.com/store/apps/details?id="+getActivity().getPackageName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Backup and Share APK..");


                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the system show a picker of share targets on every click
                // instead of reusing a remembered default.
                startActivity(Intent.createChooser(shareIntent, "Share via"));

            }
        });




        return rootView;
    }


}
