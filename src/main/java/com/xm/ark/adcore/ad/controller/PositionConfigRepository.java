package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SdkEntry;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.PositionConfigListener;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.BiddingConfig;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringCrypto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlgStrategyManager;

/**
 * 类描述: 服务端下发数据仓库类
 **/
public class PositionConfigRepository {

    private static final String tagKey = StringCrypto.decrypt("");
    private final Context appContext;

    private final PositionConfigNetController configNetController;

    private PositionConfigRepository(final Context context) {
        this.appContext = context.getApplicationContext();

        this.configNetController = new PositionConfigNetController(appContext);
    }

    /**
     * 将策略组的信息补充到每个配置项中
     */
    private void applyPositionFields(final String adProdId, final String positionId, PositionConfigBean bean,
                                     ArrayList<PositionConfigBean.PositionConfigItem> positionList) {
        if (positionList == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : positionList) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(adProdId);
            item.setAdPositionID(positionId);
            item.setStgId(bean.getStgId()); //将策略组ID补充进去
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());  //将人群组ID补充进去
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            item.setMaxShowCount(bean.getShowLimit());  //同一个代码位展示的最大次数
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted()); //视频静音播放
            item.setIp(bean.getIp()); //服务端下发的IP地址
        }
    }

    /**
     * 请求错误时，尝试从缓存中拿之前缓存的策略组。拿不到时透传本次网络的错误
     */
    private void fallBackToLocalCache(final String adProdId, final String positionId, final PositionConfigListener listener, VolleyError error) {
        PositionConfigBean positionConfig = PositionConfigCache.getConfig(adProdId);
        if (positionConfig != null) {
            positionConfig.setLocalCacheConfig(true);
            Pair<Integer, String> errorPair = buildErrorPair(error);
            positionConfig.setUseLocalStgReason(errorPair.first + StringCrypto.decrypt("") + errorPair.second);
            deliverConfig(positionId, adProdId, listener, positionConfig);
            return;
        }

        Pair<Integer, String> errorPair = buildErrorPair(error);
        if (listener != null) {
            listener.onFail(errorPair.first, errorPair.second);
        }
    }

    /**
     * 处理高ecpm策略组返回的数据
     */
    private void handleHighEcpmResponse(ICommonRequestListener<HighEcpmPositionConfigBean> listener, JSONObject object) {
        HighEcpmPositionConfigBean positionConfigBean = JSON.parseObject(object.toString(), HighEcpmPositionConfigBean.class);
        if (positionConfigBean != null) {
            applyPoolConfigs(positionConfigBean.configs1);
            applyPoolConfigs(positionConfigBean.configs2);
            applyPoolConfigs(positionConfigBean.configs3);
            applyPoolConfigs(positionConfigBean.configs4);
        }
        listener.onSuccess(positionConfigBean);
    }

    private void applyPoolConfigs(List<? extends PositionConfigBean> configs) {
        if (configs == null) {
            return;
        }
        for (PositionConfigBean configBean : configs) {
            configBean.setCpAdPosId(configBean.getAdPoolId());
            configBean.setVAdPosId(configBean.getAdPoolId());
            configBean.setAdPosName(configBean.getAdPoolName());
            applyPositionFields(null, configBean.getAdPoolId(), configBean, configBean.getAdConfig());
            // 应用bidding段的配置列表项
            applyPositionFields(null, configBean.getAdPoolId(), configBean, configBean.getBidConfigs());
        }
    }

    /**
     * 开始处理和策略组相关的逻辑。根据传入的config实例是否为空决定是该透传给上层，还是继续往下走。
     */
    private void deliverConfig(final String adPositionId, final String adProdId, PositionConfigListener listener, final PositionConfigBean positionConfig) {
        if (positionConfig != null && positionConfig.isAlgStrategy()){
            /*刷新算法策略*/
            AlgStrategyManager.getInstance().refresh();
        }

        if (listener == null) {
            return;
        }
        if (positionConfig == null) {
            listener.onFail(-1, StringCrypto.decrypt(""));
            return;
        }

        if (positionConfig.isEmpty()) {
            if (!TextUtils.isEmpty(positionConfig.getStgId())) {
                // 透传空策略组时也要回传
                listener.onSuccess(positionConfig);
                return;
            }
            listener.onFail(-1, StringCrypto.decrypt(""));
            return;
        }
        if (TextUtils.isEmpty(positionConfig.getIp())) {
            positionConfig.setIp(BiddingConfig.getInstance().getDefaultIp());
        }
        // 应用先加载策略组的广告列表
        applyPositionFields(adProdId, adPositionId, positionConfig, positionConfig.getAdConfig());
        // 应用bidding段的配置列表项
        applyPositionFields(adProdId, adPositionId, positionConfig, positionConfig.getBidConfigs());
        listener.onSuccess(positionConfig);
    }

    /**
     * 对于传入的异常信息实例，取出错误码和错误信息。错误码SEVER端异常为服务器返回的错误码，客户端异常默认为-1
     */
    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        String message = error.getMessage();
        int code = -1;
        if (error instanceof QuavafenServerError) {
            message = StringCrypto.decrypt("") + message;
            code = ((QuavafenServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : error.getStackTrace()) {
                sb.append(StringCrypto.decrypt("")).append(element.toString());
            }
            message = message + sb.toString();
        }
        return new Pair<>(code, message);
    }

    private static volatile PositionConfigRepository instance;

    public static PositionConfigRepository getInstance(final Context context) {
        if (instance == null) {
            synchronized (PositionConfigRepository.class) {
                if (instance == null) {
                    instance = new PositionConfigRepository(context);
                }
            }
        }
        return instance;
    }

    // 处理网络返回的策略组，服务端要求时改用缓存的策略组
    private void loadConfigWithPreStrategy(final String adProdId, final String adPositionId, final PositionConfigListener listener, PositionConfigBean netConfig) {
        PositionConfigBean cachedConfig = PositionConfigCache.getConfig(adProdId);
        PositionConfigCache.removeCache(adProdId);

        // 校验网络返回的策略组对象
        PositionConfigBean callbackConfig = netConfig;
        if (netConfig != null) {
            netConfig.setLocalCacheConfig(false);
            if (netConfig.isUsePreStg()) {
                StringCrypto.decrypt("");
                String preStrategyMessage = StringCrypto.decrypt("") + adProdId;
                // 检测到服务端下发要使用预加载时，使用本地缓存的策略组
                if (cachedConfig != null) {
                    if (SdkEntry.isDebug()) {
                        StringCrypto.decrypt("");
                        String cachedConfigMessage = StringCrypto.decrypt("") + JSON.toJSONString(cachedConfig);
                    }
                    cachedConfig.setUseLocalStgReason(StringCrypto.decrypt(""));
                    callbackConfig = cachedConfig;
                }

            }
        }
        deliverConfig(adPositionId, adProdId, new PositionConfigListener() {
            @Override
            public void onFail(int code, String message) {
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(PositionConfigBean positionConfig) {
                if (listener != null) {
                    listener.onSuccess(positionConfig);
                }
                // 非预加载策略组时缓存下来
                if (positionConfig != null && !positionConfig.isUsePreStg()) {
                    PositionConfigCache.saveConfig(adProdId, positionConfig);
                }
            }
        }, callbackConfig);
    }

    /**
     * 直接请求广告产品ID和资源位ID之间的对应关系
     *
     * @param listener 监听结果
     */
    public void fetchProdIdMappings(ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        configNetController.fetchProdIds(jsonObject -> {
            JSONArray array = jsonObject.optJSONArray(StringCrypto.decrypt(""));
            if (array == null) {
                listener.onFail(null);
            } else {
                listener.onSuccess(JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class));
            }
        }, volleyError -> listener.onFail(null));
    }

    /**
     * 真实请求策略组的接口
     *
     * @param listener     监听结果
     */
    public void requestPositionConfig(final String adPositionId, final String adProdId, String useCache, Double cacheTime, int presenterType, PositionConfigListener listener) {
        configNetController.requestPosition(adProdId, useCache, cacheTime, presenterType,
                positionConfig -> loadConfigWithPreStrategy(adProdId, adPositionId, listener, positionConfig),
                volleyError -> fallBackToLocalCache(adProdId, adPositionId, listener, volleyError));
    }

    /**
     * 请求高ecpm代码块列表的接口
     *
     * @param listener 监听结果
     */
    public void fetchHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        configNetController.requestHighEcpm(jsonObject ->
                        handleHighEcpmResponse(listener, jsonObject),
                error -> listener.onFail(error.getMessage())
        );
    }

    /**
     * 请求预加载配置
     *
     * @param listener 监听结果
     */
    public void fetchPreLoadConfig(final ICommonRequestListener<PreLoadBean> listener) {
        configNetController.requestPreLoad(json -> {
            PreLoadBean bean = JSON.parseObject(json.toString(), PreLoadBean.class);
            if (bean != null) {
                listener.onSuccess(bean);
            } else {
                listener.onFail(StringCrypto.decrypt(""));
            }
        }, volleyError -> listener.onFail(volleyError.getMessage()));
    }
}
