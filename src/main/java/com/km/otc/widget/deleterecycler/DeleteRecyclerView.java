/*
 * Sets click listeners on each row view as it attaches and reads the adapter position at click
 * time, so the position stays correct after rows move or are removed. Both the row and its delete
 * view report to the single listener set by setOnItemClickListener; while none is set, clicks are
 * ignored.
 */
package com.km.otc.widget.deleterecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.km.otc.R;

/**
 * A RecyclerView whose rows report a tap on the row and a tap on the row's delete button
 * (R.id.tv_delete_item_delete) to one listener, with the row's adapter position.
 */
public class DeleteRecyclerView extends RecyclerView {

    private OnItemClickListener listener;

    public DeleteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                // Replaces any click listener the adapter put on the row view, and is set again
                // each time the row attaches.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(child);
                        // The position is NO_POSITION while a change is pending, e.g. just after
                        // the row was removed; such clicks are dropped.
                        if (listener != null && position != NO_POSITION) {
                            listener.onItemClick(child, position);
                        }
                    }
                });
                // Rows without a delete view still report taps on the row.
                View delete = child.findViewById(R.id.tv_delete_item_delete);
                if (delete != null) {
                    delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = getChildAdapterPosition(child);
                            if (listener != null && position != NO_POSITION) {
                                // Only the position is passed on; removing the row is left to the
                                // listener, e.g. through DeleteRecycleAdapter.removeItem.
                                listener.onDeleteClick(position);
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(int position);
    }
}
