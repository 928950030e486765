/*
 * Shows one row per group and wires two actions on it. Tapping the row asks the model whether the
 * current user is still in that group. If so, it opens the group chat and refreshes the IM kit's
 * cached group info. If not, it drops the row, posts a refresh event and deletes the local
 * conversation. The adjust button opens a picker of group categories built by getStrings, which
 * also rebuilds types so the picked index maps back to a category for setGroupType. The owning
 * GroupTypeAdapter supplies the section index through setPosition, and refresh events carry that
 * index.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemGroupBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.constant.CodeConstant;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseEvent;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseRecyclerViewAdapter<Group, ItemGroupBinding> {
    /**
     * Index of the enclosing category row in the outer list. It stays -1 until setPosition is
     * called and is only used as the payload of the refresh event.
     */
    private int position = -1;
    private IMModel model = new IMModel();
    /**
     * Rebuilt by getStrings each time the picker opens and kept index-aligned with the picker
     * titles, so the selected option index can be used on it directly.
     */
    private List<GroupType> types;

    public GroupAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void show(ItemGroupBinding binding, Group group, int position) {
        binding.setBean(group);
        binding.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Launcher<>().start(model.isIngroup(Constant.userId, group.getGroupId()), new Launcher.Receiver<Bean<Group>>() {
                    @Override
                    public void onSuccess(Bean<Group> bean) {
                        // Error code 0 is taken as membership confirmed, and the returned group
                        // supplies the id and name used for both the chat and the cache refresh.
                        if (bean.getErrorCode() == 0) {//存在
                            RongIM.getInstance().startGroupChat(activity, bean.getReturnObject().getGroupId(), bean.getReturnObject().getGroupName());
                            // Wraps the returned id and name in the IM library's own Group type so
                            // the kit's cached group info carries the server's current name.
                            io.rong.imlib.model.Group group = new io.rong.imlib.model.Group(bean.getReturnObject().getGroupId(), bean.getReturnObject().getGroupName(), Uri.parse(""));
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        } else {
                            // Not a member any more: the row at the index captured when it was
                            // bound is removed from this nested list.
                            del(position);
                            // Uses the field, not the show parameter of the same name, so
                            // listeners learn which outer category row to refresh, tagged "group".
                            EventUtil.post(new BaseEvent(CodeConstant.Refresh_Adapter, GroupAdapter.this.position, "group"));
                            // Also clears the group conversation from the IM client so it does not
                            // linger in the conversation list.
                            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group.getGroupId());
                        }
                    }

                    @Override
                    public void onFail(Bean<Group> e) {
                        ToastUtil.ToastShow_Short("打开群聊失败");
                    }
                });
            }
        });
        binding.tvAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes types, which getStrings filled in picker order. For
                        // example, if Constant.groupTypes holds types 1, 3 and 2, the picker lists
                        // the titles for 1 and 2, and picking option 1 sends type 2.
                        new Launcher<>().start(model.setGroupType(Constant.userId, group.getGroupId(), types.get(options1).getGroupType()), new Launcher.Receiver<Bean<Boole>>() {
                            @Override
                            public void onSuccess(Bean<Boole> booleBean) {
                                if (booleBean.getErrorCode() == 0) {
                                    // The toast and list refresh happen only when the error code
                                    // is 0 and the flag is true; any other successful reply is
                                    // ignored silently.
                                    if (booleBean.getReturnObject().getFlag()) {
                                        ToastUtil.ToastShow_Short("群组分组修改成功");
                                        EventUtil.post("刷新群组列表");
                                    }
                                }
                            }

                            @Override
                            public void onFail(Bean<Boole> e) {
                                ToastUtil.ToastShow_Short("群组分组失败");
                            }
                        });
                    }
                }).build();
                // getStrings runs here, before the picker can call back, so types is filled by the
                // time onOptionsSelect reads it.
                pvOptions.setPicker(getStrings());
                pvOptions.show();
            }
        });
    }

    /**
     * Called by the parent adapter right after construction, before the adapter is attached to its
     * RecyclerView.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_group;
    }

    /**
     * Copies every category from Constant.groupTypes except type 3, returning their titles for the
     * picker and storing the matching GroupType objects in types at the same indices.
     */
    private List<String> getStrings() {
        types = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < Constant.groupTypes.size(); i++) {
            if (Constant.groupTypes.get(i).getGroupType() != 3) {
                list.add(Constant.groupTypes.get(i).getTitle());
                types.add(Constant.groupTypes.get(i));
            }
        }
        return list;
    }

}
