/*
 * Holds a record id, a recommended duration, two int flags, a video path, a video duration and an
 * intro text on AbstractResponseVO. The int fields read 0 and the String fields read null until
 * they are set.
 */
package com.android.pub.business.response.diet;

import com.android.pub.net.response.AbstractResponseVO;


public class SportDetailResponse extends AbstractResponseVO {
    private int recordId;
    private int recommendDuration;
    private int isLocomotion;
    /**
     * hasVideo is stored separately from videoPath and nothing here links them, so a nonzero
     * hasVideo can sit alongside a null path.
     */
    private int hasVideo;
    private String videoPath;
    /**
     * videoDuration is a String while recommendDuration is an int, so the two must be parsed
     * before they can be compared.
     */
    private String videoDuration;
    private String intro;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecommendDuration() {
        return recommendDuration;
    }

    public void setRecommendDuration(int recommendDuration) {
        this.recommendDuration = recommendDuration;
    }

    public int getIsLocomotion() {
        return isLocomotion;
    }

    public void setIsLocomotion(int isLocomotion) {
        this.isLocomotion = isLocomotion;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
