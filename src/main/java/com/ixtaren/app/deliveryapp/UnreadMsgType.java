package com.ixtaren.app.deliveryapp;

import java.util.HashMap;
import java.util.Map;

/**
 * 未读消息数, by message kind (e.g. "NUM_MINE_MSG")
 */
public class UnreadMsgType {

	public static Map<String, Integer> mUnreadNumHm = new HashMap<String, Integer>();
}
