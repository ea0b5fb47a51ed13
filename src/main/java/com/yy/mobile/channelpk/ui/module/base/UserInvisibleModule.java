package com.yy.mobile.channelpk.ui.module.base;

/** A module with no layout: nothing is added to the layer and its root view is null. */
public abstract class UserInvisibleModule extends LayoutModule {

    @Override
    protected int onViewAttach() {
        return 0;
    }

    @Override
    public int onGetLayoutResId() {
        return 0;
    }
}
