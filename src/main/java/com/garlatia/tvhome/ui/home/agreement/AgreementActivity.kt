/*
 * Builds the agreement screen by inflating its layout, checking that every required child view is
 * present, and wrapping the root and four buttons in an AgreementBinding. The binding is then used
 * to attach key and click listeners, and to move focus to the privacy button on every resume. The
 * back key is ignored unless allowBack is true. showAgreementDialog opens an AgreementDialog for a
 * given type and reuses one already registered under that type's tag.
 */
package com.garlatia.tvhome.ui.home.agreement

import com.garlatia.tvhome.R
import agreement.AgreementClickListener
import agreement.AgreementDialog
import agreement.DpadKeyListener
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.tv.base.ui.BaseVBActivity
import com.tv.base.widget.FocusScaleTextview
import databinding.AgreementBinding
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import app.log.AppLog

class AgreementActivity : BaseVBActivity<ViewBinding>() {

    companion object {
        const val initialIndex = 0
    }

    /**
     * Defaults to false, so onBackPressed swallows the back key until something sets this to true.
     */
    var allowBack: Boolean = false

    override fun createViewBinding(): ViewBinding {
        // The layout is inflated without a parent, and its root must be a ConstraintLayout for the
        // cast in the return to succeed.
        val view = layoutInflater.inflate(R.layout.activity_agreement, null, false)
        // id holds the view being looked up, so a missing one can be named in the error
        var id = R.id.agreement_content
        // Each view is checked in a fixed order, and the first one missing ends the chain with id
        // still pointing at it. For example, if guide_start is absent, the error names
        // guide_start. Only the root and the four buttons go into the binding; the content,
        // guideline and text views are checked for presence only.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.agreement_content) != null) {
            id = R.id.guide_top
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guide_top) != null) {
                id = R.id.guide_bottom
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guide_bottom) != null) {
                    id = R.id.guide_start
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guide_start) != null) {
                        id = R.id.guide_end
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guide_end) != null) {
                            id = R.id.privacy_button
                            val privacyButton = ViewBindings.findChildViewById<FocusScaleTextview>(view, R.id.privacy_button)
                            if (privacyButton != null) {
                                id = R.id.agreement_text
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.agreement_text) != null) {
                                    id = R.id.service_button
                                    val serviceButton = ViewBindings.findChildViewById<FocusScaleTextview>(view, R.id.service_button)
                                    if (serviceButton != null) {
                                        id = R.id.refuse_button
                                        val refuseButton = ViewBindings.findChildViewById<FocusScaleTextview>(view, R.id.refuse_button)
                                        if (refuseButton != null) {
                                            id = R.id.tv_title
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                                id = R.id.agree_button
                                                val agreeButton = ViewBindings.findChildViewById<FocusScaleTextview>(view, R.id.agree_button)
                                                if (agreeButton != null) {
                                                    return AgreementBinding(
                                                        view as ConstraintLayout,
                                                        privacyButton,
                                                        serviceButton,
                                                        refuseButton,
                                                        agreeButton
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view unambiguously.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * init and onResume cast binding to AgreementBinding, which holds because createViewBinding
     * either returns one or throws. Agree and refuse get key listeners 0 and 1, and the four
     * buttons get click listeners numbered 0 to 3 with this activity. The numbers are the only
     * thing that tells the listeners apart.
     */
    override fun init() {
        (binding as AgreementBinding).agreeButton.setOnKeyListener(
            DpadKeyListener(0)
        )
        (binding as AgreementBinding).refuseButton.setOnKeyListener(
            DpadKeyListener(1)
        )

        (binding as AgreementBinding).agreeButton.setOnClickListener(
            AgreementClickListener(
                this,
                0
            )
        )
        (binding as AgreementBinding).refuseButton.setOnClickListener(
            AgreementClickListener(
                this,
                1
            )
        )
        (binding as AgreementBinding).privacyButton.setOnClickListener(
            AgreementClickListener(
                this,
                2
            )
        )
        (binding as AgreementBinding).serviceButton.setOnClickListener(
            AgreementClickListener(
                this,
                3
            )
        )
    }

    override fun onBackPressed() {
        if (allowBack) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        // Runs on every resume, including the first, so D-pad focus always lands on the privacy
        // button rather than on agree or refuse.
        super.onResume()
        (binding as AgreementBinding).privacyButton.requestFocus()
    }

    fun showAgreementDialog(type: String) {
        // The type is part of the tag, so each type keeps its own fragment, such as
        // "AgreementContentDialog-x" for type "x".
        val fragmentTag = "AgreementContentDialog-$type"
        val fragmentManager = supportFragmentManager
        var dialog = fragmentManager.findFragmentByTag(fragmentTag)
        // A new AgreementDialog is created, and "NO CACHE" is logged, only when no fragment of
        // that class is registered under the tag.
        if (dialog !is AgreementDialog) {
            AppLog.log("AndroidAutoSize", "NO CACHE")
            dialog = AgreementDialog()
        }
        // The type is set before the add check, so a dialog that is already showing still receives
        // the new type.
        dialog.type = type
        // Prevents the same fragment from being added to the fragment manager a second time.
        if (!dialog.isAdded) {
            dialog.show(fragmentManager, fragmentTag)
        }
    }
}
