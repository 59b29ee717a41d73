/*
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding build generates in
 * the app: it merges the app module's mapper, which lists the mappers of the modules it uses.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garlatia.tvhome.DataBinderMapperImpl());
    }
}
