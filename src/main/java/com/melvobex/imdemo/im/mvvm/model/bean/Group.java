/*
 * Plain holder for one group's id, name, owner id, owner flag and type, plus a shared instance
 * that is created on first request and kept for later calls.
 */
package com.melvobex.imdemo.im.mvvm.model.bean;

import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;

/*
   群组
 */
public class Group extends BaseLiveData<Group> {

    private static Group instance;
    private String id;//群id
    private String groupName;//群名称
    private String groupOwner;//群主id
    private boolean isGroupOwner;//是否群主
    private int type;

    /**
     * String getters return an empty string instead of null, so callers can compare or display
     * them without null checks.
     */
    public String getGroupId() {
        return id == null ? "" : id;
    }

    public void setGroupId(String groupId) {
        this.id = groupId;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupOwner() {
        return groupOwner == null ? "" : groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public boolean isGroupOwner() {
        return isGroupOwner;
    }

    /**
     * Overloads setGroupOwner(String) but writes the isGroupOwner flag, not the owner id, so the
     * argument type decides which field changes.
     */
    public void setGroupOwner(boolean groupOwner) {
        this.isGroupOwner = groupOwner;
    }

    public static Group getInstance() {
        if (instance == null) instance = new Group();
        return instance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
