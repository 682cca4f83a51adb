/*
 * Builds the launcher screen from a ViewPager fed by TabPagerAdapter and a TabLayout whose three
 * tabs are added by hand. Two listeners then link them, so swiping selects the matching tab and
 * selecting a tab moves the pager.
 */
package com.sixtnine.apkextratorandgenerator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.sixtnine.viaxos.adapter.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Launcher: three tabs, User Apps, System Apps and About, paged by TabPagerAdapter.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        TabLayout tabs = findViewById(R.id.tabs);
        // The listeners match tab index to page index, so the tabs must be added in the adapter's
        // page order.
        tabs.addTab(tabs.newTab().setText(R.string.tab_user_apps));
        tabs.addTab(tabs.newTab().setText(R.string.tab_system_apps));
        tabs.addTab(tabs.newTab().setText(R.string.tab_about));

        // Keep the tabs and the pager in step both ways.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }
}
