/*
 * Renders an expandable timeline of stages: each TimeLine in the list becomes a group header, and
 * each header has exactly one child row that holds a nested list of that group's ContractRecord
 * entries. Headers show connector line segments, an expand arrow, a title and a stage icon, while
 * getRealChildView builds a fresh NestFullListViewAdapter on every bind to draw every record of
 * the group inside the single child. The only shared state is the context and the list reference
 * taken by the constructor, which every position-based method reads directly.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.ContractRecord;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.utils.expandable.AnimatedExpandableListView;
import com.norvora.yunjiagong.utils.expandable.NestFullListView;
import com.norvora.yunjiagong.utils.expandable.NestFullListViewAdapter;
import com.norvora.yunjiagong.utils.expandable.NestFullViewHolder;
import com.norvora.yunjiagong.utils.expandable.TimeLine;

import java.util.List;

public class TimeLineAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Used for inflating layouts and for reaching the clipboard service when a waybill number is
     * tapped.
     */
    private Context context;
    /**
     * One entry per group; must be non-null because getGroupCount and the position lookups call it
     * without a check.
     */
    private List<TimeLine> rowsBeanList;

    public TimeLineAdapter(Context context, List<TimeLine> rowsBeanList) {
        this.context = context;
        this.rowsBeanList = rowsBeanList;
    }

    @Override
    public int getGroupCount() {
        // An empty list gives no rows at all, and the group count also decides which group counts
        // as last for hiding connector lines.
        return rowsBeanList.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Fixed at one because the child row is a container for the whole record list of the
        // group, so childPosition is always 0 here.
        return 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Standard holder reuse: views are looked up once per inflated row and cached in the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_timeline, null);
            groupHolder.itemGroupTopLine = convertView.findViewById(R.id.item_group_top_line);
            groupHolder.itemGroupYearMonth = (LinearLayout) convertView.findViewById(R.id.item_group_year_month);
            groupHolder.itemGroupBottomLine = convertView.findViewById(R.id.item_group_bottom_line);
            groupHolder.ivZk = convertView.findViewById(R.id.ivZk);
            groupHolder.tvTitle = convertView.findViewById(R.id.tvTitle);
            groupHolder.ivIcon = convertView.findViewById(R.id.ivIcon);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // The top segment is hidden on the first group and the bottom segment on the last so the
        // timeline starts and ends cleanly; with three groups, group 0 hides the top, group 2
        // hides the bottom and group 1 shows both, while a single group hides both.
        if (groupPosition == 0) {
            groupHolder.itemGroupTopLine.setVisibility(View.INVISIBLE);
        } else {
            groupHolder.itemGroupTopLine.setVisibility(View.VISIBLE);
        }
        if (groupPosition == rowsBeanList.size() - 1) {
            groupHolder.itemGroupBottomLine.setVisibility(View.INVISIBLE);
        } else {
            groupHolder.itemGroupBottomLine.setVisibility(View.VISIBLE);
        }
        // Despite the variable name this is the group object; the null check guards the whole
        // binding block.
        TimeLine child = getGroup(groupPosition);
        if (child != null) {
            // A zk value of 0 selects one arrow image and any other value selects the other.
            if (child.getZk() == 0) {
                groupHolder.ivZk.setImageResource(R.mipmap.ic_jy_xq_shang);
            } else {
                groupHolder.ivZk.setImageResource(R.mipmap.ic_jy_xq_xia);
            }

            groupHolder.tvTitle.setText(child.getTitle());

            // The arrow is shown only when the group has at least one record; getList() is
            // dereferenced here without a null check, so groups must carry a non-null list.
            if (child.getList().size() > 0) {
                groupHolder.ivZk.setVisibility(View.VISIBLE);
            } else {
                groupHolder.ivZk.setVisibility(View.GONE);
            }

            // The title is matched against a fixed set of stage strings to choose an icon; two of
            // the titles share the same icon resource.
            if ("签约".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_qy);
            } else if ("风险控制".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_fxkz);
            } else if ("打样".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_dy);
            } else if ("生产".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_sc);
            } else if ("验收".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_qs);
            } else if ("结算".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_js);
            } else if ("风险释放".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_fxkz);
            } else if ("评价".equals(child.getTitle())) {
                groupHolder.ivIcon.setImageResource(R.mipmap.ic_jy_pj);
            }
        }

        return convertView;
    }


    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        // Same holder reuse as the group view, caching the nested list and the vertical connector
        // line.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_timeline, null);
            childHolder.itemChildLv = (NestFullListView) convertView.findViewById(R.id.item_child_lv);
            childHolder.item_child_v_line = (View) convertView.findViewById(R.id.item_child_v_line);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // The vertical line beside the child of the last group is hidden so the timeline does not
        // run past its final stage.
        if (groupPosition == rowsBeanList.size() - 1) {
            childHolder.item_child_v_line.setVisibility(View.INVISIBLE);
        } else {
            childHolder.item_child_v_line.setVisibility(View.VISIBLE);
        }

        // When the record list is null no adapter is set, so the nested list keeps whatever it
        // showed before.
        List<ContractRecord> data = rowsBeanList.get(groupPosition).getList();
        if (data!=null) {
            // A new adapter is created on each bind; onBind runs once per record against the
            // item_child_timeline_data layout.
            childHolder.itemChildLv.setAdapter(new NestFullListViewAdapter<ContractRecord>(R.layout.item_child_timeline_data, data) {
                @Override
                public void onBind(int pos, ContractRecord datalistBean, NestFullViewHolder holder) {
                    // The hint starts hidden and is shown again only by the dash branch or the
                    // express branch below.
                    holder.setVisible(R.id.item_child_hint, false);
                    // The detail text is handled in three ways: text containing the delay-request
                    // phrase is shown whole, text containing a dash is split, and anything else is
                    // shown whole. Every branch prefixes one of two labels, chosen by whether the
                    // record's userId equals the logged-in user's id.
                    if (datalistBean.getRecordDetail().contains("申请延期")) {
                        if (UserSessionManager.getInstance().getUser().getId().intValue() == datalistBean.getUserId()) {
                            holder.setText(R.id.item_child_sr_name, "我方" + datalistBean.getRecordDetail());
                        } else {
                            holder.setText(R.id.item_child_sr_name, "对方" + datalistBean.getRecordDetail());
                        }
                    } else if (datalistBean.getRecordDetail().contains("-")) {
                        holder.setVisible(R.id.item_child_hint, true);
                        // A limit of -1 keeps trailing empty parts, so "A-B" gives ["A","B"] and
                        // "A-" gives ["A",""]; split[1] always exists because the text contains a
                        // dash, and for "A-B-C" only A and B are shown.
                        String[] split = datalistBean.getRecordDetail().split("-", -1);
                        if (UserSessionManager.getInstance().getUser().getId().intValue() == datalistBean.getUserId()) {
                            holder.setText(R.id.item_child_sr_name, "我方" + split[0]);
                        } else {
                            holder.setText(R.id.item_child_sr_name, "对方" + split[0]);
                        }
                        holder.setText(R.id.item_child_hint, split[1]);

                    } else {
                        if (UserSessionManager.getInstance().getUser().getId().intValue() == datalistBean.getUserId()) {
                            holder.setText(R.id.item_child_sr_name, "我方" + datalistBean.getRecordDetail());
                        } else {
                            holder.setText(R.id.item_child_sr_name, "对方" + datalistBean.getRecordDetail());
                        }
                    }

                    // The second hint starts hidden and is shown only when a waybill number is
                    // present.
                    holder.setVisible(R.id.item_child_hint2, false);
                    // A non-empty express name overwrites whatever the dash branch put in the hint
                    // with the logistics label.
                    if (CommonUtils.isNotEmpty(datalistBean.getExpressName())) {
                        holder.setVisible(R.id.item_child_hint, true);
                        holder.setText(R.id.item_child_hint, "物流公司：" + datalistBean.getExpressName() + "  运单号：");
                        if (CommonUtils.isNotEmpty(datalistBean.getWaybillNo())) {
                            holder.setVisible(R.id.item_child_hint2, true);
                            holder.setText(R.id.item_child_hint2, datalistBean.getWaybillNo());

                            // The waybill view is underlined and made tappable; the tap copies its
                            // current text to the system clipboard and shows a toast.
                            TextView textView=(TextView) holder.getView( R.id.item_child_hint2 );
                            textView.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG ); //下划线
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 将文本内容放到系统剪贴板里。
                                    ClipboardManager cm = (ClipboardManager)TimeLineAdapter.this.context. getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(textView.getText());
                                    ToastUtils.showToast("复制成功");
                                }
                            });
                        }
                    }

                    // The record's creation time is always written, so every record row shows a
                    // time.
                    holder.setText(R.id.item_child_sr_progress, CommonUtils.formatTime(datalistBean.getCreateTime()));
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the header views; the year-month layout is looked up but not used when binding.
     */
    class GroupHolder {
        View itemGroupTopLine;
        LinearLayout itemGroupYearMonth;
        View itemGroupBottomLine;
        ImageView ivZk;
        TextView tvTitle;
        ImageView ivIcon;
    }

    /**
     * Caches the nested record list and the vertical connector line of the child row.
     */
    class ChildHolder {
        NestFullListView itemChildLv;
        View item_child_v_line;
    }

    @Override
    public ContractRecord getChild(int groupPosition, int childPosition) {
        // Since there is one child per group, this is only meaningful for childPosition 0, and it
        // returns the group's first record.
        return (ContractRecord) rowsBeanList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public TimeLine getGroup(int groupPosition) {
        return rowsBeanList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; interaction inside them comes only from the waybill click
        // listener.
        return false;
    }
}
