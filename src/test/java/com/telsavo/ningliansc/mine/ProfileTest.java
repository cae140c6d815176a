/*
 * Checks the personal centre and the team screen against users set up in the shop state. The first
 * test reads the profile twice: once for a bare user, and again after region and levels are added,
 * launching a new centre so it loads the changed user. The second test registers three invitees
 * under the user's invite code, with different levels and one store, then reads the team screen's
 * counts and list rows.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MyFriendsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.PersonalCenterActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The personal centre and my team (D J14, J15). */
public class ProfileTest extends MineBase {

    @Test
    public void personalCentreShowsTheProfile() {
        state.update(PHONE, u -> {
            u.nickname = "宁宁";
            u.level = 3;
            // The recommender's phone is shown masked, keeping the first three and last four
            // digits: 13613613699 becomes 136****3699.
            u.recommender = "13613613699";
        });
        PersonalCenterActivity centre = fromMine(R.id.iv_head, PersonalCenterActivity.class);
        waitFor("the profile", () -> text(centre, R.id.vip_name).equals("宁宁"));
        // Level 3 reads 社区代理商 here, while level 2 reads 小区代理商 on the Mine tab and in the team
        // list.
        assertEquals(Arrays.asList(PHONE, "136****3699", "社区代理商"), Arrays.asList(text(centre, R.id.vip_number),
                text(centre, R.id.vip_reference_person), text(centre, R.id.vip_level)));
        // With no region and no sell or share levels set, each of these four rows is hidden.
        for (int row : new int[]{R.id.RlGradeManage, R.id.llSell1, R.id.llSell2, R.id.llTypeShareLevel}) {
            assertEquals(View.GONE, centre.findViewById(row).getVisibility());   // no region, sell or share level
        }

        state.update(PHONE, u -> {
            u.province = "浙江省";
            u.city = "杭州市";
            u.area = "西湖区";
            // Levels are strings: sell server level "2" shows as 二级, sell share level "3" as 钻粉,
            // and a set share level shows the 代理等级 row.
            u.sellServerLevel = "2";
            u.sellShareLevel = "3";
            u.shareLevel = "1";
        });
        PersonalCenterActivity ranked = launch(PersonalCenterActivity.class);
        waitFor("the levels", () -> text(ranked, R.id.vip_name).equals("宁宁"));
        // The region row joins province, city and district with no separator.
        assertEquals(Arrays.asList("浙江省杭州市西湖区", "二级", "钻粉", "代理等级"), Arrays.asList(text(ranked, R.id.GradeManageAddress),
                text(ranked, R.id.tvValue1), text(ranked, R.id.tvValue2), text(ranked, R.id.tvTypeShareLevel)));
        for (int row : new int[]{R.id.RlGradeManage, R.id.llSell1, R.id.llSell2, R.id.llTypeShareLevel}) {
            assertEquals(View.VISIBLE, ranked.findViewById(row).getVisibility());
        }
    }

    @Test
    public void myTeamCountsAndListsMembers() {
        String code = state.user(PHONE).inviteCode;
        // Each registration uses the user's invite code, so all three join the user's team. The
        // second invitee becomes a partner (level 1) and the third reaches level 2.
        state.register("13900000011", hash("abc123"), code);
        state.register("13900000012", hash("abc123"), code).level = 1;
        state.register("13900000013", hash("abc123"), code).level = 2;
        // The partner also gets a nickname and a store, so its row shows the name instead of the
        // phone, and the merchant count becomes 1.
        state.update("13900000012", u -> {
            u.nickname = "小李";
            u.isOpenStore = "0";
        });
        MyFriendsActivity team = fromMine(R.id.llNavigation6, MyFriendsActivity.class);
        waitFor("the team", () -> text(team, R.id.friends_name).equals(PHONE));
        int[] counts = {R.id.friends_fans_number, R.id.friends_partner_number, R.id.friends_agent_number,
                R.id.friends_merchants_number, R.id.friends_suppliers_number};
        StringBuilder shown = new StringBuilder();
        for (int count : counts) {
            shown.append(text(team, count));
        }
        // The five counts joined: one fan, one partner, one agent, one merchant and no supplier
        // give "11110".
        assertEquals("11110", shown.toString());
        assertEquals(Arrays.asList("粉丝", "￥0.00"), Arrays.asList(text(team, R.id.friends_state), text(team, R.id.friends_price)));
        // Rows come newest first, so the third registration is on top. The test leaves the two
        // middle fields of each row unchecked.
        List<String> rows = rows(team.getWindow().getDecorView(), R.id.friends_rv, 3);
        assertTrue(rows.get(0).matches("13900000013 \\S+ \\S+ 小区代理商"));
        assertTrue(rows.get(1).matches("小李 \\S+ \\S+ 合伙人"));
        assertTrue(rows.get(2).matches("13900000011 \\S+ \\S+ 粉丝"));
        assertEquals(View.GONE, team.findViewById(R.id.qs_friends_cart).getVisibility());
    }
}
