/*
 * Orders videos by pixel area, width times height, smallest first.
 */
package app.videos

import telvora.dto.Video

class SizeComparator : Comparator<Video> {
    override fun compare(o1: Video?, o2: Video?) = (o1!!.width * o1.height).compareTo(o2!!.width * o2.height)
}
