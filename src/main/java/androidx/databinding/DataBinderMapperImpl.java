package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by this name (generated in a normal build). It merges
 * the app's mapper, which adds the base adapters' mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telvaro.blesdk.DataBinderMapperImpl());
    }
}
