/*
 * BaseViewHolder over AppItemBinding3, filled by AppManagerAdapter.bindPlaceholder.
 */
package app.appmanager.adapter

import app.databinding.AppItemBinding3

class SubCuratedViewHolder(binding: AppItemBinding3) : BaseViewHolder(binding, binding.root)
