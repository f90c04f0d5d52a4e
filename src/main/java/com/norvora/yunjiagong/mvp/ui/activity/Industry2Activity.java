/*
 * Lets the user pick industries from a four-column grid and keep up to three chosen ones, shown as
 * icons. The available industries live in list, shown by adapter, and the chosen ones in list2,
 * shown by adapter2. In edit mode, taps move entries between the two lists, and an entry whose
 * industry is "000000" fills an empty slot in list2. Entering edit mode copies both lists into
 * list3 and listSnapshot so the back button can undo the edit. The finish button stores list2 as
 * JSON under "industry_user", and the presenter's reply in onIndustryList drops already-chosen
 * names from the grid.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.Industry2Adapter;
import com.norvora.yunjiagong.mvp.ui.adapter.Industry3Adapter;

import app.contract.IndustrySortContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Industry2Activity extends BaseActivity implements IndustrySortContract.View2 {

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewSl;
    private TextView tvWc;
    private TextView tvEdit;
    private TextView tvTuoDong;

    private ImageView ivHY01;
    private ImageView ivHY02;
    private ImageView ivHY03;
    private LinearLayout llHy;

    /**
     * Industries offered in the upper grid; adapter holds this same instance, so its contents are
     * changed in place with clear and addAll rather than reassigned.
     */
    List<Industry> list;
    /**
     * Chosen industries shown in recyclerViewSl; initData may replace this reference, which is why
     * adapter2 is built only after initData runs.
     */
    List<Industry> list2;
    /**
     * Copy of list2 taken when editing starts, written back into list2 by the back button to
     * cancel the edit.
     */
    List<Industry> list3;
    /**
     * Copy of list taken when editing starts, restored by the back button along with list3.
     */
    private final List<Industry> listSnapshot = new ArrayList<>();

    private Industry3Adapter adapter;
    private Industry2Adapter adapter2;

    private IndustrySortPresenter industryPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_industry_2;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewSl = findViewById(R.id.recyclerViewSl);
        tvWc = findViewById(R.id.tvWc);
        tvEdit = findViewById(R.id.tvEdit);
        tvTuoDong = findViewById(R.id.tvTuoDong);
        ivHY01 = findViewById(R.id.ivHY01);
        ivHY02 = findViewById(R.id.ivHY02);
        ivHY03 = findViewById(R.id.ivHY03);
        llHy = findViewById(R.id.llHy);

        // Finish refuses unless list2 has at least three entries and none contains the placeholder
        // "000000". It then shows the first three icons, persists list2 as JSON and closes.
        tvWc.setOnClickListener(view -> {
            if (list2.size() < 3) {
                ToastUtils.show("必须选择3个行业");
                return;
            }
            for (Industry industry: list2) {
                if (industry.getIndustry().contains("000000")) {
                    ToastUtils.show("必须选择3个行业");
                    return;
                }
            }
            // The size check above guarantees indexes 0 to 2 exist, and their order is the order
            // the user left after dragging.
            Glide.with(this).load(list2.get(0).getIcon()).into(ivHY01);
            Glide.with(this).load(list2.get(1).getIcon()).into(ivHY02);
            Glide.with(this).load(list2.get(2).getIcon()).into(ivHY03);
            if (!list2.isEmpty()) {
                Industry industry = new Industry();
                industry.setIndustry("000000");
                list2.remove(industry);
            }
            CommonUtils.log(gson.toJson(list2));
            AppPreferences.putString("industry_user", gson.toJson(list2));
            finish();
        });
        // Entering edit mode reveals the chosen-industry grid and its buttons, hides the icon row,
        // and snapshots both lists so the back button can undo every move made while editing.
        tvEdit.setOnClickListener(view -> {
            recyclerViewSl.setVisibility(View.VISIBLE);
            tvWc.setVisibility(View.VISIBLE);
            tvTuoDong.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            llHy.setVisibility(View.GONE);
            list3.clear();
            list3.addAll(list2);
            listSnapshot.clear();
            listSnapshot.addAll(list);
            adapter.isEdit = true;
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        });
    }

    /**
     * Restores saved choices from "industry_user" or, when nothing is stored, seeds list2 with
     * three local defaults; either way it then asks the presenter for the full list, which is
     * answered in onIndustryList.
     */
    private void initData() {
        if (AppPreferences.getString("industry_user") != null) {
            list2 = new Gson().fromJson(AppPreferences.getString("industry_user"), new TypeToken<ArrayList<Industry>>() {
            }.getType());
            if (list2 != null) {
                // Reads indexes 0 to 2 directly, so the stored JSON is expected to hold at least
                // three entries, which the finish button checks before writing it.
                Glide.with(this).load(list2.get(0).getIcon()).into(ivHY01);
                Glide.with(this).load(list2.get(1).getIcon()).into(ivHY02);
                Glide.with(this).load(list2.get(2).getIcon()).into(ivHY03);
            }
            CommonUtils.log("initData1: " + list2.size());
        } else {
            Industry industry = new Industry();
            industry.setIndustry("纺织");
            industry.setIndustryIcon(R.mipmap.ic_hy_fangzhi);
            Industry industry1 = new Industry();
            industry1.setIndustry("服装");
            industry1.setIndustryIcon(R.mipmap.ic_hy_fuzhuang);
            Industry industry2 = new Industry();
            industry2.setIndustry("手工活");
            industry2.setIndustryIcon(R.mipmap.ic_hy_shougonghuo);

            list2.add(industry);
            list2.add(industry1);
            list2.add(industry2);
            CommonUtils.log("initData2: " + list2.size());
        }
        industryPresenter.loadIndustryList();
    }

    /**
     * Long-press drag in any direction reorders the chosen grid; the swipe flags are 0, so swipes
     * are not enabled.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Swaps the backing entries before notifying, so list2 and the displayed order stay in
            // step; the order of list2 decides which icons the finish button shows in which slot.
            Collections.swap(list2, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            adapter2.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return false;
        }

        @Override
        //此回调方法在用户滑动RecyclerView中的Item时会被调用。
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            list2.remove(viewHolder.getAdapterPosition());
            adapter2.notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    });

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void onInitView() {
        industryPresenter = new IndustrySortPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("行业");
        // While editing, back cancels: it restores list2 from list3 and list from listSnapshot and
        // switches the layout back. Outside edit mode it simply closes.
        ll_left_box.setOnClickListener(view -> {
            if (adapter.isEdit) {
                recyclerViewSl.setVisibility(View.GONE);
                tvTuoDong.setVisibility(View.GONE);
                tvWc.setVisibility(View.GONE);
                tvEdit.setVisibility(View.VISIBLE);
                llHy.setVisibility(View.VISIBLE);
                adapter.isEdit = false;
                list2.clear();
                list2.addAll(list3);
                list.clear();
                list.addAll(listSnapshot);
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            } else {
                finish();
            }
        });
        // Default icons for the three slots, which initData overwrites when saved choices exist.
        Glide.with(this).load(R.mipmap.ic_hy_fangzhi).into(ivHY01);
        Glide.with(this).load(R.mipmap.ic_hy_fuzhuang).into(ivHY02);
        Glide.with(this).load(R.mipmap.ic_hy_shougonghuo).into(ivHY03);
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        // Must run before the adapters are built, since it can swap in a new list2 parsed from
        // JSON.
        initData();
        LinearLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new Industry3Adapter(this, R.layout.item_hy, list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager2 = new GridLayoutManager(this, 4);
        manager2.setOrientation(RecyclerView.VERTICAL);
        recyclerViewSl.setLayoutManager(manager2);
        adapter2 = new Industry2Adapter(this, R.layout.item_hy, list2);
        recyclerViewSl.setAdapter(adapter2);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Industry>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Industry bean, int position) {
                // In edit mode a tap moves the industry into the chosen set; outside edit mode it
                // saves that single industry name, returns RESULT_OK and closes.
                if (adapter.isEdit) {
                    loadAdapter(bean);
                } else {
                    AppPreferences.saveIndustry(bean.getIndustry());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Industry bean, int position) {
                return false;
            }
        });
        adapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Industry>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Industry bean, int position) {
                loadAdapter2(bean);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Industry bean, int position) {
                return false;
            }
        });
        // Dragging is wired only to the chosen grid, so only list2 can be reordered.
        helper.attachToRecyclerView(recyclerViewSl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps both grids from taking focus when the screen comes back.
        recyclerView.setFocusable(false);
        recyclerViewSl.setFocusable(false);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadAdapter(Industry bean) {
        if (list2.size() == 3) {
            Industry bq = null;
            for (Industry industry: list2) {
                if ("000000".equals(industry.getIndustry())) {
                    bq = industry;
                }
            }
            if (bq == null) {
                ToastUtils.show("最多只能选择3个");
                return;
            }
            list2.remove(bq);
        }

        list2.add(0, bean);
        list.remove(bean);
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadAdapter2(Industry bean) {
        // Returns a real industry to the front of the grid; tapping a placeholder moves nothing.
        if (!bean.getIndustry().equals("000000")) {
            list.add(0, bean);
            list2.remove(bean);
        }
        // Then makes sure list2 keeps one placeholder: e.g. [C, A, B] after tapping A becomes [C,
        // B, "000000"]. If a placeholder is already there none is added, so [C, B, "000000"] after
        // tapping B becomes [C, "000000"].
        Industry bq = null;
        for (Industry industry: list2) {
            if ("000000".equals(industry.getIndustry())) {
                bq = industry;
            }
        }
        if (bq == null) {
            bq = new Industry();
            bq.setIndustry("000000");
            list2.add(bq);
        }

        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onIndustryList(List<Industry> list) {
        // After refreshTime, reconciles the fetched list with list2 before showing it.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,() -> {
            Iterator<Industry> iterator = list.iterator();
            while (iterator.hasNext()) {
                Industry next = iterator.next();
                // Replaces a chosen entry with the fetched object of the same name, but only when
                // the chosen entry already has an icon string.
                for (int i = 0; i < list2.size(); i++) {
                    Industry industry = list2.get(i);
                    if (industry.getIndustry().equals(next.getIndustry())) {
                        if (!CommonUtils.isEmpty(industry.getIcon())) {
                            list2.set(i, next);
                        }
                    }
                }
                // 遍历找到已选中的数据 进行对象的删除
                for (Industry industry : list2) {
                    // Any fetched name that is already chosen is taken out, so the grid offers
                    // only industries not yet chosen.
                    if (industry.getIndustry().equals(next.getIndustry())) {
                        iterator.remove();
                    }
                }
            }
            // Copies into the field rather than reassigning it, because adapter is bound to that
            // instance.
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSortTypeList(List<SortType> list) {

    }
}
