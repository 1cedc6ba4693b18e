package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringCrypto;

public interface IWaterfallCacheOperate extends ICacheOperate {

    String cachePrefix = StringCrypto.decrypt("");

    /**
     * 获取兜底广告
     *
     * @param materialId 缓存位置
     * @return 缓存中的 AdLoader 实例
     */
    AdLoader getBottomLoader(String materialId);

    AdLoader getLoaderDirect(String materialId);

    AdLoader getLoaderWithFlag(String materialId, @Nullable AdLoader originalLoader, boolean isNeedCreate);

    void putLoaderRaw(String cacheKey, AdLoader adLoader);

    int countLoaders(String cacheKey, boolean isNeedCreate);

    AdLoader[] getLoaders(String materialId, @Nullable AdLoader originalLoader, boolean isNeedCreate);
}
