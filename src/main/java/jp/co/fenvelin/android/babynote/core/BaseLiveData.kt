package jp.co.fenvelin.android.babynote.core

import androidx.lifecycle.MutableLiveData

/**
 * LiveData that view models set (postValue from any thread) and screens observe.
 */
class BaseLiveData<T> : MutableLiveData<T>()
