/*
 * Carries comments on a doctor on top of AbstractResponseVO: a commentCount plus a List of
 * ListBean entries, each made of phone, content, time, cacsi and reward strings. commentCount is
 * its own field rather than the list size, so the two can differ, for example a count of 30 beside
 * a list of 10 entries.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * Comments on a doctor.
 */
public class DoctorDiscussResponse extends AbstractResponseVO {

    private int commentCount;
    private List<ListBean> list;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment.
     */
    public static class ListBean implements Serializable {

        /**
         * The phone string is stored exactly as given; nothing in this class masks or shortens it.
         */
        private String phone;
        private String content;
        private String commentTime;
        /**
         * cacsi and reward are Strings, not numbers, so comparing or summing them needs parsing
         * first.
         */
        private String cacsi; // satisfaction
        private String reward;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getCacsi() {
            return cacsi;
        }

        public void setCacsi(String cacsi) {
            this.cacsi = cacsi;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
