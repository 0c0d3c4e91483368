/*
 * Shows one status group of a pharmacy's orders as a paged list. The list loads more rows when
 * scrolled to the end and reloads on pull-to-refresh. The tag argument picks the status and title,
 * and afterBindView resets paging, wires the list and asks for page 0. Every load goes through
 * getOrderList, whose async callback appends the page and updates hasData and the adapter, or
 * steps page back on failure. Tapping an order opens its detail screen in the same container.
 */
package com.km.otc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import com.km.otc.R;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.adapter.OrderRecycleAdapter;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的药店-订单
 */
public class OrderFragment extends BaseFragment implements OrderRecycleAdapter.OnItemClickListener {
    @InjectView(R.id.rv_order)
    RecyclerView rv_order;//订单列表

    @InjectView(R.id.swipe_refresh_order_list)
    SwipeRefreshLayout swipe_refresh_order_list;//刷新控件

    private final static int APP_TOKEN = 0xff;
    private int orderStatus = 5;//1待付款 4待取货 5已完成
    private OrderRecycleAdapter adapter;
    private int lastVisibleItem;
    private LinearLayoutManager manager;
    private LoadingDialog loadingDialog;
    private List<OrderListBean.DataBean> orders = new ArrayList<>();
    /**
     * Page index sent with the next request. The first load uses 0, and every refresh resets it to
     * 0. A failed request sets it back by one, so the next scroll asks for that page again.
     */
    private int page = 0;//第几页
    /**
     * Becomes false once a page returns fewer than page_size orders. For example, 12 of 30 means
     * no page follows. A pull-to-refresh or a new view sets it back to true.
     */
    private boolean hasData = true;//是否还有更多订单数据
    private String tag;
    private int page_size = 30;

    @Override
    public void initFragment(View view) {
        // Stores the tag that getTittle switches on, so the arguments must carry a "tag" entry.
        tag = getArguments().getString("tag");
    }

    @Override
    protected String getTittle() {
        String tittle = "我的药店";
        // Switching on a String needs tag to be non-null. Besides the title, this is where
        // orderStatus is set, so until this runs, or if tag matches no case, orderStatus keeps its
        // default of 5.
        switch (tag) {
            case "unpay":
                orderStatus = 1;
                tittle = "待付款订单";
                break;
            case "untaken":
                orderStatus = 4;
                tittle = "待取货订单";
                break;
            case "finish":
                orderStatus = 5;
                tittle = "已完成订单";
                break;
            default:
        }
        return tittle;
    }

    @Override
    protected void afterBindView(View view) {
        // Start from an empty list and page 0, so binding the view again does not append the same
        // orders twice, and let the later pages load again.
        orders.clear();
        page = 0;
        hasData = true;
        initData();
        showData();
    }

    private void showData() {
        getOrderList(orderStatus, page, page_size);
    }

    private void initData() {

        // The adapter is built over the orders list that the callbacks fill, and each change is
        // followed by notifyDataSetChanged to redraw it.
        adapter = new OrderRecycleAdapter(getActivity(), orders);
        adapter.setOnItemClickListener(this);
        manager = new LinearLayoutManager(getActivity());
        rv_order.setLayoutManager(manager);
        swipe_refresh_order_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orders.clear();
                page = 0;
                hasData = true;
                showData();
            }
        });

        rv_order.setAdapter(adapter);
        rv_order.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling stops with the last row visible. With 30
                // rows, a lastVisibleItem of 29 gives 29 + 1 == 30. hasData stops further loads
                // after a short page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (hasData) {
                        page++;
                        showData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
    }

    //订单列表
    private void getOrderList(int orderStatus, int pageIndex, int pageSize) {
        // A new non-cancelable dialog is made for each request. The field then points to the
        // newest one, and that is the one the callbacks dismiss.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show("请稍侯...");
        RetrofitUtils retrofit = new RetrofitUtils();
        final Call<OrderListBean> call = retrofit.create().getOrderList(orderStatus, pageIndex, pageSize);
        call.enqueue(new Callback<OrderListBean>() {
            @Override
            public void onResponse(Call<OrderListBean> call, Response<OrderListBean> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                OrderListBean orderListBean = response.body();
                if (orderListBean != null && orderListBean.getResultCode() == 0) {
                    // Appends, so page N lands after pages 0 to N-1. The clear before each page-0
                    // load keeps a refresh from duplicating rows.
                    orders.addAll(orderListBean.getData());
                    if (orderListBean.getData().size() < page_size) {
                        hasData = false;
                    }
                    adapter.notifyDataSetChanged();
                    swipe_refresh_order_list.setRefreshing(false);
                } else {
                    // A missing body or an error result code is a failure like any other.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<OrderListBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Uses the page this request asked for, not the field. After a failed page 2, page
                // becomes 1, and the next scroll to the bottom asks for page 2 again. A failed
                // page 0 leaves -1, which the next increment turns back into 0.
                page = pageIndex - 1;
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Stops the refresh spinner on failure too, so a failed pull-to-refresh does not
                // leave it spinning.
                adapter.notifyDataSetChanged();
                swipe_refresh_order_list.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    public void onItemClick(View view, int position, List<OrderListBean.DataBean.ProductListBean> productList) {
        //订单详情
        Fragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        // position indexes orders, the same list the adapter was built over. The order number and
        // the container id go to the detail fragment as arguments.
        bundle.putString("order_no", orders.get(position).getOrderNo());
        bundle.putInt("fragment_from", R.id.fragment_my);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Puts the detail screen into the fragment_my container in place of this one and keeps the
        // change on the back stack.
        fragmentTransaction.replace(R.id.fragment_my, fragment);
        fragmentTransaction.addToBackStack(null);  //点返回按钮可以回到上个fragment
        fragmentTransaction.commit();
    }
}
