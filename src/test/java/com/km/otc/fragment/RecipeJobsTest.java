/*
 * Opens RecipeActivity under Robolectric and checks how it shows a recipe image and turns a recipe
 * into a store order. Each test builds the activity from an intent carrying either a registration
 * id, a recipe number and image URL, or a RecipeOrderBean.DataBean, then waits for the image,
 * toast or fragment the flow leads to. Downloads are checked as files in the BAT folder of
 * external storage, deleted first so that a fresh download is needed, and the failing field of
 * Stand.server() makes requests fail to reach the error paths.
 */
package com.km.otc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.km.otc.R;
import com.km.otc.Stand;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.RecipeOrderBean;
import com.km.otc.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {

    @Before
    public void setUp() {
        // Every test's activity talks to the server, so Stand.server() is called before each one.
        Stand.server();
    }

    private static RecipeActivity open(Intent intent) {
        return Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
    }

    /**
     * A recipe counts as shown once iv_order_chufang holds a drawable.
     */
    private static void waitShown(RecipeActivity a) {
        Stand.waitFor(() -> ((ImageView) a.findViewById(R.id.iv_order_chufang)).getDrawable() != null);
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms, running the posted work that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void recipeShowsFromMessageListAndRegistration() throws Exception {
        // Opened with registration id, recipe number and image URL, the recipe shows and the buy
        // button becomes visible.
        RecipeActivity a = open(new Intent().putExtra("OPDRegisterID", "30001").putExtra("recipeNo", "40001")
                .putExtra("recipeImgUrl", Stand.server().url() + "/pictures/recipe-40001.jpg"));
        waitShown(a);
        Stand.waitFor(() -> a.findViewById(R.id.tv_buy_chufang).getVisibility() == View.VISIBLE);

        RecipeOrderBean.DataBean bought = null;
        // Fetches the recipe list through the app's own Retrofit service and keeps the entry with
        // ID 40002; if several match the last wins, and if none match bought stays null.
        for (RecipeOrderBean.DataBean b : new RetrofitUtils().create().getRecipeList("10001", "", "10", "0")
                .execute().body().getData()) {
            bought = "40002".equals(b.getID()) ? b : bought;
        }
        File cache = new File(Environment.getExternalStorageDirectory(), "BAT/ID40002.jpg");
        // The cache file is deleted first, so its size check below proves this open wrote it anew.
        cache.delete();
        RecipeActivity b = open(new Intent().putExtra("databean", bought));
        waitShown(b);
        // More than 1000 bytes shows an image was written, and a recipe taken from the list hides
        // the buy button.
        assertTrue(cache.length() > 1000);
        assertEquals(View.GONE, b.findViewById(R.id.tv_buy_chufang).getVisibility());
        // With an empty file URL the recipe must still show; the ID40002.jpg file written just
        // above still exists at this point.
        bought.setRecipeFileUrl("");
        waitShown(open(new Intent().putExtra("databean", bought)));

        // The registration image is removed so that opening with OPDRegisterID alone has to fetch
        // and store it again.
        new File(Environment.getExternalStorageDirectory(), "BAT/opdRegisterID30001.jpg").delete();
        RecipeActivity c = open(new Intent().putExtra("OPDRegisterID", "30001"));
        waitShown(c);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "BAT/opdRegisterID30001.jpg").length() > 1000);
    }

    @Test
    public void refusedTokenClosesTheDialogWithItsMessage() {
        // Both cache files are removed, so each open below has to use the network and meets the
        // failing server.
        new File(Environment.getExternalStorageDirectory(), "BAT/opdRegisterID30002.jpg").delete();
        new File(Environment.getExternalStorageDirectory(), "BAT/ID40002.jpg").delete();
        RecipeOrderBean.DataBean bean = new Gson().fromJson("{\"ID\":\"40002\",\"OrderNo\":\"O1\",\"RecipeFileUrl\":\""
                + Stand.server().url() + "/RecipeFiles/40002\"}", RecipeOrderBean.DataBean.class);
        // While failing is set, opening by registration id must close the loading dialog and show
        // the 网络异常! toast.
        Stand.server().failing = "/";
        open(new Intent().putExtra("OPDRegisterID", "30002"));
        Stand.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
        // from a recipe of the list: the download's token refused
        ShadowToast.reset();
        // This bean points at a RecipeFiles URL, and the open must end in the same toast.
        open(new Intent().putExtra("databean", bean));
        Stand.waitFor(() -> "网络异常!".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing failing keeps the other tests from seeing a failing server.
        Stand.server().failing = null;
    }

    @Test
    public void buyCommitsTheRemainingDrugsAndShowsTheOrder() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "store_id", "1");
        // The bean has an empty OrderNo and three drugs: 2 × 12.50, 1 × 22.00 and 1 × 6.50.
        RecipeOrderBean.DataBean bean = new Gson().fromJson("{\"OrderNo\":\"\",\"DrugInfo\":["
                + "{\"DrugID\":\"D001\",\"DrugName\":\"阿莫西林胶囊\",\"Price\":\"12.50\",\"DrugNumber\":2},"
                + "{\"DrugID\":\"D003\",\"DrugName\":\"布洛芬缓释胶囊\",\"Price\":\"22.00\",\"DrugNumber\":1},"
                + "{\"DrugID\":\"D004\",\"DrugName\":\"维生素C片\",\"Price\":\"6.50\",\"DrugNumber\":1}]}",
                RecipeOrderBean.DataBean.class);
        RecipeActivity a = open(new Intent().putExtra("databean", bean));
        View buy = a.findViewById(R.id.tv_buy_chufang);
        buy.performClick();
        idle();
        TextView total = (TextView) a.findViewById(R.id.tv_price_commit_order);
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.drv_commit_order);
        // The total is the sum of price × count: 25.00 + 22.00 + 6.50 = 53.50.
        assertEquals("￥53.50", total.getText().toString());
        assertEquals(3, rows.getChildCount());
        // Deleting the second row removes the 22.00 drug, leaving 53.50 − 22.00 = 31.50 and two
        // items.
        rows.getChildAt(1).findViewById(R.id.tv_delete_item_delete).performClick();
        idle();
        assertEquals("￥31.50", total.getText().toString());
        assertEquals(2, rows.getAdapter().getItemCount());
        a.findViewById(R.id.tv_commit_order).performClick();
        // Committing opens OrderDetailFragment in fl_fragment_content with the server's new order
        // number, which starts with O, and hides the buy button.
        Stand.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content) instanceof OrderDetailFragment);
        Fragment detail = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content);
        assertTrue(detail.getArguments().getString("order_no").startsWith("O"));
        assertEquals(View.GONE, buy.getVisibility());
        // The detail's product list has to get its adapter before the two remaining drugs can be
        // counted in it.
        Stand.waitFor(() -> ((RecyclerView) detail.getView().findViewById(R.id.rv_order_detail_product)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) detail.getView().findViewById(R.id.rv_order_detail_product)).getAdapter().getItemCount());
    }
}
