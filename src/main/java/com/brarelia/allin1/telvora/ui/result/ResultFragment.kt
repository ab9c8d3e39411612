package com.brarelia.allin1.telvora.ui.result

import androidx.fragment.app.Fragment

/** The result screen that MainActivity.popBackToRecord names; no destination of the graph shows it yet. */
class ResultFragment : Fragment()
