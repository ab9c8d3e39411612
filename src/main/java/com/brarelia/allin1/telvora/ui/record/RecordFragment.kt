package com.brarelia.allin1.telvora.ui.record

import androidx.fragment.app.Fragment

/** The record screen that MainActivity.popBackToRecord names; no destination of the graph shows it yet. */
class RecordFragment : Fragment()
