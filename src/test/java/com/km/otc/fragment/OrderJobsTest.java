/*
 * Drives the order screens of QueryOrderActivity and MyStoreActivity under Robolectric against the
 * HTTP server reached through Stand.server(), and checks what the views show against what that
 * server's API answers. The static helpers http, order and status talk to the server directly over
 * HttpURLConnection to log in, create orders in a chosen status and read a status back. The view
 * helpers build an activity, wait for its fragment and list to fill, and flatten view text into a
 * "|"-joined string for the assertions. setUp logs a store account in before every test; a test
 * that switches accounts logs that account back in at its end. settle, pageTo and toEnd pump the
 * main looper and scroll lists so that asynchronous answers and later pages arrive before the
 * checks.
 */
package com.km.otc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.km.otc.R;
import com.km.otc.Stand;
import com.km.otc.activity.MyStoreActivity;
import com.km.otc.activity.QueryOrderActivity;
import com.km.otc.activity.WebSearchScanJobsTest;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

/**
 * Robolectric shadows let activities, fragments, dialogs and toasts run in the JVM, and give
 * access to started intents, the latest dialog and the latest toast.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Runs before every test and logs a store account in with a form-encoded body; the JSON answer
     * is discarded, and orderListRefreshesAndPages logs this same account back in when it
     * finishes.
     */
    @Before
    public void setUp() throws Exception {
        http("/api/account/login", "AccountName=store01&Password=123456&LoginType=1");
    }

    /** An answer of the API stand-in; a body is posted as a form, or as JSON when it starts with "{". */
    static JsonObject http(String target, String body) throws Exception {
        // The path is appended to the server's base URL; a path that already holds a query string
        // is used as a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(Stand.server().url() + target).openConnection();
        // With a null body doOutput is never set, so the request stays a GET; order() uses this
        // for the status update and status() for the detail lookup.
        if (body != null) {
            c.setDoOutput(true);
            // The content type depends only on the first character: the order JSON in order()
            // starts with { and goes as application/json, while the login string goes as a form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            // The body is written and the stream closed by try-with-resources before the response
            // is read, which sends the request as a POST.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token, which is parsed as a JSON object; an HTTP error status makes getInputStream
        // throw an IOException, and an answer that is not an object throws here.
        return new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }

    /** A new order of the store: two of D001 (25.00), status as given. */
    static String order(String store, int status) throws Exception {
        // Commits an order of two units of product D001 for the given store and member, and takes
        // the new order number from the answer's Data field.
        String no = http("/api/order/commit", "{\"drugStoreID\":\"" + store + "\",\"orderType\":2,\"memberID\":\"10002\","
                + "\"productList\":[{\"ProductID\":\"D001\",\"ProductNum\":2}]}").get("Data").getAsString();
        // Then sets the wanted status through a GET with payMethod 1; the tests read status 1 as
        // 待付款, 4 as 待取货 and 5 as 已完成.
        http("/api/order/updateOrderStatus?payMethod=1&status=" + status + "&orderNo=" + no, null);
        return no;
    }

    /**
     * Asks the server, not the screen, for the order's Data.OrderStatus; the tests expect 5 after
     * a payment or a confirmed pickup.
     */
    static int status(String orderNo) throws Exception {
        return http("/api/order/GetOrderDetail?orderNo=" + orderNo, null).getAsJsonObject("Data").get("OrderStatus").getAsInt();
    }

    /** Every text under the view, each followed by "|". */
    static String texts(View v) {
        // Any TextView subclass counts as a leaf: its text plus "|" is taken and its children are
        // not walked.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        // The ViewGroup check in the loop condition lets a plain View add nothing; children are
        // walked depth-first in child order, so a row with a date view then a status view flattens
        // to "date|status|".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Waits until the fragment in the container has a view, then looks it up afresh, so a fragment
     * that replaced an earlier one after a click is the one returned.
     */
    static View view(FragmentActivity a, int container) {
        Stand.waitFor(() -> a.getSupportFragmentManager().findFragmentById(container).getView() != null);
        return a.getSupportFragmentManager().findFragmentById(container).getView();
    }

    /**
     * Returns only once the list has an adapter and at least one laid-out row, so callers can use
     * getChildAt(0) at once; it is not used for a list expected to stay empty.
     */
    static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    /** The query screen after a typed key and Enter. */
    static QueryOrderActivity query(String key) {
        // Each call builds and sets up a fresh activity, so every query starts from the screen's
        // first fragment.
        QueryOrderActivity a = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
        EditText et = a.findViewById(R.id.et_search_order);
        et.setText(key);
        // Only a key-down Enter event is dispatched; the search is started by that event alone.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Idling the main looper runs the work the key event posted, such as a fragment switch,
        // before the caller looks up fragments.
        shadowOf(a.getMainLooper()).idle();
        return a;
    }

    /** The detail of the order, opened from its row in the query results. */
    static QueryOrderActivity detail(String orderNo) {
        QueryOrderActivity a = query(orderNo);
        // The first result row is clicked, so the key passed in must find only the wanted order.
        list(view(a, R.id.fragment_order_query), R.id.rv_search_order).getChildAt(0).performClick();
        // The bottom panel is added after the detail opens; waiting for the panel and its view
        // lets bottom() be called straight away.
        Stand.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fl_order_detail_bottom) != null
                && a.getSupportFragmentManager().findFragmentById(R.id.fl_order_detail_bottom).getView() != null);
        return a;
    }

    /**
     * Flattened text of the detail's bottom panel, where the order number, amount, pay type and
     * action button appear.
     */
    static String bottom(QueryOrderActivity a) {
        return texts(view(a, R.id.fl_order_detail_bottom));
    }

    /**
     * Reads the status label from the screen, unlike status(String), which asks the server.
     */
    static String status(QueryOrderActivity a) {
        return ((TextView) a.findViewById(R.id.tv_order_status)).getText().toString();
    }

    @Test
    public void queryOrdersByKey() {
        // Two spaces count as no key: the container still holds OrderScanFragment, so no search
        // replaced it.
        assertTrue(query("  ").getSupportFragmentManager().findFragmentById(R.id.fragment_order_query) instanceof OrderScanFragment);
        QueryOrderActivity a = query("O20240420103000001");
        View root = view(a, R.id.fragment_order_query);
        RecyclerView rv = list(root, R.id.rv_search_order);
        assertEquals(1, rv.getChildCount());
        // The single row flattens to date, status, product name, price, ×, quantity and the totals
        // line, in view order.
        assertEquals("2024-04-20|已完成|板蓝根颗粒|15.80|×|1|共计1件商品     合计:15.80|", texts(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        // The detail replaces the results in the same container, so the click is checked by the
        // fragment type found there, and the order number travels in the order_no argument.
        Stand.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragment_order_query) instanceof OrderDetailFragment);
        assertEquals("O20240420103000001", a.getSupportFragmentManager().findFragmentById(R.id.fragment_order_query)
                .getArguments().getString("order_no"));
    }

    @Test
    public void queryRecipesByPhone() {
        // Both storage permissions are granted up front, so the recipe part of the flow runs with
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QueryOrderActivity a = query("13800138000");
        View root = view(a, R.id.fragment_order_query);
        // Waits for the order results first, so the recipe tab is switched only after the search
        // has answered.
        list(root, R.id.rv_search_order);
        root.findViewById(R.id.rb_order_scan_result_chufang).performClick();
        // Recipe rows arrive after the tab click; seeing a second row's diagnosis text shows the
        // recipe list has replaced the orders.
        Stand.waitFor(() -> texts(root).contains("咽炎"));
        RecyclerView rv = root.findViewById(R.id.rv_search_order);
        // The first row's bought or unbought label is removed before comparing, so the check holds
        // whatever purchase state that recipe is in.
        assertEquals("2024/05/12|诊断:|急性上呼吸道感染|", texts(rv.getChildAt(0)).replaceAll("[未已]购药\\|", ""));
        assertEquals("2024/04/20|已购药|诊断:|咽炎|", texts(rv.getChildAt(1)));
        rv.getChildAt(1).performClick();
        // A recipe row starts RecipeActivity instead of swapping fragments, and passes the row's
        // data as the serializable databean extra.
        Intent recipe = shadowOf(a).getNextStartedActivity();
        assertEquals(RecipeActivity.class.getName(), recipe.getComponent().getClassName());
        assertNotNull(recipe.getSerializableExtra("databean"));
        // a key that is no phone number: the hint
        QueryOrderActivity b = query("O20240420103000001");
        // With an order number as key the recipe tab refuses to search: it shows a toast asking
        // for a phone number and leaves the list empty.
        View root2 = view(b, R.id.fragment_order_query);
        list(root2, R.id.rv_search_order);
        root2.findViewById(R.id.rb_order_scan_result_chufang).performClick();
        assertEquals("请输入手机号码查询处方单", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) root2.findViewById(R.id.rv_search_order)).getChildCount());
    }

    @Test
    public void scannedOrderCodeOpensItsDetail() throws Exception {
        // Camera permission is granted before the scan button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QueryOrderActivity a = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
        a.findViewById(R.id.tv_scan_order_query).performClick();
        // The scan is launched as an activity, with its title passed in the tittle extra.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("扫码查订单", intent.getStringExtra("tittle"));
        // The capture activity is run on that intent with a QR_CODE frame of a URL carrying an
        // orderNo parameter, and its result code and intent are handed back to the query screen as
        // the activity result.
        ShadowActivity capture = WebSearchScanJobsTest.scan(intent,
                WebSearchScanJobsTest.frame("http://otc.example/o?orderNo=O20240420103000001", BarcodeFormat.QR_CODE));
        shadowOf(a).receiveResult(intent, capture.getResultCode(), capture.getResultIntent());
        // The screen takes the order number from the URL's orderNo parameter and opens that
        // order's detail, shown by the status label and by the number in the bottom panel.
        Stand.waitFor(() -> "已完成".equals(status(a)));
        assertTrue(bottom(a).contains("O20240420103000001|"));
        // an order the server does not know, or a code without the order-number key: its message
        for (String code : new String[]{"orderNo=O404", "A1"}) {
            // Clearing toasts makes each wait see this round's toast, not the previous code's.
            ShadowToast.reset();
            QueryOrderActivity b = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
            b.findViewById(R.id.tv_scan_order_query).performClick();
            // Here the scan result is delivered directly, skipping the camera: -1 is
            // Activity.RESULT_OK and the raw code goes in the result extra.
            shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), -1, new Intent().putExtra("result", code));
            Stand.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void unpaidOrderPaidByCashOrCode() throws Exception {
        // Runs the same flow once for each pay choice in the dialog, each time with a fresh unpaid
        // order.
        for (int pay : new int[]{R.id.tv_pay_dialog_cash, R.id.tv_pay_dialog_code}) {
            String no = order("1", 1);
            QueryOrderActivity a = detail(no);
            assertEquals("待付款", status(a));
            String panel = bottom(a);
            // The panel shows the new order's number and the total for two units, 25.00.
            assertTrue(panel, panel.contains(no + "|") && panel.contains("¥25.00|"));
            // On an unpaid order this button opens the pay dialog, which counts units: 共2件药品 for
            // the quantity 2 that order() commits.
            a.findViewById(R.id.tv_order_taken).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("共2件药品", ((TextView) dialog.findViewById(R.id.tv_order_num)).getText().toString());
            // Either pay choice leads to the pay page in the query container, whose tv_pay_code
            // button submits the payment.
            dialog.findViewById(pay).performClick();
            View payPage = view(a, R.id.fragment_order_query);
            payPage.findViewById(R.id.tv_pay_code).performClick();
            // Success is seen first as the 操作成功 toast, then as status 5 on the server, then as 已完成
            // on the screen with 线下支付 in the panel for both choices.
            Stand.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(5, status(no));
            Stand.waitFor(() -> "已完成".equals(status(a)));
            assertTrue(bottom(a).contains("线下支付"));
            // Clears the toast so the next round waits for its own 操作成功.
            ShadowToast.reset();
        }
    }

    @Test
    public void untakenOrderConfirmedAndFinishedOrderShown() throws Exception {
        String no = order("1", 4);
        QueryOrderActivity a = detail(no);
        assertEquals("待取货", status(a));
        // The pattern fixes the panel's order: a label ending in ":", the order number, another
        // label, a T followed by digits, anything, the 25.00 total and the 确认取药 button text last.
        assertTrue(bottom(a), bottom(a).matches(".*:\\|" + no + "\\|.*:\\|T\\d+\\|.*\\|¥25.00\\|确认取药\\|"));
        // For a status-4 order the same button opens a confirm AlertDialog; its positive button
        // confirms pickup and moves the order to status 5.
        a.findViewById(R.id.tv_order_taken).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, status(no));
        // a finished order: pay type and time
        QueryOrderActivity b = detail("O20240420103000001");
        assertEquals("已完成", status(b));
        // Deleting every label that ends in ":|" leaves just the values: order number, pay type
        // and pay time.
        assertEquals("O20240420103000001|线下支付|2024-04-20 10:35:00|", bottom(b).replaceAll("[^|]*:\\|", ""));
        assertEquals("取货码:583902", ((TextView) b.findViewById(R.id.tv_order_fetch_code)).getText().toString());
        // an order of another status: its detail with no panel
        String other = order("1", 2);
        QueryOrderActivity c = query(other);
        list(view(c, R.id.fragment_order_query), R.id.rv_search_order).getChildAt(0).performClick();
        Stand.waitFor(() -> c.getSupportFragmentManager().findFragmentById(R.id.fragment_order_query) instanceof OrderDetailFragment);
        TextView fetch = view(c, R.id.fragment_order_query).findViewById(R.id.tv_order_fetch_code);
        // Waiting for the fetch-code label shows the detail has loaded before the missing panel is
        // checked.
        Stand.waitFor(() -> fetch.getText().toString().startsWith("取货码:"));
        assertNull(c.getSupportFragmentManager().findFragmentById(R.id.fl_order_detail_bottom));
    }

    @Test
    public void leavingBeforeTheAnswerCrashesNothing() throws Exception {
        // an order's detail left while it loads
        QueryOrderActivity a = query("O20240420103000001");
        list(view(a, R.id.fragment_order_query), R.id.rv_search_order).getChildAt(0).performClick();
        // Runs the detail transaction at once so that back is pressed while the detail's request
        // may still be outstanding.
        a.getSupportFragmentManager().executePendingTransactions();
        a.onBackPressed();
        // settle then lets late answers reach a fragment that is already gone; the test passes as
        // long as nothing throws.
        settle();
        // search results left while the search fails for want of a network
        QueryOrderActivity b = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
        // A socket bound to port 0 gets a free port and is closed again at the end of the block,
        // so the address set next refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Points RetrofitUtils at that closed port through its system property, so the search
            // request fails.
            System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        EditText et = b.findViewById(R.id.et_search_order);
        et.setText("O2024");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Pending transactions run now so back is pressed while the failing search is still on its
        // way.
        b.getSupportFragmentManager().executePendingTransactions();
        b.onBackPressed();
        settle();
        Stand.server();
        // an untaken order confirmed, then the screen turned
        String untaken = order("1", 4);
        QueryOrderActivity c = detail(untaken);
        c.findViewById(R.id.tv_order_taken).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // recreate destroys and rebuilds the activity while the confirm request may be running;
        // the server must still reach status 5.
        c.recreate();
        Stand.waitFor(() -> status(untaken) == 5);
        settle();
        // an order paid by code, then its page left
        String unpaid = order("1", 1);
        QueryOrderActivity d = detail(unpaid);
        d.findViewById(R.id.tv_order_taken).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_dialog_code).performClick();
        view(d, R.id.fragment_order_query).findViewById(R.id.tv_pay_code).performClick();
        // Back is pressed right after the payment is submitted, before its answer; the server must
        // still reach status 5.
        d.onBackPressed();
        Stand.waitFor(() -> status(unpaid) == 5);
        settle();
    }

    /** Runs the main looper for half a second, so that answers on their way come in. */
    static void settle() throws InterruptedException {
        // 25 rounds of idle plus a 20 ms sleep give about 500 ms; the sleep lets background
        // threads deliver answers, which the next idle then runs.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Scrolls the list to its end until it holds that many rows. */
    static void pageTo(RecyclerView rv, int rows) {
        // Each round scrolls to the end and waits until the count exceeds its value before the
        // scroll; a count that jumps past rows ends the loop and fails the final assertEquals.
        for (int n = rv.getAdapter().getItemCount(); n < rows; n = rv.getAdapter().getItemCount()) {
            toEnd(rv);
            int before = n;
            Stand.waitFor(() -> rv.getAdapter().getItemCount() > before);
        }
        assertEquals(rows, rv.getAdapter().getItemCount());
    }

    static void toEnd(RecyclerView rv) {
        // The large scrollBy jumps to the end; the 1-pixel smooth scroll sets the scroll state to
        // settling and stopScroll sets it back to idle, so listeners on scroll state see the list
        // come to rest at its end.
        rv.scrollBy(0, 1000000);
        rv.smoothScrollBy(0, 1);
        rv.stopScroll();
    }

    @Test
    public void myStoreListsOrdersByStatus() throws Exception {
        // Account name, store name and picture URL are stored through SpUtils before the activity
        // starts, since the store header shows them.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "account_name", "store01");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "store_name", "康民大药房");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "store_pic", Stand.server().url() + "/pictures/store-1.png");
        MyStoreActivity a = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        View store = view(a, R.id.fragment_my);
        // The header joins account name and store name with four spaces.
        assertEquals("store01    康民大药房", ((TextView) store.findViewById(R.id.tv_account_store_name)).getText().toString());
        Stand.waitFor(() -> ((ImageView) store.findViewById(R.id.iv_pic)).getDrawable() != null);
        // each status list: its title, the store's orders of that status, newest first
        int[] ids = {R.id.cl_unpay, R.id.cl_finish, R.id.cl_untaken};
        String[] titles = {"待付款订单", "已完成订单", "待取货订单"};
        int[] statuses = {1, 5, 4};
        String first = null;
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                // Back returns from the previous list to the store page before the next tile is
                // clicked.
                a.onBackPressed();
            }
            view(a, R.id.fragment_my).findViewById(ids[i]).performClick();
            View page = view(a, R.id.fragment_my);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_tittle)).getText().toString());
            // The expected first row comes from the server's first page of 30 for that status,
            // asked as the same logged-in account.
            JsonArray orders = http("/api/order/searchStoreOrder?pageIndex=0&pageSize=30&orderStatus=" + statuses[i], null)
                    .getAsJsonArray("Data");
            JsonObject o = orders.get(0).getAsJsonObject();
            // The unpaid list shows the symptom in the third column, the others 取货码: plus the
            // fetch code; the date is the first 10 characters of CreatedTime.
            String row = o.get("AccountMobile").getAsString() + "|" + o.get("CreatedTime").getAsString().substring(0, 10) + "|"
                    + (i == 0 ? o.get("Symptom").getAsString() : "取货码:" + o.get("FetchCode").getAsString()) + "|";
            RecyclerView rv = list(page, R.id.rv_order);
            // The adapter holds one item more than the orders, so 30 orders give 31 items, and row
            // 0 must match the server's newest order.
            Stand.waitFor(() -> rv.getAdapter().getItemCount() == orders.size() + 1 && texts(rv.getChildAt(0)).equals(row));
            // After the loop first holds the untaken list's first order, whose row is clicked
            // below.
            first = o.get("OrderNo").getAsString();
        }
        ((RecyclerView) view(a, R.id.fragment_my).findViewById(R.id.rv_order)).getChildAt(0).performClick();
        Stand.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragment_my) instanceof OrderDetailFragment);
        assertEquals(first, a.getSupportFragmentManager().findFragmentById(R.id.fragment_my).getArguments().getString("order_no"));
    }

    @Test
    public void orderListRefreshesAndPages() throws Exception {
        // Logs a second store in and adds 31 finished orders for it, so its finished list needs
        // more than one page of 30.
        http("/api/account/login", "AccountName=store02&Password=654321&LoginType=1");
        for (int i = 0; i < 31; i++) {
            order("2", 5);
        }
        MyStoreActivity a = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        view(a, R.id.fragment_my).findViewById(R.id.cl_finish).performClick();
        View page = view(a, R.id.fragment_my);
        RecyclerView first = list(page, R.id.rv_order);
        // 31 items means a first page of 30 orders plus the one extra item.
        Stand.waitFor(() -> first.getAdapter().getItemCount() == 31);
        // all is the full count of the store's finished orders, read through one large page; the
        // list must reach all + 1 items.
        int all = http("/api/order/searchStoreOrder?orderStatus=5&pageIndex=0&pageSize=1000", null).get("RecordsCount").getAsInt();
        // a next page that fails: its message, and the next scroll asks for it again
        Stand.server().failing = "/";
        toEnd(first);
        Stand.waitFor(() -> "网络异常!".equals(ShadowToast.getTextOfLatestToast()));
        Stand.server().failing = null;
        pageTo(first, all + 1);
        // back from an order's detail: the first page again, and the later ones still come
        first.scrollToPosition(0);
        Stand.waitFor(() -> first.getChildCount() > 0);
        first.getChildAt(0).performClick();
        Stand.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fl_order_detail_bottom) != null);
        // Back from the detail rebuilds the list page, which starts again at the first page of 31
        // items and must still page to the end.
        a.onBackPressed();
        page = view(a, R.id.fragment_my);
        RecyclerView rv = list(page, R.id.rv_order);
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 31);
        pageTo(rv, all + 1);
        // pull to refresh: a failing one stops with its message, a good one gives the first page with the new order
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh_order_list);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection to fire a refresh as a pull would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ShadowToast.reset();
        Stand.server().failing = "/";
        // setRefreshing(true) shows the spinner without calling the listener, so onRefresh is
        // called directly; the failed refresh must turn the spinner off again.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        Stand.waitFor(() -> !swipe.isRefreshing());
        Stand.server().failing = null;
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
        // A new finished order is added before a good refresh, which must bring back the first
        // page of 31 items.
        String no = order("2", 5);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 31);
        rv.scrollToPosition(0);
        Stand.waitFor(() -> rv.getChildCount() > 0);
        // The new order comes first, checked by its fetch code in row 0's text.
        assertTrue(texts(rv.getChildAt(0)).contains(http("/api/order/GetOrderDetail?orderNo=" + no, null)
                .getAsJsonObject("Data").get("FetchCode").getAsString()));
        // Logs the first store back in, since setUp and the other tests work with that account.
        http("/api/account/login", "AccountName=store01&Password=123456&LoginType=1");
    }
}
