package com.melvobex.imdemo.im.mvvm.model.bean;

import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;

import java.util.List;

/*
   群组分组
 */
public class GroupType extends BaseLiveData<GroupType> {

    private static GroupType instance;
    private String title;
    private int groupType;
    private List<Group> groups;
    private boolean fold;//true 为展开

    public static GroupType getInstance() {
        if (instance == null) instance = new GroupType();
        return instance;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getGroupType() {
        return groupType;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }
}
