/*
 * Implements the model contract as a thin pass-through to Retrofit: each method builds the
 * matching ApiUrl service through BaseAppliction.getRetrofit().create and returns what that
 * service's getData call produces. No fields are kept, so the class holds no state between calls
 * and any instance serves equally. Retrofit Observables are cold, so calling these methods sends
 * nothing: the request goes out when the caller subscribes. Network and HTTP failures reach that
 * subscriber through onError rather than being thrown here. Scheduling and handling of the Bean
 * are left entirely to the caller.
 */
package com.melvobex.imdemo.im.mvvm.model;

import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.api.ApiUrl;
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

public class IMModel implements IMContract.IMModel{

    @Override
    public Observable<Bean<Token>> getToken(String userId) {

        // A new service proxy is built on every call instead of being kept in a field. Retrofit
        // keeps its own cache of parsed service methods, so the repeat cost is mainly the proxy
        // itself.
        ApiUrl.getToken api = BaseAppliction.getRetrofit().create(ApiUrl.getToken.class);
        // The Observable is returned unsubscribed, so no request has gone out when getToken
        // returns. Subscribing twice sends the token request twice.
        Observable<Bean<Token>> observable = api.getData(userId);
        return observable;
    }

    @Override
    public Observable<Bean<Friend>> getUser(String userId) {

        ApiUrl.getUser api = BaseAppliction.getRetrofit().create(ApiUrl.getUser.class);
        Observable<Bean<Friend>> observable = api.getData(userId);
        return observable;
    }

    @Override
    public Observable<Bean<List<Friend>>> findFriends(String userId) {

        ApiUrl.findFriends api = BaseAppliction.getRetrofit().create(ApiUrl.findFriends.class);
        Observable<Bean<List<Friend>>> observable = api.getData(userId);
        return observable;
    }

    @Override
    public Observable<Bean<List<Group>>> findGroups(String userId) {

        ApiUrl.findGroups api = BaseAppliction.getRetrofit().create(ApiUrl.findGroups.class);
        Observable<Bean<List<Group>>> observable = api.getData(userId);
        return observable;
    }

    @Override
    public Observable<Bean<Friend>> isFriends(String userId, String friendId) {
        ApiUrl.isFriends api = BaseAppliction.getRetrofit().create(ApiUrl.isFriends.class);
        // getData takes its arguments by position. Every call in this class puts userId first, and
        // swapping userId and friendId here would still compile, since both are Strings, but would
        // send each id in the other's slot.
        Observable<Bean<Friend>> observable = api.getData(userId, friendId);
        return observable;
    }

    @Override
    public Observable<Bean<Group>> isIngroup(String userId, String groupId) {
        ApiUrl.isIngroup api = BaseAppliction.getRetrofit().create(ApiUrl.isIngroup.class);
        Observable<Bean<Group>> observable = api.getData(userId, groupId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> add(String userId, String friendId) {
        // add and agree have the same two-String shape and the same Boole reply. Naming the wrong
        // service class here would compile and call the other endpoint without any error.
        ApiUrl.add api = BaseAppliction.getRetrofit().create(ApiUrl.add.class);
        Observable<Bean<Boole>> observable = api.getData(userId, friendId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> agree(String userId, String friendId) {
        ApiUrl.agree api = BaseAppliction.getRetrofit().create(ApiUrl.agree.class);
        Observable<Bean<Boole>> observable = api.getData(userId, friendId);
        return observable;
    }

    @Override
    public Observable<Bean<List<Message>>> getMsgs(String userId) {
        ApiUrl.getMsgs api = BaseAppliction.getRetrofit().create(ApiUrl.getMsgs.class);
        Observable<Bean<List<Message>>> observable = api.getData(userId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> deleteMsg(String userId, String msgId) {
        ApiUrl.deleteMsg api = BaseAppliction.getRetrofit().create(ApiUrl.deleteMsg.class);
        // msgId goes second, after the user id, matching the order of the ApiUrl.deleteMsg call.
        Observable<Bean<Boole>> observable = api.getData(userId, msgId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> deleteFriend(String userId, String friendId) {
        ApiUrl.deleteFriend api = BaseAppliction.getRetrofit().create(ApiUrl.deleteFriend.class);
        Observable<Bean<Boole>> observable = api.getData(userId, friendId);
        return observable;
    }

    @Override
    public Observable<Bean<Group>> createGroup(String userId, String groupName, String userIds) {
        ApiUrl.createGroup api = BaseAppliction.getRetrofit().create(ApiUrl.createGroup.class);
        // groupName and userIds follow userId in that order. userIds is forwarded unchanged as one
        // String, so any joining of several ids has to happen before this call.
        Observable<Bean<Group>> observable = api.getData(userId, groupName, userIds);
        return observable;
    }

    @Override
    public Observable<Bean<Group>> getOne(String userId, String groupId) {
        ApiUrl.getOne api = BaseAppliction.getRetrofit().create(ApiUrl.getOne.class);
        Observable<Bean<Group>> observable = api.getData(userId, groupId);
        return observable;
    }

    @Override
    public Observable<Bean<List<Friend>>> getGroupMembers(String userId, String groupId) {
        ApiUrl.getGroupMembers api = BaseAppliction.getRetrofit().create(ApiUrl.getGroupMembers.class);
        Observable<Bean<List<Friend>>> observable = api.getData(userId, groupId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> edit(String userId, String groupId, String groupName) {
        ApiUrl.edit api = BaseAppliction.getRetrofit().create(ApiUrl.edit.class);
        // edit and invite both take three Strings, and the third is the new name here but the
        // friend ids in invite. Argument order is the only thing keeping those values apart.
        Observable<Bean<Boole>> observable =api.getData(userId, groupId, groupName);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> invite(String userId, String groupId, String friendIds) {
        ApiUrl.invite api = BaseAppliction.getRetrofit().create(ApiUrl.invite.class);
        Observable<Bean<Boole>> observable = api.getData(userId, groupId, friendIds);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> kickOut(String userId, String groupId, String friendId) {
        ApiUrl.kickOut api = BaseAppliction.getRetrofit().create(ApiUrl.kickOut.class);
        // groupId comes before friendId here. Both are Strings, so a swap would compile and send
        // the wrong ids.
        Observable<Bean<Boole>> observable = api.getData(userId, groupId, friendId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> quit(String userId, String groupId) {
        ApiUrl.quit api = BaseAppliction.getRetrofit().create(ApiUrl.quit.class);
        Observable<Bean<Boole>> observable = api.getData(userId, groupId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> dismiss(String userId, String groupId) {
        ApiUrl.dismiss api = BaseAppliction.getRetrofit().create(ApiUrl.dismiss.class);
        Observable<Bean<Boole>> observable = api.getData(userId, groupId);
        return observable;
    }

    @Override
    public Observable<Bean<Group>> join(String userId, String groupId) {
        ApiUrl.join api = BaseAppliction.getRetrofit().create(ApiUrl.join.class);
        Observable<Bean<Group>> observable = api.getData(userId, groupId);
        return observable;
    }

    @Override
    public Observable<Bean<List<Group>>> getNearbyGroups(String userId, double longitude, double latitude, double distance, int pageSize, int pageIndex) {
        ApiUrl.getNearbyGroups api = BaseAppliction.getRetrofit().create(ApiUrl.getNearbyGroups.class);
        // The six values go through in declared order, longitude before latitude. Swapping the two
        // doubles compiles and would search around a different point; distance, pageSize and
        // pageIndex are sent exactly as received.
        Observable<Bean<List<Group>>> observable = api.getData(userId, longitude, latitude, distance, pageSize, pageIndex);
        return observable;
    }

    @Override
    public Observable<Bean<List<Friend>>> search(String userId, String string, int pageSize, int pageIndex) {
        ApiUrl.search api = BaseAppliction.getRetrofit().create(ApiUrl.search.class);
        // Paging values pass through untouched. Nothing here fixes whether the first page is 0 or
        // 1; that follows from what the caller sends and the endpoint accepts.
        Observable<Bean<List<Friend>>> observable = api.getData(userId, string, pageSize, pageIndex);
        return observable;
    }

    @Override
    public Observable<Bean<List<Friend>>> check(String userId, String mobile) {
        ApiUrl.check api = BaseAppliction.getRetrofit().create(ApiUrl.check.class);
        Observable<Bean<List<Friend>>> observable = api.getData(userId, mobile);
        return observable;
    }

    @Override
    public Observable<Bean<List<FriendType>>> getGroupedFriends(String userId) {
        ApiUrl.getGroupedFriends api = BaseAppliction.getRetrofit().create(ApiUrl.getGroupedFriends.class);
        Observable<Bean<List<FriendType>>> observable = api.getData(userId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> setFriendType(String userId, String friendId, int type) {
        ApiUrl.setFriendType api = BaseAppliction.getRetrofit().create(ApiUrl.setFriendType.class);
        // type is forwarded as a plain int with no mapping in this class, the same as in
        // setGroupType below.
        Observable<Bean<Boole>> observable = api.getData(userId, friendId, type);
        return observable;
    }

    @Override
    public Observable<Bean<List<GroupType>>> getGroups(String userId) {
        ApiUrl.getGroups api = BaseAppliction.getRetrofit().create(ApiUrl.getGroups.class);
        Observable<Bean<List<GroupType>>> observable = api.getData(userId);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> setGroupType(String userId, String groupId, int type) {
        ApiUrl.setGroupType api = BaseAppliction.getRetrofit().create(ApiUrl.setGroupType.class);
        Observable<Bean<Boole>> observable = api.getData(userId, groupId, type);
        return observable;
    }

    @Override
    public Observable<Bean<Boole>> uploadActive(String userId, String groupId, long active) {
        ApiUrl.uploadActive api = BaseAppliction.getRetrofit().create(ApiUrl.uploadActive.class);
        // active is a long passed unchanged. Its unit is not stated anywhere in the contract or
        // this class.
        Observable<Bean<Boole>> observable = api.getData(userId, groupId, active);
        return observable;
    }

    @Override
    public Observable<Bean<Friend>> updateUserInfo(String userId, String userName, String headImgUrl) {
        ApiUrl.updateUserInfo api = BaseAppliction.getRetrofit().create(ApiUrl.updateUserInfo.class);
        // headImgUrl is sent third, after userName. The reply is a Bean<Friend> rather than a
        // Boole, so the caller receives a Friend object back.
        Observable<Bean<Friend>> observable = api.getData(userId, userName, headImgUrl);

        return observable;
    }

    @Override
    public Observable<Bean<Group>> together(String userId, String lon, String lat) {

        ApiUrl.together api = BaseAppliction.getRetrofit().create(ApiUrl.together.class);
        // lon and lat arrive as Strings and are forwarded without parsing, so malformed
        // coordinates are not caught here. quitTogether below has the same shape and reply type.
        Observable<Bean<Group>> observable = api.getData(userId, lon, lat);
        return observable;
    }

    @Override
    public Observable<Bean<Group>> quitTogether(String userId, String lon, String lat) {
        ApiUrl.quitTogether api = BaseAppliction.getRetrofit().create(ApiUrl.quitTogether.class);
        Observable<Bean<Group>> observable = api.getData(userId, lon, lat);
        return observable;
    }

    @Override
    public Observable<Bean<Friend>> getInfo(String userId, String friendId) {

        // getInfo and setRemarks both reply with Bean<Friend>, so a caller can treat either result
        // the same way.
        ApiUrl.getInfo api = BaseAppliction.getRetrofit().create(ApiUrl.getInfo.class);
        Observable<Bean<Friend>> observable = api.getData(userId, friendId);
        return observable;
    }

    @Override
    public Observable<Bean<Friend>> setRemarks(String userId, String friendId, String remarks) {

        ApiUrl.setRemarks api = BaseAppliction.getRetrofit().create(ApiUrl.setRemarks.class);
        // remarks is sent third, after friendId, and is passed as given with no trimming or empty
        // check in this class.
        Observable<Bean<Friend>> observable = api.getData(userId, friendId, remarks);
        return observable;
    }
}
