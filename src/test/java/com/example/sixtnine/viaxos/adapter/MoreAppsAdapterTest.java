/*
 * Binds MoreAppsAdapter to a RecyclerView inside a bare AppCompatActivity and lays it out. It
 * checks each row's name, the ACTION_VIEW intent fired by a row's link button, and that the first
 * row's logo is eventually loaded.
 */
package com.example.sixtnine.viaxos.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sixtnine.apkextratorandgenerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MoreAppsAdapter as a caller would use it: in a RecyclerView, handed three parallel arrays. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsAdapterTest {

    @Test
    public void rowsShowLogoAndNameAndTheButtonOpensTheRowsLink() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The arrays are read by the same index, so row 1's logo, name and link all come from
        // index 1; the click check below relies on this.
        recyclerView.setAdapter(new MoreAppsAdapter(activity, new int[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher},
                new String[]{"First", "Second"}, new String[]{"https://example.com/1", "https://example.com/2"}));
        activity.setContentView(recyclerView);
        // Runs the queued main-looper work so the RecyclerView is measured and its rows are bound
        // before the children are counted.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        assertEquals(2, recyclerView.getChildCount());
        assertEquals("First", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.moreaappname)).getText().toString());
        assertEquals("Second", ((TextView) recyclerView.getChildAt(1).findViewById(R.id.moreaappname)).getText().toString());

        // Robolectric records the started activity instead of launching it, and
        // getNextStartedActivity hands that intent back.
        recyclerView.getChildAt(1).findViewById(R.id.more_app_link).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/2", opened.getDataString());

        // Glide decodes on its own threads and posts the result to the main thread.
        ImageView logo = recyclerView.getChildAt(0).findViewById(R.id.app_logo);
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each
        // time so Glide's posted result is applied. The assert below fails if the logo is still
        // empty.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(logo.getDrawable());
    }
}
