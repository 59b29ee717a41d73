package me.jessyan.autosize;

import androidx.databinding.MergedDataBinderMapper;

/**
 * The data-binding mapper of the me.jessyan.autosize module, which has no binding layouts. The data-binding
 * build generates it; the app's mapper lists it among its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
