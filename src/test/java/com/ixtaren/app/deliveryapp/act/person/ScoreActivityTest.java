package com.ixtaren.app.deliveryapp.act.person;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.person.score.ScoreActivity;
import com.ixtaren.app.deliveryapp.act.person.score.ScoreAddMoneyActivity;
import com.ixtaren.app.deliveryapp.act.person.score.ScoreRuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Store;

import static backend.Store.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScoreActivityTest extends ProfileTestBase {

    @Test
    public void thePointsHistoryShowsNewestFirstAndLeadsToTheRules() throws Exception {
        Store.User u = login("13800000001", "123456");
        for (int i = 1; i <= 7; i++) {
            u.points.add(obj("flowId", "F" + i, "flowDesc", "完成订单" + i, "flowSource", "ORDER",
                    "flowType", i == 7 ? "OUTFLOW" : "INFLOW", "flowNum", 10 * i, "createTime", "1735689600000"));
        }
        final ScoreActivity a = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(a, "mData4Show")).size() == 7);
        TextView first = (TextView) new com.ixtaren.app.deliveryapp.act.person.score.ScoreRecordListAdapter(a,
                ReflectionHelpers.getField(a, "mData4Show")).getView(0, null, null).findViewById(R.id.item_money_tv);
        assertEquals("-70", first.getText().toString());

        click(a, R.id.right_tv);
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreRuleActivity.class.getName(), rules.getComponent().getClassName());
        ScoreRuleActivity r = Robolectric.buildActivity(ScoreRuleActivity.class, rules).setup().get();
        assertEquals(r.getString(R.string.score_rule_text), ((TextView) r.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void aTopUpOfNothingIsRefused() {
        ScoreAddMoneyActivity a = Robolectric.buildActivity(ScoreAddMoneyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.money_et)).setText("0");
        click(a, R.id.next_tv);
        assertEquals("输入金额必须大于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopUpTooLargeIsRefused() {
        ScoreAddMoneyActivity a = Robolectric.buildActivity(ScoreAddMoneyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.money_et)).setText("99999999999");
        click(a, R.id.next_tv);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }
}
