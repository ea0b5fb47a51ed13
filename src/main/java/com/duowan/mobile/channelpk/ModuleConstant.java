/*
 * String identifiers for the individual channel PK UI modules, each shaped like a qualified class
 * name, which ModuleFactory groups into per-mode lists. Callers compare and pass these values only
 * as strings.
 */
package com.duowan.mobile.channelpk;

/**
 * Some identifiers add one more segment after a shared prefix. For example, PKBarModule and
 * PKRevengeBarModule both start with "...module.PKBarModule.", so the plain and revenge variants
 * of a module stay distinct values.
 */
public class ModuleConstant {


    /**Logo动画*/
    public static final String PKLogoSvgaModule = "com.yy.mobile.channelpk.ui.module.PKLogoSvgaModule.PKLogoSvgaModule";
    /**Logo动画_复仇*/
    public static final String PKRevengeLogoSvgaModule = "com.yy.mobile.channelpk.ui.module.PKLogoSvgaModule.PKRevengeLogoSvgaModule";

    /**排行榜 图标、红点**/
    public static final String PKRankIconModule = "com.yy.mobile.channelpk.ui.module.PKRankIconModule";
    /**排行榜 头像、排名**/
    public static final String PKRankTicketModule = "com.yy.mobile.channelpk.ui.module.PKRankTicketModule";
    /**排行榜 Svga动画**/
    public static final String PKRankSvgaModule = "com.yy.mobile.channelpk.ui.module.PKRankSvgaModule";

    /**round title**/
    public static final String PKTitleModule = "com.yy.mobile.channelpk.ui.module.PKTitleModule";
    /**PK进度条**/
    public static final String PKBarModule = "com.yy.mobile.channelpk.ui.module.PKBarModule.PKBarModule";
    /**PK进度条_复仇**/
    public static final String PKRevengeBarModule = "com.yy.mobile.channelpk.ui.module.PKBarModule.PKRevengeBarModule";


    /**轮播**/
    public static final String PKBroadcastModule = "com.yy.mobile.channelpk.ui.module.PKBroadcastModule";
    /**皇冠**/
    public static final String PKCrownModule = "com.yy.mobile.channelpk.ui.module.PKCrownModule";
    /**复仇弹框动画**/
    public static final String PKRevengeDialogModule = "com.yy.mobile.channelpk.ui.module.PKRevengeDialogModule";
    /**仇恨值礼物显示**/
    public static final String PKGiftIconModule = "com.yy.mobile.channelpk.ui.module.PKGiftIconModule";
    /**Mvp人选**/
    public static final String PKMvpSeatModule = "com.yy.mobile.channelpk.ui.module.PKMvpSeatModule";
    /**复仇火焰动画**/
    public static final String PKRevengeFireModule = "com.yy.mobile.channelpk.ui.module.PKRevengeFireModule";
    /**结果页、拜拜**/
    public static final String PKResultModule = "com.yy.mobile.channelpk.ui.module.PKResultModule.PKResultModule";
    /**结果页、拜拜_复仇**/
    public static final String PKRevengeResultModule = "com.yy.mobile.channelpk.ui.module.PKResultModule.PKRevengeResultModule";
    /**计时弹框**/
    public static final String PKBarBgModule ="com.yy.mobile.channelpk.ui.module.PKBarBgModule";
    /**复仇提示**/
    public static final String PKRevengeTipsModule = "com.yy.mobile.channelpk.ui.module.PKRevengeTipsModule";
    /**复仇头像显示**/
    public static final String PKRevengeIconModule = "com.yy.mobile.channelpk.ui.module.PKRevengeIconModule";
    /**底部高亮显示**/
    public static final String PKFocusModule = "com.yy.mobile.channelpk.ui.module.PKFocusModule";
    /**复仇结果Svga动画**/
    public static final String PKRevengResultSvgaModule = "com.yy.mobile.channelpk.ui.module.PKRevengResultSvgaModule";
    /**排行Svga动画 2.0**/
    public static final String PKRankSvgaV2Module = "com.yy.mobile.channelpk.ui.module.PKRankSvgaV2Module";
}
