/*
 * Runs the app's social screens end to end under Robolectric against AppTest's server. Each test
 * seeds users and posts through server, signs in, and taps through MainActivity's tabs and the
 * screens they start. It then checks texts, adapter data and the extras of started intents. The
 * helpers find a post in the home feed and open its detail, type and send chat text, and read list
 * adapters directly, so checks see loaded data rather than layout. Replies arrive asynchronously,
 * so loaded content is checked through await, and settle runs before taps that a late reply could
 * spoil.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lc.rbb.activity.BioActivity;
import com.lc.rbb.activity.CollectActivity;
import com.lc.rbb.activity.FolListActivity;
import com.lc.rbb.activity.GehelDetailActivity;
import com.lc.rbb.activity.ImDetActivity;
import com.lc.rbb.activity.KefuActivity;
import com.lc.rbb.activity.OerNewsActivity;
import com.lc.rbb.activity.PerSonEditActivity;
import com.lc.rbb.activity.PersMaPaActivity;
import com.lc.rbb.activity.ReportActivity;
import com.lc.rbb.activity.ReportDetActivity;
import com.lc.rbb.activity.ReportListActivity;
import com.lc.rbb.activity.ServiDetailActivity;
import com.lc.rbb.activity.SetPrivaActivity;
import com.lc.rbb.activity.SystemNewsActivity;
import com.lc.rbb.fragment.CollectFragment;
import com.lc.rbb.fragment.HomeRecommendFragment;
import com.lc.rbb.fragment.MeFragment;
import com.lc.rbb.fragment.NewFragment;
import com.lc.rbb.httpresult.CollecListResult;
import com.lc.rbb.httpresult.IndeListResult;
import com.lc.rbb.image.GridImageAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.ChatActivity;
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Homepages, follows, collections, messages, chat, support and reports. */
public class SocialJobsTest extends AppTest {
    /**
     * Two accounts that differ only by phone and share the password PW. Tests that need both users
     * act as one and then sign in as the other.
     */
    private static final String A = "13800000001", B = "13800000002", PW = "abc123";

    /**
     * Field map for server.addPost, with fixed money 50 and a fixed region; content is the title
     * plus a suffix. The tests find status "1" posts in the home help list and status "2" posts in
     * the service list, and a poster's page splits them the same way into its xq and fw tabs.
     */
    private static Map<String, String> post(String status, String title) {
        return fields("status", status, "title", title, "content", title + "，时间面议", "service_id", "1", "money", "50",
                "province", "吉林省", "city", "长春市", "district", "朝阳区");
    }

    /**
     * The element type T is chosen by the caller and is not checked, so a wrong T fails only when
     * an element is used. The view must be a RecyclerView with a BaseQuickAdapter, or the cast
     * throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> data(View list) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** Row i of a list, laid out as on the screen. */
    private static View row(View list, int i) throws InterruptedException {
        // Casts and hands off to the AppTest overload that takes a RecyclerView, so callers can
        // pass a findViewById result directly.
        return row((RecyclerView) list, i);
    }

    /** The view of the fragment a bottom tab of MainActivity shows. */
    private static View tab(Activity main, int tab, Class<?> type) throws InterruptedException {
        // The bottom tab is clicked first so that the fragment of this type is the one shown when
        // it is looked up.
        click(main, tab);
        return fragment(main, type);
    }

    /** The home feed's post of this title (help list, or the service list) opened as a row tap opens it. */
    private static <T extends Activity> T fromFeed(Activity main, boolean service, String title) throws Exception {
        // The home fragment must already be in main; only the list switch inside it is tapped
        // here, never a bottom tab.
        View home = fragment(main, HomeRecommendFragment.class);
        if (service) {
            settle(); // a help list's answer after the tap would land in the service list
            home.findViewById(R.id.llayf).performClick();
        }
        // Help posts are in qrecycler and service posts in frecycler, both inside
        // HomeRecommendFragment.
        View feed = home.findViewById(service ? R.id.frecycler : R.id.qrecycler);
        // A one-element array lets the lambda store the found index. It stays -1 until a title
        // matches, and with duplicate titles the last match wins.
        int[] at = {-1};
        await(() -> {
            List<IndeListResult.ListBean.DataBean> rows = data(feed);
            for (int i = 0; i < rows.size(); i++) if (title.equals(rows.get(i).title)) at[0] = i;
            return at[0] >= 0;
        });
        // Tapping the laid-out row runs the adapter's own click handler, so the screen it starts
        // is the one checked next.
        row(feed, at[0]).performClick();
        // Service posts must start ServiDetailActivity and help posts GehelDetailActivity; started
        // fails otherwise, and open launches the intent it returns.
        T detail = open(started(service ? ServiDetailActivity.class : GehelDetailActivity.class));
        // A non-empty tv_xy marks the detail's data as arrived, so callers can read and tap the
        // screen at once.
        await(() -> !text(detail, R.id.tv_xy).isEmpty());
        return detail;
    }

    /** Types and sends a text in the chat screen. */
    private static void say(Activity chat, String text) {
        // Takes the first EditText in the window instead of looking up an id, then presses the
        // view that carries the send label.
        View root = chat.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText(text);
        clickText(root, "发送");
    }

    /**
     * Reads the message ListView through its adapter rather than its rows. Each item becomes a
     * string through String.valueOf, so the result follows the items' toString.
     */
    private static List<String> texts(Activity chat) {
        ListView list = (ListView) find(chat.getWindow().getDecorView(), v -> v instanceof ListView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(String.valueOf(list.getAdapter().getItem(i)));
        return texts;
    }

    /**
     * The avatar on a help detail opens the poster's homepage. The test then checks its header,
     * the three post tabs, follow toggling, and the bio, chat and credit buttons.
     */
    @Test
    public void personalHomepageFromTheDetailsAvatar() throws Exception {
        // addUser returns the new user's id; the page receives it as a string extra, and the
        // default nickname is that id after a fixed prefix.
        int b = server.addUser(B, PW, null);
        server.addUser(A, PW, null);
        server.addPost(B, post("1", "修水管"));
        server.addPost(B, post("2", "上门保洁"));
        // Verifying B is what makes the page's real-name label read verified.
        server.verifyRealName(B, "张三", "220102199001011234");
        Activity main = open(signIn(A, PW));
        click(fromFeed(main, false, "修水管"), R.id.iv_image);
        Intent page = started(PersMaPaActivity.class);
        assertEquals(String.valueOf(b), page.getStringExtra("id"));
        PersMaPaActivity p = open(page);
        await(() -> text(p, R.id.tv_mc).equals("用户" + b));
        assertEquals("id：" + b, text(p, R.id.tv_id));
        assertEquals("已实名", text(p, R.id.tv_rea));
        assertEquals("评论", text(p, R.id.tv_eva));
        assertEquals("关注", text(p, R.id.tv_gz));
        // The right button is blank on another user's page; the own-page test below sees the edit
        // label there instead.
        assertEquals("", text(p, R.id.base_right_button_text));
        // recycler_dt lists both posts, while the xq and fw tabs below hold one post each, split
        // by status.
        await(() -> data(p.findViewById(R.id.recycler_dt)).size() == 2);

        click(p, R.id.llay_xq);
        await(() -> data(p.findViewById(R.id.recycler_xq)).size() == 1);
        row(p.findViewById(R.id.recycler_xq), 0).performClick();
        // A help row opened from this page passes a "type" extra whose value is the string "type"
        // itself.
        assertEquals("type", started(GehelDetailActivity.class).getStringExtra("type"));
        click(p, R.id.llay_fw);
        await(() -> data(p.findViewById(R.id.recycler_fw)).size() == 1);
        row(p.findViewById(R.id.recycler_fw), 0).performClick();
        started(ServiDetailActivity.class);
        click(p, R.id.llay_eva);
        // No reviews are seeded, so the reviews list is checked at once without waiting.
        assertTrue(data(p.findViewById(R.id.recycler_eva)).isEmpty());

        // Follow and unfollow toggle the same view's label. Each label is checked only after its
        // toast, which marks the reply.
        click(p, R.id.tv_gz);
        awaitToast("关注成功");
        assertEquals("已关注", text(p, R.id.tv_gz));
        click(p, R.id.tv_gz);
        awaitToast("已取消关注");
        assertEquals("关注", text(p, R.id.tv_gz));
        click(p, R.id.tv_jj);
        assertEquals("", started(BioActivity.class).getStringExtra("title"));
        click(p, R.id.tv_sx);
        assertEquals(String.valueOf(b), started(ChatActivity.class).getStringExtra(ChatActivity.CHAT_ID));
        click(p, R.id.tv_xy);
        // tv_xy opens a dialog rather than an activity. The latest shown dialog is read for the
        // score, the rating and the name.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("100", text(card, R.id.tv_notice));
        assertEquals("良好", text(card, R.id.tv_notice1));
        assertEquals("用户" + b, text(card, R.id.tv_name));
    }

    @Test
    public void ownPageOffersEditingAndRefusesFollowingOneself() throws Exception {
        server.addUser(A, PW, null);
        server.addPost(A, post("1", "修水管"));
        Activity main = open(signIn(A, PW));
        click(fromFeed(main, false, "修水管"), R.id.iv_image);
        PersMaPaActivity p = open(started(PersMaPaActivity.class));
        assertEquals("编辑资料", text(p, R.id.base_right_button_text));
        await(() -> text(p, R.id.tv_rea).equals("未实名"));
        assertEquals("不能关注自己", toastOf(p, R.id.tv_gz));
        click(p, R.id.base_right_button_text);
        started(PerSonEditActivity.class);
    }

    @Test
    public void anAnonymousUsersPageIsRefused() throws Exception {
        server.addUser(A, PW, null);
        server.addUser(B, PW, null);
        server.addPost(A, post("1", "修水管"));
        server.addPost(B, post("1", "找人遛狗"));
        Activity mainB = open(signIn(B, PW));
        SetPrivaActivity privacy = open(new Intent(RuntimeEnvironment.getApplication(), SetPrivaActivity.class));
        settle(); // the screen's load of the settings would uncheck a box ticked before its reply
        click(privacy, R.id.count_checkbox1);
        // Waiting on the stored preference confirms the toggle's reply has been saved before B
        // goes on browsing.
        await(() -> MyApplication.basePreferences.readIsAnonymous());
        GehelDetailActivity help = fromFeed(mainB, false, "修水管");
        click(help, R.id.tv_fo);
        await(() -> text(help, R.id.tv_fo).equals("已关注"));

        // From here on the test acts as A.
        Activity main = open(signIn(A, PW));
        assertEquals("无权限查看", toastOf(fromFeed(main, false, "找人遛狗"), R.id.iv_image));
        tab(main, R.id.info_rb, MeFragment.class).findViewById(R.id.llay_fs).performClick();
        FolListActivity fans = open(started(FolListActivity.class));
        await(() -> data(fans.findViewById(R.id.base_recyclerView)).size() == 1);
        View fan = row(fans.findViewById(R.id.base_recyclerView), 0);
        assertEquals("匿名用户", text(fan, R.id.tv_name));
        // Clears earlier toasts so the awaited toast must come from the fan row tap, not the
        // avatar tap above.
        ShadowToast.reset();
        fan.performClick();
        awaitToast("无权限查看");
    }

    @Test
    public void fansAndFollowsAfterFollowingFromTheDetails() throws Exception {
        int a = server.addUser(A, PW, null);
        int b = server.addUser(B, PW, null);
        server.addPost(B, post("1", "修水管"));
        Activity main = open(signIn(A, PW));
        GehelDetailActivity help = fromFeed(main, false, "修水管");
        assertEquals("+关注", text(help, R.id.tv_fo));
        click(help, R.id.tv_fo);
        await(() -> text(help, R.id.tv_fo).equals("已关注"));
        tab(main, R.id.info_rb, MeFragment.class).findViewById(R.id.llay_gz).performClick();
        Intent follows = started(FolListActivity.class);
        assertEquals("我的关注", follows.getStringExtra("title"));
        FolListActivity list = open(follows);
        View rows = list.findViewById(R.id.base_recyclerView);
        await(() -> data(rows).size() == 1);
        assertEquals("用户" + b, text(row(rows, 0), R.id.tv_name));
        row(rows, 0).performClick();
        PersMaPaActivity page = open(started(PersMaPaActivity.class));
        await(() -> text(page, R.id.tv_gz).equals("已关注"));
        // tv_3 on B's page reads 1 after A's single follow.
        assertEquals("1", text(page, R.id.tv_3));

        Activity mainB = open(signIn(B, PW));
        tab(mainB, R.id.info_rb, MeFragment.class).findViewById(R.id.llay_fs).performClick();
        Intent fans = started(FolListActivity.class);
        assertEquals("我的粉丝", fans.getStringExtra("title"));
        View fanRows = open(fans).findViewById(R.id.base_recyclerView);
        await(() -> data(fanRows).size() == 1);
        assertEquals("用户" + a, text(row(fanRows, 0), R.id.tv_name));
        row(fanRows, 0).performClick();
        PersMaPaActivity fanPage = open(started(PersMaPaActivity.class)); // A has no posts
        // Each tab switch is followed by settle, so each tab's empty reply has landed before the
        // services tab is inspected.
        click(fanPage, R.id.llay_xq);
        settle();
        click(fanPage, R.id.llay_fw);
        settle();
        // The view laid out at position 0 of an empty list must be the empty view holding
        // empty_data_message_tv; a null view also fails the check.
        View shown = laidOut((RecyclerView) fanPage.findViewById(R.id.recycler_fw), 0);
        assertTrue("no empty view in the services tab", shown != null && shown.findViewById(R.id.empty_data_message_tv) != null);
    }

    @Test
    public void collectionsFollowTheDetailsToggle() throws Exception {
        server.addUser(A, PW, null);
        server.addUser(B, PW, null);
        server.addPost(B, post("1", "修水管"));
        int service = server.addPost(B, post("2", "上门保洁"));
        Activity main = open(signIn(A, PW));
        GehelDetailActivity help = fromFeed(main, false, "修水管");
        click(help, R.id.iv_coll);
        await(() -> text(help, R.id.tv_c).equals("已收藏"));
        ServiDetailActivity offer = fromFeed(main, true, "上门保洁");
        click(offer, R.id.iv_coll);
        await(() -> text(offer, R.id.tv_c).equals("已收藏"));

        View tab = tab(main, R.id.friend_rb, CollectFragment.class);
        View rows = tab.findViewById(R.id.recycler);
        // The help tab shows first, so the single row must be the help post.
        await(() -> data(rows).size() == 1 && "修水管".equals(((CollecListResult.ListBean.DataBean) data(rows).get(0)).service_order.title));
        row(rows, 0).performClick();
        started(GehelDetailActivity.class);
        settle(); // the tab's first page is asked for twice; a late answer would fill the other tab
        tab.findViewById(R.id.llay_fw).performClick();
        await(() -> data(rows).size() == 1 && "上门保洁".equals(((CollecListResult.ListBean.DataBean) data(rows).get(0)).service_order.title));
        ((TextView) tab.findViewById(R.id.edit_se)).setText("维修");
        tab.findViewById(R.id.tv_s).performClick();
        await(() -> data(rows).isEmpty());
        ((TextView) tab.findViewById(R.id.edit_se)).setText("保洁");
        tab.findViewById(R.id.tv_s).performClick();
        await(() -> data(rows).size() == 1);
        row(rows, 0).performClick();
        Intent detail = started(ServiDetailActivity.class);
        // addPost returns the post id, and the collected row passes it on as the id extra.
        assertEquals(String.valueOf(service), detail.getStringExtra("id"));
        ServiDetailActivity again = open(detail);
        await(() -> text(again, R.id.tv_c).equals("已收藏"));
        click(again, R.id.iv_coll);
        await(() -> text(again, R.id.tv_c).equals("收藏"));

        // After the uncollect, the Me collect screen still shows the help post on its first tab
        // and nothing on the service tab.
        tab(main, R.id.info_rb, MeFragment.class).findViewById(R.id.llay_sc).performClick();
        CollectActivity mine = open(started(CollectActivity.class));
        await(() -> data(mine.findViewById(R.id.recycler)).size() == 1);
        settle(); // the list's first page is asked for twice (onCreate, onResume); a late answer would refill the other tab
        click(mine, R.id.llay_fw);
        await(() -> data(mine.findViewById(R.id.recycler)).isEmpty());
    }

    @Test
    public void messagesTab() throws Exception {
        server.addUser(A, PW, null);
        int b = server.addUser(B, PW, null);
        server.addPost(A, post("1", "修水管"));
        Activity mainB = open(signIn(B, PW));
        click(fromFeed(mainB, false, "修水管"), R.id.tv_xs);
        say(open(started(ChatActivity.class)), "你好");

        // setBalance produces a transaction notice, which the tab shows as its latest text with
        // the amount to two decimals.
        server.setBalance(A, "50");
        Activity main = open(signIn(A, PW));
        View news = tab(main, R.id.message_rb, NewFragment.class);
        await(() -> text(news, R.id.tv_jyxx_content).equals("平台通知：平台调整了您的余额，当前余额50.00元。"));
        await(() -> text(news, R.id.tv_xtxx_content).equals("平台通知：欢迎加入平台，发布求助或提供服务，互帮互助。"));
        await(() -> shown(news, R.id.red_1) && shown(news, R.id.red_2));
        View list = news.findViewById(R.id.recycler);
        await(() -> data(list).size() == 1);
        assertEquals("你好", text(row(list, 0), R.id.tv_co));
        assertEquals("用户" + b, text(row(list, 0), R.id.tv_user_name));
        assertTrue(shown(row(list, 0), R.id.view_red));

        news.findViewById(R.id.rlay_kf).performClick();
        Intent kf = started(ChatActivity.class);
        // Customer service is a chat with a fixed id and name, not a screen of its own.
        assertEquals("10000", kf.getStringExtra(ChatActivity.CHAT_ID));
        assertEquals("客服", kf.getStringExtra(ChatActivity.CHAT_NAME));
        // Writing to customer service adds no row here; the list still holds the one conversation
        // checked below.
        say(open(kf), "在吗");
        row(list, 0).performClick();
        Intent chat = started(ChatActivity.class);
        assertEquals(String.valueOf(b), chat.getStringExtra(ChatActivity.CHAT_ID));
        open(chat);
        // Opening the chat marks it read. The check waits on the conversation object's unread
        // count, so the row is read only once it has been rebound.
        await(() -> data(list).size() == 1 && ((V2TIMConversation) data(list).get(0)).getUnreadCount() == 0);
        assertTrue(!shown(row(list, 0), R.id.view_red));

        // A long press asks for confirmation before deleting, and confirming empties the list.
        row(list, 0).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该会话吗?", ((TextView) ask.findViewById(R.id.affirm_title_tv)).getText().toString());
        ask.findViewById(R.id.affirm_affirm_tv).performClick();
        await(() -> data(list).isEmpty());
    }

    @Test
    public void chatCarriesTheOrderCardAndReachesTheOtherUser() throws Exception {
        int a = server.addUser(A, PW, null);
        int b = server.addUser(B, PW, null);
        int help = server.addPost(B, post("1", "修水管"));
        Activity main = open(signIn(A, PW));
        click(fromFeed(main, false, "修水管"), R.id.tv_xs);
        Intent open = started(ChatActivity.class);
        assertEquals(String.valueOf(b), open.getStringExtra(ChatActivity.CHAT_ID));
        assertEquals("用户" + b, open.getStringExtra(ChatActivity.CHAT_NAME));
        say(open(open), "明天上午可以吗");
        View news = tab(main, R.id.message_rb, NewFragment.class);
        // A has no transactions, so the transaction line shows its empty notice.
        await(() -> text(news, R.id.tv_jyxx_content).equals("平台通知：暂无交易消息"));
        View list = news.findViewById(R.id.recycler);
        await(() -> data(list).size() == 1);
        ConTactData card = new Gson().fromJson(((V2TIMConversation) data(list).get(0)).getCustomData(), ConTactData.class);
        assertEquals(String.valueOf(help), card.getDid());
        assertEquals("1", card.getType());
        assertEquals("50.00", card.getMonty());
        assertEquals("家政保洁    修水管", card.getTitle());

        // As B, the same conversation shows unread with A's text. B's reply is sent in the same
        // chat, so the list holds both messages in order.
        Activity mainB = open(signIn(B, PW));
        View listB = tab(mainB, R.id.message_rb, NewFragment.class).findViewById(R.id.recycler);
        await(() -> data(listB).size() == 1);
        assertEquals("明天上午可以吗", text(row(listB, 0), R.id.tv_co));
        assertTrue(shown(row(listB, 0), R.id.view_red));
        row(listB, 0).performClick();
        Intent reply = started(ChatActivity.class);
        assertEquals(String.valueOf(a), reply.getStringExtra(ChatActivity.CHAT_ID));
        ChatActivity chatB = open(reply);
        say(chatB, "可以");
        assertEquals(Arrays.asList("明天上午可以吗", "可以"), texts(chatB));
    }

    @Test
    public void systemAndTransactionMessages() throws Exception {
        server.addUser(A, PW, null);
        // The sign-in intent is kept so the main screen can be opened twice; the second opening
        // loads the read state afresh.
        Intent mainIntent = signIn(A, PW);
        server.sendSystemMessage(A, "系统维护", "今晚22点系统维护");
        server.setBalance(A, "50");
        View news = tab(open(mainIntent), R.id.message_rb, NewFragment.class);
        await(() -> shown(news, R.id.red_1) && shown(news, R.id.red_2));

        news.findViewById(R.id.rlay_xt).performClick();
        SystemNewsActivity system = open(started(SystemNewsActivity.class));
        View rows = system.findViewById(R.id.recycler);
        // There are two system rows: the sent message first, then the welcome notice.
        await(() -> data(rows).size() == 2);
        assertEquals("系统维护", text(row(rows, 0), R.id.tvTitle));
        assertTrue(shown(row(rows, 0), R.id.iv_red));
        row(rows, 0).performClick();
        Intent detail = started(ImDetActivity.class);
        // ImDetActivity gets type "1" for system messages; the transaction detail below gets "2".
        assertEquals("1", detail.getStringExtra("type"));
        ImDetActivity one = open(detail);
        await(() -> text(one, R.id.tv_title).equals("系统维护"));
        assertEquals("今晚22点系统维护", text(one, R.id.tv_des));
        assertTrue(!shown(row(rows, 0), R.id.iv_red));
        assertTrue(shown(row(rows, 1), R.id.iv_red));
        click(system, R.id.base_title_right_tv);
        // The row is read through laidOut, so the check sees the view after mark-all rebinds it.
        await(() -> !shown(laidOut((RecyclerView) rows, 1), R.id.iv_red));

        news.findViewById(R.id.rlay_jy).performClick();
        OerNewsActivity trade = open(started(OerNewsActivity.class));
        View tradeRows = trade.findViewById(R.id.recycler);
        await(() -> data(tradeRows).size() == 1);
        assertTrue(shown(row(tradeRows, 0), R.id.iv_red));
        settle(); // the list loads twice (onCreate, onResume); a late answer would show the red dot again
        click(trade, R.id.base_title_right_tv);
        await(() -> !shown(laidOut((RecyclerView) tradeRows, 0), R.id.iv_red));
        row(tradeRows, 0).performClick();
        Intent tradeDetail = started(ImDetActivity.class);
        assertEquals("2", tradeDetail.getStringExtra("type"));
        ImDetActivity two = open(tradeDetail);
        // The only transaction row is the balance change made by setBalance.
        await(() -> text(two, R.id.tv_title).equals("余额变动"));

        View fresh = tab(open(mainIntent), R.id.message_rb, NewFragment.class);
        await(() -> !text(fresh, R.id.tv_xtxx_content).isEmpty());
        await(() -> !shown(fresh, R.id.red_1) && !shown(fresh, R.id.red_2));
    }

    @Test
    public void customerServiceCentre() throws Exception {
        server.addUser(A, PW, null);
        Activity main = open(signIn(A, PW));
        tab(main, R.id.info_rb, MeFragment.class).findViewById(R.id.llay_kefu).performClick();
        KefuActivity kefu = open(started(KefuActivity.class));
        View faq = kefu.findViewById(R.id.rv);
        await(() -> data(faq).size() == 3);
        assertEquals("Q1.如何发布求助？", text(row(faq, 0), R.id.tv_title));
        // The chat button is pressed only after getImid is filled from a reply.
        await(() -> !kefu.getImid().isEmpty());
        click(kefu, R.id.tv_kf_1);
        started(ReportActivity.class);
        click(kefu, R.id.tv_kf_2);
        started(ReportListActivity.class);
        click(kefu, R.id.tv_kf_3);
        assertEquals("10000", started(ChatActivity.class).getStringExtra(ChatActivity.CHAT_ID));
        // CALL_PHONE is granted before the tap, and the intent found is ACTION_DIAL with the
        // support number as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(kefu, R.id.tv_kf_4);
        assertEquals("tel:400-000-0000", next(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
    }

    @Test
    public void reportWithAPictureThenTheFeedbackList() throws Exception {
        server.addUser(A, PW, null);
        Activity main = open(signIn(A, PW));
        tab(main, R.id.info_rb, MeFragment.class).findViewById(R.id.llay_kefu).performClick();
        KefuActivity kefu = open(started(KefuActivity.class));
        click(kefu, R.id.tv_kf_1);
        ReportActivity report = open(started(ReportActivity.class));
        type(report, R.id.ed_content, "有人发布虚假信息");
        // The taps in the block go through the grid's add tile, a confirm dialog and the camera
        // option; pickPicture wraps them.
        pickPicture(report, () -> {
            row(report.findViewById(R.id.rv), 0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.upload_camera).performClick();
        });
        click(report, R.id.tv_sure);
        awaitToast("提交成功");
        // A successful submit closes the report screen.
        assertTrue(report.isFinishing());

        click(kefu, R.id.tv_kf_2);
        ReportListActivity list = open(started(ReportListActivity.class));
        View rows = list.findViewById(R.id.rv);
        await(() -> data(rows).size() == 1);
        assertEquals("未处理", text(row(rows, 0), R.id.tv_open));
        row(rows, 0).performClick();
        ReportDetActivity detail = open(started(ReportDetActivity.class));
        await(() -> text(detail, R.id.ed_content).equals("有人发布虚假信息"));
        List<LocalMedia> pictures = ((GridImageAdapter) ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter()).getData();
        assertEquals(1, pictures.size());
        // The detail shows the server's uploaded copy of the picture, not the local file.
        assertTrue(pictures.get(0).getPath().startsWith(server.url() + "/uploads/"));

        server.handleReports(A, "已核实处理");
        // The list is opened anew from the help centre, so it reloads and shows the handled state.
        click(kefu, R.id.tv_kf_2);
        View again = open(started(ReportListActivity.class)).findViewById(R.id.rv);
        await(() -> data(again).size() == 1);
        assertEquals("已处理", text(row(again, 0), R.id.tv_open));
    }

    @Test
    public void reportNeedsTextAndAPicture() throws Exception {
        ReportActivity report = open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class));
        assertEquals("请输入内容", toastOf(report, R.id.tv_sure));
        type(report, R.id.ed_content, "有人发布虚假信息");
        assertEquals("请选择图片", toastOf(report, R.id.tv_sure));
    }
}
