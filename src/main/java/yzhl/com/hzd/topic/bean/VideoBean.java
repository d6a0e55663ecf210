package yzhl.com.hzd.topic.bean;

/**
 * A video the web page asks to play: where to place the player (in dp) and what to play.
 */
public class VideoBean {

    private float x;

    private float y;

    private String videoPath;

    private String coverPath;

    public VideoBean(float x, float y, String videoPath, String coverPath) {
        this.x = x;
        this.y = y;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
