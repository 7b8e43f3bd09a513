// Stand-in for ShareSDK's WeChat Moments platform (cn.sharesdk.wechat.moments), which no registry
// serves: its name.
package cn.sharesdk.wechat.moments;

/**
 * Unlike ShareSDK's WechatMoments, this is no Platform; get one by NAME.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
