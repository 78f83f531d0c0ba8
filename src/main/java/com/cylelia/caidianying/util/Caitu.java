/*
 * Application-wide store that screens reach by casting getApplication(). The four page lists are
 * filled through setters and read either one page at a time or as one list by flat index. The
 * current checkpoint lives here in memory, while callers save it separately in the "caitu"
 * preferences.
 */
package com.cylelia.caidianying.util;

import android.app.Application;
import android.content.SharedPreferences;

import com.cylelia.caidianying.model.CheckpointData;

import java.util.ArrayList;

/**
 * Holds the four pages of levels, the coins and the newest open checkpoint for every screen.
 */
public class Caitu extends Application {
    private ArrayList<CheckpointData> pageOneData;
    private ArrayList<CheckpointData> pageTwoData;
    private ArrayList<CheckpointData> pageThreeData;
    private ArrayList<CheckpointData> pageFourData;
    private int coins;
    private int currentCheckpoint;

    public SharedPreferences getPreferences() {
        // Private preferences file "caitu"; MainGameActivity writes "currentcheckpoint" here as a
        // string.
        return getSharedPreferences("caitu", MODE_PRIVATE);
    }

    public ArrayList<CheckpointData> getPageOneData() {
        return pageOneData;
    }

    public void setPageOneData(ArrayList<CheckpointData> pageOneData) {
        this.pageOneData = pageOneData;
    }

    public ArrayList<CheckpointData> getPageTwoData() {
        return pageTwoData;
    }

    public void setPageTwoData(ArrayList<CheckpointData> pageTwoData) {
        this.pageTwoData = pageTwoData;
    }

    public ArrayList<CheckpointData> getPageThreeData() {
        return pageThreeData;
    }

    public void setPageThreeData(ArrayList<CheckpointData> pageThreeData) {
        this.pageThreeData = pageThreeData;
    }

    public ArrayList<CheckpointData> getPageFourData() {
        return pageFourData;
    }

    public void setPageFourData(ArrayList<CheckpointData> pageFourData) {
        this.pageFourData = pageFourData;
    }

    /**
     * Page 0 to 3 of the level map.
     */
    public ArrayList<CheckpointData> getPageData(int page) {
        // Any page other than 0, 1 or 2, including negative numbers or numbers above 3, gets page
        // four.
        switch (page) {
            case 0:
                return pageOneData;
            case 1:
                return pageTwoData;
            case 2:
                return pageThreeData;
            default:
                return pageFourData;
        }
    }

    /**
     * The level at an index over all four pages, or null past the last one.
     */
    public CheckpointData getCheckpointData(int index) {
        // Subtracts each page's size until the index falls inside a page. With pages of 3 and 3,
        // index 4 skips page 0, becomes 1 and returns page 1's second level. All four lists must
        // be set first, since each one's size is read.
        for (int page = 0; page < 4; page++) {
            ArrayList<CheckpointData> data = getPageData(page);
            if (index < data.size()) {
                return data.get(index);
            }
            index -= data.size();
        }
        return null;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCurrentCheckpoint() {
        return currentCheckpoint;
    }

    public void setCurrentCheckpoint(int currentCheckpoint) {
        this.currentCheckpoint = currentCheckpoint;
    }
}
