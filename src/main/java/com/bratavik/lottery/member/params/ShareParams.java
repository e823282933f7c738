/*
 * Event bundling the data a share action needs: the entrance list, the article's share info and
 * the author info. All three are stored in final fields through the constructor or of() and read
 * back unchanged by the getters.
 */
package com.bratavik.lottery.member.params;

import app.core.events.Event;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.member.models.InformationArticleRecords;
import com.bratavik.lottery.member.models.InformationAuthorInfo;

public class ShareParams implements Event {

    private final ItemList<Entrances> entrances;
    private final InformationArticleRecords.ShareInfo shareInfo;
    private final InformationAuthorInfo authorInfo;

    /**
     * Public like of(); no argument is checked, so any of the three may be null, and the matching
     * getter then returns null.
     */
    public ShareParams(ItemList<Entrances> entrances, InformationArticleRecords.ShareInfo shareInfo,
                       InformationAuthorInfo authorInfo) {
        this.entrances = entrances;
        this.shareInfo = shareInfo;
        this.authorInfo = authorInfo;
    }

    /**
     * 分享参数包装
     *
     * @param entrances  所有入口
     * @param shareInfo  分享信息
     * @param authorInfo 作者信息
     * @return 分享参数
     */
    public static ShareParams of(ItemList<Entrances> entrances,
                                 InformationArticleRecords.ShareInfo shareInfo,
                                 InformationAuthorInfo authorInfo) {
        return new ShareParams(entrances, shareInfo, authorInfo);
    }

    /**
     * 取得所有入口
     *
     * @return 所有入口
     */
    public ItemList<Entrances> getEntrances() {
        return entrances;
    }

    /**
     * 取得分享信息实例
     *
     * @return 分享信息
     */
    public InformationArticleRecords.ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * 取得作者信息
     */
    public InformationAuthorInfo getAuthorInfo() {
        return authorInfo;
    }
}
