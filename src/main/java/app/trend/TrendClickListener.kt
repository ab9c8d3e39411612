/*
 * Tap handler for trend items that plays the tapped sound through SoundPlayer, using the
 * fragment's context.
 */
package app.trend

import com.brarelia.allin1.telvora.utils.SoundPlayer
import telvora.dto.Sound

class TrendClickListener(private val trendFragment: TrendFragment) : (Sound) -> Unit {
    override fun invoke(sound: Sound) = SoundPlayer.play(trendFragment.requireContext(), sound)
}
