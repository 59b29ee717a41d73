package app.background.tasks

import androidx.fragment.app.DialogFragment

/** The dialog that explains a permission before it is asked for; PermissionUtil keeps its slot. */
class PermissionRationaleDialog : DialogFragment()
