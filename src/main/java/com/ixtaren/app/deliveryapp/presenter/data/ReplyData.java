/*
 * Holds a reply left on an order: the replier's name, the text, a time, an integer grade and a
 * list of tags. OrderData keeps one through setReplyData.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import java.util.List;

public class ReplyData {

    private String mReplyName;
    private String mReplyContent;
    private String mTime;
    /**
     * Defaults to 0 until setGrade is called, and no range is enforced.
     */
    private int mGrade;
    private List<String> mTagList;

    public String getReplyName() {
        return mReplyName;
    }

    public void setReplyName(String replyName) {
        mReplyName = replyName;
    }

    public String getReplyContent() {
        return mReplyContent;
    }

    public void setReplyContent(String replyContent) {
        mReplyContent = replyContent;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public int getGrade() {
        return mGrade;
    }

    public void setGrade(int grade) {
        mGrade = grade;
    }

    public List<String> getTagList() {
        return mTagList;
    }

    /**
     * Keeps the given list itself, so later changes to that list show through getTagList.
     */
    public void setTagList(List<String> tagList) {
        mTagList = tagList;
    }
}
