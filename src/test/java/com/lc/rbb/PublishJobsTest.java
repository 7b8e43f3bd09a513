/*
 * Drives the app's posting flows end to end under Robolectric. Each test seeds the shared test
 * server, signs the poster in, taps through the publish, my-posts, edit and republish screens, and
 * then reads the stored post back through service_order/details to compare its fields. The helpers
 * fall into two groups: user steps (openSend, send, addPicture, pickAddress, pickDate, slide,
 * closesAfter) and readers of screens and server replies (rows, item, post, reply). The field main
 * holds the MainActivity from the latest sign-in, so send() only works after openSend or
 * openMySend has run in the same test. Tests seed their posts before opening any list that shows
 * them.
 */
package com.lc.rbb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.rbb.activity.AgRelActivity;
import com.lc.rbb.activity.DetaOrdEdtActivity;
import com.lc.rbb.activity.EdSeActivity;
import com.lc.rbb.activity.GehelDetailActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.MapActivity;
import com.lc.rbb.activity.MySendActivity;
import com.lc.rbb.activity.OrderDetailActivity;
import com.lc.rbb.activity.OrderGetlpActivity;
import com.lc.rbb.activity.SendSeActivity;
import com.lc.rbb.adapter.MySendAdapter;
import com.lc.rbb.adapter.OrderGetlpAdapter;
import com.lc.rbb.httpresult.PerMapaListResult;
import com.lc.rbb.utils.DateTimeUtils;
import com.lc.rbb.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Publishing and managing posts, each from the screen it opens on. */
public class PublishJobsTest extends AppTest {
    /**
     * The account that publishes. Every helper registers it with password abc123, and addPost does
     * so for each seeded post, so registering the same phone again must not fail.
     */
    private static final String PHONE = "13800000011";
    /**
     * Second account, verified by real name in orderInProgress, which takes the poster's help
     * request so that it can become an order.
     */
    private static final String TAKER = "13800000012";
    /**
     * MainActivity of the most recent sign-in. send() taps its post button.
     */
    private MainActivity main;

    @Test
    public void postAHelpRequestInTwoStages() throws Exception {
        // tv_xq picks the help-request kind. The screen is ready once send() sees the default
        // service type.
        SendSeActivity send = openSend(R.id.tv_xq);
        type(send, R.id.et_b, "修水管");
        click(send, R.id.tv_t);
        // Row 1 of the service-type list is the type the assertion below expects (维修安装).
        row(dialog().findViewById(R.id.recycler), 1).performClick();
        pickAddress(send, R.id.tv_adr);
        type(send, R.id.et_cont, "厨房水管漏水");
        // Each pickPicture returns the bytes the camera gave, and these are compared later with
        // what the server serves for the uploaded URLs, in order.
        byte[] first = pickPicture(send, () -> addPicture(send, true));
        byte[] second = pickPicture(send, () -> addPicture(send, true));
        type(send, R.id.et_money, "50");
        // Turning the year wheel to its last year gives a deadline far ahead, so no toast appears
        // (null).
        assertNull(pickDate(send, R.id.llay_ss, true));
        click(send, R.id.radio4);
        click(send, R.id.radio11);
        // The two-stage bar has one thumb starting at 50. Dragging it to 40 gives the first stage
        // 40 and leaves 60 for the second, which is the 40,60 checked below.
        slide(send.findViewById(R.id.sb_single1), 50, 40);
        click(send, R.id.tv_fb);
        closesAfter(send, "发布成功，请等待审核");

        // Post ids count from 1 within each test, so the only post here is 1.
        JSONObject post = post(1);
        assertEquals("1", post.getString("status"));
        assertEquals("0", post.getJSONObject("status_data").getString("status"));
        // The 50 typed into the screen comes back formatted with two decimals.
        assertEquals("修水管 维修安装 厨房水管漏水 50.00", post.getString("title") + " " + post.getString("service_type")
                + " " + post.getString("content") + " " + post.getString("money"));
        // The stored coordinates are those of the tapped search result, not the device location
        // set in pickAddress. The address text puts latitude first, while the separate fields are
        // read longitude then latitude.
        assertEquals("吉林省长春市朝阳区(43.893178,125.306918) 吉林省 长春市 朝阳区 125.306918 43.893178", post.getString("address") + " " + post.getString("province") + " "
                + post.getString("city") + " " + post.getString("area") + " " + post.getString("longitude") + " " + post.getString("latitude"));
        // The deadline is compared through the date text the screen shows, so the screen and the
        // server must agree on the chosen time.
        assertEquals(DateTimeUtils.dateToStamp1(text(send, R.id.tv_d)), post.getLong("end_time"));
        // stages_data 1 marks a staged post, and term counts the shares listed in term_ratio_json.
        assertEquals("1 2 40,60", post.getString("stages_data") + " " + post.getInt("term") + " " + post.getString("term_ratio_json"));
        String[] pictures = post.getString("group_images").split(",");
        assertEquals(2, pictures.length);
        // Pictures are stored as a comma-separated list in the order they were added.
        assertArrayEquals(first, get(ImageUtils.getImageUrl(pictures[0])));
        assertArrayEquals(second, get(ImageUtils.getImageUrl(pictures[1])));
    }

    @Test
    public void offerAServiceLongTermInThreeStages() throws Exception {
        // tv_fw picks the service-offer kind. It hides the deadline row, and the server stores
        // end_time 9999999999 for it.
        SendSeActivity send = openSend(R.id.tv_fw);
        assertEquals(View.GONE, send.findViewById(R.id.llay_ss).getVisibility());
        type(send, R.id.et_b, "上门保洁");
        pickAddress(send, R.id.tv_loc);
        type(send, R.id.et_cont, "两小时深度保洁");
        pickPicture(send, () -> addPicture(send, true));
        type(send, R.id.et_money, "120");
        click(send, R.id.radio2);
        click(send, R.id.radio4);
        // With three stages the same bar carries two thumbs, starting at 30 and 70. Moving them to
        // 20 and 60 gives shares 20, 60−20=40 and 100−60=40.
        slide(send.findViewById(R.id.sb_single1), 30, 20);
        slide(send.findViewById(R.id.sb_single1), 70, 60);
        click(send, R.id.tv_fb);
        closesAfter(send, "发布成功，请等待审核");

        JSONObject post = post(1);
        // Status 2 marks a service offer, where a help request stores 1.
        assertEquals("2 家政保洁 120.00 9999999999", post.getString("status") + " " + post.getString("service_type") + " "
                + post.getString("money") + " " + post.getLong("end_time"));
        assertEquals("1 3 20,40,40", post.getString("stages_data") + " " + post.getInt("term") + " " + post.getString("term_ratio_json"));
    }

    @Test
    public void saveDraftsWithAndWithoutPictures() throws Exception {
        SendSeActivity send = openSend(R.id.tv_xq);
        type(send, R.id.et_b, "草稿一");
        // tv_save stores a draft with only the title filled in.
        click(send, R.id.tv_save);
        closesAfter(send, "保存成功");
        JSONObject bare = post(1);
        // A bare draft carries state_data 99 and status 99, as a one-off post with a single 100
        // share.
        assertEquals("99 99 0 1 100", bare.getString("state_data") + " " + bare.getJSONObject("status_data").getString("status") + " "
                + bare.getString("stages_data") + " " + bare.getInt("term") + " " + bare.getString("term_ratio_json"));
        // Even without pictures, the draft gets this fixed image path under the server's uploads.
        assertEquals(server.url() + "/uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg", bare.getString("group_images"));

        // send() reuses main from the first sign-in, so no new sign-in happens here.
        SendSeActivity again = send(R.id.tv_xq);
        type(again, R.id.et_b, "草稿二");
        byte[] photo = pickPicture(again, () -> addPicture(again, true));
        click(again, R.id.radio4);
        click(again, R.id.radio13);
        click(again, R.id.tv_save);
        closesAfter(again, "保存成功");
        JSONObject pictured = post(2);
        // With these choices the draft is saved with four terms.
        assertEquals("草稿二 99 4", pictured.getString("title") + " " + pictured.getString("state_data") + " " + pictured.getInt("term"));
        assertArrayEquals(photo, get(ImageUtils.getImageUrl(pictured.getString("group_images"))));

        SendSeActivity twice = send(R.id.tv_xq);
        type(twice, R.id.et_b, "草稿三");
        byte[] shot = pickPicture(twice, () -> addPicture(twice, true));
        // Save is tapped twice in a row. settle() below lets any second request finish before the
        // server is read.
        click(twice, R.id.tv_save);
        click(twice, R.id.tv_save);
        closesAfter(twice, "保存成功");
        settle();
        assertArrayEquals(shot, get(ImageUtils.getImageUrl(post(3).getString("group_images"))));
        // A code of 0 from details means no post with id 4 exists.
        assertEquals(0, reply(4).getInt("code")); // one draft
    }

    @Test
    public void publishChecks() throws Exception {
        SendSeActivity send = openSend(R.id.tv_xq);
        // Each tap on tv_fb toasts the first missing field, in this order: title, address,
        // content, picture, amount, then the 5 yuan minimum.
        assertEquals("输入标题", toastOf(send, R.id.tv_fb));
        type(send, R.id.et_b, "修水管");
        assertEquals("选择地址", toastOf(send, R.id.tv_fb));
        pickAddress(send, R.id.tv_adr);
        assertEquals("输入内容", toastOf(send, R.id.tv_fb));
        type(send, R.id.et_cont, "厨房水管漏水");
        assertEquals("请上传图片", toastOf(send, R.id.tv_fb));
        pickPicture(send, () -> addPicture(send, true));
        assertEquals("输入金额", toastOf(send, R.id.tv_fb));
        type(send, R.id.et_money, "4.99");
        assertEquals("最低支付金额5元", toastOf(send, R.id.tv_fb));
        // Turning the year wheel to its first year gives a past time, which is refused, and the
        // date row stays empty.
        assertEquals("最低是三小时内时间,重新选择", pickDate(send, R.id.llay_ss, false));
        assertEquals("", text(send, R.id.tv_d));
    }

    @Test
    public void myPostsTabsFiltersAndSearch() throws Exception {
        // Seeds ids 1 to 5: two posts with service_id 2, one of them expired an hour ago, then a
        // draft, a three-stage post and a service offer.
        addPost("title", "修水管", "service_id", "2");
        addPost("title", "旧求助", "service_id", "2", "end_time", String.valueOf(System.currentTimeMillis() / 1000 - 3600));
        addPost("title", "草稿", "state_data", "99");
        addPost("title", "装书架", "stages_data", "1", "term", "3", "term_ratio_json", "30,40,30");
        addPost("title", "上门保洁", "status", "2");
        MySendActivity mine = openMySend();
        // Rows come newest first, and the help-request tab leaves out the status-2 offer. An
        // expired post reads 已失效 and a draft reads 草稿.
        shows(mine, "装书架 发布中", "草稿 草稿", "旧求助 已失效", "修水管 发布中");
        click(mine, R.id.llay_fw);
        shows(mine, "上门保洁 发布中");
        click(mine, R.id.llay_qz);
        shows(mine, "装书架 发布中", "草稿 草稿", "旧求助 已失效", "修水管 发布中");
        click(mine, R.id.tv_fb);
        // Row 2 of the tv_fb filter leaves only the two posts seeded with service_id 2. Row 0
        // restores all four.
        row(dialog().findViewById(R.id.recycler), 2).performClick();
        shows(mine, "旧求助 已失效", "修水管 发布中");
        click(mine, R.id.tv_fb);
        row(dialog().findViewById(R.id.recycler), 0).performClick();
        shows(mine, "装书架 发布中", "草稿 草稿", "旧求助 已失效", "修水管 发布中");
        click(mine, R.id.tv_a);
        // Row 2 of the tv_a filter leaves only the staged post. Row 0 leaves the one-off posts,
        // not every post.
        row(dialog().findViewById(R.id.recycler), 2).performClick();
        shows(mine, "装书架 发布中");
        click(mine, R.id.tv_a);
        row(dialog().findViewById(R.id.recycler), 0).performClick();
        shows(mine, "草稿 草稿", "旧求助 已失效", "修水管 发布中");
        type(mine, R.id.edit_se, "水管");
        // The search narrows the current list by title text.
        click(mine, R.id.tv_s);
        shows(mine, "修水管 发布中");
    }

    @Test
    public void takeDownDeleteAndRowButtons() throws Exception {
        // Ids 1, 2 and 3, in this order.
        addPost("title", "修水管");
        addPost("title", "旧求助", "end_time", String.valueOf(System.currentTimeMillis() / 1000 - 3600));
        addPost("title", "草稿", "state_data", "99");
        MySendActivity mine = openMySend();
        shows(mine, "草稿 草稿", "旧求助 已失效", "修水管 发布中");
        // Each row button opens a screen with the post id as a string extra, and which button
        // applies depends on the row's state.
        item(mine, "旧求助").findViewById(R.id.tv_bj).performClick();
        assertEquals("2", started(DetaOrdEdtActivity.class).getStringExtra("id"));
        item(mine, "草稿").findViewById(R.id.tv_bj1).performClick();
        assertEquals("3", started(EdSeActivity.class).getStringExtra("id"));
        item(mine, "修水管").findViewById(R.id.tv_b1).performClick();
        assertEquals("1", started(OrderDetailActivity.class).getStringExtra("id"));

        // Taking a post down keeps its row but relabels it 已关闭.
        assertEquals("下架成功", toastAfter(() -> item(mine, "修水管").findViewById(R.id.tv_cancel_down).performClick()));
        shows(mine, "草稿 草稿", "旧求助 已失效", "修水管 已关闭");
        item(mine, "修水管").findViewById(R.id.tv_sc).performClick();
        assertEquals("确定删除么?", ((TextView) dialog().findViewById(R.id.affirm_title_tv)).getText().toString());
        dialog().findViewById(R.id.affirm_affirm_tv).performClick();
        shows(mine, "草稿 草稿", "旧求助 已失效");
        item(mine, "草稿").findViewById(R.id.tv_sc).performClick();
        dialog().findViewById(R.id.affirm_affirm_tv).performClick();
        shows(mine, "旧求助 已失效");
        // Details answers code 1 for a post it finds and 0 for one it doesn't, so a sum of 1 means
        // exactly one of the two is still found.
        assertEquals(1, reply(3).getInt("code") + reply(1).getInt("code")); // the draft is gone, the closed post only hidden

        // Tapping the row body opens the detail screen and finishes the list.
        item(mine, "旧求助").performClick();
        assertEquals("2", started(GehelDetailActivity.class).getStringExtra("id"));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void editADraftThenPublishIt() throws Exception {
        // An image already on the server, which the draft keeps through both edits.
        String kept = server.url() + "/uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg";
        addPost("title", "草稿", "content", "旧内容", "money", "20", "group_images", kept, "address", "旧地址", "state_data", "99");
        MySendActivity mine = openMySend();
        shows(mine, "草稿 草稿");
        item(mine, "草稿").findViewById(R.id.tv_bj1).performClick();
        EdSeActivity edit = open(started(EdSeActivity.class));
        // Waits until the draft has loaded into the form before anything is typed over it.
        await(() -> "草稿".equals(text(edit, R.id.tv_tti)));
        type(edit, R.id.tv_tti, "修门锁");
        type(edit, R.id.tv_cont, "门锁坏了");
        // null means the price was accepted without a toast.
        assertNull(price(edit, "80"));
        click(edit, R.id.radio7);
        assertNull(pickDate(edit, R.id.llay_ss, true));
        click(edit, R.id.radio2);
        click(edit, R.id.radio3);
        slide(edit.findViewById(R.id.sb_single1), 50, 30);
        pickAddress(edit, R.id.tv_addr);
        byte[] photo = pickPicture(edit, () -> addPicture(edit, false));
        // The top-right button keeps the draft: state_data stays 99 below, even though the same
        // message is shown.
        click(edit, R.id.base_right_button_text);
        closesAfter(edit, "发布成功，请等待审核");

        JSONObject draft = post(1);
        assertEquals("99 修门锁 门锁坏了 80.00", draft.getString("state_data") + " " + draft.getString("title") + " "
                + draft.getString("content") + " " + draft.getString("money"));
        assertEquals(DateTimeUtils.dateToStamp1(text(edit, R.id.tv_d)), draft.getLong("end_time"));
        assertEquals("1 2 30,70", draft.getString("stages_data") + " " + draft.getInt("term") + " " + draft.getString("term_ratio_json"));
        assertEquals("吉林省长春市朝阳区(43.893178,125.306918) 吉林省 长春市 125.306918 43.893178", draft.getString("address") + " " + draft.getString("province") + " "
                + draft.getString("city") + " " + draft.getString("longitude") + " " + draft.getString("latitude"));
        String[] pictures = draft.getString("group_images").split(",");
        // The kept picture stays first and the new one is appended after it.
        assertEquals(kept, pictures[0]);
        assertArrayEquals(photo, get(ImageUtils.getImageUrl(pictures[1])));

        item(mine, "草稿").findViewById(R.id.tv_bj1).performClick();
        EdSeActivity again = open(started(EdSeActivity.class));
        await(() -> "修门锁".equals(text(again, R.id.tv_tti)));
        // tv_qr submits the edited draft, which moves its status to 0, and keeps the pictures and
        // deadline saved by the first edit.
        click(again, R.id.tv_qr);
        closesAfter(again, "发布成功，请等待审核");
        JSONObject published = post(1);
        assertEquals("0 修门锁 80.00", published.getJSONObject("status_data").getString("status") + " "
                + published.getString("title") + " " + published.getString("money"));
        assertEquals(kept + "," + ImageUtils.getImageUrl(pictures[1]) + " " + draft.getLong("end_time"),
                published.getString("group_images") + " " + published.getLong("end_time"));
    }

    @Test
    public void editChecks() throws Exception {
        // The money is left empty, so the amount check is what stops submission until price() sets
        // it.
        addPost("title", "草稿", "content", "旧内容", "money", "", "state_data", "99");
        MySendActivity mine = openMySend();
        shows(mine, "草稿 草稿");
        item(mine, "草稿").findViewById(R.id.tv_bj1).performClick();
        EdSeActivity edit = open(started(EdSeActivity.class));
        await(() -> "草稿".equals(text(edit, R.id.tv_tti)));
        type(edit, R.id.tv_tti, "");
        assertEquals("输入标题", toastOf(edit, R.id.tv_qr));
        type(edit, R.id.tv_tti, "修门锁");
        type(edit, R.id.tv_cont, "");
        assertEquals("输入内容", toastOf(edit, R.id.tv_qr));
        type(edit, R.id.tv_cont, "门锁坏了");
        // An empty amount fails tv_qr with the minimum-amount toast, whereas the price step itself
        // reports 输入金额.
        assertEquals("最低支付金额5元", toastOf(edit, R.id.tv_qr));
        assertEquals("输入金额", price(edit, ""));
        assertEquals("最低支付金额5元", price(edit, "4"));
        assertNull(price(edit, "5"));
        // Once the price is valid, the missing address is the next check.
        assertEquals("选择地址", toastOf(edit, R.id.tv_qr));
        click(edit, R.id.radio7);
        assertEquals("最低是三小时内时间,重新选择", pickDate(edit, R.id.llay_ss, false));
    }

    @Test
    public void editAnOrderInProgressAwaitsConfirmation() throws Exception {
        // Builds an order in progress for the poster before signing in, so the order list has it
        // when it opens.
        int id = orderInProgress("title", "修水管");
        main = open(signIn(PHONE, "abc123"));
        click(main, R.id.info_rb);
        // Runs the main looper so the Me tab's views exist before rl_order_1 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.rl_order_1);
        OrderGetlpActivity orders = open(started(OrderGetlpActivity.class));
        RecyclerView list = orders.findViewById(R.id.order_recyclerView);
        // Waits until the order list holds its single order before tapping the row.
        await(() -> ((OrderGetlpAdapter) list.getAdapter()).getData().size() == 1);
        row(list, 0).findViewById(R.id.tv_jd).performClick();
        DetaOrdEdtActivity edit = open(started(DetaOrdEdtActivity.class));
        await(() -> "修水管".equals(text(edit, R.id.tv_tti)));
        assertEquals("最低支付金额5元", price(edit, "4"));
        // With no slide, the four terms split evenly as 25 each.
        assertNull(price(edit, "90"));
        click(edit, R.id.radio2);
        click(edit, R.id.radio5);
        click(edit, R.id.radio7);
        pickDate(edit, R.id.llay_ss, true);
        click(edit, R.id.tv_qr);
        closesAfter(edit, "操作成功");

        JSONObject order = post(id);
        // Status 2 means the edit awaits the taker's confirmation instead of taking effect at
        // once.
        assertEquals("2 90.00 4 25,25,25,25", order.getJSONObject("status_data").getString("status") + " " + order.getString("money")
                + " " + order.getInt("term") + " " + order.getString("term_ratio_json"));
        assertEquals(DateTimeUtils.dateToStamp1(text(edit, R.id.tv_d)), order.getLong("end_time"));
    }

    @Test
    public void republishAnOrderWithANewTimeAndPrice() throws Exception {
        // The deadline is a day ahead of now, so the republish screen accepts it unchanged.
        int id = orderInProgress("title", "修水管", "money", "50", "end_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        AgRelActivity again = openRepublish();
        assertNull(price(again, "60"));
        assertNull(pickDate(again, R.id.llay_ss, true));
        click(again, R.id.tv_qr);
        closesAfter(again, "发布成功，请等待审核");

        // Republishing stores a new post with the next id, which starts again at status 1 and
        // review status 0.
        JSONObject post = post(id + 1);
        assertEquals("1 0 修水管 60.00", post.getString("status") + " " + post.getJSONObject("status_data").getString("status")
                + " " + post.getString("title") + " " + post.getString("money"));
        assertEquals(DateTimeUtils.dateToStamp1(text(again, R.id.tv_d)), post.getLong("end_time"));
    }

    @Test
    public void republishChecks() throws Exception {
        long later = System.currentTimeMillis() / 1000 + 86400;
        int past = orderInProgress("title", "修水管", "end_time", String.valueOf(later));
        // Moves the deadline through the API directly to a day before now, then checks the server
        // accepted the move.
        JSONObject moved = api(PHONE, "abc123", "service_order/editDemand", "id", past, "end_time", later - 2 * 86400); // its deadline moved to yesterday
        assertEquals(moved.toString(), 1, moved.getInt("code"));
        AgRelActivity again = openRepublish();
        assertEquals("重新选择时间", toastOf(again, R.id.tv_qr));
        assertEquals("最低支付金额5元", price(again, "4"));
        // Finishes this screen before the next order is seeded and opened.
        again.finish();

        int kept = orderInProgress("title", "装书架", "end_time", String.valueOf(later));
        AgRelActivity other = openRepublish();
        click(other, R.id.tv_qr);
        closesAfter(other, "发布成功，请等待审核");
        // Confirming without a new date keeps the original deadline.
        assertEquals(later, post(kept + 1).getLong("end_time"));

        String picture = server.url() + "/uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg";
        int refused = orderInProgress("title", "擦窗户", "end_time", String.valueOf(later), "group_images", picture);
        AgRelActivity retry = openRepublish();
        type(retry, R.id.tv_tti, "");
        click(retry, R.id.tv_qr);
        // The republish screen toasts 请输入标题, unlike the publish screen's 输入标题.
        awaitToast("请输入标题");
        type(retry, R.id.tv_tti, "擦窗户");
        Thread.sleep(1000); // the user types the title again (the screen takes one tap a second)
        click(retry, R.id.tv_qr);
        closesAfter(retry, "发布成功，请等待审核");
        // The title typed again and the seeded picture are both carried into the new post.
        assertEquals("擦窗户 " + picture, post(refused + 1).getString("title") + " " + post(refused + 1).getString("group_images"));
    }

    // ---- the user's steps ----

    /** Signs in and opens the publish screen. */
    private SendSeActivity openSend(int kind) throws Exception {
        // Registers the poster before signing in. main then serves the later send() calls.
        server.addUser(PHONE, "abc123", null);
        main = open(signIn(PHONE, "abc123"));
        return send(kind);
    }

    /** Taps the post button and picks a kind in SendSeDialog; the location notice is declined. */
    private SendSeActivity send(int kind) throws Exception {
        // send_tv opens the kind dialog, and kind is the id of the option tapped in it.
        click(main, R.id.send_tv);
        dialog().findViewById(kind).performClick();
        SendSeActivity send = open(started(SendSeActivity.class));
        // Declines the location notice that the publish screen opens with.
        dialog().findViewById(R.id.affirm_cancel_tv).performClick();
        // The default service type showing marks the screen as loaded.
        await(() -> "家政保洁".equals(text(send, R.id.tv_t)));
        return send;
    }

    /** The add cell, the camera notice (on the publish screen), then 拍照. */
    private static void addPicture(Activity screen, boolean notice) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // The add cell is always the grid's last item, hence count − 1. notice is true on the
        // publish screen and false on the edit screen.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        if (notice) dialog().findViewById(R.id.affirm_affirm_tv).performClick();
        dialog().findViewById(R.id.upload_camera).performClick();
    }

    /** A post of the signed-in user as the publish job sends it: these fields over a published one-off help request. */
    private int addPost(String... fields) throws Exception {
        server.addUser(PHONE, "abc123", null);
        // Defaults describe a published one-off help request: service_id 1, status 1, one stage at
        // 100, end_time 9999999999, and an empty state_data, which is not a draft.
        Map<String, String> post = fields("service_id", "1", "content", "详见图片", "money", "50", "status", "1", "end_time", "9999999999",
                "stages_data", "0", "term", "1", "term_ratio_json", "100", "state_data", "");
        // The caller's fields are put after the defaults, so they override them.
        post.putAll(fields(fields));
        // Returns the id the server gave the new post.
        return server.addPost(PHONE, post);
    }

    /** Signs in, opens 我发布的 and taps 重新发布 on the newest order in progress. */
    private AgRelActivity openRepublish() throws Exception {
        MySendActivity mine = openMySend();
        // Waits until a row reads 执行中, that is, until the order has reached the list.
        await(() -> rows(mine).contains("执行中"));
        // Row 0 is the newest post, which is the order just seeded.
        row(mine.findViewById(R.id.recycler), 0).findViewById(R.id.tv_cxfb).performClick();
        mine.finish();
        AgRelActivity again = open(started(AgRelActivity.class));
        // The title filling in marks the order as loaded.
        await(() -> !text(again, R.id.tv_tti).isEmpty());
        return again;
    }

    /**
     * A help request of the signed-in user (these fields), taken by another user in the app and chosen there by
     * its owner, then paid (the payment provider reports it paid): an order in progress.
     */
    private int orderInProgress(String... fields) throws Exception {
        int id = addPost(fields);
        server.addUser(TAKER, "abc123", null);
        server.verifyRealName(TAKER, "李四", "220102199001011234");
        // After the taker is chosen, the post carries an order_id, which markPaid then uses.
        takeAndChoose(id, TAKER, PHONE, "abc123");
        server.markPaid(post(id).getInt("order_id"));
        return id;
    }

    /** Signs in, opens the Me tab and taps 我发布的. */
    private MySendActivity openMySend() throws Exception {
        server.addUser(PHONE, "abc123", null);
        main = open(signIn(PHONE, "abc123"));
        click(main, R.id.info_rb);
        // Runs the main looper so llay_fb exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.llay_fb);
        return open(started(MySendActivity.class));
    }

    /** Waits until the app has its replies and the list shows these rows ("title label"), top to bottom. */
    private static void shows(MySendActivity mine, String... rows) throws Exception {
        String want = String.join(", ", rows);
        // Requires answered() as well, so that a list still waiting on a reply is not taken as
        // final.
        await(() -> answered() && want.equals(rows(mine)));
    }

    private static String rows(MySendActivity mine) {
        RecyclerView list = mine.findViewById(R.id.recycler);
        List<String> shown = new ArrayList<>();
        // Walks the adapter's data rather than the visible children, using laidOut to get each row
        // even when it is off screen. Each entry reads as title, then status label.
        for (int n = 0; n < ((MySendAdapter) list.getAdapter()).getData().size(); n++) {
            View row = laidOut(list, n);
            shown.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        return String.join(", ", shown);
    }

    private static View item(MySendActivity mine, String title) throws InterruptedException {
        RecyclerView list = mine.findViewById(R.id.recycler);
        List<PerMapaListResult.ListBean.DataBean> data = ((MySendAdapter) list.getAdapter()).getData();
        for (int n = 0; n < data.size(); n++) {
            // Matches on the data's title, not the shown text, and fails the test if no row has
            // it.
            if (title.equals(data.get(n).title)) return row(list, n);
        }
        throw new AssertionError("no row " + title);
    }

    /** The toast a step shows once the server has answered. */
    private static String toastAfter(Step step) throws Exception {
        // Clears old toasts first, so the wait below only ends on a toast raised by this step.
        ShadowToast.reset();
        step.run();
        await(() -> lastToast() != null);
        return lastToast();
    }

    /**
     * Opens MapActivity from the screen's address row and taps the place its list shows; AMap's search answers the
     * region of the device's location, which the test sets (AppTest clears it after each test).
     */
    private static void pickAddress(Activity screen, int row) throws Exception {
        // The property holds latitude, longitude, province, city and area, in that order.
        System.setProperty("rbb.location", "43.88,125.32,吉林省,长春市,朝阳区");
        click(screen, row);
        MapActivity map = open(started(MapActivity.class));
        // Taps the first search result, after which the map screen closes itself.
        row(map, R.id.recycler, 0).performClick();
        assertTrue(map.isFinishing());
    }

    /** Opens the date picker, turns the year wheel to its last (or first) year and confirms; returns the toast. */
    private static String pickDate(Activity screen, int row, boolean later) {
        click(screen, row);
        Dialog picker = dialog();
        View year = picker.findViewById(R.id.year);
        long t = SystemClock.uptimeMillis();
        // A press and release at the same instant, 100000 px apart, fling the wheel: a negative y
        // turns it to the last year, a positive y to the first.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, later ? -100000 : 100000, 0));
        // Clears toasts so the return value comes only from the confirm tap. It is null when
        // confirming shows none.
        ShadowToast.reset();
        picker.findViewById(R.id.dialog_datetime_complete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return lastToast();
    }

    /** Drags a seek bar's thumb from one value to another (the bars run from 10 to 90, 16 dp in from each side). */
    private static void slide(View bar, int from, int to) {
        // Runs the main looper so the bar is laid out and getWidth() isn't 0.
        shadowOf(Looper.getMainLooper()).idle();
        float pad = 16 * bar.getResources().getDisplayMetrics().density, width = bar.getWidth() - 2 * pad;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int n = 0; n < 3; n++) {
            // Maps a value onto the track: 10 sits at the left padding and 90 at the right end.
            // For example, a 864 px bar at density 2 has pad 32 and width 800, so value 40 sits at
            // 32 + 30/80 × 800 = 332.
            float x = pad + ((n == 0 ? from : to) - 10) / 80f * width;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[n], x, 10, 0));
        }
    }

    /** Waits for the AffirmDialog2 with this message, then for the screen to close by itself. */
    private static void closesAfter(Activity screen, String message) throws InterruptedException {
        // Another dialog may be showing, so it checks that the dialog is shown and has the content
        // view before reading its text.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.affirm_content_tv) != null
                && message.equals(((TextView) dialog().findViewById(R.id.affirm_content_tv)).getText().toString()));
        // The screen finishes on its own after the message, with no tap on the dialog.
        await(screen::isFinishing);
    }

    // ---- reading screens and the server ----

    /** A post as service_order/details answers it. */
    private JSONObject post(int id) throws Exception {
        // Only the data object. A missing post has to go through reply() to read its code.
        return reply(id).getJSONObject("data");
    }

    private JSONObject reply(int id) throws Exception {
        // The whole reply, code included. Tests use it to tell whether a post still exists.
        return new JSONObject(new String(get(server.url() + "/api/service_order/details?id=" + id), "UTF-8"));
    }
}
