/*
 * Shows search-result orders, each row with its date, status label, an inline list of its
 * products, and an item count with a price total. Rows are tagged with their order number, so the
 * shared click handler passes that string to the listener. Product views are rebuilt inside the
 * row's LinearLayout on every bind, because holders are recycled across orders.
 */
package com.km.otc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.net.bean.SearchOrderBean;
import com.km.otc.utils.PhotoImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderRecycleSearchResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private final List<SearchOrderBean.DataBean> orders;

    public OrderRecycleSearchResultAdapter(Context context, List<SearchOrderBean.DataBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_search_order, parent, false);
        view.setOnClickListener(this);
        return new SearchOrderRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one holder type is ever created, so this check always passes.
        if (holder instanceof SearchOrderRecycleHolder) {
            // The tag is the order number string, not the position, and onClick casts it back to
            // String.
            holder.itemView.setTag(orders.get(position).getOrderNo());
            ((SearchOrderRecycleHolder) holder).tv_time.setText(orders.get(position).getCreatedTime().substring(0, 10));
            // Statuses 1 to 4 get an orange label and 5 and 6 a grey one; any other value leaves
            // the label and color of whichever order this recycled holder showed before.
            switch (orders.get(position).getOrderStatus()) {
                case 1:
                    ((SearchOrderRecycleHolder) holder).tv_status.setTextColor(Color.parseColor("#f89e00"));
                    ((SearchOrderRecycleHolder) holder).tv_status.setText("待付款");
                    break;
                case 2:
                    ((SearchOrderRecycleHolder) holder).tv_status.setTextColor(Color.parseColor("#f89e00"));
                    ((SearchOrderRecycleHolder) holder).tv_status.setText("待发货");
                    break;
                case 3:
                    ((SearchOrderRecycleHolder) holder).tv_status.setTextColor(Color.parseColor("#f89e00"));
                    ((SearchOrderRecycleHolder) holder).tv_status.setText("待收货");
                    break;
                case 4:
                    ((SearchOrderRecycleHolder) holder).tv_status.setTextColor(Color.parseColor("#f89e00"));
                    ((SearchOrderRecycleHolder) holder).tv_status.setText("待取药");
                    break;
                case 5:
                    ((SearchOrderRecycleHolder) holder).tv_status.setTextColor(Color.parseColor("#c6c6c6"));
                    ((SearchOrderRecycleHolder) holder).tv_status.setText("已完成");
                    break;
                case 6:
                    ((SearchOrderRecycleHolder) holder).tv_status.setTextColor(Color.parseColor("#c6c6c6"));
                    ((SearchOrderRecycleHolder) holder).tv_status.setText("已取消");
                    break;
            }
            // The shared field is overwritten on every bind and read only within this bind.
            productList = orders.get(position).getProductList();
            Log.d("OrderRecycleSearchResul","productList.size():"+productList.size());
            PhotoImageLoader loader = new PhotoImageLoader(context);
            // The total starts at zero for each order; the container is cleared just before the
            // loop so products of a previously bound order do not remain.
            float price_sum = 0;
            ((SearchOrderRecycleHolder) holder).ll_product_content.removeAllViews();
            for (SearchOrderBean.DataBean.ProductListBean bean:productList) {
                // Each product gets a fresh row view, inflated without a parent and added to the
                // order's container.
                View item_view = LayoutInflater.from(context).inflate(R.layout.item_recycle_order_product, null, false);
                ((TextView)(item_view.findViewById(R.id.tv_product_price))).setText(bean.getProductPrice());
                ((TextView)(item_view.findViewById(R.id.tv_product_name))).setText(bean.getProductName());
                ((TextView)(item_view.findViewById(R.id.tv_product_count))).setText(bean.getProductNum()+"");
                loader.displayImage(bean.getProductImage(),((ImageView) item_view.findViewById(R.id.iv_product_image)));
                ((SearchOrderRecycleHolder) holder).ll_product_content.addView(item_view);
                // The price string is parsed and multiplied by the quantity; for price "12.50" and
                // count 2, this adds 25.0 to the sum.
                price_sum += Float.parseFloat(bean.getProductPrice())*bean.getProductNum();
            }
            // "#0.00" always keeps two decimals and a leading zero: 25 becomes "25.00", 0.5
            // becomes "0.50", and an order with no products shows "0.00".
            DecimalFormat df = new DecimalFormat("#0.00");
            String price_format = df.format(price_sum);
            ((SearchOrderRecycleHolder) holder).tv_result.setText("共计" + productList.size() + "件商品     合计:"+ price_format);
        }
    }

    /**
     * Holds only the product list of the most recently bound order.
     */
    private List<SearchOrderBean.DataBean.ProductListBean> productList = new ArrayList<>();

    private class SearchOrderRecycleHolder extends RecyclerView.ViewHolder {
        public TextView tv_status;
        public TextView tv_time;
        public TextView tv_result;
        public LinearLayout ll_product_content;

        public SearchOrderRecycleHolder(View itemView) {
            super(itemView);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status_search_chufang_order);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time_search_chufang_order);
            tv_result = (TextView) itemView.findViewById(R.id.tv_search_order_result);
            ll_product_content = (LinearLayout) itemView.findViewById(R.id.ll_item_order_search_product_content);
        }
    }

    @Override
    public int getItemCount() {
        // One row per order, with no footer row.
        return orders.size();
    }



    @Override
    public void onClick(View v) {
        // A listener must be set before rows can be clicked.
        mOnItemClickListener.onItemClick((String) v.getTag());
    }

    public interface OnItemClickListener {
        void onItemClick(String orderNo);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
