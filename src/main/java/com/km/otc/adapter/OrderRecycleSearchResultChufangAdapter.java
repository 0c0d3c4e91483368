/*
 * Shows prescription records in a RecyclerView, one row per record with its diagnosis, a purchase
 * status and its date. Each bind stores the row's record as the tag of the row's root view. The
 * adapter is itself the click listener for every row, so onClick reads that tag and hands the
 * record to the listener from setOnItemClickListener. That setter must run before the first tap,
 * because onClick calls the listener directly.
 */
package com.km.otc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.net.bean.RecipeOrderBean;

import java.util.List;

public class OrderRecycleSearchResultChufangAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private final List<RecipeOrderBean.DataBean> orders;

	private Context context;
	// 定义接口
	public interface OnItemClickListener {
		void onItemClick(RecipeOrderBean.DataBean searchOrder);
	}

	private OnItemClickListener mOnItemClickListener = null;

	public OrderRecycleSearchResultChufangAdapter(Context context, List<RecipeOrderBean.DataBean> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_search_chufang_order, parent, false);
		// One listener, this adapter, serves every inflated row; the row's tag tells the rows
		// apart.
		view.setOnClickListener(this);
		return new SearchOrderRecycleChufangHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


		if (holder instanceof SearchOrderRecycleChufangHolder) {
			// The tag is reset on every bind, so a recycled view passes on its current record
			// rather than the one it first showed.
			holder.itemView.setTag(orders.get(position));
			((SearchOrderRecycleChufangHolder) holder).tv_name.setText(orders.get(position).getDiagnosis());
			// An empty or null order number means nothing was bought: orange "未购药". Otherwise it
			// shows grey "已购药". The recipe date below has each '-' replaced by '/'.
			if (TextUtils.isEmpty(orders.get(position).getOrderNo())) {
				((SearchOrderRecycleChufangHolder) holder).tv_status.setTextColor(Color.parseColor("#f89e00"));
				((SearchOrderRecycleChufangHolder) holder).tv_status.setText("未购药");
			} else {
				((SearchOrderRecycleChufangHolder) holder).tv_status.setTextColor(Color.parseColor("#c6c6c6"));
				((SearchOrderRecycleChufangHolder) holder).tv_status.setText("已购药");
			}
			((SearchOrderRecycleChufangHolder) holder).tv_time.setText(orders.get(position).getRecipeDate().replaceAll("-","/"));
		}
	}


	@Override
	public int getItemCount() {
		// The count comes from the list reference given to the constructor, so that list must not
		// change without the adapter being notified.
		return orders.size();
	}

	@Override
	public void onClick(View v) {
		//通过tag将item中的数据传出
		mOnItemClickListener.onItemClick((RecipeOrderBean.DataBean) v.getTag());
	}

	/**
	 * Finds the three TextViews once per inflated view, so binding does no lookups.
	 */
	private class SearchOrderRecycleChufangHolder extends RecyclerView.ViewHolder {
		public TextView tv_status;
		public TextView tv_name;
		public TextView tv_time;


		public SearchOrderRecycleChufangHolder(View itemView) {
			super(itemView);
			tv_status = (TextView) itemView.findViewById(R.id.tv_status_search_chufang_order);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time_search_chufang_order);
			tv_name = (TextView) itemView.findViewById(R.id.tv_recipe_name);

		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;

	}


}
