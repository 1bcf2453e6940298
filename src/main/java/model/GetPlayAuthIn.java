/*
 * Carries one videoId string, which is null until setVideoId is called.
 */
package model;

public class GetPlayAuthIn {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
