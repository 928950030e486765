// Stand-in for RongCloud's MessageContent (io.rong.imlib.model): the body of a chat message, with the sender's info attached.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    /** The type name under which the message is sent, such as "RC:TxtMsg". */
    public abstract String getObjectName();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
