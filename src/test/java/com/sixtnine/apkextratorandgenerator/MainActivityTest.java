/*
 * Before each test, installs four fake packages into the shadow PackageManager: two user apps and
 * two system apps, each with a launcher activity and a small temp file as its APK. It then starts
 * MainActivity. The rows and row helpers find list children by their app_package text. The tests
 * drive the tabs, search, the extract button, the card tap and the About links, and check the
 * started intents, toasts and copied files.
 */
package com.sixtnine.apkextratorandgenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.sixtnine.viaxos.adapter.AppInfoClass;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app as its launcher does, with fake apps installed, and drives each tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PackageManager packageManager;
    private MainActivity activity;

    @Before
    public void installFakeApps() throws IOException {
        packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // zeta gets the label Alpha and alpha gets Beta. A list sorted by label (zeta, alpha)
        // therefore differs from one sorted by package name (alpha, zeta).
        install("com.example.zeta", "Alpha", 0);
        // The bold span covers all four characters. The label assertion compares toString(), so
        // the row must still read "Beta".
        SpannableString styled = new SpannableString("Beta");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        install("com.example.alpha", styled, 0);
        // FLAG_SYSTEM keeps these two off the user tab, whose getPackages skips system apps.
        install("com.example.core", "Core", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.android", "Android", ApplicationInfo.FLAG_SYSTEM);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void install(String packageName, CharSequence label, int flags) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        // Each temp file holds text unique to its package, so the extract test can match the copy
        // byte for byte against that package's sourceDir.
        File apk = File.createTempFile(packageName, ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(("apk of " + packageName).getBytes());
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(packageManager).installPackage(info);

        // The system-tab test expects launchable system apps, so every package gets an activity
        // with a MAIN/LAUNCHER intent filter.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(launcher, filter);
    }

    /** The package names that the list shows, top to bottom, the app's own package left out. */
    private List<String> rows(int recyclerViewId) {
        // Flushes queued main-looper work first, so the latest adapter data is laid out before the
        // children are read.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        RecyclerView recyclerView = activity.findViewById(recyclerViewId);
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            String packageName = ((TextView) recyclerView.getChildAt(i).findViewById(R.id.app_package)).getText().toString();
            // Only laid-out children are read, and only com.example. names are kept, so the
            // expected lists name the fakes alone.
            if (packageName.startsWith("com.example."))
                packages.add(packageName);
        }
        return packages;
    }

    private View row(String packageName) {
        // Searches only the user tab's list, and only children already laid out. Callers therefore
        // run rows(...) first.
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_package)).getText().toString().equals(packageName))
                return row;
        }
        throw new AssertionError("no row for " + packageName);
    }

    @Test
    public void startShowsThreeTabsEachWithItsPage() {
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("User Apps", tabs.getTabAt(0).getText());
        assertEquals("System Apps", tabs.getTabAt(1).getText());
        assertEquals("About", tabs.getTabAt(2).getText());

        ViewPager pager = activity.findViewById(R.id.pager);
        // Holds one view id per page. After a tab is selected and the looper idled, the pager must
        // be on that page and the page's view must be found.
        int[] pageViews = {R.id.recycler_view, R.id.system_recycler_view, R.id.textView5};
        for (int page = 0; page < 3; page++) {
            tabs.getTabAt(page).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertNotNull(activity.findViewById(pageViews[page]));
        }
    }

    @Test
    public void userTabListsNonSystemAppsByLabel() {
        // zeta before alpha proves the list is sorted by label. The span does not alter the text
        // read back.
        assertEquals(Arrays.asList("com.example.zeta", "com.example.alpha"), rows(R.id.recycler_view));
        assertEquals("Alpha", ((TextView) row("com.example.zeta").findViewById(R.id.app_label)).getText().toString());
        assertEquals("Beta", ((TextView) row("com.example.alpha").findViewById(R.id.app_label)).getText().toString());
    }

    @Test
    public void systemTabListsLaunchableSystemAppsByLabel() {
        // android before core agrees with both label and name order. No user app may appear here.
        assertEquals(Arrays.asList("com.example.android", "com.example.core"), rows(R.id.system_recycler_view));
    }

    @Test
    public void extractCopiesTheApkAndToastsWhenItFails() throws Exception {
        rows(R.id.recycler_view);
        // Clicking zeta's backupshort button must copy its temp APK to Alpha.apk, named by label
        // rather than by package.
        row("com.example.zeta").findViewById(R.id.backupshort).performClick();
        File copy = new File(activity.getExternalFilesDir(null), "Alpha.apk");
        String source = packageManager.getApplicationInfo("com.example.zeta", 0).sourceDir;
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(copy.toPath()));

        // alpha is removed while its row is still shown, so the click meets NameNotFoundException.
        // The app must toast the failure text and leave no Beta.apk.
        shadowOf(packageManager).removePackage("com.example.alpha");
        row("com.example.alpha").findViewById(R.id.backupshort).performClick();
        assertEquals("Apk Extraction failed!!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getExternalFilesDir(null), "Beta.apk").exists());
    }

    @Test
    public void cardTapOpensTheDetailScreenOfItsApp() {
        rows(R.id.recycler_view);
        row("com.example.alpha").findViewById(R.id.card_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppInfoClass.class.getName(), started.getComponent().getClassName());
        // The extra key must be "packagename", the same key AppInfoClass reads.
        assertEquals("com.example.alpha", started.getStringExtra("packagename"));
    }

    @Test
    public void detailScreenShowsLabelPackageAndVersion() {
        // Starts AppInfoClass directly for zeta. Its label (Alpha) and version (1.2) must come
        // from the fake install.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoClass.class).putExtra("packagename", "com.example.zeta");
        AppInfoClass info = Robolectric.buildActivity(AppInfoClass.class, intent).setup().get();
        assertEquals("Alpha", ((TextView) info.findViewById(R.id.info_label)).getText().toString());
        assertEquals("com.example.zeta", ((TextView) info.findViewById(R.id.info_package)).getText().toString());
        assertEquals("1.2", ((TextView) info.findViewById(R.id.info_version)).getText().toString());
    }

    @Test
    public void searchFiltersByPrefixAndSubmitKeepsMatchesInBothListTabs() {
        int[] lists = {R.id.recycler_view, R.id.system_recycler_view};
        // Each pair is a query and the one package it must leave, with user tab first, then
        // system. Typed queries pass false and submitted ones pass true. All queries are upper
        // case, so matching must ignore case.
        String[][] typedThenMatch = {{"COM.EXAMPLE.A", "com.example.alpha"}, {"COM.EXAMPLE.A", "com.example.android"}};
        String[][] submittedThenMatch = {{"ZET", "com.example.zeta"}, {"CORE", "com.example.core"}};
        for (int tab = 0; tab < 2; tab++) {
            // The unfiltered list is captured first, so clearing the query can be checked to
            // restore it.
            List<String> all = rows(lists[tab]);
            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            // The SearchView is the action view of the search_view_id menu item. It is fetched
            // again after every tab switch.
            SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search_view_id).getActionView();

            searchView.setQuery(typedThenMatch[tab][0], false);
            assertEquals(Arrays.asList(typedThenMatch[tab][1]), rows(lists[tab]));
            searchView.setQuery(submittedThenMatch[tab][0], true);
            assertEquals(Arrays.asList(submittedThenMatch[tab][1]), rows(lists[tab]));
            searchView.setQuery("", false);
            assertEquals(all, rows(lists[tab]));
        }
    }

    @Test
    public void aboutTabRatesOpensPublisherAndShares() {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();

        // textView5, 6 and 7 are the rate, publisher and share links. Each click records one
        // started intent, which is read back in order.
        activity.findViewById(R.id.textView5).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.sixtnine.apkextratorandgenerator", rate.getDataString());

        activity.findViewById(R.id.textView6).performClick();
        assertEquals("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps&hl=en",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.textView7).performClick();
        // Sharing goes through a chooser. The ACTION_SEND plain-text intent inside it must end
        // with this app's details path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.sixtnine.apkextratorandgenerator"));
    }
}
