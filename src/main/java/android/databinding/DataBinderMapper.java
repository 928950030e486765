/*
 * Translates between three kinds of keys used with data binding: view tag strings, layout resource
 * ids and binding variable ids. getLayoutId turns a root view tag of the form "layout/<name>_0"
 * into an R.layout id. getDataBinder turns that id plus an inflated view into the matching
 * generated binding by calling its static bind method. convertBrIdToString turns a variable index
 * into its name. The methods keep no mutable state; the only shared data is the fixed key array in
 * the nested holder. Unknown tags, layouts and indexes yield 0 or null instead of throwing.
 */
package android.databinding;

import android.view.View;

import com.melvobex.imdemo.databinding.ActivityContactBinding;
import com.melvobex.imdemo.databinding.ActivityFriendAddBinding;
import com.melvobex.imdemo.databinding.ActivityFriendMessageBinding;
import com.melvobex.imdemo.databinding.ActivityGroupCreateBinding;
import com.melvobex.imdemo.databinding.ActivityGroupDetailsBinding;
import com.melvobex.imdemo.databinding.ActivityGroupInviteBinding;
import com.melvobex.imdemo.databinding.ActivityGroupNearbyBinding;
import com.melvobex.imdemo.databinding.ActivityInfoDetailBinding;
import com.melvobex.imdemo.databinding.ActivityShareBinding;
import com.melvobex.imdemo.databinding.ConversationBinding;
import com.melvobex.imdemo.databinding.FragmentFriendBinding;
import com.melvobex.imdemo.databinding.FragmentGroupBinding;
import com.melvobex.imdemo.databinding.FragmentImBinding;
import com.melvobex.imdemo.databinding.FragmentShareBinding;
import com.melvobex.imdemo.databinding.ItemContactAddBinding;
import com.melvobex.imdemo.databinding.ItemFriendAddBinding;
import com.melvobex.imdemo.databinding.ItemFriendBinding;
import com.melvobex.imdemo.databinding.ItemFriendMessageBinding;
import com.melvobex.imdemo.databinding.ItemFriendTypeBinding;
import com.melvobex.imdemo.databinding.ItemGroupBinding;
import com.melvobex.imdemo.databinding.ItemGroupCreateBinding;
import com.melvobex.imdemo.databinding.ItemGroupDetailsBinding;
import com.melvobex.imdemo.databinding.ItemGroupTypeBinding;
import com.melvobex.imdemo.databinding.ItemShareFriendBinding;
import com.melvobex.imdemo.databinding.ItemShareGroupBinding;
import com.ixtaren.app.deliveryapp.R;

/**
 * Package-private and stateless, so one instance can serve any number of lookups; each method's
 * result depends only on its arguments.
 */
class DataBinderMapper {
    /**
     * Minimum Android API level recorded as a constant; no method in this class reads it.
     */
    final static int TARGET_MIN_SDK = 16;
    
    public DataBinderMapper() {
    }
    
    /**
     * Holds the variable-name table in its own nested class, so the array is created when the
     * holder is first used rather than when the mapper is.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the variable id. Id 0 is "_all" and id 1 is "bean", so only ids 0 and
         * 1 resolve to a name.
         */
        static String[] sKeys = new String[]{
            "_all",
            "bean"};
    }

    /**
     * Returns the generated binding for the given layout id bound to the view,
     * or null if the layout id is unknown.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // Each case hands the same view and component to one generated class's static bind. A
        // layout missing from this switch falls through to the null return below, even if its
        // binding class exists.
        switch(layoutId) {
                case R.layout.activity_contact: {
                    // The returned object is typed as ViewDataBinding, so callers cast it to the
                    // concrete class that matches the layout id they passed.
                    return ActivityContactBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_friend_add: {
                    return ActivityFriendAddBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_friend_message: {
                    return ActivityFriendMessageBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_group_create: {
                    return ActivityGroupCreateBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_group_details: {
                    return ActivityGroupDetailsBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_group_invite: {
                    return ActivityGroupInviteBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_group_nearby: {
                    return ActivityGroupNearbyBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_info_detail: {
                    return ActivityInfoDetailBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_share: {
                    return ActivityShareBinding.bind(view, bindingComponent);
                }
                case R.layout.conversation: {
                    return ConversationBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_friend: {
                    return FragmentFriendBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_group: {
                    return FragmentGroupBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_im: {
                    return FragmentImBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_share: {
                    return FragmentShareBinding.bind(view, bindingComponent);
                }
                case R.layout.item_contact_add: {
                    return ItemContactAddBinding.bind(view, bindingComponent);
                }
                case R.layout.item_friend: {
                    return ItemFriendBinding.bind(view, bindingComponent);
                }
                case R.layout.item_friend_add: {
                    return ItemFriendAddBinding.bind(view, bindingComponent);
                }
                case R.layout.item_friend_message: {
                    return ItemFriendMessageBinding.bind(view, bindingComponent);
                }
                case R.layout.item_friend_type: {
                    return ItemFriendTypeBinding.bind(view, bindingComponent);
                }
                case R.layout.item_group: {
                    return ItemGroupBinding.bind(view, bindingComponent);
                }
                case R.layout.item_group_create: {
                    return ItemGroupCreateBinding.bind(view, bindingComponent);
                }
                case R.layout.item_group_details: {
                    return ItemGroupDetailsBinding.bind(view, bindingComponent);
                }
                case R.layout.item_group_type: {
                    return ItemGroupTypeBinding.bind(view, bindingComponent);
                }
                case R.layout.item_share_friend: {
                    return ItemShareFriendBinding.bind(view, bindingComponent);
                }
                case R.layout.item_share_group: {
                    return ItemShareGroupBinding.bind(view, bindingComponent);
                }
        }
        // Reached only for a layout id with no case above. A null result here means "not a
        // data-bound layout", not an error.
        return null;
    }

    /**
     * Overload for a layout bound through several root views. It returns null for every layout id,
     * including the ones the single-view overload knows, so none of these layouts can be bound
     * from an array of roots here.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // A view without a tag has no layout to look up. Checking first also keeps the hashCode
        // call below from being made on null.
        if (tag == null) {
            return 0;
        }
        // Switches on the string's hash so only one case has to compare whole strings. Each case
        // value is the hash of the tag that case tests.
        final int code = tag.hashCode();
        switch(code) {
            case -1852927914: {
                // String.hashCode can collide, so the full equals check confirms the tag. A
                // different string with the same hash breaks out of the switch and gets 0.
                if(tag.equals("layout/item_friend_0")) {
                    // Example: the tag "layout/item_friend_0" passes the equals check and yields
                    // R.layout.item_friend. Any other suffix, such as "_1", matches no case string
                    // and ends at 0.
                    return R.layout.item_friend;
                }
                // Leaving the switch instead of returning sends a hash hit with a mismatched
                // string to the shared 0 result below.
                break;
            }
            case -1797502430: {
                if(tag.equals("layout/activity_friend_message_0")) {
                    return R.layout.activity_friend_message;
                }
                break;
            }
            case -1758133748: {
                if(tag.equals("layout/item_contact_add_0")) {
                    return R.layout.item_contact_add;
                }
                break;
            }
            case -1677109697: {
                if(tag.equals("layout/fragment_im_0")) {
                    return R.layout.fragment_im;
                }
                break;
            }
            case -1665239988: {
                if(tag.equals("layout/item_group_details_0")) {
                    return R.layout.item_group_details;
                }
                break;
            }
            case -1488516664: {
                if(tag.equals("layout/activity_group_details_0")) {
                    return R.layout.activity_group_details;
                }
                break;
            }
            case -1262526215: {
                if(tag.equals("layout/conversation_0")) {
                    return R.layout.conversation;
                }
                break;
            }
            case -1035348026: {
                if(tag.equals("layout/fragment_group_0")) {
                    return R.layout.fragment_group;
                }
                break;
            }
            case -920945784: {
                if(tag.equals("layout/activity_info_detail_0")) {
                    return R.layout.activity_info_detail;
                }
                break;
            }
            case -604788420: {
                if(tag.equals("layout/activity_friend_add_0")) {
                    return R.layout.activity_friend_add;
                }
                break;
            }
            case -322786939: {
                if(tag.equals("layout/activity_group_invite_0")) {
                    return R.layout.activity_group_invite;
                }
                break;
            }
            case -194037527: {
                if(tag.equals("layout/item_share_group_0")) {
                    return R.layout.item_share_group;
                }
                break;
            }
            case -189685893: {
                if(tag.equals("layout/activity_group_nearby_0")) {
                    return R.layout.activity_group_nearby;
                }
                break;
            }
            case -21804027: {
                if(tag.equals("layout/item_friend_type_0")) {
                    return R.layout.item_friend_type;
                }
                break;
            }
            case 25545778: {
                if(tag.equals("layout/item_group_type_0")) {
                    return R.layout.item_group_type;
                }
                break;
            }
            case 258207032: {
                if(tag.equals("layout/item_friend_add_0")) {
                    return R.layout.item_friend_add;
                }
                break;
            }
            case 334534713: {
                if(tag.equals("layout/fragment_friend_0")) {
                    return R.layout.fragment_friend;
                }
                break;
            }
            case 556656649: {
                if(tag.equals("layout/item_group_0")) {
                    return R.layout.item_group;
                }
                break;
            }
            case 645356406: {
                if(tag.equals("layout/item_share_friend_0")) {
                    return R.layout.item_share_friend;
                }
                break;
            }
            case 725440806: {
                if(tag.equals("layout/fragment_share_0")) {
                    return R.layout.fragment_share;
                }
                break;
            }
            case 866216632: {
                if(tag.equals("layout/activity_group_create_0")) {
                    return R.layout.activity_group_create;
                }
                break;
            }
            case 961057190: {
                if(tag.equals("layout/activity_contact_0")) {
                    return R.layout.activity_contact;
                }
                break;
            }
            case 1276157876: {
                if(tag.equals("layout/item_group_create_0")) {
                    return R.layout.item_group_create;
                }
                break;
            }
            case 1314009118: {
                if(tag.equals("layout/item_friend_message_0")) {
                    return R.layout.item_friend_message;
                }
                break;
            }
            case 1474640613: {
                if(tag.equals("layout/activity_share_0")) {
                    return R.layout.activity_share;
                }
                break;
            }
        }
        // 0 is the "unknown tag" answer for a non-null tag, the same value returned for a null
        // tag. Callers cannot tell the two cases apart.
        return 0;
    }

    String convertBrIdToString(int id) {
        // Guards both ends of the array, so a negative id or one past the end gives null instead
        // of an ArrayIndexOutOfBoundsException. For example, with two keys, id 2 returns null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
}
