package com.quavafen.wallpaper.wxshow.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringCrypto;

public class LazyWxShowPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LazyWxShowPreviewActivity substitute = (LazyWxShowPreviewActivity)target;
    substitute.openMode = substitute.getIntent().getIntExtra(StringCrypto.decrypt(""), substitute.openMode);
    substitute.sourceTag = substitute.getIntent().getStringExtra(StringCrypto.decrypt(""));
    substitute.wallpaperId = substitute.getIntent().getIntExtra(StringCrypto.decrypt(""), substitute.wallpaperId);
    substitute.initialPosition = substitute.getIntent().getIntExtra(StringCrypto.decrypt(""), substitute.initialPosition);
    substitute.pageIndex = substitute.getIntent().getIntExtra(StringCrypto.decrypt(""), substitute.pageIndex);
    substitute.sourceType = substitute.getIntent().getIntExtra(StringCrypto.decrypt(""), substitute.sourceType);
    substitute.keyword = substitute.getIntent().getStringExtra(StringCrypto.decrypt(""));
    substitute.listMode = substitute.getIntent().getIntExtra(StringCrypto.decrypt(""), substitute.listMode);
  }
}
