/*
 * Shows a recipe order's drugs in a swipe-to-delete list with a running total, and submits the
 * order to the server. afterBindView reads the order from the "data" argument and fills the list
 * and the total, and it keeps the two in step as rows are deleted. The commit button builds a
 * CommitBean from the order, the stored store id, the application's member fields and the
 * remaining drugs, then posts it as JSON. A non-empty trade number in the reply posts
 * OrderCommitSuccessEvent and replaces this screen with OrderDetailFragment. setTextPrice writes
 * price_format and commitOrder sends it as orderMoney, so the amount sent is the one last shown.
 */
package com.km.otc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.km.otc.R;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.application.BaseApplication;
import com.km.otc.event.OrderCommitSuccessEvent;
import com.km.otc.net.batnet.HttpUtil;
import com.km.otc.net.batnet.NetWorkCallBack;
import com.km.otc.net.bean.RecipeOrderBean;
import com.km.otc.utils.SpUtils;
import com.km.otc.widget.deleterecycler.DeleteRecycleAdapter;
import com.km.otc.widget.deleterecycler.DeleteRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class OrderCommitFragment extends BaseFragment {


    @InjectView(R.id.drv_commit_order)
    DeleteRecyclerView drv_commit_order;
    @InjectView(R.id.tv_price_commit_order)
    TextView tv_price_commit_order;
    /**
     * Drug rows taken from the argument; setTextPrice and commitOrder both iterate it, and the
     * delete handler removes from it.
     */
    private List<RecipeOrderBean.DataBean.DrugInfoBean> list;
    /**
     * Last total formatted by setTextPrice; commitOrder sends this string unchanged as orderMoney.
     */
    private String price_format;
    private DeleteRecycleAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Order from the "data" argument; commitOrder reads the recipe, file URL, account and
     * diagnosis fields from it.
     */
    private RecipeOrderBean.DataBean data;

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_commit;
    }

    @Override
    public void initFragment(View view) {

    }


    @Override
    protected String getTittle() {
        return null;
    }

    @Override
    protected void afterBindView(View view) {
        // Any exception while reading the argument is swallowed, so data and list stay unset when
        // "data" is absent or not a DataBean.
        try {
            data = (RecipeOrderBean.DataBean) getArguments().getSerializable("data");
            list = data.getDrugInfo();
        } catch (Exception e) {}


        setTextPrice();

        adapter = new DeleteRecycleAdapter(getActivity(), list);
        drv_commit_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        drv_commit_order.setAdapter(adapter);
        drv_commit_order.setOnItemClickListener(new DeleteRecyclerView.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {

            }

            // Removes the row from the adapter and, while list is not empty, from list at the same
            // position, then recomputes the total so both the shown price and the later orderMoney
            // drop by that row.
            @Override
            public void onDeleteClick(int position) {
                adapter.removeItem(position);
                if (list.size() > 0) {
                    list.remove(position);
                }
                setTextPrice();
            }
        });

    }

    /**
     * Sums price times quantity in float, parsing each price string with Float.parseFloat, so a
     * non-numeric price throws NumberFormatException. Example: "12.5" × 2 plus "3" × 1 gives 28.0,
     * shown as ￥28.00; an empty list gives ￥0.00.
     */
    private void setTextPrice() {
        float price = 0.00f;
        for (RecipeOrderBean.DataBean.DrugInfoBean b : list) {
            price = price + Float.parseFloat(b.getPrice()) * b.getDrugNumber();
        }
        // "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5 becomes
        // "0.50".
        price_format = new DecimalFormat("#0.00").format(price);
        tv_price_commit_order.setText("￥" + price_format);
    }

    @OnClick({R.id.tv_commit_order})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_order://提交订单
                commitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog before the request; both callbacks dismiss it before acting on the
     * outcome.
     */
    private void commitOrder() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");

        String recipeID = data.getID();
        // opdregisterID is filled from the recipe file URL.
        String opdregisterID = data.getRecipeFileUrl();
        String mem_ID = data.getAccountId();
        // Falls back to BaseApplication.memberID when the order's account id is null or empty.
        String memberID = TextUtils.isEmpty(mem_ID)? BaseApplication.memberID : mem_ID;
        String symptom = data.getDiagnosis();
        // Store id saved under "store_id"; an empty string when none was saved.
        String drugStoreID = SpUtils.getString(getActivity(),"store_id","");
        int orderType = 1;
        String orderMoney = price_format;
        int receiveMethod = 1;
        String receiver = BaseApplication.memberName;
        List<Product> productList = new ArrayList<>();
        // One Product per remaining drug, copying its id, count, image, price string,
        // specification and manufacturer name.
        for (RecipeOrderBean.DataBean.DrugInfoBean b : list) {
            Product p = new Product(b.getDrugID(),b.getDrugNumber(),b.getPictureUrl(),b.getPrice(),
                    b.getSpecification(),b.getManufactorName());
            productList.add(p);
        }

        CommitBean commitBean = new CommitBean(opdregisterID,memberID,symptom,orderMoney,receiveMethod,productList,orderType,drugStoreID,recipeID,receiver);
        Gson gson = new Gson();
        // Gson writes the beans' fields under their own names, so the field names of CommitBean
        // and Product are the JSON keys the server receives.
        String json = gson.toJson(commitBean);
        NetWorkCallBack netWorkCallBack = new NetWorkCallBack() {
            @Override
            public void callBack(String result, int methodType) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    // Success means a non-empty "Data" string, which is taken as the trade number.
                    // An empty "Data" shows the failure toast; a missing one throws JSONException,
                    // which is logged and shown the same way. This screen stays.
                    JSONObject jsonObject = new JSONObject(result);
                    String out_trade_no = jsonObject.getString("Data");
                    if (!TextUtils.isEmpty(out_trade_no)) {
                        EventBus.getDefault().post(new OrderCommitSuccessEvent());
                        toOrderDetailFragment(out_trade_no);

                    } else {
                        Toast.makeText(BaseApplication.getAppContext(),"操作失败,请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BaseApplication.getAppContext(),"操作失败,请稍后再试",Toast.LENGTH_SHORT).show();
                }            }

            @Override
            public void callError(Throwable throwable, int methodType) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(BaseApplication.getAppContext(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtil httpUtil = new HttpUtil(getActivity(),netWorkCallBack);
        // The JSON string is the request body, marked as JSON content by setAsJsonContent.
        RequestParams params = new RequestParams("http://api.example//api/order/commit");
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        // An exception thrown while starting the request is only printed; no toast is shown for it
        // here.
        try {
            httpUtil.postNoJson(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pops the top back-stack entry, then replaces fl_fragment_content with OrderDetailFragment,
     * passing the trade number as "order_no" and that container id as "fragment_from". The replace
     * is not added to the back stack.
     */
    private void toOrderDetailFragment(String out_trade_no) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();

        Fragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_no", out_trade_no);
        bundle.putInt("fragment_from", R.id.fl_fragment_content);
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment_content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The back control pops the back stack at once rather than queueing the pop.
     */
    @Override
    protected void initBackImg() {
        getActivity().getSupportFragmentManager().popBackStackImmediate();

    }


    /**
     * Request body for the order commit. Fields the constructor doesn't set keep their defaults,
     * so freight is always "0.00" and the receiver address and mobile are fixed values.
     */
    public class CommitBean{

        public String opdregisterID = "";
        public String memberID = "";
        public String symptom = "";
        public String orderMoney = "";
        public int receiveMethod = 0;
        public List<Product> productList;
        public int orderType = 1;
        public String drugStoreID = "";
        public String recipeID = "";
        public String receiver = "";
        public String freight = "0.00";
        public String receiverAddress = "1";
        public String receiverMobile = "13800000000";

        public CommitBean(String opdregisterID,String memberID,String symptom,String orderMoney,int receiveMethod,List<Product> productList,
                          int orderType,String drugStoreID,String recipeID,String receiver) {
            this.opdregisterID = opdregisterID;
            this.memberID = memberID;
            this.symptom = symptom;
            this.orderMoney = orderMoney;
            this.receiveMethod = receiveMethod;
            this.productList = productList;
            this.orderType = orderType;
            this.drugStoreID = drugStoreID;
            this.recipeID = recipeID;
            this.receiver = receiver;
        }
    }

    /**
     * One line item of the request; its field names, capitalised as written, become the JSON keys.
     */
    class Product {
        public String ProductID;
        public int ProductNum;
        public String ProductImage;
        public String ProductPrice;
        public String Specification;
        public String ManufactorName;

        public Product(String ProductID, int ProductNum, String ProductImage, String ProductPrice,
                       String Specification, String ManufactorName) {
            this.ProductID = ProductID;
            this.ProductNum = ProductNum;
            this.ProductImage = ProductImage;
            this.ProductPrice = ProductPrice;
            this.Specification = Specification;
            this.ManufactorName = ManufactorName;
        }

    }
}
