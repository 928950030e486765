/*
 * Holds app-wide mutable state in public static fields: the signed-in user's identity, a location
 * and search radius, cached friend and group lists, and the chat and group currently in use. Any
 * code can read or overwrite these fields directly. setLocation and setRadius are the only
 * setters, and nothing here synchronizes access.
 */
package com.melvobex.imdemo.im.app.constant;

import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;

import java.util.ArrayList;
import java.util.List;

public class Constant {         // App 公共数据
  public static boolean isIMStart = false;      // IM监听是否打开
  public static int id = 0;
  public static String userId = "";   // 我的id
  public static String name = "";     // 我的名字
  public static String url = "";     // 我的图片

  /**
   * These are the starting coordinates until setLocation replaces both of them together.
   */
  public static double latitude = 31.0429144934103;
  public static double longitude = 121.465071207092;
  public static double radius = 100;      //半径 米

  /**
   * All four lists start empty rather than null, so callers can iterate them before any data is
   * loaded.
   */
  public static List<Friend> friends = new ArrayList<>();
  public static List<FriendType> friendTypes = new ArrayList<>();
  public static List<Group> groups = new ArrayList<>();
  public static List<GroupType> groupTypes = new ArrayList<>();

  public static String chatTitle = "";    //会话界面
  public static String chatId = "";
  public static int chatType = 0;

  public static String groupId = "";

  public static int viewWidth = 0;

  public static Group group;               //  群
  public static Group exclusiveGroup;       //  专属群
  public static List<Friend> groupFriends = new ArrayList<>();

  /**
   * The value -1 is held until some caller assigns a group type.
   */
  public static int groupType = -1;

  public static void setLocation(double latitude, double longitude) {
    Constant.latitude = latitude;
    Constant.longitude = longitude;
  }

  public static void setRadius(double radius) {
    Constant.radius = radius;
  }


}
