package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.SdkEntry;
import com.obraren.step_obraren.StringCrypto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局配置缓存
 *
 */
@Keep
public class GlobalConfigCache {


    public static final long EXPIRED_TIMESTAMP = 86400000L;


    public GlobalConfigBean bean;
    public long cacheTimestamp;


    public GlobalConfigCache() {

    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        this.bean = bean;
        cacheTimestamp = System.currentTimeMillis();
        if(SdkEntry.isDebug()) {
            logInfo();
        }
    }

    /**
     * 缓存是否已超过有效期（一天）
     *
     * @return 已过期返回 true
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - Math.max(0, cacheTimestamp) >= EXPIRED_TIMESTAMP;
    }

    private void logInfo() {
        // 格式化过期时间
        Date expiredTime = new Date(cacheTimestamp + EXPIRED_TIMESTAMP);
        String expiredTimeStr = new SimpleDateFormat(StringCrypto.decrypt(""), Locale.SIMPLIFIED_CHINESE)
                .format(expiredTime);
        StringCrypto.decrypt("");
        String message = StringCrypto.decrypt("") + expiredTimeStr;
    }

}
