/*
 * Background loader that reads four bundled JSON assets in turn, turns each entry into a
 * CheckpointData, hands each page's list to the application object and raises the activity's
 * dataLoaded flag. The four blocks are copies that differ only in asset name and setter. Each has
 * its own try, so a page that fails to read or parse leaves its setter uncalled while the later
 * pages still load. StartHandler reads dataLoaded together with progressLoaded before leaving the
 * splash activity.
 */
package com.cylelia.caidianying.activity;

import android.graphics.Point;

import com.cylelia.caidianying.model.CheckpointData;
import com.cylelia.caidianying.util.Caitu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataLoaderThread extends Thread {
    final MainActivity activity;

    DataLoaderThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            InputStream is = activity.getAssets().open("data_page_1");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            // readLine strips line breaks, so the lines are joined directly: a file split as
            // {"data":[ and ]} becomes {"data":[]} and yields an empty list, which is still
            // stored.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            // The text must be one JSON object holding a data array; anything else throws
            // JSONException, which skips this page.
            JSONObject object = new JSONObject(buffer.toString());
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            // A fresh list is built for each page and handed to the application; this thread does
            // not touch it afterwards.
            ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
            for (int i = 0; i < length; i++) {
                JSONObject jo = array.getJSONObject(i);
                // Every entry needs integer x and y plus the five string fields, and one missing
                // key aborts the whole page, so a partial list is never stored.
                int x = jo.getInt("x");
                int y = jo.getInt("y");
                // x and y become the Point passed first, followed by the strings in the order
                // title, img, answer, str, tiptext.
                list.add(new CheckpointData(new Point(x, y), jo
                        .getString("title"), jo.getString("img"), jo
                        .getString("answer"), jo.getString("str"), jo
                        .getString("tiptext")));
            }

            ((Caitu) this.activity.getApplication()).setPageOneData(list);
            // This is set after each stored page, so the flag turns true as soon as any one page
            // loads, even if a later page fails.
            activity.dataLoaded = true;
        } catch (IOException e) {
            // Read and parse errors are only printed; this page stays unset and the following
            // blocks still run.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same steps as page one, for data_page_2 and setPageTwoData.
        try {
            InputStream is = activity.getAssets().open("data_page_2");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            JSONObject object = new JSONObject(buffer.toString());
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
            for (int i = 0; i < length; i++) {
                JSONObject jo = array.getJSONObject(i);
                int x = jo.getInt("x");
                int y = jo.getInt("y");
                list.add(new CheckpointData(new Point(x, y), jo
                        .getString("title"), jo.getString("img"), jo
                        .getString("answer"), jo.getString("str"), jo
                        .getString("tiptext")));
            }

            ((Caitu) this.activity.getApplication()).setPageTwoData(list);
            activity.dataLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same steps again, for the third page.
        try {
            InputStream is = activity.getAssets().open("data_page_3");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            JSONObject object = new JSONObject(buffer.toString());
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
            for (int i = 0; i < length; i++) {
                JSONObject jo = array.getJSONObject(i);
                int x = jo.getInt("x");
                int y = jo.getInt("y");
                list.add(new CheckpointData(new Point(x, y), jo
                        .getString("title"), jo.getString("img"), jo
                        .getString("answer"), jo.getString("str"), jo
                        .getString("tiptext")));
            }

            ((Caitu) this.activity.getApplication()).setPageThreeData(list);
            activity.dataLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Last copy, for the fourth page; run returns right after this block.
        try {
            InputStream is = activity.getAssets().open("data_page_4");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            JSONObject object = new JSONObject(buffer.toString());
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
            for (int i = 0; i < length; i++) {
                JSONObject jo = array.getJSONObject(i);
                int x = jo.getInt("x");
                int y = jo.getInt("y");
                list.add(new CheckpointData(new Point(x, y), jo
                        .getString("title"), jo.getString("img"), jo
                        .getString("answer"), jo.getString("str"), jo
                        .getString("tiptext")));
            }

            ((Caitu) this.activity.getApplication()).setPageFourData(list);
            activity.dataLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
