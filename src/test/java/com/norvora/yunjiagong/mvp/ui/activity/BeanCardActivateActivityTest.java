package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import app.contract.BeanCardMvp;
import app.contract.PayMvp;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.mvp.presenter.BeanCardPresenter;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;
import testsupport.Recorder;

/** A bought but not yet active bean card is activated on 立即激活 and then shows as active in 我的卡. */
@RunWith(RobolectricTestRunner.class)
public class BeanCardActivateActivityTest {

    @SuppressWarnings("unchecked")
    private static List<UserBeanCardResponse> myCards(Activity host) throws Exception {
        Recorder v = new Recorder();
        new BeanCardPresenter(host, v.view(BeanCardMvp.BeanCardView.class)).getBeanCardList();
        return (List<UserBeanCardResponse>) v.await("onUserBeanCardList")[0];
    }

    @Test
    public void boughtCardIsActivated() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900003401");
        verifyAndSetPayPassword(host);
        // Setup: a 月卡 bought without activation (PayTarget 购买月卡), paid from the new-user beans through the pay presenter.
        PayRequest buy = new PayRequest();
        buy.setPayType(4);
        buy.setPayAmount(20L);
        buy.setTargetType(PayTarget.购买月卡.getValue());
        buy.setProductSaleId(1L);
        buy.setPassword(encrypt(host, PAY));
        buy.setDeviceType(0);
        Recorder paid = new Recorder();
        new PayPresenter(host, paid.view(PayMvp.PayView.class)).pay(buy);
        paid.await("onBeanOrBalancePay");
        UserBeanCardResponse card = myCards(host).get(0);
        assertEquals(0, (int) card.getStatus());

        // As 卡 tab (BeanCardFragment) opens it: the card as "bean".
        Intent open = new Intent(host, BeanCardActivateActivity.class).putExtra("bean", card).putExtra("time", 0L);
        BeanCardActivateActivity activate = Robolectric.buildActivity(BeanCardActivateActivity.class, open).setup().get();
        activate.findViewById(R.id.tvPay).performClick();
        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), AppStart.waitFor(activate::isFinishing, 10_000));
        UserBeanCardResponse now = myCards(host).get(0);
        assertEquals(1, (int) now.getStatus());
        assertTrue(now.getActiveInvalidTime() > System.currentTimeMillis());
    }
}
