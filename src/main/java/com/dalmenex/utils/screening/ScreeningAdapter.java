/*
 * Flattens three string lists into one RecyclerView sequence with a header row before each group,
 * so every position maps either to a header or to an index in one list. getItemViewType finds the
 * three header slots from the list sizes, and onBindViewHolder repeats that arithmetic to choose
 * the header text or the list element. The lists are stored as given and read on every call, so
 * changing them needs the usual notify calls.
 */
package com.dalmenex.utils.screening;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.utils.screening.holder.HeaderViewHolder;
import com.dalmenex.utils.screening.holder.TextItemViewHolder;

import java.util.List;

/**
 * 高级筛选器adapter
 */
public class ScreeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //数据
    private List<String> firstList;  //最新
    private List<String> secondList; //总金额
    private List<String> thirdList;  //交期

    //点击事件
    private View.OnClickListener clickListener;
    //类型
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    public ScreeningAdapter(Context context, List<String> firstList, List<String> secondList, List<String> thirdList, View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.clickListener = clickListener;
    }

    /**
     * One extra row per group for its header; for example, sizes 2, 3 and 1 give 2+3+1+3 = 9 rows.
     */
    @Override
    public int getItemCount() {
        // 最新 + 计算总金额 + 交期的数量 （在每个组的头部添加一个头部）
        return firstList.size() + secondList.size() + thirdList.size() + 3;
    }

    /**
     * Headers sit at 0, at first size + 1 and at first + second size + 2; sizes 2, 3 and 1 put
     * them at 0, 3 and 7. Empty lists still get a header, so three empty lists give headers at 0,
     * 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 判断是否为头部的位置
        if (position == 0 || position == firstList.size() + 1 || position == firstList.size() + secondList.size() + 2) {
            return TYPE_HEADER; // 头部类型
        } else {
            return TYPE_ITEM; // 条目类型
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (position == 0) {
                headerViewHolder.setText("最新");
            } else if (position == firstList.size() + 1) {
                headerViewHolder.setText("总金额");
            } else {
                headerViewHolder.setText("交期");
            }
        } else if (viewType == TYPE_ITEM) {
            TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;

            // 根据位置设置不同组的条目内容，并考虑头部的占位
            if (position < firstList.size() + 1) {
                // Rows 1 to first size map to firstList after subtracting the header at 0; with
                // sizes 2, 3 and 1, rows 1 and 2 give indexes 0 and 1.
                textItemViewHolder.setText(firstList.get(position - 1));
            } else if (firstList.size() + 1 < position && position < firstList.size() + secondList.size() + 2) {
                // Skips two headers and the first group: row 4 gives 4-2-2 = 0 and row 6 gives 2.
                textItemViewHolder.setText(secondList.get(position - firstList.size() - 2));
            } else {
                // Subtracts all three headers and both earlier groups: row 8 gives 8-2-3-3 = 0.
                int thirdIndex = position - firstList.size() - secondList.size() - 3;
                textItemViewHolder.setText(thirdList.get(thirdIndex));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(context, parent); // 创建头部 ViewHolder
            case TYPE_ITEM:
                // Every item row shares the one click listener passed to the constructor.
                return new TextItemViewHolder(context, parent, clickListener); // ViewHolder 用来显示的条目
            default:
                return null;
        }
    }

}
