/*
 * A single test of the 卡 tab under 我的卡券. First, buying a card with too small a balance is refused.
 * Next, a 月卡 is bought through presenters, with beans from a redeem code. Finally, that card is
 * activated through BeanCardActivateActivity, which includes the start-date picker and a screen
 * rotation. The tab view and its list are captured once, and pausing and resuming the controller
 * makes them reload in place.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.contract.ErrorModalMvp;
import app.contract.PayMvp;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.mvp.presenter.VerifyCodePresenter2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.Recorder;

/** 我的卡券 → 卡: buying a card (a short balance is refused) and activating a bought card on 立即激活. */
@RunWith(RobolectricTestRunner.class)
public class BeanCardActivateActivityTest {

    @Test
    public void boughtCardIsActivatedFromTheCardList() throws Exception {
        Activity host = WalletActivityTest.userWithBalance("13900003401"); // 2.00 yuan, no beans left
        // The controller is kept so the screen can later be paused and resumed to refresh the card
        // list.
        ActivityController<CardCouponActivity> shown = Robolectric.buildActivity(CardCouponActivity.class).setup();
        View tab = shown.get().getSupportFragmentManager().getFragments().get(0).getView(); // 卡
        tab.findViewById(R.id.tvPay).performClick();
        PayBeanActivity buy = next(shown.get(), PayBeanActivity.class);
        GridView grid = buy.findViewById(R.id.gridViewCard);
        assertTrue(AppStart.waitFor(() -> grid.getCount() == 5, 10_000)); // 3 bean packs, 月卡, 季卡
        // Position 4 is the last of the five items, the 季卡, whose price is 80.0元.
        grid.performItemClick(null, 4, 4);
        assertTrue(shows(buy.getWindow().getDecorView(), "应付金额") && shows(buy.getWindow().getDecorView(), "80.0元"));
        ((PayRadioGroup) buy.findViewById(R.id.rgsZf)).check(R.id.rbYe);
        // Waits past the 500 ms repeat-tap guard before tapping.
        Thread.sleep(600);
        buy.findViewById(R.id.tvSave).performClick();
        assertSays(buy, "余额不足，请更换支付方式或充值余额");

        // Setup: beans from a redeem code pay for a 月卡 bought without activation (PayTarget 购买月卡).
        Recorder code = new Recorder();
        // The code is redeemed through the presenter directly; await blocks until the view's
        // onBean callback has been recorded.
        new VerifyCodePresenter2(host, code.view(ErrorModalMvp.ErrorModalView.class)).verifyCode("YJG888");
        code.await("onBean");
        PayRequest month = new PayRequest();
        month.setPayType(4);
        month.setPayAmount(20L);
        month.setTargetType(PayTarget.购买月卡.getValue());
        month.setProductSaleId(1L);
        // The pay password goes through MoneySteps.encrypt, using its PAY constant.
        month.setPassword(encrypt(host, PAY));
        month.setDeviceType(0);
        Recorder paid = new Recorder();
        new PayPresenter(host, paid.view(PayMvp.PayView.class)).pay(month);
        // The card is only listed after this callback, which confirms the payment.
        paid.await("onBeanOrBalancePay");

        // Back on 卡: the card offers 立即激活 before its deadline; activated, it shows 已激活.
        shown.pause().resume();
        // The list is found inside the same tab view captured before the purchase.
        View list = tab.findViewById(R.id.xRecyclerView);
        assertTrue(AppStart.waitFor(() -> shows(list, "立即激活") && shows(list, "之前激活"), 10_000));
        assertTrue(shows(list, "金豆卡·月卡"));
        // The card row has a background set on rlBg.
        assertNotNull(((View) list.findViewById(R.id.rlBg)).getBackground());
        assertTrue(clickIn(list, R.id.tvBtn));
        BeanCardActivateActivity activate = next(shown.get(), BeanCardActivateActivity.class);
        // The start is today, and the start picker offers today: confirmed untouched, it keeps it.
        TextView start = activate.findViewById(R.id.tvStartTime);
        // The start date defaults to today, formatted by CommonUtils.formatDate.
        assertEquals(CommonUtils.formatDate(System.currentTimeMillis()), start.getText().toString());
        start.performClick();
        // Gives the picker fragment time to be added under the tag year_month_day.
        AppStart.waitFor(() -> false, 300);
        Dialog picker = ((DialogFragment) activate.getSupportFragmentManager().findFragmentByTag("year_month_day")).getDialog();
        DetailsHuoActivityTest.find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals(CommonUtils.formatDate(System.currentTimeMillis()), start.getText().toString());
        // Turned while the picker shows: the rebuilt picker lacks its settings and callback, so it closes.
        ActivityController<BeanCardActivateActivity> turned = Robolectric.buildActivity(BeanCardActivateActivity.class, activate.getIntent()).setup();
        // A second copy is built from the same intent, so the first screen is left untouched for
        // the payment below.
        turned.get().findViewById(R.id.tvStartTime).performClick();
        // recreate rebuilds the screen while its picker fragment is showing.
        turned.recreate();
        AppStart.waitFor(() -> false, 300);
        assertNull(turned.get().getSupportFragmentManager().findFragmentByTag("year_month_day"));
        // The original screen submits the activation and finishes on success.
        activate.findViewById(R.id.tvPay).performClick();
        assertTrue(AppStart.waitFor(activate::isFinishing, 10_000));
        shown.pause().resume();
        // After a reload, the card reads 已激活 with a 有效期.
        assertTrue(AppStart.waitFor(() -> shows(list, "已激活") && shows(list, "有效期"), 10_000));
    }
}
