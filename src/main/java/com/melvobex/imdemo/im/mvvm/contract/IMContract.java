/*
 * Declares the request and reply shapes for the IM screens in a view-model/view split, plus the
 * network model they draw on. Each XViewModel interface takes plain ids and arguments and returns
 * nothing. Its paired XView has a method of the same name that receives a Bean wrapping the
 * result, so a reply reaches the screen only through that callback. For requests IMModel also
 * offers, the Bean type in the view callback matches the Observable type IMModel returns for the
 * request of the same name, so results can pass through unchanged. Some views also have a
 * no-argument fail() for the error path.
 */
package com.melvobex.imdemo.im.mvvm.contract;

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

public interface IMContract {

    /**
     * check sends the user's own id and a mobile value. The reply type is Bean<List<Friend>>, so a
     * single lookup can come back with several friends or an empty list.
     */
    interface IMContactViewModel{

        void check(String userId, String mobile);
    }

    interface IMContactView{

        void check(Bean<List<Friend>> bean);
    }

    /**
     * getInfo and setRemarks both answer with Bean<Friend>. After setting remarks the view gets a
     * Friend back rather than the Boole outcome that the group actions use.
     */
    interface IMInfoDetailViewModel{

        void getInfo(String userId, String friendId);

        void setRemarks(String userId, String friendId, String remarks);
    }

    interface IMInfoDetailView{

        void getInfo(Bean<Friend> bean);

        void setRemarks(Bean<Friend> bean);
    }

    /**
     * uploadActive has no paired method in IMConversationView, so its result never reaches that
     * view through this contract.
     */
    interface IMConversationViewModel{

        void getUser(String userId);

        void uploadActive(String userId, String groupId, long active);

        void getGroupMembers(String userId, String groupId);
    }

    interface IMConversationView{

        void getUser(Bean<Friend> bean);

        void getGroupMembers(Bean<List<Friend>> bean);
    }

    interface IMShareViewModel{

        void findFriends(String userId);

        void findGroups(String userId);
    }

    interface IMShareView{

        void findFriends(Bean<List<Friend>> bean);

        void findGroups(Bean<List<Group>> bean);
    }

    /**
     * distance, pageSize and pageIndex travel as numbers alongside double coordinates here, while
     * IMViewModel.together takes lon and lat as Strings, so a caller moving between the two must
     * convert.
     */
    interface IMGroupNearbyViewModel{

        void getNearbyGroups(String userId, double lon, double lat, double distance, int pageSize, int pageIndex);
    }

    /**
     * fail() takes no argument, so the view learns only that the request failed, not why.
     */
    interface IMGroupNearbyView{

        void getNearbyGroups(Bean<List<Group>> bean);

        void fail();
    }

    /**
     * friendIds is one String, not a list, so several friends invited in one call must be packed
     * into that single value in whatever form the server call expects.
     */
    interface IMGroupInviteViewModel{

        void findFriends(String userId);

        void invite(String userId, String groupId, String friendIds);
    }

    interface IMGroupInviteView{

        void findFriends(Bean<List<Friend>> bean);

        void invite(Bean<Boole> bean);
    }

    /**
     * edit, quit and dismiss reply with Bean<Boole> instead of an updated Group, so a view that
     * needs the renamed group must fetch it again with getOne.
     */
    interface IMGroupDetailsViewModel{

        void getOne(String userId, String groupId);

        void getGroupMembers(String userId, String groupId);

        void edit(String userId, String groupId, String groupName);

        void quit(String userId, String groupId);

        void dismiss(String userId, String groupId);
    }

    interface IMGroupDetailsView{

        void getOne(Bean<Group> bean);

        void getGroupMembers(Bean<List<Friend>> bean);

        void edit(Bean<Boole> bean);

        void quit(Bean<Boole> bean);

        void dismiss(Bean<Boole> bean);
    }

    /**
     * userIds is a single String, as in invite. Unlike the other group actions, createGroup
     * replies with the new Group itself.
     */
    interface IMGroupCreateViewModel{

        void findFriends(String userId);

        void createGroup(String userId, String groupName, String userIds);
    }

    interface IMGroupCreateView{

        void findFriends(Bean<List<Friend>> bean);

        void createGroup(Bean<Group> bean);
    }

    interface IMFriendMessageViewModel{

        void getMsgs(String userId);
    }

    interface IMFriendMessageView{

        void getMsgs(Bean<List<Message>> bean);
    }

    /**
     * search is paged: pageSize and pageIndex go straight through as given, so the paging position
     * is kept by the caller.
     */
    interface IMFriendAddViewModel{

        void search(String userId, String string, int pageSize, int pageIndex);
    }

    interface IMFriendAddView{

        void search(Bean<List<Friend>> bean);

        void fail();
    }

    /**
     * findGroups replies with a flat List<Group> and getGroups with List<GroupType>.
     * IMFriendViewModel splits findFriends and getGroupedFriends the same way.
     */
    interface IMGroupViewModel{

        void findGroups(String userId);

        void getGroups(String userId);
    }

    interface IMGroupView{

        void findGroups(Bean<List<Group>> bean);

        void getGroups(Bean<List<GroupType>> bean);

        void fail();
    }

    interface IMFriendViewModel{

        void findFriends(String userId);

        void getGroupedFriends(String userId);
    }

    interface IMFriendView{
        void findFriends(Bean<List<Friend>> bean);

        void getGroupedFriends(Bean<List<FriendType>> bean);

        void fail();
    }

    /**
     * This is the broadest view model, gathering token, user, friend, group and membership
     * requests, each answered by the same-named method of IMView.
     */
    interface IMViewModel{

        void getToken(String userId);
        void getUser(String userId);
        void findFriends(String userId);
        void findGroups(String userId);
        void isFriends(String userId, String friendId);
        void isIngroup(String userId, String groupId);
        void getOne(String userId, String groupId);
        void getGroupedFriends(String userId);
        void getGroups(String userId);
        void updateUserInfo(String userId, String userName, String headImg);

        void together(String userId, String lon, String lat);

        void quitTogether(String userId, String lon, String lat);
    }

    interface IMView {

        void getToken(Bean<Token> bean);
        void getUser(Bean<Friend> bean);
        void findFriends(Bean<List<Friend>> bean);
        void findGroups(Bean<List<Group>> bean);
        void isFriends(Bean<Friend> bean);
        void isIngroup(Bean<Group> bean);
        void getOne(Bean<Group> bean);
        void getGroupedFriends(Bean<List<FriendType>> bean);
        void getGroups(Bean<List<GroupType>> bean);
        void updateUserInfo(Bean<Friend> bean);

        void together(Bean<Group> bean);

        void quitTogether(Bean<Group> bean);
    }

    /**
     * Every request returns an RxJava Observable of a Bean, so the caller decides when to
     * subscribe and on which scheduler; nothing in the contract fixes threading.
     */
    interface IMModel {

        Observable<Bean<Token>> getToken(String userId);
        Observable<Bean<Friend>> getUser(String userId);
        Observable<Bean<List<Friend>>> findFriends(String userId);
        Observable<Bean<List<Group>>> findGroups(String userId);
        Observable<Bean<Friend>> isFriends(String userId, String friendId);
        Observable<Bean<Group>> isIngroup(String userId, String groupId);
        Observable<Bean<Boole>> add(String userId, String friendId);
        Observable<Bean<Boole>> agree(String userId, String friendId);
        Observable<Bean<List<Message>>> getMsgs(String userId);
        Observable<Bean<Boole>> deleteMsg(String userId, String msgId);
        Observable<Bean<Boole>> deleteFriend(String userId, String friendId);
        Observable<Bean<Group>> createGroup(String userId, String groupName, String userIds);
        Observable<Bean<Group>> getOne(String userId, String groupId);
        Observable<Bean<List<Friend>>> getGroupMembers(String userId, String groupId);
        Observable<Bean<Boole>> edit(String userId, String groupId, String groupName);
        Observable<Bean<Boole>> invite(String userId, String groupId, String friendIds);
        Observable<Bean<Boole>> kickOut(String userId, String groupId, String friendId);
        Observable<Bean<Boole>> quit(String userId, String groupId);
        Observable<Bean<Boole>> dismiss(String userId, String groupId);
        Observable<Bean<Group>> join(String userId, String groupId);
        Observable<Bean<List<Group>>> getNearbyGroups(String userId, double longitude, double latitude, double distance, int pageSize, int pageIndex);
        Observable<Bean<List<Friend>>> search(String userId, String string, int pageSize, int pageIndex);
        Observable<Bean<List<Friend>>> check(String userId, String mobile);
        Observable<Bean<List<FriendType>>> getGroupedFriends(String userId);
        Observable<Bean<Boole>> setFriendType(String userId, String friendId, int type);
        Observable<Bean<List<GroupType>>> getGroups(String userId);
        Observable<Bean<Boole>> setGroupType(String userId, String groupId, int type);
        Observable<Bean<Boole>> uploadActive(String userId, String groupId, long active);
        Observable<Bean<Friend>> updateUserInfo(String userId, String userName, String headImgUrl);

        Observable<Bean<Group>> together(String userId, String lon, String lat);

        Observable<Bean<Group>> quitTogether(String userId, String lon, String lat);

        Observable<Bean<Friend>> getInfo(String userId, String friendId);

        Observable<Bean<Friend>> setRemarks(String userId, String friendId, String remarks);
    }
}
