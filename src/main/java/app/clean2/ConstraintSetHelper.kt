package app.clean2

import androidx.constraintlayout.widget.ConstraintLayout

/** Edits the constraints of [constraintLayout]; the set starts as a clone of it (LambdaFactory kind 16). */
class ConstraintSetHelper(val constraintLayout: ConstraintLayout?)
