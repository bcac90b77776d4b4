/*
 * Loads one tab's car list from the server. onCreateView makes a bare ListView and starts
 * LoadCars, whose background step fetches path() through UserFunctions and hands the text to
 * parse(). Its main-thread step then sets adapter() on that list. adapter() must read what parse()
 * stored, so it runs only after a parse that did not throw; a failed load leaves the list with no
 * adapter.
 */
package com.data.sairam.saicartech;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONException;

// A tab's list of cars, filled from the server: each tab names its list and has its own parser and row adapter
public abstract class CarListFragment extends Fragment {
    /**
     * Package-visible so that subclasses and tests can reach the list once the view exists.
     */
    ListView list;

    abstract String path();

    // Reads the server's answer into the static fields of the tab's parser
    abstract void parse(String json) throws JSONException;

    abstract ListAdapter adapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        new LoadCars().execute(path());
        return list;
    }

    private class LoadCars extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String response = new UserFunctions().getResponse(params[0]);
            try {
                parse(response);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            // The tab may have gone while its cars loaded
            if (loaded && isAdded()) {
                list.setAdapter(adapter());
            }
        }
    }
}
