package com.valtavia.jmsx.base;

/**
 * Hooks shared by BaseActivity and BaseFragment: the three set-up steps run in this order once the
 * page layout exists, and the login values come from the stored LoginEntity.
 */
public interface BaseInterface {

    void initUI();

    void initData();

    void addListeners();

    String getToken();

    String getUid();
}
