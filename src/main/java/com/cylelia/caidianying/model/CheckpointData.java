/*
 * Immutable record of one level: each value is set once in the constructor and only read
 * afterwards.
 */
package com.cylelia.caidianying.model;

import android.graphics.Point;

/**
 * One level: where its checkpoint is drawn on the map page, and the film to guess.
 */
public class CheckpointData {
    /**
     * Map position in dp; SelectLevelView multiplies it by the screen density.
     */
    private final Point point;
    private final String title;
    /**
     * Asset path opened through the AssetManager for the level picture.
     */
    private final String img;
    private final String answer;
    /**
     * Candidate characters, one grid cell each; the answer is spelled from them.
     */
    private final String str;
    /**
     * Message shown in the tip dialog.
     */
    private final String tiptext;

    public CheckpointData(Point point, String title, String img, String answer, String str,
            String tiptext) {
        this.point = point;
        this.title = title;
        this.img = img;
        this.answer = answer;
        this.str = str;
        this.tiptext = tiptext;
    }

    public Point getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAnswer() {
        return answer;
    }

    public String getStr() {
        return str;
    }

    public String getTiptext() {
        return tiptext;
    }
}
