/*
 * Shows a list of orders followed by one footer row. The count is the number of orders plus one,
 * and the last position maps to the footer type. Every other position binds the order at the same
 * index. Order rows carry their position as the view tag, so the shared click handler can fetch
 * that order's product list and pass it to the listener set through setOnItemClickListener.
 */
package com.km.otc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.net.bean.OrderListBean;

import java.util.List;

public class OrderRecycleAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear after the adapter is
     * notified.
     */
    private final List<OrderListBean.DataBean> orders;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;

    public OrderRecycleAdapter(Context context, List<OrderListBean.DataBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (TYPE_NORMAL == viewType) {
            view = inflater.inflate(R.layout.item_recycle_order, parent, false);
            // The adapter itself handles clicks on every order row; the footer gets no listener.
            view.setOnClickListener(this);
            viewHolder = new OrderRecycleHolder(view);
        } else if (TYPE_FOOTER == viewType) {
            view = inflater.inflate(R.layout.footer_swipe_layout_order_list, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderRecycleHolder) {
            // onClick reads this tag back as the index into orders.
            holder.itemView.setTag(position);
            OrderListBean.DataBean dataBean = orders.get(position);
            ((OrderRecycleHolder) holder).tv_number.setText(dataBean.getAccountMobile());
            // Status 1 shows the symptom; any other status shows the fetch code behind a fixed
            // label.
            if(dataBean.getOrderStatus() == 1){
                ((OrderRecycleHolder) holder).tv_name.setText(dataBean.getSymptom());
            }else
            {
                // The label is four characters, so the span covers only the code. For code "1234"
                // the text has length 8, and characters 4 to 8 get the tv_fetch_code style.
                String text = "取货码:" + dataBean.getFetchCode();
                SpannableString msp = new SpannableString(text);
                msp.setSpan(new TextAppearanceSpan(context,R.style.tv_fetch_code), 4, text.length()
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((OrderRecycleHolder) holder).tv_name.setText(msp, TextView.BufferType.SPANNABLE);
            }
            ((OrderRecycleHolder) holder).tv_time.setText(dataBean.getCreatedTime().substring(0, 10));
        } else {
            // The footer shows only for 10 or more orders, decided each time it is bound.
            holder.itemView.setVisibility(orders.size() < 10 ? View.GONE : View.VISIBLE);
        }
    }

    private class OrderRecycleHolder extends RecyclerView.ViewHolder {

        public TextView tv_number;
        public TextView tv_name;
        public TextView tv_time;

        public OrderRecycleHolder(View itemView) {
            super(itemView);
            tv_number = (TextView) itemView.findViewById(R.id.tv_status_search_chufang_order);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time_search_chufang_order);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer; an empty list still yields one row, the footer, which binds
        // as hidden.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 orders the count is 4, so position 3 is the footer and positions 0 to 2 are
        // orders.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }


    @Override
    public void onClick(View v) {
        // A listener must be set before the first click; the tag is cast back to the position used
        // to look up the order.
        mOnItemClickListener.onItemClick(v, (int) v.getTag(), orders.get((int) v.getTag()).getProductList());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<OrderListBean.DataBean.ProductListBean> productList);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //底部footView的ViewHolder
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footer = (TextView) itemView.findViewById(R.id.footer);
        }
    }
}
