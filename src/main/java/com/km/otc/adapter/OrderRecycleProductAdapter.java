/*
 * Lists an order's products, one row each with name, count, price and image. Every row shares this
 * adapter as its click listener and carries its position as its tag, which onClick passes on to
 * the listener set through setOnItemClickListener.
 */
package com.km.otc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.net.bean.OrderDetailBean;
import com.km.otc.utils.PhotoImageLoader;

import java.util.List;

public class OrderRecycleProductAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private final List<OrderDetailBean.DataBean.ProductListBean> productList;

    public OrderRecycleProductAdapter(Context context, List<OrderDetailBean.DataBean.ProductListBean> productList) {
        this.productList = productList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_order_product, parent, false);
        view.setOnClickListener(this);
        return new OrderRecycleProductHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position stored here is what onClick hands to the listener.
        holder.itemView.setTag(position);
        ((OrderRecycleProductHolder) holder).tv_product_name.setText(productList.get(position).getProductName());
        ((OrderRecycleProductHolder) holder).tv_product_count.setText(productList.get(position).getProductNum()+"");
        ((OrderRecycleProductHolder) holder).tv_product_price.setText("¥"+productList.get(position).getProductPrice());
        // A new PhotoImageLoader is made on every bind and given the product's image value and the
        // row's ImageView.
        PhotoImageLoader loader = new PhotoImageLoader(context);
        loader.displayImage(productList.get(position).getProductImage(),((OrderRecycleProductHolder) holder).iv_product_image);
    }
    private class OrderRecycleProductHolder extends RecyclerView.ViewHolder {
        public TextView tv_product_name;
        public TextView tv_product_count;
        public TextView tv_product_price;
        public ImageView iv_product_image;

        public OrderRecycleProductHolder(View itemView) {
            super(itemView);
            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            tv_product_count = (TextView) itemView.findViewById(R.id.tv_product_count);
            tv_product_price = (TextView) itemView.findViewById(R.id.tv_product_price);
            iv_product_image = (ImageView) itemView.findViewById(R.id.iv_product_image);
        }
    }

    @Override
    public int getItemCount() {
        // One row per product, with no footer, unlike the order list.
        return productList.size();
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before rows can be clicked; the tag is cast back to the bound
        // position.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    /**
     * Receives the clicked row view and its position in productList.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
