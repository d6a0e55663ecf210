/*
 * Response model for a list of questionnaire-style items. The outer class only wraps a List of
 * ListBean. Each ListBean holds one item's name, image reference, counts and answer state. Every
 * member is reached through plain getters and setters with no logic.
 */
package com.android.pub.business.response.disease;

import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class RiskListResponse extends AbstractResponseVO {


    /**
     * Starts null, unlike the lists in some sibling responses that start empty, so iterating
     * getList() before setList() throws NullPointerException.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without an outer RiskListResponse instance; it only
     * stores values and validates nothing.
     */
    public static class ListBean {
        /**
         * name : 阿尔茨海默症筛查
         * joinCount : 91184
         * image : 11.png
         * questionsCount : 5
         * answerId :
         * prompt :
         * isAnswer : 0
         */

        private String name;
        /**
         * joinCount and questionsCount are Strings, so comparing them directly uses text order,
         * where "10" sorts before "9"; parse them before any arithmetic or numeric sort.
         */
        private String joinCount;
        /**
         * Holds the image reference as given, which is a bare file name in the sample above; no
         * path or URL is built here.
         */
        private String image;
        private String questionsCount;
        /**
         * answerId and prompt may arrive empty, as in the sample, and no default is put in their
         * place.
         */
        private String answerId;
        private String prompt;
        /**
         * A primitive int, so a missing value reads as 0, the same value the sample shows; an
         * absent field and an explicit 0 cannot be told apart.
         */
        private int isAnswer;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(String joinCount) {
            this.joinCount = joinCount;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getQuestionsCount() {
            return questionsCount;
        }

        public void setQuestionsCount(String questionsCount) {
            this.questionsCount = questionsCount;
        }

        public String getAnswerId() {
            return answerId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
        }
    }
}
