/*
 * Turns string resources into absolute endpoint URLs for the app's network layer, all through the
 * one Context stored by init, which therefore has to run before any getter here. Each endpoint
 * getter first resolves the host through minovikHost and then formats its own resource with that
 * host, so changing the host resource retargets every endpoint at once. download_new_version
 * applies the same host to download paths, and keeps paths that already carry a scheme as they
 * are.
 */
package minovik.android.network;

import android.content.Context;

import cn.fentalin.minovik.R;

/**
 * Builds every server endpoint from a string resource, passing the host from R.string.minovikHost
 * as the first format argument. Each endpoint resource must take the host through a format
 * placeholder; one without a placeholder comes back unchanged, because extra format arguments are
 * ignored. Nothing is cached, so each call reflects the current resource configuration.
 */
public class ServerUrls {

    /**
     * Shared by every method here. It stays null until init runs, so any getter called before then
     * throws NullPointerException on context.getString. The Context passed to init decides which
     * resource values are read.
     */
    private static Context context;
    
    /**
     * Returns the raw host resource with no formatting. Every endpoint below and
     * download_new_version call this afresh, so they all share whatever host the resource holds at
     * call time.
     */
    public static String minovikHost() {
        return context.getString(R.string.minovikHost);
    }
    
    /**
     * Same shape as every getter below: the host fills the first placeholder, so a resource of the
     * form %1$s/x with host H yields H/x. The method name need not match the resource id, as
     * several getters below show.
     */
    public static String api_topic_unfollow() {
        return context.getString(R.string.api_topic_unfollow, minovikHost());
    }

    /**
     * Only one format argument is passed. A resource that used a second placeholder would make
     * getString throw MissingFormatArgumentException instead of returning a URL.
     */
    public static String api_topic_info() {
        return context.getString(R.string.api_topic_info, minovikHost());
    }

    public static String api_topic_follow() {
        return context.getString(R.string.api_topic_follow, minovikHost());
    }

    public static String api_topic_my_follow() {
        return context.getString(R.string.api_topic_my_follow, minovikHost());
    }

    public static String api_topic_hot() {
        return context.getString(R.string.api_topic_hot, minovikHost());
    }

    public static String api_topic_articles() {
        return context.getString(R.string.api_topic_articles, minovikHost());
    }

    public static String api_articles_at_me() {
        return context.getString(R.string.api_articles_at_me, minovikHost());
    }

    /**
     * Reads R.string.api_random_recommend, so searching resources by this method's name will not
     * find it.
     */
    public static String random_recommend() {
        return context.getString(R.string.api_random_recommend, minovikHost());
    }

    /**
     * Reads R.string.api_feedback, not a resource called feedback.
     */
    public static String feedback() {
        return context.getString(R.string.api_feedback, minovikHost());
    }

    public static String goldcoins_task() {
        return context.getString(R.string.goldcoins_task, minovikHost());
    }

    public static String goldcoins() {
        return context.getString(R.string.goldcoins, minovikHost());
    }

    public static String signin() {
        return context.getString(R.string.signin, minovikHost());
    }

    public static String obtain_daily() {
        return context.getString(R.string.obtain_daily, minovikHost());
    }

    public static String api_trade_trends() {
        return context.getString(R.string.api_trade_trends, minovikHost());
    }

    /**
     * Reads R.string.api_guesstapeinfo; the method drops the api_ prefix.
     */
    public static String guesstapeinfo() {
        return context.getString(R.string.api_guesstapeinfo, minovikHost());
    }

    public static String api_stock_news() {
        return context.getString(R.string.api_stock_news, minovikHost());
    }

    public static String user_summary() {
        return context.getString(R.string.user_summary, minovikHost());
    }

    public static String api_quant_plans() {
        return context.getString(R.string.api_quant_plans, minovikHost());
    }

    public static String api_quant_plan_detail() {
        return context.getString(R.string.api_quant_plan_detail, minovikHost());
    }

    public static String api_quant_plan_update() {
        return context.getString(R.string.api_quant_plan_update, minovikHost());
    }

    public static String api_quant_plan_records() {
        return context.getString(R.string.api_quant_plan_records, minovikHost());
    }

    public static String api_quant_plan_new() {
        return context.getString(R.string.api_quant_plan_new, minovikHost());
    }

    public static String stock_articles() {
        return context.getString(R.string.stock_articles, minovikHost());
    }

    public static String add_favorities_stock() {
        return context.getString(R.string.add_favorities_stock, minovikHost());
    }

    public static String favorities_stock() {
        return context.getString(R.string.favorities_stock, minovikHost());
    }

    public static String remove_favorities_stock() { 
        return context.getString(R.string.remove_favorities_stock, minovikHost());
    }

    public static String clear_favorities_stock() {
        return context.getString(R.string.clear_favorities_stock, minovikHost());
    }

    public static String contest_info() {
        return context.getString(R.string.contest_info, minovikHost());
    }

    public static String user_competitions() {
        return context.getString(R.string.user_competitions, minovikHost());
    }

    public static String enroll() {
        return context.getString(R.string.enroll, minovikHost());
    }

    public static String user_profit() {
        return context.getString(R.string.user_profit, minovikHost());
    }

    public static String refresh_token_expires() {
        return context.getString(R.string.refresh_token_expires, minovikHost());
    }

    public static String validate_mobile_checkcode() {
        return context.getString(R.string.validate_mobile_checkcode, minovikHost());
    }

    public static String send_mobile_checkcode() {
        return context.getString(R.string.send_mobile_checkcode, minovikHost());
    }

    public static String update_mobile() {
        return context.getString(R.string.update_mobile, minovikHost());
    }

    public static String check_version() {
        return context.getString(R.string.check_version, minovikHost());
    }

    public static String holder_detail() {
        return context.getString(R.string.holder_detail, minovikHost());
    }

    public static String articles() {
        return context.getString(R.string.articles, minovikHost());
    }

    /**
     * Reads user_update_password, a separate resource from the one used by update_password further
     * down. The two can point to different endpoints, so pick by resource rather than by name.
     */
    public static String user_update_password() {
        return context.getString(R.string.user_update_password, minovikHost());
    }

    public static String market_index_list() {
        return context.getString(R.string.market_index_list, minovikHost());
    }

    public static String market_index() {
        return context.getString(R.string.market_index, minovikHost());
    }

    public static String user_upload_avatar() {
        return context.getString(R.string.user_upload_avatar, minovikHost());
    }

    public static String user_update() {
        return context.getString(R.string.user_update, minovikHost());
    }

    public static String top_holders() {
        return context.getString(R.string.top_holders, minovikHost());
    }

    public static String banners() {
        return context.getString(R.string.banners, minovikHost());
    }

    public static String followed_holders() {
        return context.getString(R.string.followed_holders, minovikHost());
    }

    public static String mine_holds() {
        return context.getString(R.string.mine_holds, minovikHost());
    }

    public static String holder_holds() {
        return context.getString(R.string.holder_holds, minovikHost());
    }

    public static String recommend_holders() {
        return context.getString(R.string.recommend_holders, minovikHost());
    }

    public static String ranks() {
        return context.getString(R.string.ranks, minovikHost());
    }

    public static String contest_list() {
        return context.getString(R.string.contest_list, minovikHost());
    }

    public static String entrustment() {
        return context.getString(R.string.entrustment, minovikHost());
    }

    public static String trade_summary() {
        return context.getString(R.string.trade_summary, minovikHost());
    }

    public static String buy_capital() {
        return context.getString(R.string.buy_capital, minovikHost());
    }

    public static String update_password() {
        return context.getString(R.string.update_password, minovikHost());
    }

    public static String untrace_holder() {
        return context.getString(R.string.untrace_holder, minovikHost());
    }

    public static String trace_holder() {
        return context.getString(R.string.trace_holder, minovikHost());
    }

    public static String trace_me() {
        return context.getString(R.string.trace_me, minovikHost());
    }

    public static String follow_me() {
        return context.getString(R.string.follow_me, minovikHost());
    }

    /**
     * Reads R.string.trade_cancel; the short method name does not match the resource id.
     */
    public static String cancel() {
        return context.getString(R.string.trade_cancel, minovikHost());
    }

    public static String entrust() {
        return context.getString(R.string.entrust, minovikHost());
    }

    public static String mine_records() {
        return context.getString(R.string.mine_records, minovikHost());
    }

    public static String today_profit() {
        return context.getString(R.string.today_profit, minovikHost());
    }

    public static String holder_trade_records() {
        return context.getString(R.string.holder_trade_records, minovikHost());
    }

    public static String unfollow_holder() {
        return context.getString(R.string.unfollow_holder, minovikHost());
    }

    public static String follow_holder() {
        return context.getString(R.string.follow_holder, minovikHost());
    }

    public static String my_follow() {
        return context.getString(R.string.my_follow, minovikHost());
    }

    public static String my_trace() {
        return context.getString(R.string.my_trace, minovikHost());
    }

    public static String push_upload_channel() {
        return context.getString(R.string.push_upload_channel, minovikHost());
    }

    public static String remove_channel() {
        return context.getString(R.string.remove_channel, minovikHost());
    }

    public static String holder_articles() {
        return context.getString(R.string.holder_articles, minovikHost());
    }

    public static String publish_message() {
        return context.getString(R.string.publish_message, minovikHost());
    }

    public static String create() {
        return context.getString(R.string.create, minovikHost());
    }

    public static String replay() {
        return context.getString(R.string.replay, minovikHost());
    }

    public static String comment() {
        return context.getString(R.string.comment, minovikHost());
    }

    public static String praise() {
        return context.getString(R.string.praise, minovikHost());
    }

    public static String to_share_friends() {
        return context.getString(R.string.to_share_friends, minovikHost());
    }

    public static String article_detail() {
        return context.getString(R.string.article_detail, minovikHost());
    }

    public static String article_comments() {
        return context.getString(R.string.article_comments, minovikHost());
    }

    public static String search_user() {
        return context.getString(R.string.search_user, minovikHost());
    }

    public static String verify_qq_token() {
        return context.getString(R.string.verify_qq_token, minovikHost());
    }

    public static String verify_weixin_token() {
        return context.getString(R.string.verify_weixin_token, minovikHost());
    }

    public static String forget_send_mobile_checkcode() {
        return context.getString(R.string.forget_send_mobile_checkcode, minovikHost());
    }

    public static String api_join() {
        return context.getString(R.string.api_join, minovikHost());
    }

    public static String api_remind_query() {
        return context.getString(R.string.api_remind_query, minovikHost());
    }

    public static String api_remind_save() {
        return context.getString(R.string.api_remind_save, minovikHost());
    }

    public static String api_topics() {
        return context.getString(R.string.api_topics, minovikHost());
    }

    /**
     * Must be called before any other method here. It only stores the reference, and a later call
     * replaces the Context for all subsequent lookups. Passing null puts the class back into the
     * state where every getter throws.
     */
    public static void init(Context context) {
        ServerUrls.context = context;
    }

    /**
     * Builds an absolute download address from a value the caller supplies. download_url must not
     * be null, because contains is called on it directly.
     */
    public static String download_new_version(String download_url) {
        if(download_url.contains("http://") || download_url.contains("https://")){
            return download_url;
        }else {
            // No separator is inserted: host H and path /apk/a.apk give H/apk/a.apk, so the slash
            // has to come from the host resource or from the path itself.
            return minovikHost() + download_url;
        }
    }
}
