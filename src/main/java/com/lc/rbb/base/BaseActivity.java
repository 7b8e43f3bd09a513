/*
 * Gives every screen a common title bar and shared behaviour. After each setContentView, init
 * looks up fixed view ids (status-bar spacer, back button, title, right text and images, search
 * box, tab strip, offline banner) into fields, and the public setters restyle those fields later.
 * The default EventBus delivers NetWorkEvent so that the offline banner follows MyApplication's
 * network state. It also tracks the resumed instance in a static field, reuses one loading dialog,
 * and hides the soft keyboard on back and on taps outside the focused EditText. In onDestroy it
 * releases the dialog, the bus registration and the ButterKnife binding.
 */
package com.lc.rbb.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lc.rbb.MyApplication;
import com.lc.rbb.R;
import com.lc.rbb.dialog.LoadingDialog;
import com.lc.rbb.eventbus.NetWorkEvent;
import com.lc.rbb.image.ImageBrowseActivity;
import com.lc.rbb.utils.ConverUtils;
import com.lc.rbb.utils.DisplayUtil;
import com.lc.rbb.utils.PropertyUtils;
import com.lc.rbb.utils.TextUtil;
import com.zcx.helper.activity.ActivityStack;
import com.zcx.helper.activity.AppActivity;
import com.zcx.helper.util.UtilKeyBoard;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppActivity {

    protected LinearLayout vg;
    private LoadingDialog loadingDialog;
    protected ImageView leftView, rightImg, rightImg2;
    protected TextView centerView;
    protected TextView rightView, lineShadowView;
    protected FrameLayout notifibarLayout, titleLayout;
    protected LinearLayout searchLayout;//搜索的布局
    protected CommonTabLayout baseTabLayout;//标题切换的布局
    protected EditText searchEt;//搜索输入框
    public Unbinder unbinder;//ButterKnife的注入工作
    /**
     * Holds the most recently resumed instance. onResume sets it, and onDestroy clears it only
     * while it still points at that activity, so a newer screen's reference survives an older
     * screen's destruction.
     */
    private static BaseActivity topActivity;

    public static BaseActivity getTopActivity() {
        return topActivity;
    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards; the isShowing check makes
     * repeated calls harmless while it is already visible.
     */
    public void onLoadiongShow() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Can be called before any show: it does nothing when the dialog was never created or is
     * already hidden.
     */
    public void onLoadiongDismiss() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here before any layout is set; setContentView(View) checks isRegistered
        // because registering the same subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        StatusBarUtil.setLightMode(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);//状态栏变色and设置状态栏黑色字体及图标
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public EditText getEditText() {
        return searchEt;
    }

    public void setEditText(EditText mEditText) {
        searchEt = mEditText;
    }

    /**
     * Only this overload binds ButterKnife, so unbinder stays null for screens that pass a layout
     * id; onDestroy checks for that.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);
        // 已在onCreate中注册过时不再重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(getIntent());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init(getIntent());
    }

    /**
     * Runs after every setContentView so that the title-bar fields match the current layout. The
     * lookups run in the order listed, with the network banner last.
     */
    private void init(Intent intent) {
        vg = (LinearLayout) findViewById(R.id.base_layout);
        // Layouts without base_layout skip every lookup and leave the title-bar fields null. The
        // setters that dereference rightView, leftView, searchLayout or lineShadowView without a
        // check must therefore be used only on layouts that include the title bar.
        if (null == vg)
            return;

        onNotifibarHight();
        onCreateLeftView();
        onCreateCenterView();
        onCreateRightView();
        onCreateRightImg();
        onCreateNetworkAlertLayout();

    }

    /**
     * colorRes is resolved before the > 0 test, so it must be a valid color resource. The
     * transparent color also switches the status bar to dark mode, and any positive id hides the
     * shadow line.
     */
    public void setViewTitleColor(int colorRes) {
        vg.setBackgroundColor(getResources().getColor(colorRes));
        if (colorRes > 0) {
            if (colorRes == R.color.transparent) {
                StatusBarUtil.setDarkMode(this);
            }
            lineShadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Any positive drawable id hides the shadow line and swaps in the white back icon; the
     * two-argument version lets the caller choose the white or the dark back icon.
     */
    public void setTitleBackground(int bg) {//titleview的背景设置
        vg.setBackgroundResource(bg);
        if (bg > 0) {
            lineShadowView.setVisibility(View.GONE);
            setLeftButtonImg(R.mipmap.icon_base_title_white);//设置左边的图标
        }
    }

    public void setTitleBackground(int bg, boolean whiteTitle) {//titleview的背景设置
        vg.setBackgroundResource(bg);
        if (bg > 0) {
            lineShadowView.setVisibility(View.GONE);
            if (whiteTitle) {
                setLeftButtonImg(R.mipmap.icon_base_title_white);//设置左边的图标
            } else {
                setLeftButtonImg(R.mipmap.icon_base_title_back);//设置左边的图标
            }
        }
    }

    /**
     * Sizes the title_bar_high_layout spacer to the status-bar height from PropertyUtils, so the
     * title sits below the bar. Any exception is swallowed, and the spacer then keeps its layout
     * size.
     */
    public void onNotifibarHight() {
        try {
            notifibarLayout = (FrameLayout) findViewById(R.id.title_bar_high_layout);
            if (notifibarLayout != null) {
                ConverUtils.setStatusBarHeight(notifibarLayout, PropertyUtils.getNoticeHeight(this));
            }
        } catch (Exception e) {
        }
    }

    //设置状态栏的颜色
    public void onNotifibarHightNull(int bg_color) {
        // Unlike onNotifibarHight, this colors the status bar itself and collapses the spacer to 0
        // height; a bg_color of 0 falls back to white.
        try {
            notifibarLayout = (FrameLayout) findViewById(R.id.title_bar_high_layout);
            if (bg_color != 0) {
                StatusBarUtil.setColor(this, context.getResources().getColor(bg_color), 0);//状态栏变色and设置状态栏黑色字体及图标
            } else {
                StatusBarUtil.setColor(this, context.getResources().getColor(R.color.white), 0);//状态栏变色and设置状态栏黑色字体及图标
            }
            if (notifibarLayout != null) {
                ConverUtils.setStatusBarHeight(notifibarLayout, 0);
            }
        } catch (Exception e) {
        }
    }

    public View onCreateLeftView() {
        try {
            // The back button is looked up under base_right_button_img. The shadow line is also
            // found here, so every setter that uses lineShadowView depends on this step.
            leftView = (ImageView) findViewById(R.id.base_right_button_img);
            lineShadowView = (TextView) findViewById(R.id.title_line_img);
        } catch (Exception localException) {
        }
        // mBackListener is a field initializer, so it already exists when init runs during
        // setContentView; a tap goes through onBackEvent to onBackPressed.
        if (leftView != null) {
            leftView.setOnClickListener(mBackListener);
            return (View) leftView;
        }
        return null;
    }


    public View onCreateCenterView() {
        centerView = (TextView) findViewById(R.id.base_center_txt);
        titleLayout = (FrameLayout) findViewById(R.id.base_name_layout);
        baseTabLayout = (CommonTabLayout) findViewById(R.id.title_tablayout);
        searchLayout = (LinearLayout) findViewById(R.id.title_serach_layout);
        searchEt = (EditText) findViewById(R.id.et_base_search);
        if (centerView != null) {
            // A TextView with marquee ellipsizing only scrolls while selected or focused, so
            // selecting it lets a long title scroll without taking focus.
            centerView.setSelected(true);
            return (View) centerView;
        }
        return null;
    }

    public View onCreateRightView() {
        rightView = (TextView) findViewById(R.id.base_right_button_text);
        if (rightView != null) {
            return rightView;
        }
        return null;
    }

    /**
     * Returns the first right image that exists, checking base_title_right_img before
     * base_title_right_img2, or null when neither is in the layout.
     */
    public View onCreateRightImg() {
        rightImg = (ImageView) findViewById(R.id.base_title_right_img);
        rightImg2 = (ImageView) findViewById(R.id.base_title_right_img2);
        if (rightImg != null) {
            return rightImg;
        }
        if (rightImg2 != null) {
            return rightImg2;
        }
        return null;
    }

    public void setLineIsShow(boolean isShow) {
        if (lineShadowView != null) {
            lineShadowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleLayoutIsShow(boolean isShow) {
        if (titleLayout != null) {
            titleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleLayoutTransparent() {
        if (vg != null) {
            vg.setBackgroundResource(R.color.transparent);
            setLeftButtonImg(R.mipmap.icon_base_title_white);//设置左边的图标
            setLineIsShow(false);
        }
    }

    public void setTitleLayoutTransparent(boolean whiteTitle) {
        if (vg != null) {
            vg.setBackgroundResource(R.color.transparent);
            if (whiteTitle) {
                setLeftButtonImg(R.mipmap.icon_base_title_white);//设置左边的图标
            } else {
                setLeftButtonImg(R.mipmap.icon_base_title_back);//设置左边的图标
            }
            setLineIsShow(false);
        }
    }

    public void setBaseLayoutIsShow(boolean isShow) {
        if (vg != null) {
            vg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleName(String name) {
        if ((centerView != null) && (centerView instanceof TextView))
            ((TextView) centerView).setText(name);
    }

    /**
     * Hides the title text and shows the search row; searchLayout is not null-checked, so the
     * layout must contain title_serach_layout.
     */
    public void setSearchShow() {
        if ((centerView != null) && (centerView instanceof TextView))
            ((TextView) centerView).setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    public void setTitleName(CharSequence name, int res_Id) {
        if (centerView != null && (centerView instanceof TextView)) {
            ((TextView) centerView).setText(name);
            ((TextView) centerView).setTextColor(context.getResources().getColor(res_Id));
        }
    }

    public void setTitleNameColor(int res_Id) {
        if (centerView != null && (centerView instanceof TextView)) {
            ((TextView) centerView).setTextColor(context.getResources().getColor(res_Id));
        }
    }

    public void setTitleName(int strRId) {
        if ((centerView != null) && (centerView instanceof TextView)) {
            ((TextView) centerView).setVisibility(View.VISIBLE);
            ((TextView) centerView).setText(getString(strRId));
        }
    }

    public void setTitleColorWhite() {
        if ((centerView != null) && (centerView instanceof TextView))
            ((TextView) centerView).setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Places imgId to the right of the title text, with 30 pixels of padding between them.
     */
    public void setTitleName(int strRId, int imgId) {
        if ((centerView != null) && (centerView instanceof TextView)) {
            ((TextView) centerView).setText(getString(strRId));
            ((TextView) centerView).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    getResources().getDrawable(imgId),
                    null);
            ((TextView) centerView).setCompoundDrawablePadding(30);
        }
    }

    public void setTabLayoutShow() {
        // INVISIBLE keeps the title's space in the layout, unlike GONE, while the tab strip is
        // shown.
        centerView.setVisibility(View.INVISIBLE);
        baseTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when the layout has no back button. A positive drawableId replaces the
     * background, and a null listener restores the default back behaviour.
     */
    public void setLeftButton(int drawableId, View.OnClickListener l) {
        if (leftView == null)
            return;

        if (drawableId > 0)
            leftView.setBackgroundDrawable(getResources().getDrawable(drawableId));
        if (l == null)
            leftView.setOnClickListener(mBackListener);
        else
            leftView.setOnClickListener(l);
    }

    /**
     * Sets the back icon only for a positive id; unlike setLeftButton, leftView is not
     * null-checked here.
     */
    public void setLeftButtonImg(int ressId) {
        if (ressId > 0) {
            leftView.setImageResource(ressId);
        }
    }

    /**
     * Looks the view up again on every call, then shows it with bgRes. A missing view only logs an
     * error, and a non-positive bgRes changes nothing.
     */
    public void setRightImg(int bgRes) {
        if (bgRes > 0) {
            rightImg = (ImageView) findViewById(R.id.base_title_right_img);
            if ((rightImg != null) && (rightImg instanceof ImageView)) {
                ((ImageView) rightImg).setVisibility(View.VISIBLE);
                ((ImageView) rightImg).setImageResource(bgRes);
            } else {
                Log.e("右边的图片", "null=============");
            }
        }
    }

    /**
     * Same steps as setRightImg, applied to the second right image.
     */
    public void setRightImg2(int bgRes) {
        if (bgRes > 0) {
            rightImg2 = (ImageView) findViewById(R.id.base_title_right_img2);
            if ((rightImg2 != null) && (rightImg2 instanceof ImageView)) {
                ((ImageView) rightImg2).setVisibility(View.VISIBLE);
                ((ImageView) rightImg2).setImageResource(bgRes);
            } else {
                Log.e("右边的图片", "null=============");
            }
        }
    }

    public void setLeftButton(View.OnClickListener l) {
        if (l == null)
            leftView.setOnClickListener(mBackListener);
        else
            leftView.setOnClickListener(l);
    }

    public void setTitleClick(View.OnClickListener l) {
        if (l != null)
            centerView.setOnClickListener(l);
    }

    public void setLeftButtonIsShow(boolean visibleOrGone) {
        leftView.setVisibility(visibleOrGone ? View.VISIBLE : View.GONE);
    }


    public void setRightButtonImg(int drawableRId) {
        if (drawableRId > 0) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setBackgroundDrawable(getResources().getDrawable(drawableRId));
            // Clears the text so that only the drawable background shows.
            rightView.setText(null);
        }
    }

    /**
     * Text and visibility change only for a positive strRId, but a non-null listener is attached
     * either way, so a listener can be set without touching the text.
     */
    public void setRightName(int strRId, View.OnClickListener l) {
        if (strRId > 0) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(strRId);
        }

        if (l != null) {
            rightView.setOnClickListener(l);
        }
    }

    public void setRightName(CharSequence name) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(name);
    }

    public void setRightName(CharSequence name, int res_Id) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(name);
        if (res_Id > 0)
            rightView.setTextColor(context.getResources().getColor(res_Id));
    }

    /**
     * textColor and res_Id must be valid resources. The layout params are cast to
     * MarginLayoutParams, so rightView's parent must supply margin params; the right margin
     * becomes 15dp converted to pixels.
     */
    public void setRightNameAndBackground(int textColor, CharSequence name, int res_Id) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(name);
        rightView.setTextColor(getResources().getColor(textColor));
        rightView.setBackgroundResource(res_Id);

        // 获取view中的layoutparams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rightView.getLayoutParams();
        // 设置距离父控件右边距
        layoutParams.rightMargin = DisplayUtil.dp2px(15.0f);
    }

    public void setRightName(int strRId) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(strRId);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
     */
    public void setRightButtonIsShow(int visibleOrGone) {
        rightView.setVisibility(visibleOrGone);
    }

    public void setRightButton(View.OnClickListener l) {
        if (l != null) {
            rightView.setOnClickListener(l);
        }
    }

    /**
     * Runs last in init. When title_networkalert_layout is absent, alertView stays null and every
     * alert call does nothing.
     */
    public void onCreateNetworkAlertLayout() {
        alertView = (LinearLayout) findViewById(R.id.title_networkalert_layout);
        refreshNetworkAlertView();
    }

    protected LinearLayout alertView;

    public void toggleAlertView(boolean show) {
        if (alertView != null) {
            alertView.setVisibility(show ? View.VISIBLE : View.GONE);
            // A new listener is set on every toggle; tapping the banner opens the system Settings
            // screen.
            alertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the banner exactly when MyApplication reports no network, and hides it otherwise.
     */
    public void refreshNetworkAlertView() {
        toggleAlertView(!((MyApplication) getApplication()).isNetworkAvailable());
    }

    /**
     * Default back-button action, also restored whenever setLeftButton receives a null listener.
     */
    protected View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackEvent();
        }
    };

    /**
     * Always returns false after starting back navigation.
     */
    public boolean onBackEvent() {
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard from the decor view's window, then closes it through searchEt as
        // well. Failures in that second step are ignored, so back navigation still happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        try {
            if (getEditText() != null) {
                UtilKeyBoard.closeKeybord(getEditText());
            }
        } catch (Exception e) {

        }

        super.onBackPressed();
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the NetWorkEvent. It
     * re-reads the network state instead of using the event's contents.
     */
    @Subscribe
    public void onNetworkEvent(NetWorkEvent event) {
        //网络情况
        refreshNetworkAlertView();
    }

    public void onRightClick(View view){

    }
    public void onRightClick2(View view){

    }

    /**
     * The View argument is unused; it only delegates to onBackPressed.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Cleanup order: clear the static reference, and dismiss the dialog so it is not left on a
     * destroyed window. Then drop the activity from ActivityStack, ignoring errors, unregister
     * from EventBus, and finally unbind the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topActivity == this) {
            topActivity = null;
        }
        onLoadiongDismiss();
        try {
            ActivityStack.finishActivity(this);
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event is always passed on to super afterwards, so
        // the tap still reaches its target view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 用来判断是否需要隐藏键盘，就是用来判断EditText的点击位置，从而判断是否要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];//输入框的左侧位置
            int top = leftTop[1];
            int bottom = top + v.getHeight();//输入框的底部位置
            int right = left + v.getWidth();//输入框的右边界
            // The strict comparisons treat a touch on the edge as outside. Example: an EditText at
            // window position (100, 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280. A
            // touch at (150, 250) is inside and keeps the keyboard, while one at (50, 250) is
            // outside and hides it.
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            //点击EditText的事件，忽略它
            return !isInEt;
        }
        //焦点不在输入框上，不隐藏
        return false;
    }

    //获取Activity的根视图View
    public View getView() {
        return getWindow().getDecorView();
    }

    /**
     * Builds an empty-state view for the caller to attach; it is inflated with no parent, so it
     * has no parent layout params yet. An imgRes of 0 keeps the layout's image, and a msg that
     * TextUtil.isNull rejects keeps the layout's text.
     */
    public View setEmptyView(int imgRes, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_data_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.empty_data_message_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_data_message_img);
        if (imgRes != 0)
            imageView.setImageResource(imgRes);
        if (!TextUtil.isNull(msg))
            textView.setText(msg);
        return view;
    }

    /**
     * Passes the list under imgs and the starting index under position to ImageBrowseActivity. The
     * enter animation is browser_enter_anim, and 0 means the current screen has no exit animation.
     */
    public void startImageBrowse(ArrayList<String> imgs, int pos) {
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtra("position", pos);
        intent.putStringArrayListExtra("imgs", imgs);
        startActivity(intent);
        overridePendingTransition(R.anim.browser_enter_anim, 0);
    }


}
