/*
 * Part of the stand-in for the app's own server (see ApiServer): the ad feeds that the app reads,
 * the recommend tab's presents (junyu_ad_700), home's present list (junyu_ad_210_android) and the
 * page offered after a praise picture (junyu_ad_after_praise_501_NN, the same for every count) and
 * the timeline banners (junyu_ad_605: the app picks one at random; "img" names a bundled picture,
 * "interval" the days before the next banner once one is tapped).
 * Their items are the data below; "{host}" in a link stands for this server's address. As the app
 * expects, a feed is a JSON object whose "text" holds the list as a string (for the recommend
 * feed, an object with the update date and the list "ad", again as a string). No images or
 * landing pages are served.
 */
package jp.co.fenvelin.android.babynote.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.server.ApiServer.Reply;

final class AdFeeds {

    private static final String OSUSUME_UPDATE = "20261201";

    private static final String OSUSUME = """
            [{"id": "osusume_01", "title": "ベビー用品<br>サンプルセット", "img": "{host}/uploads/app_ads/img/osusume_01.png", "url": "{host}/lp/osusume_01"},
             {"id": "osusume_02", "title": "名入れ<br>フォトブック", "img": "{host}/uploads/app_ads/img/osusume_02.png", "url": "{host}/lp/osusume_02"},
             {"id": "osusume_03", "title": "離乳食<br>おためしパック", "img": "{host}/uploads/app_ads/img/osusume_03.png", "url": "{host}/lp/osusume_03"}]
            """;

    private static final String PRESENTS = """
            [{"id": "present_01", "title": "出産準備<br>プレゼント", "img": "{host}/uploads/app_ads/img/present_01.png", "url": "{host}/lp/present_01"},
             {"id": "present_02", "title": "ベビー服<br>クーポン", "img": "{host}/uploads/app_ads/img/present_02.png", "url": "{host}/lp/present_02"}]
            """;

    private static final String AFTER_PRAISE = """
            [{"type": "ad", "text": "praise_01", "url": "{host}/lp/praise_01"}]
            """;

    private static final String TIMELINE_BANNERS = """
            [{"img": "002", "url": "{host}/lp/banner_002", "interval": "1"}]
            """;

    private AdFeeds() {
    }

    static void routes(ApiServer server) {
        server.route("/uploads/app_ads/junyu/junyu_ad_700.json", request -> Reply.json(200, new JSONObject().put("text",
                new JSONObject().put("lastupdate", OSUSUME_UPDATE).put("ad", items(OSUSUME)).toString())));
        server.route("/uploads/app_ads/junyu/junyu_ad_210_android.json", request -> Reply.json(200,
                new JSONObject().put("text", items(PRESENTS))));
        server.route("/uploads/app_ads/junyu/junyu_ad_605.json", request -> Reply.json(200,
                new JSONObject().put("text", items(TIMELINE_BANNERS))));
        server.route("/uploads/app_ads/junyu/junyu_ad_after_praise_501_", request -> Reply.json(200,
                new JSONObject().put("text", items(AFTER_PRAISE))));
    }

    // 項目のリンクをこのサーバーのアドレスにする
    private static String items(String data) throws JSONException {
        return new JSONArray(data.replace("{host}", KNInitTask.getHost())).toString();
    }
}
