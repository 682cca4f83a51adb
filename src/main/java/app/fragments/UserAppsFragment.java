/*
 * Shows the packages reported by PackageInfoHelper.getPackages in a RecyclerView backed by
 * AdAppListAdapter, sorted by the label the same helper gives each one. A SearchView in the action
 * bar narrows the list. onCreateView fills appNames once with the keys in label order. Each query
 * callback then rebuilds filteredNames from appNames and installs a fresh adapter. Searches
 * compare against the keys rather than the labels, and setHasOptionsMenu(true) is what makes
 * onCreateOptionsMenu run.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sixtnine.viaxos.adapter.AdAppListAdapter;
import com.example.sixtnine.viaxos.adapter.PackageInfoHelper;
import com.sixtnine.apkextratorandgenerator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserAppsFragment extends Fragment {
   View rootView;
   Context context;
    RecyclerView recyclerView;
    RelativeLayout containerLayout;
    RecyclerView.Adapter adapter;

    /**
     * Ordered keys loaded by onCreateView; the search callbacks read it but never modify it.
     */
    List<String> appNames=null;

    /**
     * Reused across searches: cleared, refilled and wrapped in a new adapter on every query.
     */
    List<String> filteredNames = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.userappslayout,container,false);
        setHasOptionsMenu(true);
        appNames = new ArrayList<>();
        context = rootView.getContext();
        containerLayout = rootView.findViewById(R.id.rl);
        recyclerView = rootView.findViewById(R.id.recycler_view);
       layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        try {

            Map<String, String> map = new HashMap<String, String>();
            // getPackages is called here for the emptiness check and again for the loop, each time
            // on a new helper.
            if (!new PackageInfoHelper(getContext()).getPackages().isEmpty()) {

                for (String tempapk : new PackageInfoHelper(getContext()).getPackages()) {
                    // Map keys are unique, so a package reported twice ends up as one row.
                    map.put(tempapk, new PackageInfoHelper(context).getAppLabel(tempapk));
                }
            }


            // sort the entries by their values
            Set<Map.Entry<String, String> > set = map.entrySet();
            List<Map.Entry<String, String> > list = new ArrayList<Map.Entry<String, String> >(set);
            Collections.sort(list, new Comparator<Map.Entry<String, String> >()
            {
                public int compare(Map.Entry<String, String> o1,
                                   Map.Entry<String, String> o2)
                {
                    // The comparison is case-sensitive, so "Zoom" sorts ahead of "apps". Ties keep
                    // HashMap order because the sort is stable, and a null label throws, leaving
                    // the list empty through the catch.
                    return o1.getValue().compareTo(o2.getValue());
                }
            });

            // put data from sorted list to hashmap
            HashMap<String, String> temp = new LinkedHashMap<String, String>();
            for (Map.Entry<String, String> entry : list) {
                temp.put(entry.getKey(), entry.getValue());
            }

            for (Map.Entry<String, String> pair : temp.entrySet()) {
                System.out.println("Key : " + pair.getKey() + "\t\t" + "Value : " + pair.getValue());
                appNames.add(pair.getKey());
            }
        }catch (Exception e){
            System.out.print("User apps error found!");
        }


        // Installed even when loading failed, so the screen then shows an empty list.
        adapter = new AdAppListAdapter(getActivity(),appNames);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.search_view_menu, menu);
        MenuItem mSearchViewItem = menu.findItem(R.id.search_view_id);
        SearchView searchView =(SearchView)mSearchViewItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // keep the names that start with the typed text
                filteredNames.clear();//clear the old values
                for(int i=0;i<appNames.size();i++){
                    // Case-insensitive prefix test: "COM.EX" keeps "com.example.x", and an empty
                    // query keeps every key.
                    if(appNames.get(i).toLowerCase().startsWith(newText.toLowerCase()) || appNames.get(i).toUpperCase().startsWith(newText.toUpperCase())){
                        Log.d("change",appNames.get(i));
                        filteredNames.add(appNames.get(i));
                    }

                }


                adapter = new AdAppListAdapter(getContext(),filteredNames);
                recyclerView.setAdapter(adapter);



                // A false return leaves the SearchView's default suggestion handling in place.
                return false;

            }

            @Override
            public boolean onQueryTextSubmit(String query) {


                filteredNames.clear();//clear the old values
                for(int i=0;i<appNames.size();i++){
                    // The query is tried only fully lowered and fully raised. For "Cam" that is
                    // "cam" and "CAM", so "org.cam.app" matches while "org.Cam.app" does not.
                    if(appNames.get(i).contains(query.toLowerCase())||appNames.get(i).contains(query.toUpperCase())){
                        Log.d("query",appNames.get(i));
                        filteredNames.add(appNames.get(i));
                    }

                }

                adapter = new AdAppListAdapter(getContext(),filteredNames);
                recyclerView.setAdapter(adapter);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Puts back the adapter last stored in the field, which after any search is the
                // filtered one.
                recyclerView.setAdapter(adapter);

                // False keeps the default of clearing the query text and closing the search view.
                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }

}
