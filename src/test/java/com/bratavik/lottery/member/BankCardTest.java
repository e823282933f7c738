/*
 * Tests the bank card screens while signed in as demo1. setUp keeps demo1's store record so each
 * test can add cards to its member fields or read them back. addCard adds a card and refreshes the
 * session's user info before the list page opens; card() finds a row by its bank name. The binding
 * tests pick a bank by answering the bank list's activity result with an index, then fill the form
 * and submit. Results are read from the "banks" array and from "defaultBankIndex".
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.bank.BankBindingFragment;
import com.bratavik.lottery.member.views.bank.BankCardListFragment;
import com.bratavik.lottery.member.widgets.SlideView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.api.Store;

/** Bank cards: the list with make-default and delete, and binding a new card with the SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankCardTest {
    /**
     * demo1's record in the stubbed store; memberFields(user) reads its current member data each
     * time it is called.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
        user = MemberTestSupport.store().findUser("demo1");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /**
     * Waits until a shown TextView has exactly the bank name, then climbs its parents to the
     * SlideView that holds the row's default and delete buttons. The climb has no stop, so the
     * name must sit inside a SlideView.
     */
    private static View card(Activity activity, String name) throws Exception {
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, name) != null);
        View view = MemberTestSupport.text(activity, name);
        while (!(view instanceof SlideView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void cardIsMadeDefaultThenDeleted() throws Exception {
        // Cards are appended in order, so card 41 has index 0 and card 42 has index 1.
        MemberTestSupport.addCard(user, 41, "工商银行", "6222000011112222");
        MemberTestSupport.addCard(user, 42, "招商银行", "6225000033334444");
        JsonObject fields = MemberTestSupport.memberFields(user);
        SingleFragmentActivity activity = MemberTestSupport.open(BankCardListFragment.class, null);

        // Making the second card default shows up as defaultBankIndex 1, its place in the banks
        // array.
        card(activity, "招商银行").findViewById(R.id.user_bankinfo_default).performClick();
        MemberTestSupport.waitFor(() -> fields.has("defaultBankIndex") && fields.get("defaultBankIndex").getAsInt() == 1);

        // Delete asks first; confirm() waits for the dialog and taps its OK button.
        card(activity, "工商银行").findViewById(R.id.user_bankinfo_delete).performClick();
        MemberTestSupport.confirm(activity);
        MemberTestSupport.waitFor(() -> fields.getAsJsonArray("banks").size() == 1);
        // With index 0 deleted, only card 42 is left, and the default index moves from 1 to 0 so
        // it still points at that card.
        assertEquals(42, fields.getAsJsonArray("banks").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(0, fields.get("defaultBankIndex").getAsInt());
    }

    @Test
    public void addIsHiddenAtTheMostCards() throws Exception {
        MemberTestSupport.addCard(user, 41, "工商银行", "6222000011112222");
        MemberTestSupport.addCard(user, 42, "招商银行", "6225000033334444");
        SingleFragmentActivity two = MemberTestSupport.open(BankCardListFragment.class, null);
        card(two, "招商银行");
        // With two cards the add entry is still shown.
        assertEquals(View.VISIBLE, two.findViewById(R.id.member_bank_card_list_add).getVisibility());

        MemberTestSupport.addCard(user, 43, "建设银行", "6227000055556666"); // basic data: at most 3
        SingleFragmentActivity three = MemberTestSupport.open(BankCardListFragment.class, null);
        // card() waits until the third card is shown, so visibility is read only after the list is
        // filled.
        card(three, "建设银行");
        assertEquals(View.GONE, three.findViewById(R.id.member_bank_card_list_add).getVisibility());
    }

    @Test
    public void cardIsBoundWithTheSmsCode() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(BankBindingFragment.class, null);
        View root = activity.getWindow().getDecorView();
        // The bank comes from the bank list page (招商银行: no branch needed).
        root.findViewById(R.id.member_choose_bank).performClick();
        // The bank choice is started for a result; answering RESULT_OK with BankListFragment_Index
        // 1 selects the list's second bank.
        Intent bankList = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(bankList, Activity.RESULT_OK, new Intent().putExtra("BankListFragment_Index", 1));
        MemberTestSupport.type(root, R.id.member_bank_number, "6225000033334444");
        MemberTestSupport.type(root, R.id.member_real_name_edit, "张三");
        MemberTestSupport.type(root, R.id.member_identity_edit, "11010119900101123X");
        root.findViewById(R.id.member_identifying_code_btn).performClick();
        // The code goes to demo1's bound phone and is stored under "bank:13800000001".
        MemberTestSupport.waitFor(() -> MemberTestSupport.store().verificationCodes.containsKey("bank:13800000001"));
        MemberTestSupport.type(root, R.id.member_identifying_code_edit,
                MemberTestSupport.store().verificationCodes.get("bank:13800000001"));

        root.findViewById(R.id.member_binding_bank_submit).performClick();

        // Waits until the stub has stored the card; the real name typed in the form is also saved
        // as the member's real name.
        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(user).getAsJsonArray("banks").size() == 1);
        JsonObject card = MemberTestSupport.memberFields(user).getAsJsonArray("banks").get(0).getAsJsonObject();
        assertEquals("招商银行", card.get("name").getAsString());
        assertEquals("6225000033334444", card.get("account").getAsString());
        assertEquals("张三", MemberTestSupport.memberFields(user).get("realName").getAsString());
    }

    @Test
    public void bankWithBranchesNeedsTheArea() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(BankBindingFragment.class, null);
        View root = activity.getWindow().getDecorView();
        // 工商银行 has branches, so its area and branch are required.
        root.findViewById(R.id.member_choose_bank).performClick();
        Intent bankList = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Index 0 picks the first bank in the list.
        shadowOf(activity).receiveResult(bankList, Activity.RESULT_OK, new Intent().putExtra("BankListFragment_Index", 0));
        MemberTestSupport.type(root, R.id.member_bank_number, "6225000033334444");
        MemberTestSupport.type(root, R.id.member_real_name_edit, "张三");
        MemberTestSupport.type(root, R.id.member_identity_edit, "11010119900101123X");
        // A code is typed without being requested; the local check refuses the submit before any
        // code would matter.
        MemberTestSupport.type(root, R.id.member_identifying_code_edit, "123456");

        root.findViewById(R.id.member_binding_bank_submit).performClick();

        // The toast names the missing area, and no card reaches the store.
        assertEquals(activity.getString(MemberResources.MemberStrings.member_binding_bank_area_null),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, MemberTestSupport.memberFields(user).getAsJsonArray("banks").size());
    }
}
