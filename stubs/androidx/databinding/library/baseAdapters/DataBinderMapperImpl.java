/*
 * Stand-in for the mapper of the AndroidX data-binding adapters library (served by no registry
 * here). That library has no layouts, so it maps none.
 */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
