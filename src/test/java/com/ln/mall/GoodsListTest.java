/*
 * Checks the goods tab's category browsing and its paging against the server's goods lists. Each
 * expected list of names is read straight from the server with serverNames and compared with the
 * names in the goods grid, waiting with idleUntil until the screen matches and nothing is loading.
 * openGoodsTab logs in, opens tab 1 and waits for the four top categories; pullUp drags the scroll
 * view past its end to ask for the next page.
 */
package com.ln.mall;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import com.MainActivity;
import com.dallevel.goods.GoodsDetailsActivity;
import com.obdator.commonwidget.pull2refresh.PullToRefreshNestedScrollView;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ln.mall.HomeAndSearchTest.loading;
import static com.ln.mall.HomeAndSearchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Goods by category, with its paging. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends AppTestCase {

    private List<String> serverNames(String pathAndQuery) throws Exception {
        List<String> names = new ArrayList<>();
        // The answer's data here is a JSON array of goods, and the names keep the server's order,
        // which the grid must match exactly.
        for (JsonElement g : serverData(pathAndQuery).getAsJsonArray()) {
            names.add(g.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private MainActivity openGoodsTab() {
        MainActivity main = loginAsDemo();
        tapTab(main, 1);
        // The tab counts as open only once the category list shows these four names in this order.
        idleUntil("the categories", () -> texts(main.findViewById(R.id.rv_category), R.id.textview_cmian_name)
                .equals(Arrays.asList("促销", "蔬菜", "水果", "粮油")));
        return main;
    }

    private static List<String> goods(MainActivity main) {
        return texts(main.findViewById(R.id.gridview_like_goods), R.id.textview_desc);
    }

    @Test
    public void aCategoryShowsItsPromotedGoodsAndASubcategoryAllItsGoods() throws Exception {
        MainActivity main = openGoodsTab();
        // With an empty classid on page 1, this is the list the tab shows first.
        List<String> promoted = serverNames("goodslistforpromotion?classid=&pageno=1");
        idleUntil("the promoted goods", () -> goods(main).equals(promoted) && !loading());

        ((RecyclerView) main.findViewById(R.id.rv_category)).getChildAt(1).performClick();
        // Tapping the second category, 蔬菜, must show its two subcategories and narrow the promoted
        // goods to that category.
        idleUntil("the subcategories of 蔬菜", () -> texts(main.findViewById(R.id.llayout_hot_category), R.id.textview_hot_category_name)
                .equals(Arrays.asList("叶菜类", "根茎类")));
        idleUntil("the promoted goods of 蔬菜", () -> goods(main).equals(Arrays.asList("菠菜", "胡萝卜")));

        ((RecyclerView) main.findViewById(R.id.gridview_hot_category)).getChildAt(1).performClick();
        // The second subcategory, 根茎类, is queried as classid 12, and its list holds all its goods
        // rather than only promoted ones.
        List<String> roots = serverNames("goodslistfornopromotion?classid=12&pageno=1");
        assertEquals(Arrays.asList("土豆", "胡萝卜"), roots);
        idleUntil("all goods of 根茎类", () -> goods(main).equals(roots));

        ((RecyclerView) main.findViewById(R.id.gridview_like_goods)).getChildAt(0).performClick();
        // The first row of that list, 土豆, must open the details with goodsId 103.
        Intent details = nextStarted("the goods details");
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("103", details.getStringExtra("goodsId"));
    }

    /** Drags the list's content up past its end and lets go, as a finger pulling up for more. */
    private static void pullUp(PullToRefreshNestedScrollView pull) {
        // Scrolling to the content's height first puts the view at its end, so the upward drag
        // below pulls past the bottom.
        pull.getRefreshableView().scrollTo(0, pull.getRefreshableView().getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The finger moves up from y 300 to beyond the top edge, with moves 10 ms apart and the
        // lift at 50 ms.
        float[] ys = {300, 250, 100, -100};
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        MainActivity main = openGoodsTab();
        List<String> promoted = serverNames("goodslistforpromotion?classid=&pageno=1");
        // The server has nothing on page 2, which is the case the paging must handle.
        assertEquals(new ArrayList<String>(), serverNames("goodslistforpromotion?classid=&pageno=2"));
        idleUntil("the promoted goods", () -> goods(main).equals(promoted) && !loading());
        PullToRefreshNestedScrollView pull = main.findViewById(R.id.pull_refresh_scrollview);

        // pulling up asks for page 2, which is empty: the list stays as it was
        pullUp(pull);
        // The first pull starts a refresh, which ends once the empty page 2 has been answered.
        assertTrue(pull.isRefreshing());
        idleUntil("page 2", () -> !pull.isRefreshing());
        assertEquals(promoted, goods(main));

        // after the last page, pulling up asks for nothing more
        pullUp(pull);
        // After the empty page, a further pull starts no refresh and the list is unchanged.
        assertFalse(pull.isRefreshing());
        assertEquals(promoted, goods(main));
    }
}
