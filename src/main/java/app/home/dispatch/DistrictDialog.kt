package app.home.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.DistrictDialogBinding

/**
 * The weather district picker: province, city and district columns, whose backgrounds follow the
 * focused column (ObjectHolder kind 2 marks the district column when one of its items has focus).
 */
class DistrictDialog : DialogFragment() {
    lateinit var binding: DistrictDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DistrictDialogBinding.inflate(inflater, container, false).also { binding = it }.root
}
