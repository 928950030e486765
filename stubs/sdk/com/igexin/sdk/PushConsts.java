// Stand-in for the Getui push SDK's constants: the extras of what the push service broadcasts to the app's receiver.
package com.igexin.sdk;

public class PushConsts {
    /** int extra: what the broadcast carries */
    public static final String CMD_ACTION = "action";
    /** a transparent message; byte[] extra "payload" */
    public static final int GET_MSG_DATA = 10001;
    /** the client id; String extra "clientid" */
    public static final int GET_CLIENTID = 10002;
}
