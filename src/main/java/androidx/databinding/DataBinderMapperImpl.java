package androidx.databinding;

/**
 * Written by hand in the form that the data-binding compiler generates: DataBindingUtil's mapper,
 * which hands each layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telvimex.jobmobile.DataBinderMapperImpl());
    }
}
