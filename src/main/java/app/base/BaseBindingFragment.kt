package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A settings page built on a data binding, which lives from onCreateView to onDestroyView. Once
 * the view is made, [init] fills it and [requestInitialFocus] places the focus; each later resume
 * that finds no focus inside the page calls [restoreFocus]. [release] runs before the binding goes.
 */
abstract class BaseBindingFragment<DB : ViewDataBinding> : Fragment() {

    private var _binding: DB? = null
    private var shown = false

    val binding: DB
        get() = _binding ?: throw IllegalStateException("binding read outside the view's lifetime")

    fun isViewCreate(): Boolean = _binding != null

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): DB

    abstract fun init()

    open fun requestInitialFocus() {
        restoreFocus()
    }

    open fun restoreFocus() {}

    open fun release() {}

    /** Writes the binding's variables into the views again. */
    fun refreshData() {
        _binding?.apply {
            invalidateAll()
            executePendingBindings()
        }
    }

    /** Places the focus again once the page has laid out; the network pages call it on resume. */
    fun refreshFocus() {
        _binding?.root?.post { if (_binding != null) restoreFocus() }
    }

    fun onPageResume() = refreshFocus()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = createViewBinding(inflater, container)
        _binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shown = false
        init()
    }

    override fun onResume() {
        super.onResume()
        val root = _binding?.root ?: return
        if (!shown) {
            shown = true
            root.visibility = View.VISIBLE // a page that hides itself while it is made shows once it is up
            requestInitialFocus()
        } else if (!root.hasFocus()) {
            restoreFocus()
        }
    }

    override fun onDestroyView() {
        release()
        super.onDestroyView()
        _binding = null
    }
}
