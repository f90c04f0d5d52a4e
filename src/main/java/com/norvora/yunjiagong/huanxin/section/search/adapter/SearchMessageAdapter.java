/*
 * Binds one searched message per row, showing its send time and its text. Every occurrence of the
 * keyword set through setKeyword is coloured with the primary colour. The keyword is read at bind
 * time, so after changing it the rows must be bound again before the new highlighting shows. When
 * there is no data, the adapter shows its empty layout.
 */
package com.norvora.yunjiagong.huanxin.section.search.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.norvora.yunjiagong.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息列表：时间和内容，内容中的搜索关键词标为主题色
 */
public class SearchMessageAdapter extends EaseBaseRecyclerViewAdapter<EMMessage> {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.demo_item_search_message, parent, false));
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.demo_layout_no_data_show_nothing;
    }

    private class MessageViewHolder extends ViewHolder<EMMessage> {
        private TextView timeView;
        private TextView contentView;

        MessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            timeView = findViewById(R.id.tv_time);
            contentView = findViewById(R.id.tv_content);
        }

        @Override
        public void setData(EMMessage item, int position) {
            // getMsgTime is taken as epoch milliseconds, and the pattern always uses the Chinese
            // locale. A new formatter is built for each bind rather than shared.
            timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getMsgTime())));
            SpannableString content = new SpannableString(item.getText());
            // A null or empty keyword starts at -1 and skips the loop. This guard matters:
            // indexOf("") matches at every position with a zero step, so without it the loop would
            // never end.
            int start = TextUtils.isEmpty(keyword) ? -1 : item.getText().indexOf(keyword);
            while (start >= 0) {
                content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary)),
                        start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts just past the current match, so matches never overlap.
                // With the text "aaaa" and the keyword "aa", the hits are at 0 and 2, and the loop
                // stops when indexOf returns -1.
                start = item.getText().indexOf(keyword, start + keyword.length());
            }
            contentView.setText(content);
        }
    }
}
