package com.quavafen.wallpaper.realpage.details.view;

import com.quavafen.wallpaper.bean.WallPaperSourceBean;

import unnamed.DetailItem;

public interface WallpaperDetailCallback{
    // 获取当前的数据
    WallPaperSourceBean.RecordsBean getData();
    // 获取当前的壁纸类型
    int getWallpaperType();
    // 变化item
    void onItemChanged(DetailItem item, boolean close, int type);
    //变化收藏状态
    void setItemState(DetailItem item, boolean collect);
    //刷新数据
    void refresh();
    //显示记录
    void showRecord(WallPaperSourceBean.RecordsBean data, int type);
    //显示loading
    void setLoading(boolean isLoading);
}
