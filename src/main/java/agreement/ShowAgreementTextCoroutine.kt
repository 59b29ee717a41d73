package agreement

import android.text.method.ScrollingMovementMethod
import android.view.View

/**
 * Moves the dialog from its loading state to the loaded text: the title and content become
 * visible, the loading view hides, and the content view becomes scrollable and takes focus.
 */
fun AgreementDialog.showAgreementText() {
    val title = binding.titleView
    title.text = this.title
    title.visibility = View.VISIBLE
    binding.contentFrame.visibility = View.GONE
    binding.loadingView.hideLoading()

    binding.contentView.apply {
        visibility = View.VISIBLE
        text = content
        movementMethod = ScrollingMovementMethod.getInstance()
        requestFocus()
    }
}
