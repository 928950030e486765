package com.melvobex.imdemo.im.mvvm.base;

import android.arch.lifecycle.LiveData;

import com.melvobex.imdemo.im.mvvm.model.bean.Bean;

import java.util.List;

/*
   每个对象带一个单项和一个列表的 LiveData, 由同一对象取得的总是同一个
 */
public class BaseLiveData<T> {

    private transient LD ld;
    private transient LDS lds;

    public LD getLd() {
        if (ld == null) ld = new LD();
        return ld;
    }

    public LDS getLds() {
        if (lds == null) lds = new LDS();
        return lds;
    }

    public class LD extends LiveData<Bean<T>> {
        public void setData(Bean<T> bean) {
            setValue(bean);
        }
    }

    public class LDS extends LiveData<Bean<List<T>>> {
        public void setData(Bean<List<T>> bean) {
            setValue(bean);
        }
    }
}
