/*
 * Declares the client's HTTP endpoints as Retrofit service interfaces, one nested interface per
 * call, each with a single getData method. Each method sends a POST to a path relative to the API
 * root and passes every argument as a URL query parameter, not as a form body. Replies come back
 * as an RxJava Observable of Bean wrapping the payload, so a request only goes out when something
 * subscribes. Calls that only report an outcome return Bean<Boole>, while lookups return Friend,
 * Group, their type lists, or lists of them.
 */
package com.melvobex.imdemo.im.mvvm.model.api;

import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;
import com.melvobex.imdemo.im.mvvm.model.bean.Message;
import com.melvobex.imdemo.im.mvvm.model.bean.Token;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The outer interface only groups the nested ones and holds the root address; a nested interface
 * is usable once Retrofit creates an implementation of it.
 */
public interface ApiUrl {

    /**
     * Root that the relative paths below resolve against when used as the Retrofit base URL; the
     * trailing slash matters, because without it a path such as user/getToken.do would replace the
     * final api segment instead of being appended to it.
     */
    String request_header = "http://203.0.113.10/api/";

    interface getToken {//获取Token
        @POST("user/getToken.do")
        Observable<Bean<Token>> getData(@Query("userId") String userId);
    }

    interface getUser {//获取用户信息
        @POST("user/getOne.do")
        Observable<Bean<Friend>> getData(@Query("userId") String userId);
    }

    interface findFriends {//查询好友列表
        @POST("friend/getFriends.do")
        Observable<Bean<List<Friend>>> getData(@Query("userId") String userId);
    }

    interface findGroups {//查询群列表
        @POST("group/getGroups.do")
        Observable<Bean<List<Group>>> getData(@Query("userId") String userId);
    }

    interface search {//搜索好友
        @POST("friend/search.do")
        Observable<Bean<List<Friend>>> getData(@Query("userId") String userId, @Query("mobile") String mobile, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);
    }

    interface add {//添加好友
        @POST("friend/add.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("friendId") String friendId);
    }

    interface agree {//同意添加好友
        @POST("friend/agree.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("friendId") String friendId);
    }

    interface getMsgs {//获取消息列表
        @POST("msg/getMsgs.do")
        Observable<Bean<List<Message>>> getData(@Query("userId") String userId);
    }

    interface deleteMsg {//删除消息
        /**
         * msgIds is one string, like members and friendIds below, so any list of ids has to be
         * joined by the caller before the call.
         */
        @POST("msg/delete.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("msgIds") String msgIds);
    }

    interface deleteFriend {//删除好友
        @POST("friend/delete.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("friendId") String friendId);
    }

    interface createGroup {//创建群聊
        /**
         * Unlike edit or dismiss, this answers with a Group payload rather than a Boole.
         */
        @POST("group/create.do")
        Observable<Bean<Group>> getData(@Query("userId") String userId, @Query("groupName") String groupName, @Query("members") String members);
    }

    interface getOne {//获取群信息
        @POST("group/getOne.do")
        Observable<Bean<Group>> getData(@Query("userId") String userId, @Query("groupId") String groupId);
    }

    interface getGroupMembers {//获取群成员信息
        @POST("group/getGroupMembers.do")
        Observable<Bean<List<Friend>>> getData(@Query("userId") String userId, @Query("groupId") String groupId);
    }

    interface edit {//编辑群信息
        @POST("group/edit.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("groupId") String groupId, @Query("groupName") String groupName);
    }

    interface invite {//邀请进群
        /**
         * Group invitation goes through the friend/ path, not group/, even though it takes a
         * groupId.
         */
        @POST("friend/invite.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("groupId") String groupId, @Query("friendIds") String friendIds);
    }

    interface kickOut {//踢出成员
        @POST("group/kickOut.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("groupId") String groupId, @Query("memberId") String memberId);
    }

    interface join {//申请加入群
        @POST("group/join.do")
        Observable<Bean<Group>> getData(@Query("userId") String userId, @Query("groupId") String groupId);
    }

    interface quit {//退出群
        @POST("group/quit.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("groupId") String groupId);
    }

    interface dismiss {//解散群
        @POST("group/dismiss.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("groupId") String groupId);
    }

    interface getNearbyGroups {//获取附近群
        /**
         * Doubles go out in Double.toString form, so a latitude of 31.5 is sent as latitude=31.5,
         * and very small values can appear in exponent notation such as 1.0E-4.
         */
        @POST("group/getNearbyGroups.do")
        Observable<Bean<List<Group>>> getData(@Query("userId") String userId, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("radius") double radius, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);
    }

    interface isFriends {//判断是否好友
        @POST("friend/isFriends.do")
        Observable<Bean<Friend>> getData(@Query("userId") String userId, @Query("friendId") String friendId);
    }

    interface isIngroup {//判断是否群成员
        @POST("group/isIngroup.do")
        Observable<Bean<Group>> getData(@Query("userId") String userId, @Query("groupId") String groupId);
    }

    interface check {//检查通讯录
        /**
         * Answers with the same Bean<List<Friend>> type that ContactActivity.check consumes, for a
         * single mobile string.
         */
        @POST("contact/check.do")
        Observable<Bean<List<Friend>>> getData(@Query("userId") String userId, @Query("mobile") String mobile);
    }

    interface getGroupedFriends {//查询分组好友列表
        @POST("friend/getGroupedFriends.do")
        Observable<Bean<List<FriendType>>> getData(@Query("userId") String userId);
    }

    interface setFriendType {//设置好友分组
        @POST("friend/setFriendType.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("friendId") String friendId, @Query("friendType") int friendType);
    }

    interface getGroups {//查询群分组
        /**
         * Despite the name, this posts to getGroupTypes.do and returns group types; findGroups is
         * the call that lists groups.
         */
        @POST("group/getGroupTypes.do")
        Observable<Bean<List<GroupType>>> getData(@Query("userId") String userId);
    }

    interface setGroupType {//设置群分组
        @POST("group/setGroupType.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("groupId") String groupId, @Query("groupType") int groupType);
    }

    interface uploadActive {//上传活跃度
        @POST("group/uploadActive.do")
        Observable<Bean<Boole>> getData(@Query("userId") String userId, @Query("groupId") String groupId, @Query("active") long active);
    }

    interface updateUserInfo {//更新用户信息
        @POST("user/updateUserInfo.do")
        Observable<Bean<Friend>> getData(@Query("userId") String userId, @Query("userName") String userName, @Query("headImg") String headImg);
    }

    interface together {//结伴
        @POST("group/together.do")
        Observable<Bean<Group>> getData(@Query("userId") String userId, @Query("fromCity") String fromCity, @Query("toCity") String toCity);
    }

    interface quitTogether {//退出结伴
        @POST("group/quitTogether.do")
        Observable<Bean<Group>> getData(@Query("userId") String userId, @Query("fromCity") String fromCity, @Query("toCity") String toCity);
    }

    interface getInfo {//获取用户信息
        /**
         * Unlike getUser, which sends userId alone, this sends both the caller's id and a
         * friendId.
         */
        @POST("user/getInfo.do")
        Observable<Bean<Friend>> getData(@Query("userId") String userId, @Query("friendId") String friendId);
    }

    interface setRemarks {//设置备注
        @POST("user/setRemarks.do")
        Observable<Bean<Friend>> getData(@Query("userId") String userId, @Query("friendId") String friendId, @Query("remarks") String remarks);
    }

}
