/*
 * Robolectric tests of the bank card list reached from the wallet screen. Cards are seeded on the
 * server, and the list is read as row strings through rows(). The ivImage add tile is checked to
 * show only when no card is listed. Deleting asks for confirmation and reloads the list; adding
 * goes through AddBankCardActivity, after which the list is opened again.
 */
package com.telsavo.ningliansc.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddBankCardActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MyBankCardActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.WalletActivity;

import org.junit.Test;

/** My bank cards (for withdrawals): the list, deleting one, adding one. */
public class BankCardTest extends WalletBase {

    static MyBankCardActivity cards(WalletActivity wallet) {
        tap(wallet, R.id.BankCard);
        MyBankCardActivity cards = next(wallet, MyBankCardActivity.class);
        // settle() lets the card list request answer before callers read the rows.
        settle();
        return cards;
    }

    @Test
    public void deletingCardsReloadsTheListDownToTheAddTile() {
        seed("walletCards", "id", "9001", "name", "张三", "cardBank", "工商银行", "cardno", "6222020000000001");
        seed("walletCards", "id", "9002", "name", "张三", "cardBank", "建设银行", "cardno", "6217000000000002");
        MyBankCardActivity cards = cards(WalletTest.wallet(mine(), "0.00"));
        assertEquals("[工商银行 6222020000000001 删除, 建设银行 6217000000000002 删除]", rows(cards, R.id.recyclerView).toString());
        assertEquals(View.GONE, cards.findViewById(R.id.ivImage).getVisibility());

        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // The same RecyclerView is kept across reloads, so list still reaches the current rows
        // after a delete.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        Dialog ask = dialog();
        assertEquals("是否确认删除该银行卡?", textIn(ask, R.id.tv_title));
        tapIn(ask, R.id.tv_confirm);
        // Deleting the first card reloads the list down to the second one.
        waitFor("the list reloaded", () -> rows(cards, R.id.recyclerView).size() == 1);
        assertEquals("删除成功", toast());
        assertEquals("[建设银行 6217000000000002 删除]", rows(cards, R.id.recyclerView).toString());

        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        tapIn(dialog(), R.id.tv_confirm);
        // Deleting the last card leaves an empty list and shows the add tile.
        waitFor("the add tile", () -> cards.findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        assertEquals("[]", rows(cards, R.id.recyclerView).toString());
    }

    @Test
    public void addACardFromTheEmptyList() {
        WalletActivity wallet = WalletTest.wallet(mine(), "0.00");
        MyBankCardActivity cards = cards(wallet);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ivImage).getVisibility());
        tap(cards, R.id.ivImage);
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        // Save checks bank name, holder name and card number in that order, with one toast per
        // missing field.
        tap(add, R.id.btnSave);
        assertEquals("请输入开户行名称", toast());
        type(add, R.id.etBankName, "工商银行");
        tap(add, R.id.btnSave);
        assertEquals("请输入持卡人姓名", toast());
        type(add, R.id.etCardName, "张三");
        tap(add, R.id.btnSave);
        assertEquals("请输入本人银行卡号", toast());
        type(add, R.id.etCardId, "6222020000000001");
        tap(add, R.id.btnSave);
        waitFor("the card saved", add::isFinishing);
        assertEquals("添加成功", toast());

        // Reopening the list from the wallet shows the saved card and hides the add tile again.
        MyBankCardActivity again = cards(wallet);
        assertEquals("[工商银行 6222020000000001 删除]", rows(again, R.id.recyclerView).toString());
        assertEquals(View.GONE, again.findViewById(R.id.ivImage).getVisibility());
    }
}
