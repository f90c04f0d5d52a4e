/*
 * Tests the 尾货 tab: two sellers post five commodities and pay each listing fee in gold beans, then
 * a third user taps the newest one in the tab's list. The commodity pager must show a page with
 * that title, and that page's favourite button must toggle from 收藏 to 已收藏 and back. The page must
 * also show again after the pager is recreated. postAndPay goes through CommodityPresenter3 and
 * PayPresenter directly instead of through the posting and pay screens, and waits on a Recorder
 * for each callback.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.NotifyActivityTest.find;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.contract.CommodityEditContract;
import app.contract.PayMvp;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.presenter.CommodityPresenter3;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.mvp.ui.fragment.CommodityFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeMallFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;
import testsupport.Recorder;

/** Browsing the 尾货 tab: a tap on a listed commodity opens the swipeable detail pages; marking it as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerCommodityActivityTest {

    @Test
    public void listedCommodityOpensInPagerAndIsMarkedThenUnmarked() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String tag = "尾货浏览" + System.nanoTime() % 1_000_000 + "-";
        // Two sellers put five commodities on show (a new user's 20 gold beans pay for three listings).
        for (String[] seller : new String[][]{{"13900005205", "1", "2", "3"}, {"13900005206", "4", "5"}}) {
            Backend.login(host, seller[0]);
            // Each seller needs a pay password before paying the listing fee with beans; it
            // matches the one encrypted in postAndPay.
            PostCommodityStepOneActivityTest.setPayPassword("135790");
            // Index 0 holds the seller's mobile, so the title suffixes start at 1; the first
            // seller posts 1 to 3, the second posts 4 and 5.
            for (int i = 1; i < seller.length; i++) postAndPay(host, tag + seller[i]);
        }
        // The browsing user is neither of the two sellers.
        Backend.login(host, "13900005207");

        MainActivity main = AppStart.toMain();
        main.findViewById(AppStart.TABS[3]).performClick();
        String title = tag + "5"; // the newest, at the top of the list
        View root = ViewPagerCjActivityTest.tab(main, HomeMallFragment.class);
        assertTrue(texts(root), waitFor(() -> shows(root, title), 10_000));
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);

        ViewPagerCommodityActivity pager = MoneySteps.next(main, ViewPagerCommodityActivity.class);
        View[] page = new View[1];
        // The lambda stores the found page in the one-element array, so the taps below use the
        // same view.
        assertTrue("no page shows " + title, waitFor(() -> (page[0] = pageOf(pager, title)) != null, 10_000));
        TextView favor = page[0].findViewById(R.id.tvFavor);
        // contentEquals compares the CharSequence text directly; a new, unmarked page reads 收藏
        // first.
        assertTrue(favor.getText().toString(), "收藏".contentEquals(favor.getText()));
        tap(page[0].findViewById(R.id.llCollect));
        assertTrue(favor.getText().toString(), waitFor(() -> "已收藏".contentEquals(favor.getText()), 10_000));
        // A second tap unmarks the commodity, so it ends as it started.
        tap(page[0].findViewById(R.id.llCollect));
        assertTrue(favor.getText().toString(), waitFor(() -> "收藏".contentEquals(favor.getText()), 10_000));

        // Rebuilt by the system (on rotation, say), the pager shows the commodity again.
        ViewPagerCommodityActivity again = Robolectric.buildActivity(ViewPagerCommodityActivity.class, pager.getIntent()).setup().recreate().get();
        assertTrue("no page shows " + title + " again", waitFor(() -> pageOf(again, title) != null, 10_000));
    }

    /** The view of the pager's commodity page that shows the title. */
    private static View pageOf(ViewPagerCommodityActivity pager, String title) {
        // Scans every fragment, since the pager can hold several commodity pages at once;
        // fragments whose view is not built yet are skipped.
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommodityFragment && f.getView() != null
                    && title.contentEquals(((TextView) f.getView().findViewById(R.id.tvTitleName)).getText())) return f.getView();
        }
        // Returns null until such a page exists, which lets waitFor keep trying.
        return null;
    }

    /** Posts a commodity as the posting wizard's last step does and pays its listing fee with gold beans, as the pay screen does. */
    static void postAndPay(Activity host, String title) throws Exception {
        CommodityResponse c = new CommodityResponse();
        c.setTitle(title);
        c.setPhotos("[]");
        c.setQtyInStock(10L);
        c.setUnit("件");
        c.setUnitPriceMin(12_500L);
        c.setUnitPriceMax(12_500L);
        c.setSaleType((short) 0);
        c.setCommodityClass((short) 1);
        c.setCommodityType((short) 1);
        c.setIndustryId((short) 1);
        c.setPriceNegotiable(false);
        c.setCarrierId(1L);
        c.setCarrierName("顺丰速运");
        c.setPrepaidShippingCost(false);
        c.setShippingCostIncluded(false);
        c.setShippingCost(0L);
        c.setShortAddress("浙江省,杭州市");
        c.setDescription("库存尾货");
        c.setPhoneOpenedToPublic(false);
        c.setRefresh(false);
        c.setStick(false);
        Recorder added = new Recorder();
        new CommodityPresenter3(host, added.view(CommodityEditContract.CommodityEditView.class)).addCommodity(c);
        // The first callback argument is the created commodity, whose id and listing fee the
        // payment needs.
        CommodityResponse posted = (CommodityResponse) added.await("onAddCommodityDone")[0];
        PayRequest pay = new PayRequest();
        // Integer division by 1000, so any remainder below 1000 is dropped.
        pay.setPayAmount(posted.getAmountPayForShow() / 1000);
        pay.setPayType(PayType.金豆.getCode());
        // This is the same password the tests set with setPayPassword, encrypted through
        // MoneySteps.
        pay.setPassword(MoneySteps.encrypt(host, "135790"));
        pay.setTargetType(PayTarget.商品发布.getValue());
        // Ties the payment to the commodity just created.
        pay.setProductSaleId(posted.getId());
        pay.setDeviceType(0);
        Recorder paid = new Recorder();
        new PayPresenter(host, paid.view(PayMvp.PayView.class)).pay(pay);
        // Waits for onBeanOrBalancePay, so the next post starts only after this fee is paid.
        paid.await("onBeanOrBalancePay");
    }
}
