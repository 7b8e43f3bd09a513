/*
 * Robolectric tests that seed the test server with users and posts, sign in, and drive the home
 * feeds, category screens, search, banner, ranking, location and map screens, checking which post
 * titles each list shows and which screen each tap starts. The static helpers lay a RecyclerView
 * out at full height to read every row's visible texts, match those texts against known titles,
 * and tap rows, banner pages, drop-down rows, region dialogs and wheels. Each test creates its own
 * posts through post, signs in through home, and then clicks in a fixed order, because every
 * filter applies on top of the ones set before it.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lc.rbb.activity.BaoZhengJinActivity;
import com.lc.rbb.activity.GehelDetailActivity;
import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.activity.LookMapActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.MapActivity;
import com.lc.rbb.activity.NewFuctionActivity;
import com.lc.rbb.activity.PersMaPaActivity;
import com.lc.rbb.activity.RankListActivity;
import com.lc.rbb.activity.SearchActivity;
import com.lc.rbb.activity.SendSeActivity;
import com.lc.rbb.activity.ServiDetailActivity;
import com.lc.rbb.activity.TypeListActivity;
import com.lc.rbb.activity.VideoPlayActivity;
import com.lc.rbb.activity.WebActivity;
import com.lc.rbb.activity.WebActivity1;
import com.lc.rbb.dialog.AffirmDialog;
import com.lc.rbb.fragment.HomeAttentionFragment;
import com.lc.rbb.fragment.HomeLocalFragment;
import com.lc.rbb.fragment.HomeRecommendFragment;
import com.lc.rbb.fragment.MeFragment;
import com.lc.rbb.fragment.SearchGeHeFragment;
import com.lc.rbb.fragment.SearchServFragment;
import com.youth.banner.Banner;

import cn.jzvd.JzvdStd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/** Browsing and discovering, each from the screen it opens on. */
public class BrowseJobsTest extends AppTest {
    /**
     * Three distinct phone numbers act as separate accounts; PW is the shared password for all of
     * them.
     */
    private static final String ME = "13800000021", OTHER = "13800000022", THIRD = "13800000023", PW = "abc123";

    /** A post of this user as the publish job sends it: status "1" help or "2" service, in 吉林省. */
    private int post(String phone, String status, int category, String title, String money, int term, String city, String district) throws Exception {
        // term 1 sends stages_data "0" and any other term sends "1". The address is the province,
        // city and district run together, so 长春市 朝阳区 gives 吉林省长春市朝阳区. Every post gets the same
        // coordinates. The returned id is what the tests compare with the "id" extra of detail
        // screens.
        return server.addPost(phone, fields("status", status, "service_id", String.valueOf(category), "title", title, "content", title + "，价格可谈",
                "money", money, "stages_data", term == 1 ? "0" : "1", "term", String.valueOf(term), "province", "吉林省", "city", city,
                "district", district, "address", "吉林省" + city + district, "latitude", "43.88", "longitude", "125.32",
                "end_time", "9999999999", "state_data", ""));
    }

    /**
     * Registers ME and opens, as MainActivity, whatever intent signIn returns; tests that also add
     * ME call this afterwards.
     */
    private MainActivity home() throws Exception {
        server.addUser(ME, PW, null);
        return open(signIn(ME, PW));
    }

    /** The view of the results tab SearchActivity shows, once it is this one. */
    private static View results(SearchActivity search, Class<? extends Fragment> tab) throws InterruptedException {
        // Both conditions are needed because tab switches replace the fragment in fl_search.
        // Without them, the view of the previous tab, or a fragment whose view is not yet created,
        // could be returned.
        await(() -> tab.isInstance(search.getSupportFragmentManager().findFragmentById(R.id.fl_search))
                && search.getSupportFragmentManager().findFragmentById(R.id.fl_search).getView() != null);
        return search.getSupportFragmentManager().findFragmentById(R.id.fl_search).getView();
    }

    /** Lays the list out at full height, as scrolling through it would, and returns each row's texts. */
    static List<String> rows(RecyclerView list) {
        // The exact 1080 width with an UNSPECIFIED height lets the list measure to the height of
        // all its rows. Laying it out at that height then binds a holder for every position, not
        // only the ones that would fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A position still lacking a holder yields an empty string, so the returned list
            // always has one entry per adapter item.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.add(row == null ? "" : texts(row.itemView));
        }
        return rows;
    }

    private static String texts(View v) {
        // Hidden or gone subtrees add nothing, so texts a row keeps invisible never match a title.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each TextView adds its text and a space, depth-first in child order. A ranking row with
        // "02" and "用户5" therefore reads "02 用户5 ".
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Which of these titles the list shows, in its order. */
    static List<String> shown(RecyclerView list, String... titles) {
        List<String> found = new ArrayList<>();
        // Titles are matched as substrings, row by row. A row holding two titles adds both in the
        // order given, and a title found in two rows is added twice. Rows with no titles, such as
        // a leading link row, add nothing.
        for (String row : rows(list)) for (String t : titles) if (row.contains(t)) found.add(t);
        return found;
    }

    /** Waits until the list shows exactly these of the titles, in this order. */
    static void showsOnly(RecyclerView list, List<String> titles, String... want) throws InterruptedException {
        // The list is compared with equals, so extra, missing or reordered titles all count as a
        // mismatch.
        List<String> w = Arrays.asList(want);
        try {
            await(() -> w.equals(shown(list, titles.toArray(new String[0]))));
        } catch (AssertionError e) {
            // If the wait ends in an AssertionError, one more comparison runs so the failure
            // reports the wanted and the shown lists.
            assertEquals(w, shown(list, titles.toArray(new String[0])));
        }
    }

    static void clickRow(RecyclerView list, int position) {
        // Lays the list out first so the holder at this position exists; otherwise
        // findViewHolderForAdapterPosition can return null.
        rows(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Shows the banner's page at this adapter position and taps it. */
    static void clickPage(Banner<?, ?> banner, int position) {
        // Passing false skips the smooth scroll, so the page changes at once. Child 0 of the
        // ViewPager2 is its inner RecyclerView, and the position is an adapter position there.
        banner.getViewPager2().setCurrentItem(position, false);
        clickRow((RecyclerView) banner.getViewPager2().getChildAt(0), position);
    }

    /** The list of the drop-down the screen shows last. */
    static RecyclerView popup() {
        // Reads the content view of the popup window most recently shown, as tracked by the shadow
        // application, so it must run after the click that opens the drop-down.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwin_supplier_list_lv);
    }

    /** Picks province, city and district (null = none) in the region dialog shown last and confirms. */
    static void pickCity(String... names) {
        // The dialog's ListViews are collected in view order and taken as province, city and
        // district levels; passing more names than there are lists throws. Each non-null name
        // clicks every matching row of its level, a null leaves that level untouched, and 确定
        // confirms at the end.
        Dialog d = ShadowDialog.getLatestDialog();
        List<ListView> lists = new ArrayList<>();
        collect(d.getWindow().getDecorView(), ListView.class, lists);
        for (int level = 0; level < names.length; level++) {
            ListView list = lists.get(level);
            for (int i = 0; names[level] != null && i < list.getCount(); i++) {
                if (names[level].equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
            }
        }
        clickText(d.getWindow().getDecorView(), "确定");
    }

    /**
     * Pre-order walk: v itself is checked before its children, so outer lists come before nested
     * ones.
     */
    private static <T> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
    }

    /** Drags the wheel up until it shows item, then lets go. */
    static void spin(WheelView wheel, String item) {
        // Presses at y 0, then moves up 4 pixels per event until the centred item reads item or y
        // passes -5000, which caps the drag at 1250 moves. The final assert fails if the wheel
        // never reached item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        float y = 0;
        while (!item.equals(wheel.getItemText(wheel.getCurrentItem())) && y > -5000) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y -= 4, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
        assertEquals(item, wheel.getItemText(wheel.getCurrentItem()));
    }

    /**
     * Five posts by OTHER: three help and two service. The recommend tab's help and service lists
     * are filtered by region, by a category picked in the dialog or the category grid, and by a
     * chip row. Row 0 of each list opens a web page, so post rows start at 1; categories and the
     * ranking and video buttons are also tapped.
     */
    @Test
    public void recommendFeed() throws Exception {
        server.addUser(OTHER, PW, null);
        int window = post(OTHER, "1", 1, "擦窗户", "50", 1, "长春市", "朝阳区");
        post(OTHER, "1", 1, "深度保洁", "120", 2, "长春市", "南关区");
        post(OTHER, "1", 2, "修水管", "80", 1, "吉林市", "船营区");
        post(OTHER, "2", 3, "代取快递", "20", 1, "长春市", "朝阳区");
        int cleaning = post(OTHER, "2", 1, "上门保洁", "100", 2, "长春市", "宽城区");
        List<String> all = Arrays.asList("擦窗户", "深度保洁", "修水管", "代取快递", "上门保洁");
        MainActivity main = home();
        View v = fragment(main, HomeRecommendFragment.class);

        RecyclerView categories = v.findViewById(R.id.rv_home_category);
        // Ten rows: nine categories and a final 查看更多 row at index 9.
        await(() -> rows(categories).size() == 10);
        assertTrue(rows(categories).get(0).contains("家政保洁"));
        assertTrue(rows(categories).get(8).contains("代驾出行"));
        assertTrue(rows(categories).get(9).contains("查看更多"));

        RecyclerView help = v.findViewById(R.id.qrecycler), services = v.findViewById(R.id.frecycler);
        showsOnly(help, all, "擦窗户"); // the region the picker starts at, 长春市 朝阳区
        settle();
        click(v, R.id.tv_ci);
        pickCity("吉林省", "吉林市", "船营区");
        showsOnly(help, all, "修水管");
        click(v, R.id.tv_buxz);
        // With every region, all three help posts show in reverse of the order they were posted.
        showsOnly(help, all, "修水管", "深度保洁", "擦窗户");
        // Row 0 holds no post title and opens a web page. Post rows start at 1, so index 3 below
        // is the third post row, 擦窗户.
        clickRow(help, 0);
        assertEquals("http://app.example/index/index/page?id=93", started(WebActivity.class).getStringExtra("url"));
        clickRow(help, 3);
        assertEquals(String.valueOf(window), started(GehelDetailActivity.class).getStringExtra("id"));
        click(v, R.id.llay_qb);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.share_grid_view);
        // The dialog grid lists only categories that have posts (1 and 2), with no 查看更多 entry.
        assertEquals(Arrays.asList("家政保洁", "其他帮忙"), shown(types, "家政保洁", "查看更多", "其他帮忙")); // categories only
        clickRow(types, 0);
        showsOnly(help, all, "深度保洁", "擦窗户");
        RecyclerView chips = v.findViewById(R.id.rv_home_ti);
        await(() -> rows(chips).size() == 4);
        clickRow(chips, 1);
        showsOnly(help, all, "深度保洁");
        settle();
        click(v, R.id.llayf);
        // The category chosen for the help list still applies here, so only 上门保洁 of the category-1
        // services shows, not 代取快递 of category 3.
        showsOnly(services, all, "上门保洁");
        clickRow(services, 0);
        assertEquals("http://app.example/index/index/page?id=94", started(WebActivity.class).getStringExtra("url"));
        clickRow(services, 1);
        assertEquals(String.valueOf(cleaning), started(ServiDetailActivity.class).getStringExtra("id"));

        // Category row 1 opens with serviceid "2": the row index plus one gives the category id.
        clickRow(categories, 1);
        Intent category = started(NewFuctionActivity.class);
        assertEquals("3", category.getStringExtra("flag"));
        assertEquals("2", category.getStringExtra("serviceid"));
        assertEquals("维修安装", category.getStringExtra("tname"));
        clickRow(categories, 9);
        started(TypeListActivity.class);
        click(v, R.id.iv_rank);
        started(RankListActivity.class);
        click(v, R.id.iv_news_2);
        assertTrue(started(VideoPlayActivity.class).getStringExtra("url").endsWith("/uploads/seed/video2.mp4"));
    }

    /**
     * No sign-in happens here. The post list loads anyway, but both opening the app and tapping a
     * post row lead to LoginActivity.
     */
    @Test
    public void rowsAskSignedOutUsersToSignIn() throws Exception {
        server.addUser(OTHER, PW, null);
        post(OTHER, "1", 1, "擦窗户", "50", 1, "长春市", "朝阳区");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        started(LoginActivity.class);
        View v = fragment(main, HomeRecommendFragment.class);
        RecyclerView help = v.findViewById(R.id.qrecycler);
        showsOnly(help, Arrays.asList("擦窗户"), "擦窗户");
        // Index 1 is the first post row, below the leading link row.
        clickRow(help, 1);
        started(LoginActivity.class);
    }

    /**
     * THIRD's post shows in the recommend feed but never on the attention tab, which after
     * following OTHER lists only OTHER's posts. The help list is then narrowed by price order,
     * region, category and period, and the service list by region, which stays shared between both
     * tabs.
     */
    @Test
    public void attentionFeedShowsTheFollowedUsersPosts() throws Exception {
        server.addUser(OTHER, PW, null);
        server.addUser(THIRD, PW, null);
        int window = post(OTHER, "1", 1, "擦窗户", "50", 1, "长春市", "朝阳区");
        post(OTHER, "1", 2, "修水管", "30", 1, "吉林市", "船营区");
        post(OTHER, "1", 1, "深度保洁", "120", 2, "长春市", "南关区");
        int parcel = post(OTHER, "2", 3, "代取快递", "20", 1, "长春市", "朝阳区");
        post(THIRD, "1", 1, "陪诊", "60", 1, "长春市", "朝阳区");
        List<String> all = Arrays.asList("擦窗户", "修水管", "深度保洁", "代取快递", "陪诊");
        MainActivity main = home();
        RecyclerView recommended = fragment(main, HomeRecommendFragment.class).findViewById(R.id.qrecycler);
        // Newest first among the help posts of the default region: 陪诊 (row 1), then 擦窗户 (row 2).
        showsOnly(recommended, all, "陪诊", "擦窗户");
        clickRow(recommended, 2);
        GehelDetailActivity detail = open(started(GehelDetailActivity.class));
        await(() -> text(detail, R.id.tv_content).contains("擦窗户"));
        click(detail, R.id.tv_fo);
        await(() -> "已关注".equals(text(detail, R.id.tv_fo)));

        click(main, R.id.rb1);
        View v = fragment(main, HomeAttentionFragment.class);
        RecyclerView help = v.findViewById(R.id.qrecycler), services = v.findViewById(R.id.frecycler);
        // Listed by price rising: 30, 50, 120.
        showsOnly(help, all, "修水管", "擦窗户", "深度保洁");
        settle(); // the period list's answer sets the period each later load filters by
        click(v, R.id.llaycj);
        // After the period is set, the term-2 post 深度保洁 drops out; this click then orders by price
        // falling, 50 before 30.
        showsOnly(help, all, "擦窗户", "修水管");
        click(v, R.id.llaycj);
        showsOnly(help, all, "修水管", "擦窗户");
        click(v, R.id.tv_dz);
        pickCity("吉林省", "吉林市", null);
        showsOnly(help, all, "修水管");
        click(v, R.id.tv_dz);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        // Cancelling the region dialog resets the filter to all regions.
        assertEquals("全部", text(v, R.id.tv_dz));
        showsOnly(help, all, "修水管", "擦窗户");
        click(v, R.id.tv_type);
        // Drop-down row n picks category n and row 0 picks all, so row 1 is category 1, 家政保洁.
        clickRow(popup(), 1);
        assertEquals("家政保洁", text(v, R.id.tv_type));
        showsOnly(help, all, "擦窗户");
        click(v, R.id.tv_date);
        clickRow(popup(), 1);
        // The second period row shows the one post with term 2.
        showsOnly(help, all, "深度保洁");
        click(v, R.id.tv_type);
        clickRow(popup(), 0);
        settle(); // the list shows the same post before and after this filter: its reply must land first
        showsOnly(help, all, "深度保洁");
        click(v, R.id.tv_date);
        clickRow(popup(), 0);
        showsOnly(help, all, "修水管", "擦窗户");
        click(v, R.id.ll_help_2);
        showsOnly(services, all, "代取快递");
        // This list has no leading link row, so row 0 is the first post.
        clickRow(services, 0);
        assertEquals(String.valueOf(parcel), started(ServiDetailActivity.class).getStringExtra("id"));
        click(v, R.id.ll_help_1);
        settle(); // the tab reloads, and a reply fills whichever tab shows: it must land first
        // Row 1 is 擦窗户, after 修水管, which is why the id matches window.
        clickRow(help, 1);
        assertEquals(String.valueOf(window), started(GehelDetailActivity.class).getStringExtra("id"));
        click(v, R.id.ll_help_2);
        settle(); // the list looks as before the reload: its reply must land before the next filter
        showsOnly(services, all, "代取快递");
        click(v, R.id.tv_dz);
        pickCity("吉林省", "吉林市", null);
        // Only service post is in 长春市, so the 吉林市 region leaves the list empty.
        showsOnly(services, all);
        click(v, R.id.ll_help_1);
        // The region chosen on the service tab also filters the help tab.
        showsOnly(help, all, "修水管");
    }

    /**
     * Seven posts by OTHER in several regions, categories and terms. The local tab is filtered
     * through the wheel region picker, price order, the category and period drop-downs, and the 全部
     * button.
     */
    @Test
    public void localFeedByRegionPriceTermAndCategory() throws Exception {
        server.addUser(OTHER, PW, null);
        post(OTHER, "1", 1, "擦窗户", "50", 1, "长春市", "朝阳区");
        post(OTHER, "1", 5, "遛狗", "80", 1, "长春市", "朝阳区");
        post(OTHER, "1", 3, "送花", "20", 1, "长春市", "朝阳区");
        post(OTHER, "1", 2, "修水管", "60", 1, "长春市", "南关区");
        post(OTHER, "1", 4, "搬冰箱", "200", 1, "吉林市", "船营区");
        post(OTHER, "1", 1, "深度保洁", "120", 2, "长春市", "朝阳区");
        int parcel = post(OTHER, "2", 3, "代取快递", "30", 1, "吉林市", "昌邑区");
        List<String> all = Arrays.asList("擦窗户", "遛狗", "送花", "修水管", "搬冰箱", "深度保洁", "代取快递");
        MainActivity main = home();
        click(main, R.id.rb3);
        View v = fragment(main, HomeLocalFragment.class);
        RecyclerView help = v.findViewById(R.id.qrecycler), services = v.findViewById(R.id.frecycler);
        assertEquals("全部", text(v, R.id.tv_dz));
        // With every region, all six help posts show in reverse of the order they were posted.
        showsOnly(help, all, "深度保洁", "搬冰箱", "修水管", "送花", "遛狗", "擦窗户");
        settle(); // the period list's answer sets the period each later load filters by

        click(v, R.id.tv_dz);
        spin(main.findViewById(R.id.options1), "吉林省");
        // After the province wheel moves, the city wheel's first item is 长春市, which the finish
        // button then applies.
        assertEquals("长春市", ((WheelView) main.findViewById(R.id.options2)).getItemText(0));
        click(main, R.id.tv_finish);
        assertEquals("长春市", text(v, R.id.tv_dz));
        // Only the three term-1 posts in 朝阳区 show; 修水管 of 南关区 and the term-2 深度保洁 do not.
        showsOnly(help, all, "送花", "遛狗", "擦窗户");
        click(v, R.id.llaycj);
        // The first click orders by price rising (20, 50, 80) and the second by price falling (80,
        // 50, 20).
        showsOnly(help, all, "送花", "擦窗户", "遛狗");
        click(v, R.id.llaycj);
        showsOnly(help, all, "遛狗", "擦窗户", "送花");
        click(v, R.id.tv_type);
        // Row 5 picks category 5, so only 遛狗 is left.
        clickRow(popup(), 5);
        showsOnly(help, all, "遛狗");
        click(v, R.id.tv_type);
        clickRow(popup(), 0);
        showsOnly(help, all, "遛狗", "擦窗户", "送花");
        click(v, R.id.tv_date);
        clickRow(popup(), 1);
        showsOnly(help, all, "深度保洁");

        click(v, R.id.tv_date);
        clickRow(popup(), 0);
        showsOnly(help, all, "遛狗", "擦窗户", "送花");
        click(v, R.id.tv_dz);
        click(main, R.id.all_tv);
        assertEquals("全部", text(v, R.id.tv_dz));
        // All regions again, still ordered by price falling: 200, 80, 60, 50, 20.
        showsOnly(help, all, "搬冰箱", "遛狗", "修水管", "擦窗户", "送花");
        click(v, R.id.llayf);
        showsOnly(services, all, "代取快递");
        clickRow(services, 0);
        assertEquals(String.valueOf(parcel), started(ServiDetailActivity.class).getStringExtra("id"));
    }

    /**
     * Walks the category list screen, the NewFuctionActivity variants opened from the 全部 row, the
     * rewards and filter buttons, and a category with no posts.
     */
    @Test
    public void categoryListAndFilterScreens() throws Exception {
        server.addUser(OTHER, PW, null);
        post(OTHER, "1", 1, "擦窗户", "50", 1, "长春市", "朝阳区");
        post(OTHER, "1", 2, "修水管", "80", 1, "吉林市", "船营区");
        post(OTHER, "2", 3, "代取快递", "20", 1, "长春市", "朝阳区");
        post(OTHER, "2", 1, "上门保洁", "100", 1, "长春市", "宽城区");
        List<String> all = Arrays.asList("擦窗户", "修水管", "代取快递", "上门保洁");
        MainActivity main = home();
        View v = fragment(main, HomeRecommendFragment.class);
        RecyclerView categories = v.findViewById(R.id.rv_home_category);
        await(() -> rows(categories).size() == 10);
        clickRow(categories, 9);
        TypeListActivity types = open(started(TypeListActivity.class));
        RecyclerView list = types.findViewById(R.id.rv);
        // Eleven rows, with 其他帮忙 at index 9 and the last row at index 10 opening the 全部 screen.
        await(() -> rows(list).size() == 11);
        assertTrue(rows(list).get(9).contains("其他帮忙"));
        click(types, R.id.llay_se);
        started(SearchActivity.class);
        clickRow(list, 10);
        Intent everything = started(NewFuctionActivity.class);
        // Tapping that row finishes the category list as it starts the next screen.
        assertTrue(types.isFinishing());
        NewFuctionActivity screen = open(everything);
        assertEquals("全部", text(screen, R.id.base_title_name_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_tab).getVisibility());
        // On this screen both lists show the newest post first.
        showsOnly(screen.findViewById(R.id.qrecycler), all, "修水管", "擦窗户");
        click(screen, R.id.llayf);
        showsOnly(screen.findViewById(R.id.frecycler), all, "上门保洁", "代取快递");
        clickRow(screen.findViewById(R.id.frecycler), 1);
        started(ServiDetailActivity.class);

        click(main, R.id.tv_out);
        NewFuctionActivity rewards = open(started(NewFuctionActivity.class));
        assertEquals("求助悬赏", text(rewards, R.id.base_title_name_tv));
        assertEquals(View.GONE, rewards.findViewById(R.id.ll_tab).getVisibility());
        // The rewards screen hides its tab bar yet shows the same help posts.
        showsOnly(rewards.findViewById(R.id.qrecycler), all, "修水管", "擦窗户");
        click(main, R.id.tv_select);
        NewFuctionActivity filter = open(started(NewFuctionActivity.class));
        assertEquals("筛选", text(filter, R.id.base_title_name_tv));
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_tab).getVisibility());

        clickRow(categories, 8);
        NewFuctionActivity none = open(started(NewFuctionActivity.class));
        assertEquals("代驾出行", text(none, R.id.base_title_name_tv));
        // A category with no posts shows one row reading 暂无数据 in each tab.
        await(() -> rows(none.findViewById(R.id.qrecycler)).equals(Arrays.asList("暂无数据 ")));
        click(none, R.id.llayf);
        await(() -> rows(none.findViewById(R.id.frecycler)).equals(Arrays.asList("暂无数据 ")));
    }

    /**
     * A keyword search splits results into service and help tabs, which can be sorted and filtered
     * by region. A search with two words, and the history list of past queries, are checked next:
     * newest first, deletable by long press, and re-runnable by tapping a row.
     */
    @Test
    public void searchResultsAndHistory() throws Exception {
        server.addUser(OTHER, PW, null);
        int maid = post(OTHER, "2", 1, "上门保洁", "100", 1, "长春市", "宽城区");
        post(OTHER, "2", 6, "保洁培训课", "300", 1, "吉林市", "船营区");
        post(OTHER, "2", 3, "代取快递", "20", 1, "长春市", "朝阳区");
        int window = post(OTHER, "1", 1, "擦窗户保洁", "50", 1, "长春市", "朝阳区");
        post(OTHER, "1", 2, "修水管", "80", 1, "吉林市", "船营区");
        List<String> all = Arrays.asList("上门保洁", "保洁培训课", "代取快递", "擦窗户保洁", "修水管");
        MainActivity main = home();
        click(main, R.id.llay_se);
        SearchActivity search = open(started(SearchActivity.class));
        // Searching with an empty box only shows a toast.
        assertEquals("请输入搜索内容", toastOf(search, R.id.base_right_button_text));
        type(search, R.id.et_base_search, "保洁");
        click(search, R.id.base_right_button_text);
        View services = results(search, SearchServFragment.class);
        RecyclerView found = services.findViewById(R.id.rv_search_user);
        // 保洁 matches the two service titles containing it and not 代取快递.
        showsOnly(found, all, "上门保洁", "保洁培训课");
        click(services, R.id.tv_j);
        // tv_j reverses the order: 300 before 100.
        showsOnly(found, all, "保洁培训课", "上门保洁");
        click(services, R.id.tv_dz);
        pickCity("吉林省", "长春市", null);
        showsOnly(found, all, "上门保洁");
        clickRow(found, 0);
        assertEquals(String.valueOf(maid), started(ServiDetailActivity.class).getStringExtra("id"));
        click(search, R.id.tv_qz);
        RecyclerView help = results(search, SearchGeHeFragment.class).findViewById(R.id.rv_search_user);
        showsOnly(help, all, "擦窗户保洁");
        clickRow(help, 0);
        assertEquals(String.valueOf(window), started(GehelDetailActivity.class).getStringExtra("id"));
        click(search, R.id.tv_fw);
        settle(); // the tab reloads its results for 保洁; the user types once they show
        type(search, R.id.et_base_search, "培训 保洁");
        click(search, R.id.base_right_button_text);
        // Both words must appear, in any order: only 保洁培训课 holds both 培训 and 保洁.
        showsOnly(results(search, SearchServFragment.class).findViewById(R.id.rv_search_user), all, "保洁培训课");

        click(main, R.id.llay_se);
        SearchActivity again = open(started(SearchActivity.class));
        RecyclerView history = again.findViewById(R.id.rv_his);
        // History lists the newest query first.
        await(() -> rows(history).equals(Arrays.asList("培训 保洁 ", "保洁 ")));
        // Lays the list out so the holder at position 1 exists before the long press.
        rows(history);
        history.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        answer("确定删除这条搜索记录吗?", true);
        await(() -> rows(history).equals(Arrays.asList("培训 保洁 ")));
        clickRow(history, 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.llay_res).getVisibility());
        showsOnly(results(again, SearchServFragment.class).findViewById(R.id.rv_search_user), all, "保洁培训课");
    }

    /**
     * The home banner's pages open web pages, and the deposit rules screen renders the rule text
     * as HTML data.
     */
    @Test
    public void bannerAndCmsPages() throws Exception {
        MainActivity main = home();
        Banner<?, ?> banner = fragment(main, HomeRecommendFragment.class).findViewById(R.id.home_banner);
        // The banner holds three real pages. Adapter position 1 opens the page with id 93, while
        // position 3 starts no screen.
        await(() -> banner.getRealCount() == 3);
        clickPage(banner, 1);
        WebActivity page = open(started(WebActivity.class));
        assertEquals("详情", text(page, R.id.base_center_txt));
        assertEquals("http://app.example/index/index/page?id=93", shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl());
        clickPage(banner, 3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(main, R.id.info_rb);
        click(fragment(main, MeFragment.class), R.id.llay_bzj);
        BaoZhengJinActivity deposit = open(started(BaoZhengJinActivity.class));
        await(() -> text(deposit, R.id.tv_rule).contains("每笔充值记录可单独退还"));
        click(deposit, R.id.tv_rule);
        WebActivity1 rules = open(started(WebActivity1.class));
        assertEquals("保证金规则", text(rules, R.id.base_center_txt));
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.web_webView)).getLastLoadDataWithBaseURL().data.contains("每笔充值记录可单独退还"));
    }

    @Test
    public void promoVideoPlaysTheServedFile() throws Exception {
        MainActivity main = home();
        View v = fragment(main, HomeRecommendFragment.class);
        // The click listener is only present once the video data has loaded, so the click waits
        // for it.
        await(() -> v.findViewById(R.id.iv_news_1).hasOnClickListeners());
        click(v, R.id.iv_news_1);
        VideoPlayActivity video = open(started(VideoPlayActivity.class));
        assertEquals("http://app.example/uploads/seed/video1.mp4", ((JzvdStd) video.findViewById(R.id.jz_video_1)).jzDataSource.getCurrentUrl());
    }

    /**
     * Ranks three users. The first sits in the top block and the others fill the list rows, each
     * named 用户 plus its user id.
     */
    @Test
    public void rankingOpensHomepages() throws Exception {
        int first = server.addUser(OTHER, PW, null), second = server.addUser(THIRD, PW, null), me = server.addUser(ME, PW, null);
        MainActivity main = home();
        click(fragment(main, HomeRecommendFragment.class), R.id.iv_rank);
        RankListActivity rank = open(started(RankListActivity.class));
        await(() -> text(rank, R.id.tv_name).equals("用户" + first));
        RecyclerView rows = rank.findViewById(R.id.rv);
        // Rows carry rank and name, starting at 02 because rank 01 is shown above the list.
        assertEquals(Arrays.asList("02 用户" + second + " ", "03 用户" + me + " "), rows(rows));
        click(rank, R.id.ll_top);
        assertEquals(String.valueOf(first), started(PersMaPaActivity.class).getStringExtra("id"));
        clickRow(rows, 0);
        assertEquals(String.valueOf(second), started(PersMaPaActivity.class).getStringExtra("id"));
    }

    @Test
    public void locationSetsTheCityLabelAndPreferences() throws Exception {
        // The location is passed as latitude, longitude, province, city and district, separated by
        // commas.
        System.setProperty("rbb.location", "43.88,125.32,吉林省,长春市,朝阳区");
        server.addUser(OTHER, PW, null);
        post(OTHER, "1", 1, "擦窗户", "50", 1, "长春市", "朝阳区");
        post(OTHER, "1", 2, "修水管", "80", 1, "吉林市", "船营区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = home();
        answer("需要获取您地址定位权限，以方便为您提供附近的信息", true);
        // The local tab's label takes the located city once the permission dialog is confirmed.
        await(() -> "长春市".equals(text(main, R.id.rb3)));
        BasePreferences prefs = MyApplication.basePreferences;
        assertEquals(Arrays.asList("43.88", "125.32", "吉林省", "长春市", "朝阳区"),
                Arrays.asList(prefs.readLat(), prefs.readLng(), prefs.readProvince(), prefs.readCity(), prefs.readDistrict()));
        View recommend = fragment(main, HomeRecommendFragment.class);
        assertEquals("吉林省 长春市 朝阳区", text(recommend, R.id.tv_pr) + " " + text(recommend, R.id.tv_ci) + " " + text(recommend, R.id.tv_dr));
        click(main, R.id.rb3);
        View local = fragment(main, HomeLocalFragment.class);
        assertEquals("长春市", text(local, R.id.tv_dz));
        // The local tab starts filtered to the located city, so 修水管 in 吉林市 is left out.
        showsOnly(local.findViewById(R.id.qrecycler), Arrays.asList("擦窗户", "修水管"), "擦窗户");
    }

    @Test
    public void refusedLocationIsNotAskedAgain() throws Exception {
        MainActivity main = home();
        answer("需要获取您地址定位权限，以方便为您提供附近的信息", true);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        // Answers the permission request directly as denied.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("no", MyApplication.basePreferences.readPermission());
        assertEquals("0", MyApplication.basePreferences.readLat());
        // Clears the record of shown dialogs so the check below sees only those of the second
        // MainActivity.
        ShadowDialog.reset();
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AffirmDialog));
    }

    @Test
    public void mapsShowAndPickPoints() throws Exception {
        System.setProperty("rbb.location", "43.88,125.32,吉林省,长春市,朝阳区");
        server.addUser(OTHER, PW, null);
        post(OTHER, "1", 1, "擦窗户", "50", 1, "长春市", "朝阳区");
        MainActivity main = home();
        RecyclerView help = fragment(main, HomeRecommendFragment.class).findViewById(R.id.qrecycler);
        showsOnly(help, Arrays.asList("擦窗户"), "擦窗户");
        // Row 1 is the post; row 0 is the leading link row.
        clickRow(help, 1);
        GehelDetailActivity detail = open(started(GehelDetailActivity.class));
        await(() -> text(detail, R.id.tv_addr).equals("吉林省长春市朝阳区"));
        click(detail, R.id.tv_addr);
        answer("需要获取您位置和定位权限，以方便为您提供定位位置的功能", true);
        Intent look = started(LookMapActivity.class);
        assertEquals(125.32, look.getDoubleExtra("lon", 0), 1e-9);
        assertEquals(43.88, look.getDoubleExtra("lat", 0), 1e-9);
        View map = open(look).findViewById(R.id.map);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        map.layout(0, 0, 400, 300);
        map.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent marker = shadowOf(canvas).getDrawnCircle(0);
        // The post's point is drawn at the centre of the 400 by 300 map.
        assertEquals(200, marker.centerX, 0.5);
        assertEquals(150, marker.centerY, 0.5);

        click(main, R.id.send_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xq).performClick();
        SendSeActivity send = open(started(SendSeActivity.class));
        click(send, R.id.tv_adr);
        MapActivity picker = open(started(MapActivity.class));
        RecyclerView places = picker.findViewById(R.id.recycler);
        await(() -> rows(places).size() == 1);
        assertEquals(Arrays.asList("吉林省长春市朝阳区(43.893178,125.306918) 长春市 "), rows(places));
        View area = picker.findViewById(R.id.map);
        area.layout(0, 0, 400, 300);
        // A touch released 100 pixels right of the centre moves the listed longitude from
        // 125.306918 to 125.307991, with the latitude unchanged.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 150, 0));
        await(() -> rows(places).equals(Arrays.asList("吉林省长春市朝阳区(43.893178,125.307991) 长春市 ")));
        clickRow(places, 0);
        // Picking a place finishes the picker and copies its text into the send screen's address
        // field.
        assertTrue(picker.isFinishing());
        assertEquals("吉林省长春市朝阳区(43.893178,125.307991)", text(send, R.id.tv_adr));
    }
}
