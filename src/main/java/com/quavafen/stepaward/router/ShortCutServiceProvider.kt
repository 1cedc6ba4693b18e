package com.quavafen.stepaward.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider

@Route(path = "/shortcut/ShortCutService")
class ShortCutServiceProvider : IProvider {
    override fun init(context: Context?) {
    }
}
