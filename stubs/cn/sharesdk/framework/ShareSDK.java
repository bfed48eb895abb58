// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), an outside share and third-party sign-in
// SDK that no registry serves. Like the real one, initSDK reads each platform's developer info
// (AppId, AppKey, ...) from assets/ShareSDK.xml when the app ships one; getPlatform gives the
// platform of that name (Wechat, WechatMoments, QQ, QZone, SinaWeibo) or null.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    static final Map<String, Map<String, String>> devInfo = new HashMap<>();
    private static Context appContext;

    public static synchronized void initSDK(Context context) {
        if (appContext != null) return;
        appContext = context.getApplicationContext();
        try (InputStream in = appContext.getAssets().open("ShareSDK.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || parser.getAttributeCount() == 0) continue;
                Map<String, String> info = new HashMap<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    info.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                devInfo.put(parser.getName(), info);
            }
        } catch (Exception e) {
            // no ShareSDK.xml in assets: no platform has developer info
        }
    }

    public static Platform getPlatform(String name) {
        return getPlatform(appContext, name);
    }

    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) return new Wechat(context);
        if (WechatMoments.NAME.equals(name)) return new WechatMoments(context);
        if (QQ.NAME.equals(name)) return new QQ(context);
        if (QZone.NAME.equals(name)) return new QZone(context);
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
        return null;
    }
}
