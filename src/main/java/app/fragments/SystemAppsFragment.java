/*
 * Lists system launcher entries in a RecyclerView, ordered by their display labels, and filters
 * that list from an action-bar SearchView. onCreateView asks PackageHelper for the entries and
 * looks up each label through PackageInfoHelper. It sorts the pairs by label and keeps only the
 * keys, in that order, in appNames. The query callbacks rebuild the shared filteredNames list from
 * appNames and install a new AppListAdapter over it, matching on the keys, not the labels. The
 * menu callbacks run only because onCreateView calls setHasOptionsMenu(true).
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

import com.example.sixtnine.viaxos.adapter.AppListAdapter;
import com.example.sixtnine.viaxos.adapter.PackageHelper;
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

public class SystemAppsFragment extends Fragment {

    View rootView;
    private Context context;
    RecyclerView recyclerView;
    private RelativeLayout containerLayout;
    private RecyclerView.Adapter adapter;

    /**
     * Keys in label order, filled once in onCreateView and afterwards only read by the search
     * callbacks.
     */
    private List<String> appNames=null;

    /**
     * Shared by both query callbacks, each of which clears it, refills it and hands it to a new
     * adapter.
     */
    List<String> filteredNames = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.systemappslayout,container,false);
        setHasOptionsMenu(true);
        appNames = new ArrayList<>();
        context = rootView.getContext();
        containerLayout = rootView.findViewById(R.id.srl);
        recyclerView = rootView.findViewById(R.id.system_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        Map<String, String> map = new HashMap<String, String>();
        try {

            // getSystemLauncherPackages runs twice, once for the emptiness check and once for the loop.
            if (!new PackageHelper(getContext()).getSystemLauncherPackages().isEmpty()) {

                for (String tempapk : new PackageHelper(getContext()).getSystemLauncherPackages()) {
                    // A key returned twice collapses into a single map entry, so each key appears
                    // at most once in appNames.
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
                    // String.compareTo is case-sensitive and compares char values, so "Zoom" sorts
                    // before "apps". Equal labels keep their HashMap order because
                    // Collections.sort is stable. A null label makes this throw, and the catch
                    // then leaves appNames empty.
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
            // appNames is filled only in the final loop, so a failure during lookup or sorting
            // leaves the list empty, though the adapter below is still installed.
            System.out.print("error caught");
        }



        adapter = new AppListAdapter(getContext(),appNames);
        recyclerView.setAdapter(adapter);


        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.search_view_menu, menu);
        MenuItem mSearchViewItem = menu.findItem(R.id.search_view_id);
        // The cast requires the menu item's action view to be the androidx SearchView; any other
        // class throws ClassCastException.
        SearchView searchView =(SearchView)mSearchViewItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // keep the names that start with the typed text
                filteredNames.clear();//clear the old values
                for(int i=0;i<appNames.size();i++){
                    // Case-insensitive prefix test: the query "com.an" keeps "com.android.x". An
                    // empty query matches every key, so clearing the box brings back the full
                    // list.
                    if(appNames.get(i).toLowerCase().startsWith(newText.toLowerCase()) || appNames.get(i).toUpperCase().startsWith(newText.toUpperCase())){
                        Log.d("change",appNames.get(i));
                        filteredNames.add(appNames.get(i));
                    }

                }

                adapter = new AppListAdapter(getContext(),filteredNames);
                recyclerView.setAdapter(adapter);



                // Returning false lets the SearchView also perform its default handling, such as
                // showing suggestions.
                return false;

            }

            @Override
            public boolean onQueryTextSubmit(String query) {


                filteredNames.clear();//clear the old values
                for(int i=0;i<appNames.size();i++){
                    // Substring test against the query fully lowered or fully raised, otherwise
                    // case-sensitive. "Android" keeps "com.android.x" through "android", but
                    // "myapp" does not find "MyApp".
                    if(appNames.get(i).contains(query.toLowerCase())||appNames.get(i).contains(query.toUpperCase())){
                        Log.d("query",appNames.get(i));
                        filteredNames.add(appNames.get(i));
                    }

                }

                adapter = new AppListAdapter(getContext(),filteredNames);
                recyclerView.setAdapter(adapter);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Re-attaches whatever adapter the field currently holds; after any query, that is
                // the last filtered one.
                recyclerView.setAdapter(adapter);

                // Returning false keeps the default close behaviour of clearing the text and
                // collapsing the view.
                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }

}
