package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import app.contract.ImageUploadContract;
import com.dalmenex.http.ApiConfig;
import com.dalmenex.http.HokasApiService;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.Complaint;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.PushBean;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.StickApplyResponse;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.bean.WorkCard;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.UploadPresenter;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.UserSessionManager;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.google.gson.JsonObject;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.enume.StickApplyTypeEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.utils.ListUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The extras that a screen's caller hands it, for AppStart#open: records made on the backend stand-in
 * through the app's service (or presenter) as the posting screens make them, read back as the
 * caller's list shows them. Screens whose extras are optional get an empty intent.
 */
public final class Callers {
    private static final Gson GSON = new Gson();
    private static final String PAY = "135790";
    private static List<ReleaseWorkResponse> jobs;
    private static List<WorkOrderResponse> capacities;
    private static List<CommodityResponse> commodities;

    public static Intent intent(Activity host, Class<?> cls) throws Exception {
        Intent i = new Intent(host, cls);
        switch (cls.getSimpleName()) {
            case "Html2Activity": // HomeOneFragment: a home banner that has a link
                return i.putExtra("bean", data(api().getBanners(body("bannerType", 1))).stream().filter(b -> !b.getLink().isEmpty()).findFirst().get());
            case "Html3Activity": // ActionsListActivity: an activity of the list
                return i.putExtra("bean", data(api().filterActiveInfos(body("page", 1, "size", 10, "swiches", 1))).getList().get(0));
            case "ImgVideoViewPagerActivity": // MediaCaseFragment: the uploaded media as JSON and the tapped one's index
                return i.putExtra("data", GSON.toJson(photos(host))).putExtra("index", 0);
            // The card lists show the user's bought cards; a new user can't pay for one (no card is
            // within gold beans), so these get the served card as those lists show it.
            case "BeanCardActivateActivity": // BeanCardFragment
                return i.putExtra("bean", card(data(api().getAndroidBeanGoods()).getBeanCardList().get(0), UserBeanCardResponse.class)).putExtra("time", 0L);
            case "WorkCardActivateActivity": // VipCardFragment; the card as PayVipCard2Activity reads it
                return i.putExtra("bean", card(data(api().getAndroidBeanGoods()).getBeanCardList().get(0), WorkCard.class)).putExtra("time", 0L);
            case "TailCardActivateActivity": // TailCardFragment
                return i.putExtra("bean", card(data(api().getOnShelfTailCards()).get(0), TailCard.class)).putExtra("time", 0L);
            case "CommodityShowTimePurchaseActivity": // PostCommodityStepFourActivity: the commodity just added, its fee unpaid
                return i.putExtra("bean", addCommodity(host, "待付款"));
            case "CommodityExtendShowTimePurchaseActivity": // MyCommodityItemFragment: a commodity on show
                return i.putExtra("bean", commodities(host).get(0));
            case "DetailsMyCommodityActivity": // the id of one of the user's commodities
                return i.putExtra("bean", commodities(host).get(0).getId());
            case "CompanyInfoPhotoShowActivity": { // CompanyInfoFragment: the company as CompanyInfoEdit/UpImgActivity save it
                RequestBean company = new RequestBean();
                company.setCompanyName("测试服装厂");
                company.setCompanyDesc("专业车缝加工");
                company.setRegionName("浙江省杭州市");
                company.setBusinessImgs(GSON.toJson(photos(host).stream().map(ImagePath::getWebPath).collect(Collectors.toList())));
                return i.putExtra("bean", data(api().updateCompanyInfo(body(company))));
            }
            case "ComplaintDetailsActivity": { // MyComplaintItemFragment: a complaint as ComplaintActivity sends it
                ReleaseWorkResponse job = jobs(host).get(0);
                Complaint c = new Complaint();
                c.setContent("虚假信息");
                c.setRemark("");
                c.setType(ComplaintTypeEnum.投诉信息.getCode() + "");
                c.setOrderNo(job.getNo());
                c.setTargetId(job.getId());
                data(api().newComplaint(body(c)));
                return i.putExtra("bean", data(api().filterComplaints(body("page", 1, "size", 10))).getList().get(0));
            }
            case "DetailsNotifyActivity": { // NotifyActivity: a pushed notice
                PushBean push = new PushBean();
                push.setNotifyTitle("有人联系了您");
                push.setMsgTitle("有人联系了您");
                push.setMsgContent("用户查看了《" + jobs(host).get(0).getTitle() + "》的联系方式");
                push.setCreateTime(System.currentTimeMillis());
                return i.putExtra("bean", push);
            }
            case "RegionCityActivity": // RegionProvinceActivity / RegionCityActivity / RegionAreaActivity at level 3 (4 for towns)
            case "RegionAreaActivity":
            case "RegionTownActivity": {
                Region r = new Region();
                r.setRegionLevel(cls.getSimpleName().equals("RegionTownActivity") ? 4 : 3);
                r.setRegionProvince(data(api().getProvinceList()).get(0));
                r.setRegionCity(data(api().getCityListByProvince(body("id", r.getRegionProvince().getId()))).get(0));
                r.setRegionArea(data(api().getAreasByCity(body("id", r.getRegionCity().getId()))).get(0));
                return i.putExtra("bean", r);
            }
            case "SearchActivity": // HomeOutFragment
                return i.putExtra("bean", "全部").putExtra("type", SearchTypeEnum.外发.getCode());
            case "SearchResult1Activity": // SearchActivity
                return i.putExtra("index", SearchTypeEnum.外发.getCode()).putExtra("bean", jobs(host).get(0).getTitle());
            case "ViewPagerHuoActivity": // HuoListFragment, SearchResultActivity: 5 or more rows
            case "ViewPager2HuoActivity":
                return i.putExtra("data", pager(jobs(host).stream().map(ReleaseWorkResponse::getId).collect(Collectors.toList())));
            case "ViewPagerCjActivity": // CjListFragment, SearchResultActivity
            case "ViewPager2CjActivity":
                return i.putExtra("data", pager(capacities(host).stream().map(WorkOrderResponse::getId).collect(Collectors.toList())));
            case "ViewPagerCommodityActivity": // CommodityListFragment, SearchCommodityResultActivity
            case "ViewPager2CommodityActivity":
                return i.putExtra("data", pager(commodities(host).stream().map(CommodityResponse::getId).collect(Collectors.toList())));
            case "ViewPagerDetailsActivity": // BillboardHFragment: the rows through ListUtils, the tapped one as "bean"
                ListUtils.huoList.addAll(HuoBean.listOf(jobs(host)));
                return i.putExtra("bean", ListUtils.huoList.get(0)).putExtra("position", 0).putExtra("page", 1).putExtra("size", 10);
            case "ViewPagerDetailsCjActivity": // BillboardCFragment
                ListUtils.cjList.addAll(HuoBean.listOf(capacities(host)));
                return i.putExtra("bean", ListUtils.cjList.get(0)).putExtra("position", 0).putExtra("page", 1).putExtra("size", 10);
            case "ViewPagerCommodityDetailsActivity": // the market rows through ListUtils
                ListUtils.commodityResponseList.addAll(commodities(host));
                return i.putExtra("position", 0).putExtra("page", 1).putExtra("size", 10);
            case "CallHistoryActivity": // one of the user's jobs
                return i.putExtra("bean", HuoBean.listOf(jobs(host)).get(0)).putExtra("type", 0);
            case "UserEventLogActivity":
                return i.putExtra("type", WorkInfoTypeEnum.外发.getCode()).putExtra("bean", jobs(host).get(0));
            case "TopPostActivity": { // TopListActivity's add button for a job
                ReleaseWorkResponse job = jobs(host).get(0);
                StickApplyResponse stick = new StickApplyResponse();
                stick.setType(StickApplyTypeEnum.外发列表.getCode());
                stick.setRelationId(job.getId());
                stick.setReleaseWork(job);
                return i.putExtra("type", WorkInfoTypeEnum.外发.getCode()).putExtra("bean", stick);
            }
            case "GroupSimpleDetailActivity": // SearchPublicGroupActivity: a public group that others made
                return i.putExtra("groupId", EMClient.getInstance().groupManager().createGroup("面料交流群", true).getGroupId());
            default:
                return i;
        }
    }

    /** The user's five jobs (a day's limit), posted as PostHuoActivity posts them, as the 外发 list shows them. */
    private static List<ReleaseWorkResponse> jobs(Activity host) {
        if (jobs == null) {
            for (int n = 1; n <= 5; n++) {
                ReleaseWorkRequest job = new ReleaseWorkRequest();
                job.setTitle("外发车缝订单 " + n);
                job.setAddress("浙江省杭州市");
                job.setType(ReleaseWorkTypeEnum.撮合型.getCode());
                job.setIndustry("服装加工");
                job.setCount("500");
                job.setUnit("件");
                job.setUnitPrice(12_000L);
                job.setTotalPrice(6_000_000L);
                job.setDepositRequire(0L);
                job.setImg("[]");
                job.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
                job.setDeliveryTimeStamp(System.currentTimeMillis() + 7 * 86_400_000L);
                data(api().releaseWork(body(job)));
            }
            jobs = data(api().filterReleaseWorks(body("page", 1, "size", 10, "userId", me()))).getList();
        }
        return jobs;
    }

    /** Five capacity posts, as PostCjActivity posts them, as the 承接 list shows them. */
    private static List<WorkOrderResponse> capacities(Activity host) {
        if (capacities == null) {
            for (int n = 1; n <= 5; n++) {
                WorkOrder w = new WorkOrder();
                w.setTitle("承接针织产能 " + n);
                w.setAddress("浙江省杭州市");
                w.setIndustry("服装加工");
                w.setImg("[]");
                w.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
                data(api().releaseWorkOrder(body(w)));
            }
            capacities = data(api().filterWorkOrders(body("page", 1, "size", 10, "userId", me()))).getList();
        }
        return capacities;
    }

    /**
     * Five commodities on show, as the market list shows them: added as PostCommodityStepFourActivity
     * adds them, each listing fee paid in gold beans as CommodityShowTimePurchaseActivity pays it (the
     * new user's beans and an exchange code, after setting the pay password).
     */
    @SuppressWarnings("unchecked")
    private static List<CommodityResponse> commodities(Activity host) throws Exception {
        if (commodities == null) {
            String psw = Base64Utils.encode(RsaUtils.encrypt(PAY.getBytes(), RsaUtils.loadPublicKey(host.getAssets().open("rsa_public_key.pem"))));
            data(api().setPassword(body("password", psw)));
            data(api().exchangeBeans(body("code", "WELCOME2024")));
            for (int n = 1; n <= 5; n++) {
                CommodityResponse c = addCommodity(host, "" + n);
                PayRequest pay = new PayRequest();
                pay.setPayAmount(c.getAmountPayForShow() / 1000);
                pay.setPayType(PayType.金豆.getCode());
                pay.setPassword(psw);
                pay.setTargetType(PayTarget.商品发布.getValue());
                pay.setProductSaleId(c.getId());
                pay.setDeviceType(0);
                data((Observable) api().pay(body(pay)));
            }
            commodities = data(api().getPagedCommodities(body("page", 1, "size", 10))).getList();
        }
        return commodities;
    }

    private static CommodityResponse addCommodity(Activity host, String n) throws Exception {
        CommodityResponse c = new CommodityResponse();
        c.setTitle("尾货针织衫 " + n);
        c.setQtyInStock(100L);
        c.setUnit("件");
        c.setSaleType((short) 1);
        c.setDescription("全新库存");
        c.setPhotos(GSON.toJson(photos(host).stream().map(ImagePath::getWebPath).collect(Collectors.toList())));
        c.setUnitPriceMin(12_500L);
        c.setPriceNegotiable(false);
        c.setCarrierId(1L);
        c.setCarrierName("顺丰速运");
        c.setShippingCost(0L);
        c.setShippingCostIncluded(true);
        c.setPrepaidShippingCost(false);
        c.setShortAddress("浙江省杭州市");
        c.setIndustryId((short) 1);
        c.setCommodityClass((short) 1);
        c.setCommodityType((short) 1);
        c.setStartShowTime(System.currentTimeMillis());
        c.setEndShowTime(System.currentTimeMillis() + 30 * 86_400_000L);
        c.setPhone(UserSessionManager.getInstance().getUser().getMobile());
        c.setSellerId(me());
        c.setDeviceId((short) 0);
        return data(api().addCommodity(body(c)));
    }

    /** A picture uploaded as MediaCaseFragment uploads the one picked. */
    @SuppressWarnings("unchecked")
    private static List<ImagePath> photos(Activity host) throws Exception {
        File f = File.createTempFile("photo", ".png");
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(90, 160, 220));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Recorder r = new Recorder();
        new UploadPresenter(host, r.view(ImageUploadContract.View2.class)).uploadImage(f, null);
        return (List<ImagePath>) r.await("onUploadImagesSuccess")[0];
    }

    /** A served card type as the user's card list shows a card of it. */
    private static <T> T card(Object type, Class<T> cls) {
        JsonObject o = GSON.toJsonTree(type).getAsJsonObject();
        o.add("cardTypeId", o.get("id"));
        return GSON.fromJson(o, cls);
    }

    private static ViewPagerData pager(List<Long> ids) {
        ViewPagerData d = new ViewPagerData();
        d.setList(new ArrayList<>(ids));
        d.setIndex(0);
        d.setPage(1);
        d.setSize(10);
        d.setLastPage(ids.size() < 10);
        d.setOrderClause("update_time desc");
        return d;
    }

    private static long me() {
        return UserSessionManager.getInstance().getUser().getId().longValue();
    }

    private static HokasApiService api() {
        return ApiConfig.getApiService();
    }

    /** A JSON body of one bean, or of key, value pairs. */
    private static RequestBody body(Object... kv) {
        Map<Object, Object> m = new HashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put(kv[k], kv[k + 1]);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(kv.length == 1 ? kv[0] : m));
    }

    /** The call's data; the stand-in's refusal as an error. */
    private static <T> T data(Observable<? extends BaseObject<T>> call) {
        BaseObject<T> r = call.toBlocking().first();
        if (r.getRetCode() != 0) throw new AssertionError(r.getMessage());
        return r.getData();
    }
}
