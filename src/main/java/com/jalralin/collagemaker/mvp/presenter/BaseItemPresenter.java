package com.jalralin.collagemaker.mvp.presenter;

import com.jalralin.collagemaker.mvp.view.MvpView;

/**
 * Presenter of the text item panels; panels without own logic use it as it is.
 */
public class BaseItemPresenter<V extends MvpView> extends BaseImagePresenter<V> {

    @Override
    public String getLogTag() {
        return "BaseItemPresenter";
    }
}
