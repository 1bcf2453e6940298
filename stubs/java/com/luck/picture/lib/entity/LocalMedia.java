// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the served v2.7.3 lacks
// PictureSelectionModel.glideOverride/sizeMultiplier that the app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked media file. The stand-in picker compresses and crops nothing, so compressed and cut
 * stay false.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String realPath;
    private String compressPath;
    private boolean compressed;
    private String cutPath;
    private boolean cut;
    private long duration;
    private int chooseModel;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int chooseModel, String mimeType) {
        this.path = path;
        this.realPath = path;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return cut;
    }

    public String getMimeType() {
        return mimeType;
    }
}
