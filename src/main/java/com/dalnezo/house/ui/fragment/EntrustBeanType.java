/*
 * Hands Gson the full generic type CommonBean<MyEntrustBean> through a TypeToken subclass, so
 * entrust replies parse into typed beans.
 */
package com.dalnezo.house.ui.fragment;

import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.MyEntrustBean;
import com.google.gson.reflect.TypeToken;

class EntrustBeanType extends TypeToken<CommonBean<MyEntrustBean>> {
    final EntrustListFragment entrustFragment;

    EntrustBeanType(EntrustListFragment entrustFragment) {
        this.entrustFragment = entrustFragment;
    }
}
