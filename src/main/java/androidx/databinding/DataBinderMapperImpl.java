package androidx.databinding;

/** The mapper that DataBindingUtil loads by name, as the data-binding compiler writes it: the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.mivavio.zfz.DataBinderMapperImpl());
    }
}
