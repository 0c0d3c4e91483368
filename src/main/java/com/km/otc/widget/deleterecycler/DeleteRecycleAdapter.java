/*
 * Binds each drug to a row from item_delete_recycler, with the name, the price after a ¥ sign, the
 * count after an x, and the picture through PhotoImageLoader. Rows leave only by position through
 * removeItem, which animates the removal. Because the list is taken once at construction, later
 * changes to the caller's list never reach the screen.
 */
package com.km.otc.widget.deleterecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.net.bean.RecipeOrderBean;
import com.km.otc.utils.PhotoImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of drugs with name, price, count, picture and a delete button. The adapter keeps its own
 * copy of the list, so removeItem changes only what it shows; the caller removes from its own list.
 */
public class DeleteRecycleAdapter extends RecyclerView.Adapter<DeleteRecycleAdapter.Holder> {
    private final Context context;
    private final List<RecipeOrderBean.DataBean.DrugInfoBean> list;

    public DeleteRecycleAdapter(Context context, List<RecipeOrderBean.DataBean.DrugInfoBean> list) {
        this.context = context;
        // Positions from DeleteRecyclerView refer to this copy; the caller's list stays in step
        // only if each removal uses the same position in both lists.
        this.list = new ArrayList<>(list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_delete_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecipeOrderBean.DataBean.DrugInfoBean drug = list.get(position);
        holder.tv_name.setText(drug.getDrugName());
        // Concatenates the price's string form after the sign, e.g. 12.5 shows as "¥12.5".
        holder.tv_price.setText("¥" + drug.getPrice());
        holder.tv_count.setText("x" + drug.getDrugNumber());
        // The image loads on every bind, so a recycled row gets the picture of its new drug.
        new PhotoImageLoader(context).displayImage(drug.getPictureUrl(), holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * position must be in 0..size-1, or list.remove throws IndexOutOfBoundsException.
     * notifyItemRemoved shifts the later rows up without rebinding the whole list.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks its views up once per row, so binding needs no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView tv_count;
        ImageView iv_image;

        Holder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_delete_item_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_delete_item_price);
            tv_count = (TextView) itemView.findViewById(R.id.tv_delete_item_count);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_delete_item_image);
        }
    }
}
