package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name; it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.co.fenvelin.android.babynote.DataBinderMapperImpl());
    }
}
