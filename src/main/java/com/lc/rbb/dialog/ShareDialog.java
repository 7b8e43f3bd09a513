/*
 * Builds share parameters from whichever of url, imageUrl or bitmap was given at construction,
 * then lets the user send them to WeChat or WeChat Moments from a two-column grid. onCreate fills
 * one Platform.ShareParams: a web page share when url is set, otherwise an image share taken from
 * imageUrl, the bitmap or the app logo, in that order. Tapping grid position 0 or 1 hands those
 * parameters to the matching ShareSDK platform, with the listener given through
 * setPlatformActionListener, and then closes the dialog.
 */
package com.lc.rbb.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lc.rbb.R;
import com.lc.rbb.adapter.ShareAdapter;
import com.lc.rbb.bean_entity.ShareItem;
import com.lc.rbb.utils.TextUtil;

public class ShareDialog extends BaseDialog {
    /**
     * Each of these fields starts as an empty string and keeps that value unless a constructor
     * sets it.
     */
    private String url = "";
    private String imageUrl = "";
    private String title = "";
    private String content = "";
    private Context mContext;
    @BindView(R.id.share_grid_view)
    RecyclerView recyclerView;

    @BindView(R.id.share_cancel)
    TextView cancel;

    /**
     * Built once in onCreate and reused by every share tap.
     */
    private Platform.ShareParams sp ;
    private Platform platform;

    private ShareAdapter shareAdapter;
    /**
     * Read only when a grid item is tapped, so it must be set before that tap to reach the
     * platform; if it is never set, it stays null.
     */
    private PlatformActionListener platformActionListener;

    private Bitmap bitmap;

    public ShareDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Supplies the image that onCreate uses when neither url nor imageUrl is selected by the
     * TextUtil.isNull checks.
     */
    public ShareDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        this.mContext = context;
    }

    public ShareDialog(Context context, String url) {
        super(context);
        this.url = url;
        this.mContext = context;
    }

    public ShareDialog(Context context, String url, String imageUrl) {
        super(context);
        this.url = url;
        this.imageUrl = imageUrl;
        this.mContext = context;
    }

    public ShareDialog(Context context, String url, String imageUrl, String title) {
        super(context);
        this.mContext = context;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public ShareDialog(Context context, String url, String imageUrl, String title, String cont) {
        super(context);
        this.mContext = context;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = cont;
    }

    /**
     * Stores the callback that is attached to the chosen platform at share time; call it before
     * the user taps a share target.
     */
    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        setContentView(R.layout.dialog_normal_share);
        ButterKnife.bind(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The grid has two columns, and ShareItem.getShareList decides how many tiles appear, but
        // the click handler below handles only positions 0 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shareAdapter = new ShareAdapter(ShareItem.getShareList());
        recyclerView.setAdapter(shareAdapter);
        sp = new Platform.ShareParams();

        // url takes precedence and makes a web page share carrying title, content and url.
        // imageUrl is checked next, then bitmap, and the app logo is the last fallback, so exactly
        // one branch fills sp.
        if (!TextUtil.isNull(url)) {
            sp.setShareType((Platform.SHARE_TEXT));
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(title);
            sp.setText(content);
            sp.setUrl(url);
        } else {
            if (!TextUtil.isNull(imageUrl)) {
                sp.setImageUrl(imageUrl);
                sp.setShareType(Platform.SHARE_IMAGE);
            } else if (bitmap != null) {
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImageData(bitmap);
                sp.setShareType(Platform.SHARE_IMAGE);
            } else {
                // Decoded from resources on each onCreate, so an image share still has data when
                // no image was passed in.
                Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo);
                sp.setImageData(logo);
                sp.setShareType(Platform.SHARE_IMAGE);
            }
        }
        Log.e("分享的信息: ", "weburl:" + url + "title:" + title + "imageUrl:" + imageUrl);


        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position 0 shares to WeChat chat and position 1 to WeChat Moments; any other
                // position falls through without sharing or dismissing.
                switch (position) {
                    case 0:
                        platform = ShareSDK.getPlatform(Wechat.NAME);
                        platform.setPlatformActionListener(platformActionListener);
                        // 执行分享
                        platform.share(sp);
                        // dismiss runs right after share is requested and does not wait for the
                        // listener's result.
                        dismiss();
                        break;

                    case 1:
                        platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        platform.setPlatformActionListener(platformActionListener);
                        // 执行分享
                        platform.share(sp);
                        dismiss();
                        break;
                }
            }
        });

    }

}
