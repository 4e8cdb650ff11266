/*
 * Attached to @-mention spans by ArticlesAdapter.linkifyText, so those spans are highlighted while
 * a tap leads nowhere.
 */
package minovik.android.adapter;

class UserLinkHandler implements com.klinker.android.link_builder.Link.OnClickListener {
    @Override
    public void onClick(String str) {
        //@用户链接点击不做处理
    }
}
